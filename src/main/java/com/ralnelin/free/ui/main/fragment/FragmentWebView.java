/*
 * Hosts a web book-city page in a web view with pull-to-refresh, placed inside IndexActivity's
 * pager. The page address is built from the base request parameters plus an attr value read from
 * shared preferences. It is loaded whenever the shared Constants.IS_CHANGE flag is set and either
 * the page becomes visible while resumed or a ToBookCityEventMessage arrives. The first onResume
 * raises that flag, so the next such check loads the page. Touch handling, the scroll callback and
 * the script bridge together decide whether the pager may intercept touches and whether
 * pull-to-refresh is enabled, using the scroll offset currentY.
 */
package com.ralnelin.free.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseFragment;
import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.event.ToBookCityEventMessage;
import com.ralnelin.free.listener.OnScrollChangedCallback;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.ralnelin.free.webview.X5JsEvent;
import com.ralnelin.free.webview.X5ObserveWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:书城
 */
public class FragmentWebView extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, X5JsEvent.X5JsEventListener {
    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.state_view)
    StateView stateView;
    /**
     * 首次 onResume 时标记需要加载页面
     */
    private boolean isFirst = true;
    /**
     * Height in dp of the band at the top of the page where a press keeps the pager from
     * intercepting; it is converted to pixels with the screen density at each use.
     */
    private static final int swipeRefreshHeight = 200;

    /**
     * The last vertical scroll offset reported by the web view; 0 means the page is at its top,
     * which is the only position where the scroll callback enables pull-to-refresh.
     */
    private int currentY = 0;
    /**
     * Set by the bridge's RESULT_SLIDE request and cleared on ACTION_UP.
     */
    private boolean isStopScroll;
    /**
     * The page last requested by setSelectItem, reused by pull-to-refresh and by the disconnected
     * view's retry; it is null until setSelectItem first runs.
     */
    public String url;
    private boolean isChange;

    public static FragmentWebView newInstance() {
        return new FragmentWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setTitleText(getString(R.string.index_choice));

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A fully transparent color, so the fragment background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getView().setVerticalScrollBarEnabled(false);
        webView.getView().setHorizontalScrollBarEnabled(false);
        // Returning true consumes every long press, so the web view's own long-press handling
        // never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info("" + " url-->" + url);
                // The method always returns true, so the web view never navigates by itself. Only
                // a request for the address already shown is reloaded, and links to any other
                // address are dropped.
                if (view.getUrl().equals(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A title of "about:blank" signals an offline load, because onReceivedError loads
                // that page when the device has no connection. Finishing it shows the disconnected
                // state, and any other page sets stateView to state 0. The refresh spinner is
                // stopped in both cases.
                if (null != stateView) {
                    if (TextUtils.equals("about:blank", view.getTitle())) {
                        setDisconnect();
                    } else {
                        stateView.showViewByState(0);
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the no-connection error swaps in the blank page; the web view handles other
                // errors in its default way.
                if (TextUtils.equals(description, "net::ERR_INTERNET_DISCONNECTED")) {
                    view.loadUrl("about:blank");
                }
            }
        });
        X5JsEvent x5JsEvent = new X5JsEvent(getActivity());
        x5JsEvent.setX5JsEventListener(this);
        // Page scripts reach the bridge under the name "webView", and its results come back
        // through onResult.
        webView.addJavascriptInterface(x5JsEvent, "webView");

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Worked example with density 3 and currentY 0: the band is 600 px, so a
                        // press at y = 450 stops the pager from intercepting. After a 300 px
                        // scroll the band shrinks to 300 px, and the same press lets the pager
                        // intercept again.
                        if (y < swipeRefreshHeight * getActivity().getResources().getDisplayMetrics().density - currentY) {
                            showPagerRequestInterceptTouchEvent(true);
                        } else {
                            showPagerRequestInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Set by request code RESULT_SLIDE from the bridge. It keeps the pager from
                        // intercepting for the rest of the gesture.
                        if (isStopScroll) {
                            showPagerRequestInterceptTouchEvent(true);
                        }
                        // Pull-to-refresh comes back during a move only below the band and only
                        // when the page is at its top, because ACTION_DOWN disabled it through
                        // showPagerRequestInterceptTouchEvent.
                        if (y > swipeRefreshHeight * getActivity().getResources().getDisplayMetrics().density && currentY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isStopScroll = false;
                        showPagerRequestInterceptTouchEvent(false);
                        if (currentY == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        break;
                }
                // Returning false leaves every event to the web view itself.
                return false;
            }
        });

        webView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                // At the top of the page pull-to-refresh is allowed; anywhere else it is disabled
                // so scrolling up the page does not trigger a refresh.
                if (y == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    currentY = 0;
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    currentY = y;
                }
            }
        });
    }

    @Override
    public void requestData() {

    }

    /**
     * Sets stateView to state 3, and a tap on the disconnected view reloads the last requested
     * page from url.
     */
    private void setDisconnect() {
        stateView.showViewByState(3);
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                webView.loadUrl(url);
            }
        });
    }

    @OnClick({R.id.iv_search})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                startActivity(new Intent(getActivity(), BookSearchActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toUpdateUi(ToBookCityEventMessage message) {
        // Uses the same check as setUserVisibleHint. Clearing the flag after the load means
        // repeated events do not reload the page.
        if (Constants.IS_CHANGE) {
            // Falls back to Constants.BOOK_PREFERENCE_SEX_BOY when no preference has been stored.
            attr = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, Constants.BOOK_PREFERENCE_SEX_BOY);
            setSelectItem(attr);
            Constants.IS_CHANGE = false;
        }
    }

    /**
     * The preference value most recently applied by setSelectItem.
     */
    private int attr;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A snapshot of the shared flag taken on every hint change, even when the page does not
        // load.
        isChange = Constants.IS_CHANGE;
        // A load needs all three conditions: the fragment is resumed, visible to the user and
        // flagged for a change.
        if (isResumed() && isVisibleToUser && isChange) {

            attr = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, Constants.BOOK_PREFERENCE_SEX_BOY);
            setSelectItem(attr);
            Constants.IS_CHANGE = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume marks the page as needing a load; later resumes only resume the
        // web view.
        if (this.isFirst) {
            Constants.IS_CHANGE = true;
            this.isFirst = false;
        }
        if (null != webView)
            webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != webView)
            webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != webView)
            webView.destroy();
        // This undoes the registration made in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResult(int requestCode, int resultCode) {
        switch (requestCode) {
            // RESULT_SLIDE is the only request code acted on. Any other is ignored.
            case X5JsEvent.RESULT_SLIDE:
                isStopScroll = true;
                showPagerRequestInterceptTouchEvent(true);
                break;
        }
    }

    /**
     * Reloads the last requested page; onPageFinished stops the spinner.
     */
    @Override
    public void onRefresh() {
        webView.loadUrl(url);
    }

    /**
     * Joins the fixed base address, str and "?attr=" plus type; for example, str "list" and type 2
     * give the base followed by "list?attr=2".
     */
    private String makeUrl(String str, int type) {
        return String.format(Locale.getDefault(), "%s%s?attr=%d", "https://books.example/", str, type);
    }

    private void setSelectItem(int type) {
        // Takes the base request parameters and adds attr. The result is stored in url before
        // loading, so pull-to-refresh and retry reuse it. stateView is set to state 1 until
        // onPageFinished changes it.
        Map<String, Object> parameters = ApiClient.getRequiredBaseParam();
        parameters.put("attr", type);
        url = ApiClient._MakeURL("https://books.example/Index/webJx_index", parameters);
        webView.loadUrl(url);
        stateView.showViewByState(1);
    }

    /**
     * Passes isShow to the activity's pager as its disallow-intercept flag. Every call disables
     * pull-to-refresh whatever isShow is; the move, up and scroll paths are what turn it back on.
     */
    private void showPagerRequestInterceptTouchEvent(boolean isShow) {
        ((IndexActivity) getActivity()).pagerRequestDisallowInterceptTouchEvent(isShow);
        swipeRefreshLayout.setEnabled(false);
    }
}
