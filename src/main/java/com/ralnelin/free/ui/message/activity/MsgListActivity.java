/*
 * Shows the user's messages as a paged list. Pulling down to refresh calls onRefresh, which resets
 * the page number pn to 0 and requests again. Reaching the end of the list calls
 * onRecyclerViewLoadMore, which increments pn and requests the next page of ps items. The
 * presenter answers through refreshMessageList or onError, and both stop whichever loading
 * indicator is running. refreshMessageList replaces the rows on page 0 and appends them on later
 * pages, in dataList, the list it shares with the adapter.
 */
package com.ralnelin.free.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.message.MsgListContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.respond.MsgItemRqBean;
import com.ralnelin.free.presenter.message.MsgListPresenter;
import com.ralnelin.free.ui.message.adapter.MessageAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页
 */
public class MsgListActivity extends BaseActivity<MsgListPresenter> implements SwipeRefreshLayout.OnRefreshListener
        , MsgListContract.MessageView
        , BaseRecyclerViewAdapter.OnItemClickListener
        , PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    @BindView(R.id.prv_messageList)
    PullToRefreshRecyclerView prv_messageList;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MessageAdapter adapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<MsgItemRqBean> dataList = new ArrayList<>();
    private String encryptUid = "0";//用户id
    /**
     * Page index starting at 0, sent to the presenter together with the page size ps.
     */
    private int pn = 0;//页数
    private int ps = 20;//每页数据数

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MsgListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.my_message));
        setHomeAsUpIcon(R.mipmap.nav_back);

        adapter = new MessageAdapter(this, dataList);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        prv_messageList.setLayoutManager(linearLayoutManager);
        prv_messageList.setAdapter(adapter);
        prv_messageList.setLoadMoreEnabled(true);
        prv_messageList.setRefreshAndLoadMoreListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);
        stateView.showViewByState(0);
    }

    @Override
    public void requestData() {
        encryptUid = UserDbUtil.getEcryptUid();
        // With no stored user id, this is handled like an empty answer: the loading indicators
        // stop and the list stays as it is.
        if (!TextUtils.isEmpty(encryptUid)) {
            mPresenter.requestMessageListData(encryptUid, pn, ps);
        } else {
            refreshMessageList(null);
        }
    }

    @Override
    public void onRefresh() {
        // Setting pn to 0 makes the next result replace the old rows. Re-enabling load-more undoes
        // the no-more-data state that a failed load-more sets in onError.
        pn = 0;
        prv_messageList.setNoMoreDate(false);
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Marks the item as read ("1") in the local list before opening it, so the row appears
        // read without fetching the list again.
        dataList.get(position).setReadStatus("1");
        adapter.notifyDataSetChanged();
        // addTime is passed on raw, in seconds; MsgDetailActivity.startActivity formats it.
        MsgDetailActivity.startActivity(this, dataList.get(position).getId(), dataList.get(position).getAvatar()
                , dataList.get(position).getAddTime(), dataList.get(position).getTitle());
    }

    @Override
    public void onError(String message) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed page load stops the load-more spinner and disables further load-more until a
        // pull refresh turns it back on.
        if (prv_messageList.isLoading()) {
            prv_messageList.loadMoreComplete();
            prv_messageList.setNoMoreDate(true);//no more data
        }
    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Increments the page before the request. For example, after the first page pn goes from 0
        // to 1, so the request asks for the second page of 20.
        pn++;
        requestData();
    }

    /**
     * Only passes the new intent to the superclass.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
    }

    @Override
    public void refreshMessageList(List<MsgItemRqBean> data) {
        LogUtils.info("有数据返回" + "");
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (prv_messageList.isLoading()) {
            prv_messageList.loadMoreComplete();
        }

        // A null result only stops the indicators; an empty list adds no rows.
        if (data != null) {
            // pn is 0 on the first load or after a refresh, so old rows are discarded. For
            // example, after two load-mores the list holds 60 rows; a pull refresh resets pn to 0
            // and replaces them with the 20 new ones.
            if (pn == 0) {
                dataList.clear();
            }
            LogUtils.info("" + data.toString());
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
