/*
 * Binds the recently-read screen's views to RecentlyReadActivity's fields and routes clicks on the
 * back icon, the delete-all text and the ad row to its onMenuClick. Each clickable view is also
 * kept in a field here, so that unbind can detach the listener it set. The three listeners wrap
 * the call in DebouncingOnClickListener, which filters rapid repeated clicks. unbind nulls every
 * bound field and listener and may run only once.
 */
package com.ralnelin.free.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class RecentlyReadActivity_ViewBinding implements Unbinder {
    private RecentlyReadActivity target;

    private View ivBackClickView;
    private View tvDeleteAllClickView;
    private View advRlClickView;

    @UiThread
    public RecentlyReadActivity_ViewBinding(RecentlyReadActivity target) {
        // Views are looked up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecentlyReadActivity_ViewBinding(final RecentlyReadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and castView then checks the type. The
        // description strings name the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onMenuClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can remove this listener, since the local view variable is reused
        // for the next lookup.
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is declared final so that the anonymous listener can still call
                // onMenuClick after the constructor returns.
                target.onMenuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onMenuClick'");
        target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
        tvDeleteAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
        // These views have no click handler, so each one is found and cast in one call and no
        // extra reference is kept.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.rvRecentlyRead = Utils.findRequiredViewAsType(source, R.id.rv_recently_read, "field 'rvRecentlyRead'", RecyclerView.class);
        target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'onMenuClick'");
        target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
        advRlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentlyReadActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvDeleteAll = null;
        target.toolbar = null;
        target.stateView = null;
        target.rvRecentlyRead = null;
        target.advIv = null;
        target.advRl = null;

        // Listeners are removed through the saved views rather than the target fields, which were
        // just set to null above.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        tvDeleteAllClickView.setOnClickListener(null);
        tvDeleteAllClickView = null;
        advRlClickView.setOnClickListener(null);
        advRlClickView = null;
    }
}
