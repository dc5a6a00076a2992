/*
 * Connects the five view fields of BookFormDetailActivity to views looked up by id in a source
 * view, checking each view's type. The one-argument constructor uses the activity window's decor
 * view as the source. unbind clears those fields and drops the target, so it works only once.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class BookFormDetailActivity_ViewBinding implements Unbinder {
    private BookFormDetailActivity target;

    @UiThread
    public BookFormDetailActivity_ViewBinding(BookFormDetailActivity target) {
        // Looks up the views from the whole window content of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookFormDetailActivity_ViewBinding(BookFormDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // its message names the field, e.g. 'rv_bookList_detail'.
        target.rv_bookList_detail = Utils.findRequiredViewAsType(source, R.id.rv_bookList_detail, "field 'rv_bookList_detail'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.tvFormTitle = Utils.findRequiredViewAsType(source, R.id.tv_form_title, "field 'tvFormTitle'", TextView.class);
        target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
        target.tvFormDetail = Utils.findRequiredViewAsType(source, R.id.tv_form_detail, "field 'tvFormDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookFormDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference first, so the binding no longer holds the activity.
        this.target = null;

        target.rv_bookList_detail = null;
        target.stateView = null;
        target.tvFormTitle = null;
        target.tvBookCount = null;
        target.tvFormDetail = null;
    }
}
