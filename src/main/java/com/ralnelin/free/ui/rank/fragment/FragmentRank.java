/*
 * Shows one page-able ranking list. The rank type comes from the "type" argument and can be
 * replaced later by a RankTypeEventMessage posted on EventBus. requestData reads the saved attr
 * preference, turns type into an order code through sortOrder, and asks the presenter for page
 * pageNow of PAGE_SIZE books. The presenter answers through refreshUI or onError. Becoming visible
 * or a swipe resets pageNow to 1, so the answer replaces bookInfoLists; load-more increments
 * pageNow, so the answer is appended. Whether swipeRefreshLayout is refreshing or rankRv is
 * loading decides which indicator each answer finishes.
 */
package com.ralnelin.free.ui.rank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseFragment;
import com.ralnelin.free.contract.event.RankTypeEventMessage;
import com.ralnelin.free.contract.rank.RankListContract;
import com.ralnelin.free.domain.BookAndAdverInfo;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.presenter.rank.RankListPresenter;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.rank.activity.RankActivity;
import com.ralnelin.free.ui.rank.adapter.RankListAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRank extends BaseFragment<RankListPresenter> implements SwipeRefreshLayout.OnRefreshListener, RankListContract.RankListView, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {
    /**
     * These codes are what sortOrder maps to order strings, each being the code plus one; RANK_END
     * (3) becomes "4".
     */
    public static final int RANK_RECOMMENT = 0;
    public static final int RANK_POPULARITY = 1;//1.人气榜
    public static final int RANK_POTENTIAL = 2;//2.潜力榜
    public static final int RANK_END = 3;    //3.完本榜
    public static final int RANK_SHORT = 4;   //4.短篇榜
    public static final int RANK_LONG = 5;    //5.长篇榜
    /**
     * PAGE_SIZE is sent with every request, so each page asks for up to 20 books.
     */
    private static final int PAGE_SIZE = 20;//默认每页大小
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rankRv)
    PullToRefreshRecyclerView rankRv;
    @BindView(R.id.state_view)
    StateView stateView;
    private RankListAdapter rankListAdapter;
    /**
     * attr is static, so every FragmentRank instance shares it; requestData overwrites it from the
     * preference before each request.
     */
    private static int attr = 1;

    /**
     * Pages are 1-based; page 1 makes refreshUI replace the list, and any higher page makes it
     * append.
     */
    private int pageNow = 1;//当前页码
    private int type;
    /**
     * bookInfoLists is the same list object handed to RankListAdapter, so it is only cleared and
     * added to, never reassigned.
     */
    private List<BookInfo> bookInfoLists = new ArrayList<>();

    /**
     * The type is stored in the arguments under "type", and init reads it back from there.
     */
    public static FragmentRank newInstance(int type) {
        FragmentRank fragmentRank = new FragmentRank();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragmentRank.setArguments(bundle);
        return fragmentRank;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void init() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        type = getArguments().getInt("type");
        rankRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is left to swipeRefreshLayout; rankRv only drives load-more, which is
        // why onRecyclerViewRefresh is empty.
        rankRv.setPullRefreshEnabled(false);
        rankRv.setLoadMoreEnabled(true);
        rankRv.setRefreshAndLoadMoreListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The state view stays hidden until the first answer; refreshUI and onError make it
        // visible again.
        stateView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RankTypeEventMessage rankTypeEventMessage) {
        // Only the type changes here; no request is made, so the new order takes effect on the
        // next requestData.
        type = rankTypeEventMessage.getType();
    }

    @Override
    public void requestData() {
        // The key falls back to 1 when the preference has never been saved.
        attr = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, 1);
        mPresenter.requestClassifyData(sortOrder(), attr, pageNow, PAGE_SIZE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps this from touching views before they exist. Setting the
        // spinner on matters, because refreshUI checks isRefreshing to decide whether to notify
        // the adapter and scroll to the top.
        if (isResumed() && isVisibleToUser) {
            pageNow = 1;
            swipeRefreshLayout.setRefreshing(true);
            requestData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void scrollLvTop() {
        // The scroll waits 200 ms. By then the fragment may be destroyed, and onDestroy sets
        // rankRv to null, hence the null checks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rankRv == null || rankRv.getLayoutManager() == null) {
                    return;
                }
                rankRv.smoothScrollToPosition(0);
            }
        }, 200);
    }

    /**
     * A type outside 0 to 5 matches no case and yields an empty order string.
     */
    private String sortOrder() {
        String order = "";
        switch (type) {
            case RANK_RECOMMENT:
                order = "1";
                break;
            case RANK_POPULARITY:
                order = "2";
                break;
            case RANK_POTENTIAL:
                order = "3";
                break;
            case RANK_END:
                order = "4";
                break;
            case RANK_SHORT:
                order = "5";
                break;
            case RANK_LONG:
                order = "6";
                break;
        }
        return order;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes bookInfoLists directly, the same list the adapter shows.
        BookInfo info = bookInfoLists.get(position);
        Intent intent = new Intent(getActivity(), BookIntroductionActivity.class);
        intent.putExtra("EXTRA_UMENG_BOOK_ID", info.bookId);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageNow = 1;
        requestData();
    }

    @Override
    public void onRecyclerViewRefresh() {
    }

    @Override
    public void onRecyclerViewLoadMore() {
        // The page is advanced before the request, so refreshUI sees pageNow above 1 and appends.
        pageNow += 1;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Setting rankRv to null lets a pending scrollLvTop runnable return early.
        if (rankRv != null) {
            rankRv.destroy();
            rankRv = null;
        }
    }

    @Override
    public void onError(String msg) {
        stateView.setVisibility(View.VISIBLE);
        // A "no_data" answer shows state 0 when books are already listed and state 2 when the list
        // is empty. Any other message shows the retry state and a toast.
        if ("no_data".equals(msg)) {
            if (bookInfoLists != null && bookInfoLists.size() > 0) {
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
        } else {
            setDisconnect();
            ToastUtils.showToast(getActivity(), msg);
        }
        // A swipe refresh that ends in an error still stops the spinner, scrolls up and re-enables
        // load-more. A failed load-more is finished and marked as having no more data.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            scrollLvTop();
            rankRv.setNoMoreDate(false);
        } else if (rankRv.isLoading()) {
            rankRv.loadMoreComplete();
            rankRv.setNoMoreDate(true);
        }

    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        // Retry calls requestData with the current pageNow, so the page that failed is asked for
        // again.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @Override
    public void refreshUI(BookAndAdverInfo bookAndAdverInfo) {
        stateView.setVisibility(View.VISIBLE);

        // The host activity is cast to RankActivity, so this fragment must be hosted by a
        // RankActivity.
        if (bookAndAdverInfo != null)
            ((RankActivity) getActivity()).refreshAdv(bookAndAdverInfo.getAdvert());//广告

        if (bookAndAdverInfo != null && bookAndAdverInfo.getList() != null) {
            // Page 1 replaces the list and later pages append, as with pageNow = 3 adding a third
            // batch after the first 40 books.
            if (pageNow == 1) {
                bookInfoLists.clear();
                bookInfoLists.addAll(bookAndAdverInfo.getList());
            } else {
                bookInfoLists.addAll(bookAndAdverInfo.getList());
            }
        }
        if (bookInfoLists != null && bookInfoLists.size() > 0) {
            stateView.showViewByState(0);
        } else {
            stateView.showViewByState(2);
        }
        // The first answer creates the adapter over bookInfoLists and only needs to stop the
        // spinner. Later answers go through the refresh or the load-more branch.
        if (rankListAdapter == null) {
            rankListAdapter = new RankListAdapter(getActivity(), bookInfoLists, rankRv);
            rankListAdapter.setOnItemClickListener(this);
            rankRv.setAdapter(rankListAdapter);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                rankListAdapter.notifyDataSetChanged();
                scrollLvTop();
                rankRv.setNoMoreDate(false);
            } else if (rankRv.isLoading()) {
                rankRv.loadMoreComplete();
                // Load-more is marked finished only when the page came back null or empty. For
                // example, a page 4 with 0 books sets no more data, while a partial page of 7 does
                // not.
                if (bookAndAdverInfo == null || bookAndAdverInfo.getList() == null || bookAndAdverInfo.getList().size() == 0) {
                    rankRv.setNoMoreDate(true);
                }
            }
        }
    }
}
