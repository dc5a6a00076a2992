/*
 * Offers two choices, camera and gallery, and turns the chosen image into a File for a
 * ChooserImageDialogListener. The camera choice asks for the CAMERA permission if it is missing,
 * and otherwise launches a capture that writes into file. The gallery choice launches a picker.
 * The host activity receives the results and passes them to modificationAvatarCamera,
 * modificationAvatarPhoto or cropImageActivityCode according to the request codes. With isCrop
 * set, those methods start the cropper; without it, setImageFile hands over the file. Because
 * setImageFile clears the listener, the listener is called at most once per dialog.
 */
package com.ralnelin.free.ui.user.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralnelin.free.R;
import com.ralnelin.free.util.BitmapUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.youngmanster.collectionlibrary.base.BaseDialog;
import com.youngmanster.collectionlibrary.permission.PermissionManager;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;

/**
 * @des 更多选择文图片对话框
 */

public class ChooserImageDialog extends BaseDialog implements DialogInterface.OnClickListener {

    /**
     * Cast to Activity to start activities, request the permission and launch the cropper, so it
     * has to be an Activity.
     */
    private Context context;
    private ChooserImageDialogListener chooserImageDialogListener;
    /**
     * Set by init. Both the camera output and the gallery copy are written here, and this is the
     * file delivered unless a crop result supplies its own.
     */
    private File file;
    private Uri uri;
    /**
     * A 1:1 ratio is passed to the cropper, so crops are square.
     */
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    public PermissionManager permissionManager;
    private boolean isCrop;

    /**
     * The host compares these in onActivityResult. Each has a distinct value so the three results
     * can be told apart.
     */
    public static final int MODIFICATION_AVATAR_PHOTO = 3001;   //修改头像 相册 code
    public static final int MODIFICATION_AVATAR_CAMERA = 3002;  //修改头像 相机 code
    public static final int MODIFICATION_AVATAR_CROP = 3003;  //修改头像 剪裁缩放 code

    public ChooserImageDialog(Context context, ChooserImageDialogListener chooserImageDialogListener, boolean isCrop) {
        super(context);
        this.context = context;
        this.chooserImageDialogListener = chooserImageDialogListener;
        this.isCrop = isCrop;
        setContentView(0);
    }

    @Override
    protected void initDialog() {
        builder.setTitle(R.string.chooser_Image_title);
        builder.setItems(new String[]{context.getString(R.string.camera), context.getString(R.string.photo)}, this);

        // Runs here so that file and uri exist before any item can be chosen.
        init();
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: //camera
                // Index 0 and index 1 follow the order of the items array in initDialog: camera
                // first, then gallery.
                permissionManager = PermissionManager.with(((Activity) context)).setNecessaryPermissions(PERMISSIONS);
                if (permissionManager.isLackPermission()) {
                    // This branch only asks for the permission and does not call toTakePhoto.
                    permissionManager.requestPermissions();
                } else {
                    toTakePhoto();
                }
                break;
            case 1: //photo
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                forward(intent, MODIFICATION_AVATAR_PHOTO);
                break;
        }
    }

    private void init() {
        // The current millisecond time is put in front of the name, so each dialog gets its own
        // file in the app's external files directory, for example 1234image.jpg.
        file = new File(context.getExternalFilesDir(null), System.currentTimeMillis() + "image.jpg");
        uri = Uri.fromFile(file);
    }

    private void forward(Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * @des 修改头像 拍照
     */
    public void toTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        // EXTRA_OUTPUT makes the camera write the full image to file. That is why
        // modificationAvatarCamera reads no Intent data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        forward(intent, MODIFICATION_AVATAR_CAMERA);
    }

    /**
     * @des 修改头像 相册
     */
    public void modificationAvatarPhoto(Intent data) {
        Uri uri = data.getData();
        String toPath = null;
        String filePath[] = {MediaStore.Images.Media.DATA};
        // Resolves the picked content uri to a path through the DATA column. If the cursor is
        // null, has no row or lacks the column, toPath stays null.
        Cursor cursor = context.getContentResolver().query(uri, filePath, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(filePath[0]);
            if (cursor.moveToFirst() && column >= 0) {
                toPath = cursor.getString(column);
            }
            cursor.close();
        }
        // The picked image is copied into file, so the gallery path and the camera path then both
        // work from the same uri.
        BitmapUtil.copyFile(toPath, file.getPath());
        if (isCrop) {
            // this.uri is the field that points at file. The local uri above holds the picked
            // content uri.
            startPhotoZoom(this.uri);
        } else {
            setImageFile(file);
        }
    }

    /**
     * @des 修改头像 拍照 启动裁剪界面
     */
    public void modificationAvatarCamera() {
        if (isCrop) {
            startPhotoZoom(this.uri);
        } else {
            setImageFile(file);
        }
    }

    /**
     * @des 修改头像 裁剪后
     */
    public void modificationAvatarCrop() {
        BitmapUtil.getSmallBitmap(file.getPath());
        setImageFile(file);
    }

    /**
     * @des Crop Image 裁剪图片
     */
    public void cropImageActivityCode(Intent data, int resultCode) {
        // The cropper reports its own output uri, and that file is delivered instead of file. For
        // any other result code, such as a cancel, the listener is not called.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = result.getUri();
            LogUtils.infoF("xxx Cropping successful:%s", resultUri);
            setImageFile(new File(resultUri.getPath()));
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            LogUtils.infoF("xxx Cropping failed:%s", result.getError());
        }
    }

    /**
     * @des 启动裁剪界面
     */
    public void startPhotoZoom(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(mAspectRatioX, mAspectRatioY)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setMultiTouchEnabled(true)
                .setAllowFlipping(false)
                .start((Activity) context);
    }

    /**
     * @des interface ChooserImageDialogListener 回调获取图片文件
     */
    public interface ChooserImageDialogListener {
        void setImageFile(File path);
    }

    /**
     * @des 外部实现 ChooserImageDialogListener
     */
    public void setImageFile(File file) {
        // The listener is cleared after its first call, so later results deliver nothing. The
        // dialog is dismissed only if it is still showing.
        if (chooserImageDialogListener != null) {
            chooserImageDialogListener.setImageFile(file);
            chooserImageDialogListener = null;
            if (isShowing()) {
                dismiss();
            }
        }
    }

}
