package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Android-Image-Cropper's crop screen. It asks nothing: it decodes the image at the intent's Uri, cuts
 * the largest centred area of the asked aspect ratio, writes it in the asked format to a file in the cache dir and
 * finishes with RESULT_OK and that file's Uri, or with the error code 204 and the exception.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Bitmap source = decode(in.getData());
            int ax = in.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int ay = in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int w = source.getWidth();
            int h = source.getHeight();
            if ((long) w * ay > (long) h * ax) {
                w = (int) ((long) h * ax / ay);
            } else {
                h = (int) ((long) w * ay / ax);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(in.getStringExtra(CropImage.EXTRA_FORMAT));
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis()
                    + (format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp"));
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(format, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
