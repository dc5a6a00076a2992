/*
 * Shows a paged list of books for one category taken from the Intent, with an optional
 * advertisement banner above it and a selector that changes the sort order. requestData sends
 * attr, order, the category's type id, pageNow and PAGE_SIZE to the presenter, which answers
 * through refreshUI or onError. Swipe refresh and the selector reset pageNow to 1, while load-more
 * raises it. bookInfoLists is the one list the adapter displays, so page 1 replaces it and later
 * pages append to it. Whether the swipe indicator is spinning or the list is loading tells both
 * callbacks which indicator to stop.
 */
package com.ralnelin.free.ui.classify.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.classify.ClassifyDetailContract;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookAndAdverInfo;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.Classify;
import com.ralnelin.free.presenter.classify.ClassifyDetailPresenter;
import com.ralnelin.free.ui.classify.adapter.ClassifyDetailAdapter;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.view.ClassifySelectView;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailActivity extends BaseActivity<ClassifyDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        ClassifyDetailContract.ClassifyDetailView, ClassifySelectView.
        SelectClassifyListener, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * Number of books asked for per request, sent together with pageNow.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.classifyRv)
    PullToRefreshRecyclerView classifyRv;
    @BindView(R.id.classifySelectView)
    ClassifySelectView classifySelectView;
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;

    private ClassifyDetailAdapter classifyDetailAdapter;
    /**
     * Page index starting at 1; when it is 1 the next response replaces the list, and any higher
     * value appends to it.
     */
    private int pageNow = 1;
    private Classify classify;
    private int attr;
    private List<BookInfo> bookInfoLists = new ArrayList<>();

    /**
     * Sort value sent with every request; setSelectClassify replaces it with the selector's type
     * as a string.
     */
    private String order = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_detail;
    }

    @Override
    public void init() {

        // State 1 stays on screen until a response switches it to 0, 2 or 3.
        stateView.showViewByState(1);

        // classify is used right below and in every request, so the Intent must carry a Classify
        // under "classify"; attr falls back to 1 when absent.
        classify = (Classify) getIntent().getSerializableExtra("classify");
        attr = getIntent().getIntExtra("attr", 1);

        if (!TextUtils.isEmpty(classify.getTypeName())) {
            setTitleText(classify.getTypeName());
        }
        setHomeAsUpIcon(R.mipmap.nav_back);

        classifyRv.setLayoutManager(new LinearLayoutManager(this));
        // The list's own pull refresh is off, so refreshing goes only through swipeRefreshLayout,
        // whose listener is onRefresh.
        classifyRv.setPullRefreshEnabled(false);
        classifyRv.setLoadMoreEnabled(true);
        classifyRv.setRefreshAndLoadMoreListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);

        classifySelectView.setSelectClassifyListener(this);
    }

    @Override
    public void requestData() {
        // Asks for the current page; the answer comes back in refreshUI or onError.
        mPresenter.requestClassifyDetailList(attr, order, classify.getTypeId(), pageNow, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes refreshUI clear the list instead of appending.
        pageNow = 1;
        requestData();
    }

    @OnClick({R.id.advRl})
    public void onMenuClick(View v) {
        switch (v.getId()){
            case R.id.advRl:
                // The tag is the Advertisement that refreshUI stored on advRl when it made the
                // banner visible.
                Advertisement advertisement = (Advertisement) v.getTag();
                AdvUtil.handleAdv(this,advertisement,false);
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

        // position indexes bookInfoLists, the same list the adapter was built over.
        if (bookInfoLists != null && bookInfoLists.size() > 0) {
            BookInfo bookInfo = bookInfoLists.get(position);
            Intent intent = new Intent(this, BookIntroductionActivity.class);
            intent.putExtra("EXTRA_UMENG_BOOK_ID", bookInfo.bookId);
            startActivity(intent);
        }
    }

    @Override
    public void onRecyclerViewRefresh() {
    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Raised before the request, for example from 1 to 2, so refreshUI appends the response.
        pageNow++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after destroy so that scrollLvTop's delayed task skips scrolling.
        if (classifyRv != null) {
            classifyRv.destroy();
            classifyRv = null;
        }
    }

    @Override
    public void setSelectClassify(int type) {
        // A new sort order restarts at page 1 and turns the swipe indicator on, so that once the
        // adapter exists refreshUI takes its refresh branch, redraws and scrolls to the top.
        order = String.valueOf(type);
        pageNow = 1;
        swipeRefreshLayout.setRefreshing(true);
        requestData();
    }

    @Override
    public void refreshUI(BookAndAdverInfo data) {

        // The banner is shown only when the response carries an advert; a null response also hides
        // it.
        if (data != null && data.getAdvert() != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(data.getAdvert());
            GlideUtils.loadImg(this, data.getAdvert().getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }

        if (data != null && data.getList() != null) {
            // A missing list leaves the current books untouched.
            if (pageNow == 1) {
                bookInfoLists.clear();
                bookInfoLists.addAll(data.getList());
            } else {
                bookInfoLists.addAll(data.getList());
            }
        }

        // State 0 when at least one book is held, state 2 when none.
        if (bookInfoLists != null && bookInfoLists.size() > 0) {
            stateView.showViewByState(0);
        } else {
            stateView.showViewByState(2);
        }

        // The first response builds the adapter over bookInfoLists, so later changes to that list
        // need only a notify; the branches below finish whichever action started the request.
        if (classifyDetailAdapter == null) {
            classifyDetailAdapter = new ClassifyDetailAdapter(this, bookInfoLists, classifyRv);
            classifyDetailAdapter.setOnItemClickListener(this);
            classifyRv.setAdapter(classifyDetailAdapter);
        } else if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            classifyDetailAdapter.notifyDataSetChanged();
            scrollLvTop();
            classifyRv.setNoMoreDate(false);
        } else if (classifyRv.isLoading()) {
            classifyRv.loadMoreComplete();
            // An empty or missing page on load-more marks the end of the list.
            if (data == null || data.getList() == null || data.getList().size() == 0) {
                classifyRv.setNoMoreDate(true);
            }
        } else {
            classifyDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        // "no_data" is handled like a successful answer: the state depends only on whether books
        // are already held.
        if ("no_data".equals(msg)) {
            //没数据当有数据处理
            if (bookInfoLists != null && bookInfoLists.size() > 0) {
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
        } else {
            // Any other message shows state 3 with a retry listener and toasts the message.
            setDisconnect();
            ToastUtils.showToast(this, msg);
        }

        // Stops whichever indicator is running; a failed load-more also marks the list as having
        // no more data.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            scrollLvTop();
            classifyRv.setNoMoreDate(false);
        } else if (classifyRv.isLoading()) {
            classifyRv.loadMoreComplete();
            classifyRv.setNoMoreDate(true);
        }
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                // Retries with the current pageNow, which a load-more has already raised.
                requestData();
            }
        });
    }

    //定时,数据刷新后到顶部
    private void scrollLvTop() {
        // Waits 200 ms, then smoothly scrolls to position 0 if the list still exists.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (classifyRv != null) {
                    classifyRv.smoothScrollToPosition(0);
                }
            }
        }, 200);
    }
}
