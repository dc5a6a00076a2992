// Stand-in for the outside library class com.youngmanster.collectionlibrary.utils.GlideUtils (not served).
package com.youngmanster.collectionlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Images through Glide; the placeholder also stands while loading and when the load fails. Urls go through
 * standin.Hosts like every other request.
 */
public class GlideUtils {

    public static void loadImg(Context context, String url, int placeholderRes, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(placeholderRes).error(placeholderRes), imageView);
    }

    /** Blurred: the image is loaded at a twentieth of its size, and the view's scaling smears it. */
    public static void loadImgBlur(Context context, String url, int placeholderRes, ImageView imageView) {
        load(context, url, new RequestOptions().placeholder(placeholderRes).error(placeholderRes).sizeMultiplier(0.05f), imageView);
    }

    private static void load(Context context, String url, RequestOptions options, ImageView imageView) {
        Glide.with(context).load(standin.Hosts.route(url)).apply(options).into(imageView);
    }
}
