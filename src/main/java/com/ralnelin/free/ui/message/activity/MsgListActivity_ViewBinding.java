/*
 * Connects MsgListActivity's pull-to-refresh list, state view and swipe-refresh layout to its
 * fields by finding each one under a root view. unbind clears the fields and may be called only
 * once for each binding.
 */
package com.ralnelin.free.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class MsgListActivity_ViewBinding implements Unbinder {
    private MsgListActivity target;

    @UiThread
    public MsgListActivity_ViewBinding(MsgListActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // in place when this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is missing or the view has another type.
        target.prv_messageList = Utils.findRequiredViewAsType(source, R.id.prv_messageList, "field 'prv_messageList'", PullToRefreshRecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prv_messageList = null;
        target.stateView = null;
        target.swipeRefreshLayout = null;
    }
}
