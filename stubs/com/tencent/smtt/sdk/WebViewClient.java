package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 WebViewClient: the page callbacks the WebView stand-in passes on from the
 * android.webkit engine. By default a link loads in the view itself.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
