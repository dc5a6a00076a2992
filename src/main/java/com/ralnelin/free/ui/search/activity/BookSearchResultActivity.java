/*
 * Shows book search results for a key passed in the intent and lets the user search again, page
 * through results and open a book or an ad banner. init reads the "key" extra, fills the search
 * box, sets up the list for load-more only and records the key in the cached history. requestData
 * asks the presenter for one page and for the ad, and the answers come back through
 * refreshSearchBookList, refreshAdv or onError. The fields searchList, pageNow and key are shared
 * by these steps: startSearch resets pageNow to 1, load-more raises it, and each result page
 * either replaces or extends searchList. The adapter is built on the first result page around that
 * same searchList, so later pages only need notifying or finishing the load-more.
 */
package com.ralnelin.free.ui.search.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.search.SearchContract;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.SearchHotLabel;
import com.ralnelin.free.presenter.search.SearchPresenter;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.search.adapter.SearchResultAdapter;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.CommonUtil;
import com.ralnelin.free.util.SoftInputUtils;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BookSearchResultActivity extends BaseActivity<SearchPresenter> implements SearchContract.SearchView, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * Sent as the page size with every search request, together with the 1-based pageNow.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.clearIv)
    ImageView clearIv;
    @BindView(R.id.searchResultRv)
    PullToRefreshRecyclerView searchResultRv;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;

    private SearchResultAdapter searchResultAdapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<BookInfo> searchList = new ArrayList<>();
    private String key;
    /**
     * 1-based page index: startSearch resets it to 1 and each load-more adds one.
     */
    private int pageNow = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void init() {
        key = getIntent().getStringExtra("key");
        // A missing extra becomes "" so the isEmpty checks and the history list never receive
        // null.
        key = key == null ? "" : key;
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; INVISIBLE rather than GONE keeps
                // its space in the layout.
                if (!TextUtils.isEmpty(s))
                    clearIv.setVisibility(View.VISIBLE);
                else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Set after the watcher is added, so the clear icon already matches the initial key.
        edSearch.setText(key);
        // Puts the caret after the text, e.g. key "abc" gives selection 3.
        if (!TextUtils.isEmpty(key) && key.length() > 0) {
            edSearch.setSelection(key.length());
        }
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isClicked = false;
                // Only the keyboard search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    isClicked = true;
                }

                return isClicked;
            }
        });
        // Starts in state 1, and an empty key switches straight to state 0, the state shown once a
        // non-empty result list arrives.
        stateView.showViewByState(1);
        if (TextUtils.isEmpty(key))
            stateView.showViewByState(0);
        searchResultRv.setLayoutManager(new LinearLayoutManager(this));
        // Only load-more is used, which is why onRecyclerViewRefresh stays empty.
        searchResultRv.setPullRefreshEnabled(false);
        searchResultRv.setLoadMoreEnabled(true);
        searchResultRv.setRefreshAndLoadMoreListener(this);
        // The initial key goes into history even when it is empty.
        addHistoryKey();
    }

    @Override
    public void requestData() {
        // Both requests go out together; the list page and the ad return through separate
        // callbacks.
        mPresenter.requestSearchList(key, pageNow, PAGE_SIZE);
        mPresenter.requestAdv();
    }

    // Moves the current key to the front of the cached search history, keeping at most 5 entries
    private void addHistoryKey() {
        List<String> strings = CommonUtil.getListDataByCache("cache_history_free_search_history");
        // E.g. history [a,b,c,d,e] with key c: c is removed, then inserted first, giving
        // [c,a,b,d,e]; with a new key f it becomes [f,a,b,c,d,e] and is trimmed to [f,a,b,c,d].
        int index = strings.indexOf(key);
        if (index > -1) {
            strings.remove(index);
        }
        strings.add(0, key);
        while (strings.size() > 5) {
            strings.remove(strings.size() - 1);
        }
        CommonUtil.setListDataByCache("cache_history_free_search_history", strings);
    }

    private void startSearch() {
        // Blank or all-space input only shows a toast and sends no request.
        if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
            ToastUtils.showToast(BookSearchResultActivity.this, R.string.search_no_input);
        } else {
            // Ends any load-more still running before paging is reset; the adapter check is needed
            // because the adapter is attached only when the first results arrive.
            if (searchResultRv != null && searchResultRv.getAdapter() != null)
                searchResultRv.loadMoreComplete();
            showLoadingDialog();
            pageNow = 1;
            // Re-enables load-more, which refreshSearchBookList turns off after an empty page.
            searchResultRv.setNoMoreDate(false);
            searchList.clear();
            // The trimmed text becomes the key used by requestData and by the history.
            key = edSearch.getText().toString().trim();
            requestData();
            hideKeyboard(this);
        }
        // Runs after both branches, so on blank input the unchanged key is moved to the front
        // again.
        addHistoryKey();
    }

    /**
     * One handler for the three views wired in BookSearchResultActivity_ViewBinding.
     */
    @OnClick({R.id.cancelTv, R.id.clearIv, R.id.advRl})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                hideKeyboard(this);
                onBackPressed();
                break;
            case R.id.clearIv:
                edSearch.setText("");
                break;
            case R.id.advRl:
                // The Advertisement comes from the tag that refreshAdv stored on this view.
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores clicks while no results are held.
        if (null == searchList || searchList.size() <= 0) return;
        BookInfo bookInfo = searchList.get(position);

        Intent intent = new Intent(this, BookIntroductionActivity.class);
        intent.putExtra("EXTRA_UMENG_BOOK_ID", bookInfo.bookId);
        startActivity(intent);
    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // The next page is appended in refreshSearchBookList because pageNow is then above 1.
        pageNow++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check means a second call does not destroy the list again.
        if (searchResultRv != null) {
            searchResultRv.destroy();
            searchResultRv = null;
        }

    }

    @Override
    public void onError(String msg) {
        // Hides the loading dialog and shows the disconnect state, whose click retries the
        // request.
        hideLoadingDialog();
        setDisconnect();
        ToastUtils.showToast(this, msg);
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                // Retries with the current key and pageNow, so a failed load-more asks for the
                // same page again.
                requestData();
            }
        });
    }

    @Override
    public void refreshUI(SearchHotLabel data) {

    }

    @Override
    public void refreshSearchBookList(List<BookInfo> bookInfoList) {
        hideLoadingDialog();
        // Page 1 replaces the list and later pages append; a null page 1 empties it and a null
        // later page leaves it as is.
        if (bookInfoList != null) {
            if (pageNow == 1) {
                searchList.clear();
                searchList.addAll(bookInfoList);
            } else {
                searchList.addAll(bookInfoList);
            }
        } else {
            if (pageNow == 1)
                searchList.clear();
        }
        // An empty list shows state 2, anything else state 0.
        if (searchList != null && searchList.size() == 0) {
            stateView.showViewByState(2);
        } else {
            stateView.showViewByState(0);
        }
        // The first delivery creates and attaches the adapter; after that a result either finishes
        // a load-more or triggers a full redraw.
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(this, searchList, searchResultRv);
            searchResultAdapter.setOnItemClickListener(this);
            searchResultRv.setAdapter(searchResultAdapter);

        } else {
            if (searchResultRv.isLoading()) {
                searchResultRv.loadMoreComplete();
                // An empty or null page marks the list as having no more data, which stops
                // load-more until startSearch clears the flag.
                if (bookInfoList == null || bookInfoList.size() == 0)
                    searchResultRv.setNoMoreDate(true);
            } else {
                searchResultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshAdv(Advertisement data) {
        // A null ad hides the banner; otherwise the ad is kept as the view's tag for OnMenuClick.
        if (data != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(data);
            GlideUtils.loadImg(this, data.getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The soft keyboard is hidden after the default back handling has run.
        SoftInputUtils.hideSoftInput(this);
    }
}
