package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for Android-Image-Cropper's CropImageView, for its Guidelines setting alone: the stand-in crop screen
 * draws no crop window, so the setting shows nothing.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }
}
