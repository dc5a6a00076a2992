/*
 * Shows a list of BookGoodShort groups. The title and every request depend on the "sex" extra.
 * init builds one adapter around the bookGoodShortList field and passes this activity as its click
 * listener. Pull-to-refresh, the first request and a retry from the disconnected state all ask the
 * presenter for data with the same currentSex. refreshBookListUI refills the list in place and
 * picks the content or empty state. onClick reads a group index from the clicked view's tag and
 * opens the matching book's introduction page.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.main.BookGoodShortContract;
import com.ralnelin.free.domain.BookGoodShort;
import com.ralnelin.free.presenter.main.BookGoodShortPresenter;
import com.ralnelin.free.ui.main.adapter.BookInfoMultiAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BookGoodShortActivity extends BaseActivity<BookGoodShortPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BookGoodShortContract.View {

    @BindView(R.id.rl_good_short)
    RecyclerView rlGoodShort;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.state_view)
    StateView stateView;
    private List<BookGoodShort> bookGoodShortList = new ArrayList<>();
    private BookInfoMultiAdapter bookInfoMultiAdapter;

    /**
     * A value of 1 selects the good_book title and any other value selects short_book; requests
     * send the value unchanged.
     */
    private int currentSex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_short;
    }

    @Override
    public void init() {
        // Defaults to 1 when the intent has no "sex" extra.
        currentSex = getIntent().getIntExtra("sex", 1);
        setHomeAsUpIcon(R.mipmap.nav_back);
        if (1 == currentSex) {
            setTitleText(getString(R.string.good_book));
        } else {
            setTitleText(getString(R.string.short_book));
        }
        setHomeAsUpIcon(R.mipmap.nav_back);
        // 1: loading
        stateView.showViewByState(1);
        rlGoodShort.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list and this activity as its click listener, so the list must be
        // changed in place.
        bookInfoMultiAdapter = new BookInfoMultiAdapter(this, bookGoodShortList, this);
        rlGoodShort.setAdapter(bookInfoMultiAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {
        mPresenter.requestBookGoodShortData(currentSex);
    }


    @Override
    public void onRefresh() {
        mPresenter.requestBookGoodShortData(currentSex);
    }

    @Override
    public void onError(String msg) {
        // Stops the refresh spinner so a failed pull-to-refresh does not keep spinning under the
        // disconnected state.
        swipeRefreshLayout.setRefreshing(false);
        setDisconnect();
        // Shows a fixed network-failure message rather than msg.
        ToastUtils.showToast(this, getString(R.string.network_request_failed));
    }

    private void setDisconnect() {
        // 3: disconnected
        stateView.showViewByState(3);
        // Each error sets the listener again; a click retries with the current currentSex.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @Override
    public void refreshBookListUI(List<BookGoodShort> bookList) {
        // Clearing first means a null or empty result leaves no old groups behind and shows state
        // 2.
        bookGoodShortList.clear();
        if (null != bookList && bookList.size() > 0) {
            bookGoodShortList.addAll(bookList);
            // 0: normal content
            stateView.showViewByState(0);
        } else {
            // 2: empty
            stateView.showViewByState(2);
        }
        // Only a pull-to-refresh leaves the spinner running; first loads and retries skip this.
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Notifies the adapter whether or not the result was empty, so an emptied list is redrawn
        // too.
        bookInfoMultiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (null == bookGoodShortList) {
            return;
        }
        // The cast expects each clickable view's tag to be an Integer index into
        // bookGoodShortList; the view id then chooses which book of that group to open. Other ids
        // do nothing.
        switch (view.getId()) {
            case R.id.ll_item_vertical:
                // The group's own bookId is a String and is parsed to int, which throws
                // NumberFormatException if it is not numeric.
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", Integer.parseInt(bookGoodShortList.get((Integer) view.getTag()).getBookId())));
                break;
            // The four cells map to getList() indexes left 0, center 1, right 2 and end 3; for
            // example, tag 2 on rl_root_end opens bookGoodShortList.get(2).getList().get(3).
            case R.id.rl_root_center:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookGoodShortList.get((Integer) view.getTag()).getList().get(1).bookId));
                break;
            case R.id.rl_root_end:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookGoodShortList.get((Integer) view.getTag()).getList().get(3).bookId));
                break;
            case R.id.rl_root_left:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookGoodShortList.get((Integer) view.getTag()).getList().get(0).bookId));
                break;
            case R.id.rl_root_right:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookGoodShortList.get((Integer) view.getTag()).getList().get(2).bookId));
                break;
        }
    }
}
