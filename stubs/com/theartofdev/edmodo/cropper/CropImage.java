package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for Android-Image-Cropper's CropImage. The builder starts the stand-in {@link CropImageActivity} for
 * request code 203, which crops without asking; its answer is read back with {@link #getActivityResult(Intent)}.
 * Guidelines, multi-touch and flipping concern a crop window, which the stand-in does not show.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_ASPECT_X = "cropper.aspectX";
    static final String EXTRA_ASPECT_Y = "cropper.aspectY";
    static final String EXTRA_FORMAT = "cropper.format";
    static final String EXTRA_URI = "cropper.uri";
    static final String EXTRA_ERROR = "cropper.error";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result carried by the crop screen's answer, or null when there is none (a cancel).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getParcelableExtra(EXTRA_URI), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri uri;
        /**
         * Without a call to setAspectRatio, this stub still crops to 1:1, unlike
         * Android-Image-Cropper, whose 1:1 default is not held fixed unless setAspectRatio is
         * called.
         */
        private int aspectX = 1;
        private int aspectY = 1;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat compressFormat) {
            format = compressFormat;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(uri)
                    .putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY)
                    .putExtra(EXTRA_FORMAT, format.name());
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
