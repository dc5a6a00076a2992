/*
 * A Tencent X5 WebView that sets up JavaScript, DOM storage and an on-disk app cache in every
 * constructor. It also reports scroll changes to an optional callback.
 */
package com.ralnelin.free.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.listener.OnScrollChangedCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5ObserveWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;
    /**
     * Field initializers run after the super constructor returns, so path is already set when
     * initWebViewSettings reads it.
     */
    private String path = AppConfig.STORAGE_DIR + "X5Cache/";

    public X5ObserveWebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    public X5ObserveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebViewSettings();
    }

    @SuppressWarnings("deprecation")
    private void initWebViewSettings() {
        // Scrollbars are hidden on the inner view returned by getView rather than on this wrapper.
        getView().setVerticalScrollBarEnabled(false);
        getView().setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCachePath(path);
        // Long.MAX_VALUE leaves the app cache with no practical size cap.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setCacheMode(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, scrolling is handled only by the base view. The values l and t are
        // the new offsets, and oldl and oldt are the previous ones.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChange(this, l, t, oldl, oldt);
        }

    }


    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }


    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }
}
