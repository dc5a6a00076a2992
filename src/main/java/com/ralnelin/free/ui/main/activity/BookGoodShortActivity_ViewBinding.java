/*
 * Connects the RecyclerView, SwipeRefreshLayout and StateView fields of BookGoodShortActivity to
 * views found by id in a source view, with a type check on each. By default the source is the
 * activity window's decor view. unbind clears the three fields and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class BookGoodShortActivity_ViewBinding implements Unbinder {
    private BookGoodShortActivity target;

    @UiThread
    public BookGoodShortActivity_ViewBinding(BookGoodShortActivity target) {
        // Uses the activity's whole window content as the view source.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookGoodShortActivity_ViewBinding(BookGoodShortActivity target, View source) {
        this.target = target;

        // Fails with a message naming the field if the id is missing or the view is not a
        // RecyclerView.
        target.rlGoodShort = Utils.findRequiredViewAsType(source, R.id.rl_good_short, "field 'rlGoodShort'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookGoodShortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail.
        this.target = null;

        target.rlGoodShort = null;
        target.swipeRefreshLayout = null;
        target.stateView = null;
    }
}
