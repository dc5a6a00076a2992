/*
 * Shows a paged list of BookForm entries for one gender value, loaded through
 * DiscoverChildPresenter. Each request sends gender, pageNow and PAGE_SIZE, and the presenter
 * answers with refreshBookFormListUI or onError. A request starts when the page becomes visible,
 * on a swipe-down refresh, on a load-more scroll, or on a retry from the disconnected view.
 * pageNow decides whether a reply replaces the list (page 1) or is appended. StateView switches
 * between state 1 (loading), 0 (list), 2 (empty) and 3 (disconnected).
 */
package com.ralnelin.free.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseFragment;
import com.ralnelin.free.contract.main.DiscoverChildContract;
import com.ralnelin.free.domain.BookForm;
import com.ralnelin.free.presenter.main.DiscoverChildPresenter;
import com.ralnelin.free.ui.main.activity.BookFormDetailActivity;
import com.ralnelin.free.ui.main.adapter.DiscoverChildAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页子页面
 */
public class FragmentDiscoverChild extends BaseFragment<DiscoverChildPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, DiscoverChildContract.View, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    @BindView(R.id.prv_bookList)
    PullToRefreshRecyclerView prv_bookList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.state_view)
    StateView stateView;

    /**
     * Created on the first reply and built on bookFormList itself, so later changes to that list
     * only need a notify.
     */
    private DiscoverChildAdapter discoverChildAdapter;
    /**
     * Read in init from the "male" argument; it is 1 or 2 as passed by FragmentDiscover.
     */
    private int gender;

    //数据
    private List<BookForm> bookFormList = new ArrayList<>();
    //当前加载的页内
    private int pageNow = 1;
    //每页请求的数据数量
    private int PAGE_SIZE = 20;

    /**
     * Stores gender in the fragment arguments, which init reads back under the same "male" key.
     */
    public static FragmentDiscoverChild newInstance(int gender) {
        FragmentDiscoverChild fragmentDiscoverChild = new FragmentDiscoverChild();
        Bundle bundle = new Bundle();
        bundle.putInt("male", gender);
        fragmentDiscoverChild.setArguments(bundle);
        return fragmentDiscoverChild;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_child;
    }

    @Override
    public void init() {
        gender = getArguments().getInt("male");

        prv_bookList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The recycler's own pull-to-refresh is off, which is why onRecyclerViewRefresh is empty.
        // SwipeRefreshLayout handles refreshes, and the recycler only loads more.
        prv_bookList.setPullRefreshEnabled(false);
        prv_bookList.setLoadMoreEnabled(true);
        prv_bookList.setRefreshAndLoadMoreListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);

        //加载中
        stateView.showViewByState(1);
    }

    /**
     * Uses whatever pageNow holds, so callers set pageNow before calling.
     */
    @Override
    public void requestData() {
        mPresenter.requestDiscoverChild(gender, pageNow, PAGE_SIZE);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches whenever the page becomes visible while resumed, from the first page again, as a
        // pull refresh does.
        if (isResumed() && isVisibleToUser) {
            //请求数据
            pageNow = 1;
            // Clears an earlier end-of-list mark so load-more works again from page 1.
            prv_bookList.setNoMoreDate(false);
            requestData();

        } else if (isResumed() && !isVisibleToUser) {
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes bookFormList directly, the same list the adapter displays.
        BookForm bookForm = bookFormList.get(position);
        Intent intent = new Intent(getActivity(), BookFormDetailActivity.class);
        intent.putExtra("id", bookForm.getId());
        startActivity(intent);
    }

    //=========================================data================================================

    //RecyclerView或者RefreshListView刷新加载更多监听
    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        //加载下一页
        pageNow++;
        // 重新请求数据
        requestData();
    }

    //下拉刷新监听
    @Override
    public void onRefresh() {
        //刷新第一页
            pageNow = 1;
            // 重新请求数据
            requestData();
    }

    /**
     * The parameter shadows the field; "this." is the accumulated list. With pageNow 1, a 20-item
     * reply replaces the contents; with pageNow 2, it grows the list to 40. A null reply leaves
     * the list as it was, but the state view and adapter are still updated.
     */
    @Override
    public void refreshBookFormListUI(List<BookForm> bookFormList) {
        if (bookFormList != null) {
            if (1 == pageNow) {
                //首次加载
                this.bookFormList.clear();
                this.bookFormList.addAll(bookFormList);
            } else {
                //加载更多
                this.bookFormList.addAll(bookFormList);
            }
        }

        //更新状态
        if (this.bookFormList.size() > 0) {
            //获取到数据，应该显示列表信息
            stateView.showViewByState(0);
        } else {
            //没有获取到，应该显示空数据状态
            stateView.showViewByState(2);
        }

        //更新UI
        if (discoverChildAdapter == null) {
            //首次加载
            discoverChildAdapter = new DiscoverChildAdapter(getActivity(), this.bookFormList);
            // On the first reply the adapter is attached and the spinner stops, whatever started
            // the request.
            prv_bookList.setAdapter(discoverChildAdapter);
            //设置监听器
            discoverChildAdapter.setOnItemClickListener(this);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // A pull refresh stops the spinner, redraws, scrolls up and re-enables load-more. A
            // load-more only finishes loading and marks the end when the page came back empty.
            // Any other answer (a return to the page, a retry) redraws.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                //下拉刷新
                swipeRefreshLayout.setRefreshing(false);
                discoverChildAdapter.notifyDataSetChanged();
                //回到顶部
                scrollLvTop();
                prv_bookList.setNoMoreDate(false);
            } else if (prv_bookList.isLoading()) {
                //加载更多
                prv_bookList.loadMoreComplete();
                // This checks the reply, not the accumulated list. For example, page 3 returning
                // zero items marks the end.
                if (bookFormList == null || bookFormList.size() == 0) {
                    prv_bookList.setNoMoreDate(true);
                }
            } else {
                // Used for replies that came from neither a refresh nor a load-more, such as a
                // visibility change or a retry.
                discoverChildAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 定位到列表的开头部分
     */
    private void scrollLvTop() {
        // The Handler is bound to the calling thread's looper and runs the smooth scroll to row 0
        // after 200 ms.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prv_bookList.smoothScrollToPosition(0);
            }
        }, 200);
    }

    //========================================fail=================================================
    @Override
    public void onError(String tag) {
        // "no_data" keeps the list on screen if it already has rows and otherwise shows the empty
        // state. Any other tag shows the disconnected view and a toast.
        if ("no_data".equals(tag)){
            //没有数据处理
            if (bookFormList != null && bookFormList.size() > 0){
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
        } else {
            setDisconnect();
            //请求网络失败的处理
            ToastUtils.showToast(getActivity(), getString(R.string.network_request_failed));
        }
        // A failed refresh stops the spinner, scrolls up and re-enables load-more. A failed
        // load-more ends the loading state and marks the end, so more pages stop until a refresh
        // or revisit resets it.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            //下来刷新
            swipeRefreshLayout.setRefreshing(false);
            //回到顶部
            scrollLvTop();
            prv_bookList.setNoMoreDate(false);
        } else if (prv_bookList.isLoading()) {
            //加载更多
            prv_bookList.loadMoreComplete();
            // This also applies to network failures, not only to an empty reply.
            prv_bookList.setNoMoreDate(true);
        }
    }

    //设置断开连接布局
    private void setDisconnect(){
        // The retry reuses the current pageNow. After a failed load-more that page was already
        // incremented, so the retry asks for that same next page.
        stateView.showViewByState(3);
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                // 再次请求
                requestData();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps a second onDestroy from touching the released
        // view.
        if (prv_bookList != null){
            prv_bookList.destroy();
            prv_bookList = null;
        }
    }
}
