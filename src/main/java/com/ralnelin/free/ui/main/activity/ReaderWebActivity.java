/*
 * Shows a web page in an X5 web view inside a pull-to-refresh layout, with a StateView over it.
 * init reads the title and url extras and wires the web client and the scroll callback;
 * requestData puts the StateView in state 1 and loads the url. When the page finishes, the client
 * picks state 0, or calls setDisconnect when an offline error has swapped in a blank page. A click
 * on the disconnect view reruns requestData, and a pull reloads the url.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.listener.OnScrollChangedCallback;
import com.ralnelin.free.webview.X5CustomWebViewClient;
import com.ralnelin.free.webview.X5ObserveWebView;
import com.tencent.smtt.sdk.WebView;
import com.youngmanster.collectionlibrary.base.StateView;

/**
 * In-app browser for adverts: shows the "title" extra and loads the "url" extra, following the
 * page's links in place.
 */
public class ReaderWebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.state_view)
    StateView stateView;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reader_web;
    }

    @Override
    public void init() {
        // AdvUtil passes the title as a String, WelcomeActivity as a string resource id.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            // getStringExtra gives null both when the extra is absent and when it was put as an
            // int, so an int is tried next; 0, the default, yields an empty title.
            int titleRes = getIntent().getIntExtra("title", 0);
            title = titleRes != 0 ? getString(titleRes) : "";
        }
        setTitleText(title);
        setHomeAsUpIcon(R.mipmap.nav_back);
        url = getIntent().getStringExtra("url");

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        webView.setWebViewClient(new X5CustomWebViewClient(this, false, false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page can finish after unbinding has cleared the fields, and then nothing
                // here is touched.
                if (null != stateView) {
                    // "about:blank" is what onReceivedError swaps in when the network is down.
                    if (TextUtils.equals("about:blank", view.getTitle())) {
                        setDisconnect();
                    } else {
                        stateView.showViewByState(0);
                    }
                    // Stopped in both branches, so the spinner ends whether the load came from a
                    // pull or from requestData.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only this description loads the blank page; other errors leave the page to
                // finish with its own title, so onPageFinished shows state 0 for them.
                if (TextUtils.equals(description, "net::ERR_INTERNET_DISCONNECTED")) {
                    view.loadUrl("about:blank");
                }
            }
        });
        webView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                // Pull to refresh only at the top of the page.
                swipeRefreshLayout.setEnabled(y == 0);
            }
        });
    }

    @Override
    public void requestData() {
        // Stays in state 1 until onPageFinished sets state 0, or state 3 through setDisconnect.
        stateView.showViewByState(1);
        webView.loadUrl(url);
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        // The listener is set again on each disconnect; a click shows state 1 and loads the url
        // once more.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Unlike requestData this leaves the StateView as it is; onPageFinished later stops the
        // spinner.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Before super, which unbinds and clears webView.
        if (null != webView)
            webView.destroy();
        super.onDestroy();
    }
}
