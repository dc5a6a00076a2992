/*
 * Shows the current user's avatar, nickname and phone number, and lets the user change each one or
 * go to the login screen. requestData reads the user from UserDbUtil and fills in the labels. The
 * avatar, nickname and phone dialogs call back into this activity, which shows a loading dialog
 * and passes the request to the presenter. The presenter answers through a refresh callback or
 * onError, and each of these hides the loading dialog. Image-picking, camera, crop and permission
 * results go to the ChooserImageDialog made by the last avatar click, and a successful login
 * result closes this screen.
 */
package com.ralnelin.free.ui.user.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.user.EditUserInfoContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.presenter.user.EditUserInfoPresenter;
import com.ralnelin.free.ui.user.dialog.BindPhoneDialog;
import com.ralnelin.free.ui.user.dialog.ChooserImageDialog;
import com.ralnelin.free.ui.user.dialog.EditNicknameDialog;
import com.ralnelin.free.util.SoftInputUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.io.File;

public class UserAccountActivity extends BaseActivity<EditUserInfoPresenter> implements EditUserInfoContract.View, BindPhoneDialog.BindPhoneDialogListener, ChooserImageDialog.ChooserImageDialogListener, EditNicknameDialog.EditNicknameDialogListener {

    /**
     * Request code for the login screen; onActivityResult finishes this activity when that request
     * comes back with RESULT_OK.
     */
    public static final int LOGIN_REQUEST_CODE = 1001;
    //view
    @BindView(R.id.userHeadIv)
    ImageView userHeadIv;
    @BindView(R.id.userNickNameTv)
    TextView userNickNameTv;
    @BindView(R.id.userPhoneTv)
    TextView userPhoneTv;
    //data
    private ChooserImageDialog chooserImageDialog;
    private CommonDialog readerDialog;
    private BindPhoneDialog bindPhoneDialog;
    private EditNicknameDialog editNicknameDialog;
    /**
     * Cached in requestData; none of the refresh callbacks update it.
     */
    private User user;
    //昵称提示修改
    private String nickNameTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_accout;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.user_account_setting));
        setHomeAsUpIcon(R.mipmap.nav_back);
    }

    @Override
    public void requestData() {
        //获取当前用户信息
        user = UserDbUtil.getCurrentUser();

        //显示头像
        GlideUtils.loadImg(this, user.getAvatar(), R.mipmap.icon_wechat, userHeadIv);
        //显示用户名
        userNickNameTv.setText(user.getNickName());
        // Held apart from user so that refreshUserNickName can update the value the nickname
        // dialog opens with.
        nickNameTip = user.getNickName();
        //显示手机号
        if (TextUtils.isEmpty(user.getTelephone())) {
            userPhoneTv.setText(R.string.user_account_bind_not);
            userPhoneTv.setTextColor(getResources().getColor(R.color.common_secondary_font2));
        } else {
            userPhoneTv.setText(user.getTelephone());
            userPhoneTv.setTextColor(getResources().getColor(R.color.common_secondary_font2));
        }
    }


    @OnClick({R.id.userHeadRl, R.id.userNickNameRl, R.id.userPhoneRl, R.id.logoutTv})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            //用户头像
            case R.id.userHeadRl:
                //弹出dialog
                chooserImageDialog = new ChooserImageDialog(this, this, true);
                chooserImageDialog.show();
                break;
            //用户昵称
            case R.id.userNickNameRl:
                // Passing nickNameTip makes the dialog start from the latest nickname, including
                // one changed during this session.
                editNicknameDialog = new EditNicknameDialog(this, nickNameTip, this);
                editNicknameDialog.show();
                break;
            ////手机号绑定,如果以前绑定过手机号不能再次绑定
            case R.id.userPhoneRl:
                // Both checks are needed. refreshUserPhone changes only the label, not the cached
                // user, so after a bind in this session the label no longer matches and the bind
                // dialog is refused.
                if (user != null && TextUtils.isEmpty(user.getTelephone()) && userPhoneTv.getText().equals(getString(R.string.user_account_bind_not))) {
                    bindPhoneDialog = BindPhoneDialog.newInstance(this, this);
                    bindPhoneDialog.show(getFragmentManager(), "bingPhone");
                } else {
                    ToastUtils.showToast(this, R.string.ready_bind);
                }
                break;
            //退出登陆
            case R.id.logoutTv: {
                //跳转
                Intent intent = new Intent(this, LoginActivity.class);
                // Started for a result so that a RESULT_OK return closes this screen in
                // onActivityResult.
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
                break;
            }
        }
    }

    /**
     * 编辑用户昵称
     */
    @Override
    public void sureEditNickname(String nickName) {
        //隐藏键盘
        SoftInputUtils.hideSoftInput(this);
        //加载框
        showLoadingDialog();
        mPresenter.requestUserNickName(UserDbUtil.getEcryptUid(), nickName);
    }

    /**
     * 裁剪头像
     */
    @Override
    public void setImageFile(File cropFile) {
        // A null crop file starts no request and shows no loading dialog.
        if (cropFile != null) {
            //加载框
            showLoadingDialog();
            mPresenter.requestUploadAvatar(UserDbUtil.getEcryptUid(), cropFile);
        }
    }

    /**
     * 绑定手机号码
     */
    @Override
    public void bindPhone(String phoneNumber, String code) {
        //显示网络加载框
        showLoadingDialog();
        mPresenter.requestUserPhone(phoneNumber, code);
    }

    /**
     * 获取验证码
     */
    @Override
    public void getCode(String phoneNumber) {
        //发送验证码
        mPresenter.sendRegisterCode(this, phoneNumber);
    }


    /**
     * 更新头像
     */
    @Override
    public void refreshUserAvatar(String avatarUrl) {
        hideLoadingDialog();
        // The fallback image here differs from the one used in requestData.
        GlideUtils.loadImg(this, avatarUrl, R.mipmap.icon_default_head, userHeadIv);
    }


    /**
     * 更新昵称
     */
    @Override
    public void refreshUserNickName(String newNickName) {
        hideLoadingDialog();
        userNickNameTv.setText(newNickName);
        nickNameTip = newNickName;
    }

    /**
     * 更新用户手机号
     */
    @Override
    public void refreshUserPhone(String phoneNumber) {
        hideLoadingDialog();
        userPhoneTv.setText(phoneNumber);
    }

    /**
     * 发送验证码回调
     */
    @Override
    public void onRegisterCodeResult(String msg) {
        ToastUtils.showToast(UserAccountActivity.this, msg);
    }

    /**
     * 网络请求过程出现异常
     */
    @Override
    public void onError(String errorMessage) {
        hideLoadingDialog();
        showToast(errorMessage);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three chooser request codes are forwarded only with RESULT_OK.
        if (requestCode == ChooserImageDialog.MODIFICATION_AVATAR_PHOTO && resultCode == RESULT_OK) {//选取相册图片
            chooserImageDialog.modificationAvatarPhoto(data);
        } else if (requestCode == ChooserImageDialog.MODIFICATION_AVATAR_CAMERA && resultCode == RESULT_OK) {//拍照回调
            chooserImageDialog.modificationAvatarCamera();
        } else if (requestCode == ChooserImageDialog.MODIFICATION_AVATAR_CROP && resultCode == RESULT_OK) {//裁剪图片回调
            chooserImageDialog.modificationAvatarCrop();
        }
        // This is a separate if, so the crop library's request code is forwarded for any result
        // code, with resultCode passed on to the dialog.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {//裁剪图片回调
            chooserImageDialog.cropImageActivityCode(data, resultCode);
        }


        //登录成功后关闭当前页面
        if (resultCode == RESULT_OK && requestCode == LOGIN_REQUEST_CODE) {
            // Only a RESULT_OK return for LOGIN_REQUEST_CODE closes the screen; other request
            // codes with RESULT_OK do not.
            finish();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled. The branch depends on the code reported by the chooser
        // dialog's permissionManager: 10001 opens a dialog that can ask again, 1002 shows a toast,
        // and any other code goes straight to taking a photo.
        if (requestCode == 0) {
            //当用户选择“Never ask again.”的选项之后，shouldShowRequestPermissionRationale()
            //方法返回false，表示用户拒绝了该权限，并且选择了“Never ask again.”
            //这个是给用户提示的对话框
            if (chooserImageDialog.permissionManager.getShouldShowRequestPermissionsCode() == 10001) {
                readerDialog = new CommonDialog(UserAccountActivity.this, 1
                        , getString(R.string.permission_setting)
                        , getString(R.string.reset_request_permission)
                        , getString(R.string.btn1)
                        , getString(R.string.btn2)
                        , new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int clickType) {
                        // Only click type 4098 requests the permissions again; 65537 just
                        // dismisses the dialog.
                        if (clickType == 65537) {//取消
                            readerDialog.dismiss();
                        } else if (clickType == 4098) {//继续
                            readerDialog.dismiss();
                            chooserImageDialog.permissionManager.requestPermissions();
                        }
                    }
                });
                readerDialog.show();
                readerDialog.setCancelable(false);
                readerDialog.setDialogCancel(false);
            } else if (chooserImageDialog.permissionManager.getShouldShowRequestPermissionsCode() == 1002) {
                ToastUtils.showToast(this, "请到设置中开启白看书的摄像头权限");
            } else {//同意授权
                chooserImageDialog.toTakePhoto();
            }
        }
    }

}
