// Stand-in for the outside library class com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView (not served).
package com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for more rows: when it is scrolled down to its last row while load-more is on, it
 * enters the loading state and calls onRecyclerViewLoadMore once, until loadMoreComplete(). setNoMoreDate(true)
 * stops asking. The app turns pull-to-refresh off everywhere (a SwipeRefreshLayout refreshes), so its
 * setting changes nothing.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRecyclerViewRefresh();

        void onRecyclerViewLoadMore();
    }

    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean noMore;
    private OnRefreshAndLoadMoreListener listener;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || !loadMoreEnabled || loading || noMore || listener == null
                        || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                if (last != NO_POSITION && last >= getAdapter().getItemCount() - 1) {
                    loading = true;
                    listener.onRecyclerViewLoadMore();
                }
            }
        });
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Ends a load-more and shows the rows it added. */
    public void loadMoreComplete() {
        loading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setNoMoreDate(boolean noMore) {
        this.noMore = noMore;
    }

    public void destroy() {
        listener = null;
        clearOnScrollListeners();
    }
}
