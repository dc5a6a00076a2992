/*
 * Handles navigation, page-finish and error events for an X5 WebView on behalf of a host Activity.
 * Links either load in the same view or are dropped. A finished page's title can be copied into
 * the Activity title.
 */
package com.ralnelin.free.webview;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youngmanster.collectionlibrary.utils.LogUtils;

public class X5CustomWebViewClient extends WebViewClient {

    private Activity activity;
    private boolean isNewWindowOpen;
    private boolean isSetTitle;

    public X5CustomWebViewClient(Activity activity, boolean isNewWindowOpen, boolean isSetTitle) {
        this.activity = activity;
        this.isNewWindowOpen = isNewWindowOpen;
        this.isSetTitle = isSetTitle;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.info(" url-->" + url);
        //拦截网页
        if (!isNewWindowOpen || view.getUrl().equals(url)) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.info("X5CustomWebViewClient--> onPageFinished");
        if (isSetTitle)
            activity.setTitle(view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.info("X5CustomWebViewClient--> onReceivedError");
    }
}
