/*
 * Shows a list of book groups for the sex value passed in the intent, fetched through the
 * presenter. init picks the title, shows loading state 1 and wires pull-to-refresh. Both
 * requestData and onRefresh issue the same request, which answers through refreshBookListUI or
 * onError. refreshBookListUI refills the shared list and switches the state view, and onError
 * shows state 3 with a retry. The adapter receives this activity as its click listener, so every
 * item tap comes back to onClick, which reads the list position from the view's tag.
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
import com.ralnelin.free.contract.main.BookOverContract;
import com.ralnelin.free.domain.BookGoodShort;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.presenter.main.BookOverPresenter;
import com.ralnelin.free.ui.main.adapter.BookInfoMultiAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BookOverActivity extends BaseActivity<BookOverPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BookOverContract.View {

    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.rl_over)
    RecyclerView rlOver;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Value 1 selects the boy title, and any other value selects the girl title; the same value is
     * sent unchanged to the presenter.
     */
    private int currentSex;

    private BookInfoMultiAdapter overAdapter;
    private List<BookGoodShort> bookGoodShortList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_over;
    }

    @Override
    public void init() {
        currentSex = getIntent().getIntExtra("sex", 1);
        setHomeAsUpIcon(R.mipmap.nav_back);
        if (1 == currentSex) {
            setTitleText(getString(R.string.boy_over));
        } else {
            setTitleText(getString(R.string.girl_over));
        }
        // State 1 is shown until the first response; refreshBookListUI switches to 0 or 2, and
        // onError switches to 3.
        stateView.showViewByState(1);
        rlOver.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {
        mPresenter.requestBookOverData(currentSex);
    }

    @Override
    public void onRefresh() {
        mPresenter.requestBookOverData(currentSex);
    }

    /**
     * The same list instance is shared with the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    @Override
    public void refreshBookListUI(List<BookGoodShort> bookGoodShorts) {
        bookGoodShortList.clear();
        if (bookGoodShorts != null && bookGoodShorts.size() > 0) {
            bookGoodShortList.addAll(bookGoodShorts);
            stateView.showViewByState(0);
        } else {
            // A null or empty response shows state 2 and leaves the list empty, but the adapter is
            // still created or notified below.
            stateView.showViewByState(2);
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (overAdapter == null) {
            // Passing this as the listener sends item clicks to onClick.
            overAdapter = new BookInfoMultiAdapter(this, bookGoodShortList, this);
            rlOver.setAdapter(overAdapter);
        } else {
            overAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        // Stops any pull-to-refresh spinner before switching to the retry state, so a failed
        // refresh does not keep spinning.
        swipeRefreshLayout.setRefreshing(false);
        setDisconnect();
        ToastUtils.showToast(this, getString(R.string.network_request_failed));
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        // The retry tap calls requestData, so it repeats the first request for the same sex value.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each clickable item view must carry its list position as an Integer tag, which selects
        // the group in bookGoodShortList.
        switch (view.getId()) {
            case R.id.ll_item_vertical_tag:
                // Vertical items keep their id as a string, which is parsed here; a non-numeric id
                // throws NumberFormatException.
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID",
                        Integer.parseInt(bookGoodShortList.get((int) view.getTag()).getBookId())));
                break;
            case R.id.rl_root_left:
                // The four horizontal cells read fixed indices of the group's inner list: left 0,
                // center 1, right 2, end 3. For example, tapping rl_root_right tagged 4 opens
                // bookGoodShortList.get(4).getList().get(2).bookId, and a group with fewer entries
                // throws IndexOutOfBoundsException.
                startActivity(new Intent(this, BookIntroductionActivity.class).
                        putExtra("EXTRA_UMENG_BOOK_ID", bookGoodShortList.get((int) view.getTag()).getList().get(0).bookId));
                break;
            case R.id.rl_root_right:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID",
                        bookGoodShortList.get((int) view.getTag()).getList().get(2).bookId));
                break;
            case R.id.ll_item_vertical:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID",
                        Integer.parseInt(bookGoodShortList.get((int) view.getTag()).getBookId())));
                break;
            case R.id.rl_root_center:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID",
                        bookGoodShortList.get((int) view.getTag()).getList().get(1).bookId));
                break;
            case R.id.rl_root_end:
                startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID",
                        bookGoodShortList.get((int) view.getTag()).getList().get(3).bookId));
                break;
        }
    }
}
