/*
 * Shows the detail page of one book list. init parses the "id" string extra into an int, shows the
 * loading state and sets up a vertical list, and requestData sends that id to the presenter. The
 * presenter answers through one of two callbacks. refreFormDetailUI fills the header texts and
 * refills the shared bookInfoList. onError switches to the disconnected state, and a click on that
 * state calls requestData again. onItemClick uses the same bookInfoList to open the clicked book's
 * introduction page.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.main.BookFormDetailContract;
import com.ralnelin.free.domain.BookFormDetail;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.presenter.main.BookFormDetailPresenter;
import com.ralnelin.free.ui.main.adapter.VerticalBookAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单详情页面
 */

public class BookFormDetailActivity extends BaseActivity<BookFormDetailPresenter> implements BookFormDetailContract.View, BaseRecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.rv_bookList_detail)
    RecyclerView rv_bookList_detail;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.tv_form_title)
    TextView tvFormTitle;
    @BindView(R.id.tv_book_count)
    TextView tvBookCount;
    @BindView(R.id.tv_form_detail)
    TextView tvFormDetail;


    /**
     * Parsed once in init and reused by every request, including retries from the disconnected
     * state.
     */
    private int id;
    private Intent intent;
    /**
     * The adapter is built around this same list instance, so it is cleared and refilled in place
     * and never reassigned.
     */
    private List<BookInfo> bookInfoList = new ArrayList<>();
    private VerticalBookAdapter bookDetailAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list_detail;
    }

    @Override
    public void init() {
        intent = getIntent();
        // Integer.parseInt throws NumberFormatException when the extra is absent (null) or not a
        // decimal integer.
        id = Integer.parseInt(intent.getStringExtra("id"));
        setHomeAsUpIcon(R.mipmap.nav_back);
        setTitleText(getString(R.string.book_list_title));
        // 1: loading
        stateView.showViewByState(1);
        rv_bookList_detail.setLayoutManager(new LinearLayoutManager(this));
        // Turns off this list's nested scrolling, so a scrolling parent can move it together with
        // the header.
        rv_bookList_detail.setNestedScrollingEnabled(false);
    }

    @Override
    public void requestData() {
        mPresenter.requestBookFormDetail(id);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, BookIntroductionActivity.class);
        // The position indexes bookInfoList, which holds exactly the items the adapter shows.
        intent.putExtra("EXTRA_UMENG_BOOK_ID", bookInfoList.get(position).bookId);
        startActivity(intent);
    }

    @Override
    public void refreFormDetailUI(BookFormDetail bookFormDetail) {
        // 0: normal content
        stateView.showViewByState(0);
        // A null result keeps the content state but leaves the header and list unchanged.
        if (null != bookFormDetail) {
            tvFormTitle.setText(bookFormDetail.getTitle());
            tvFormDetail.setText(bookFormDetail.getDetail());
            // For example, a book count of 12 shows "共12本".
            tvBookCount.setText("共" + bookFormDetail.getBookCount() + "本");
            bookInfoList.clear();
            if (bookFormDetail.getBookList() != null) {
                bookInfoList.addAll(bookFormDetail.getBookList());
                // The adapter and click listener are set up on the first non-null book list only;
                // later results only notify the existing adapter.
                if (null == bookDetailAdapter) {
                    bookDetailAdapter = new VerticalBookAdapter(this, bookInfoList);
                    rv_bookList_detail.setAdapter(bookDetailAdapter);
                    bookDetailAdapter.setOnItemClickListener(BookFormDetailActivity.this);
                } else {
                    bookDetailAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the disconnected state before the toast with the presenter's message.
        setDisconnect();
        ToastUtils.showToast(this, msg);
    }

    private void setDisconnect() {
        // 3: disconnected
        stateView.showViewByState(3);
        // The listener is set again on each error; each time it retries requestData with the same
        // id.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }


}
