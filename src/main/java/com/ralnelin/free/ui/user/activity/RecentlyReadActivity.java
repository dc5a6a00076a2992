/*
 * Shows the user's recently read books and an optional top advertisement, and lets the user open,
 * remove or shelve each book. requestData asks the presenter for the ad and rebuilds the list at
 * once from BookHistoryUtil, marking each book by whether CollectionManager reports it as
 * collected. The adapter is created on the first load and only notified after that;
 * recentlyReadList is the one list that the adapter and all click handlers share. Shelf changes go
 * through the presenter, whose refreshBookShelfDataUI callback reloads everything so the add flags
 * match the new shelf state, and presenter errors switch the state view to a retry state.
 */
package com.ralnelin.free.ui.user.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.user.RecentlyReadContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.listener.OnViewClickListener;
import com.ralnelin.free.presenter.user.RecentlyReadPresenter;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.user.adapter.RecentlyReadAdapter;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.BookHistoryUtil;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近阅读
 */
public class RecentlyReadActivity extends BaseActivity<RecentlyReadPresenter> implements RecentlyReadContract.RecentlyReadView, OnViewClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.rv_recently_read)
    RecyclerView rvRecentlyRead;
    //view
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;
    private RecentlyReadAdapter recentlyReadAdapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<BookInfo> recentlyReadList = new ArrayList<>();
    private CommonDialog recentltReadDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recently_read;
    }

    @Override
    public void init() {
        // State 1 stays on screen until the first setData call picks state 0 or 2.
        stateView.showViewByState(1);
        rvRecentlyRead.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void requestData() {
        mPresenter.requestTopAdv();

        List<BookHistory> bookHistoryList = BookHistoryUtil.getHistoryReadList();
        setData(bookHistoryList);
    }

    private void setData(List<BookHistory> bookHistoryList) {
        // Clearing first means a reload after a shelf change or a retry replaces the list instead
        // of appending duplicates.
        recentlyReadList.clear();
        if (bookHistoryList != null) {
            //获取书籍bookInfo对象
            for (int i = 0; i < bookHistoryList.size(); i++) {
                recentlyReadList.add(BookHistoryUtil.getBookInfo(bookHistoryList.get(i)));
                //设置是否被收藏
                if (CollectionManager.getInstance().isCollection(recentlyReadList.get(i).bookId + "")) {
                    recentlyReadList.get(i).isAdd = true;
                } else {
                    recentlyReadList.get(i).isAdd = false;
                }
            }
        }
        refreshUI();
    }

    private void refreshUI() {
        // A null adapter marks the first load: state 2 is chosen for an empty list and state 0
        // otherwise, then the adapter and its two listeners are attached. Later loads only notify
        // the existing adapter.
        if (recentlyReadAdapter == null) {
            if (recentlyReadList != null && recentlyReadList.size() == 0) {
                stateView.showViewByState(2);
            } else {
                stateView.showViewByState(0);
            }
            recentlyReadAdapter = new RecentlyReadAdapter(this, recentlyReadList);
            rvRecentlyRead.setAdapter(recentlyReadAdapter);
            recentlyReadAdapter.setOnViewClickListener(this);
            recentlyReadAdapter.setOnItemClickListener(this);
        } else {
            refreshAdapter();
        }
    }


    @OnClick({R.id.advRl, R.id.iv_back, R.id.tv_delete_all})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.advRl:
                //广告位
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
            case R.id.iv_back: //返回
                onBackPressed();
                break;
            case R.id.tv_delete_all: //删除全部
                // With an empty list no dialog is built, so delete-all does nothing.
                if (recentlyReadList != null && recentlyReadList.size() > 0) {
                    recentltReadDialog = new CommonDialog(this, 2, getString(R.string.downapp_04_str), getString(R.string.recently_read_cancel), getString(R.string.btn1), getString(R.string.recently_read_cancel_true), new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(int clickType) {
                            switch (clickType) {
                                // Click type 65537 only dismisses the dialog; 4098 dismisses it
                                // and then wipes all stored history.
                                case 65537:
                                    //取消
                                    recentltReadDialog.dismiss();
                                    break;
                                case 4098:
                                    //确定
                                    recentltReadDialog.dismiss();
                                    BookHistoryUtil.removeAllHistory();
                                    // After the clear the size is zero, so refreshAdapter switches
                                    // to state 2 before redrawing.
                                    recentlyReadList.clear();
                                    refreshAdapter();
                                    break;
                            }
                        }
                    });
                    recentltReadDialog.setCancelable(false);
                    recentltReadDialog.show();
                }
                break;
        }
    }


    private void refreshAdapter() {
        // State 2 is set only when the list has emptied; notifyDataSetChanged then redraws every
        // row from recentlyReadList.
        if (recentlyReadList.size() == 0) {
            stateView.showViewByState(2);
        }
        recentlyReadAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClickViewListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete: //删除书籍
                // The id is read at this position before the element is removed; swapping these
                // two lines would delete the next book's history instead.
                BookHistoryUtil.removeBookId(recentlyReadList.get(position).bookId);
                recentlyReadList.remove(position);
                refreshAdapter();
                break;
            case R.id.iv_book_shelf_add: { //加入书架
                BookInfo bookInfo = recentlyReadList.get(position);
                showLoadingDialog();
                //将书籍加入书架或删除书籍
                if (bookInfo.isAdd) {
                    mPresenter.requestDeleteBookData(UserDbUtil.getEcryptUid(), bookInfo.bookId + "");
                } else {
                    mPresenter.requestAddBookShelf(UserDbUtil.getEcryptUid(), bookInfo.bookId);
                }
                break;
            }
        }
    }

    /**
     * 更新书架回调
     */
    @Override
    public void refreshBookShelfDataUI() {
        hideLoadingDialog();
        // Reloading through requestData recomputes every isAdd flag from CollectionManager, and it
        // also requests the top ad again.
        requestData();
    }

    /**
     * 显示顶部广告
     */
    @Override
    public void refreshTopAdv(Advertisement topAdv) {
        // A null ad hides the whole row; otherwise the ad is stored as the row's tag for the click
        // handler, and its image is loaded with a fallback.
        if (topAdv != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(topAdv);
            GlideUtils.loadImg(this, topAdv.getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        hideLoadingDialog();
        // Any presenter error switches the screen to state 3, whose retry click runs requestData
        // again.
        setDisconnect();
        ToastUtils.showToast(this, errorMessage);
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both the id and the whole BookInfo are passed; putExtra accepts the object only because
        // BookInfo is Serializable or Parcelable.
        BookInfo bookInfo = recentlyReadList.get(position);
        Intent intent = new Intent(this, BookReadActivity.class);
        intent.putExtra("bookId", bookInfo.bookId);
        intent.putExtra("bookInfo", bookInfo);
        startActivity(intent);
    }
}
