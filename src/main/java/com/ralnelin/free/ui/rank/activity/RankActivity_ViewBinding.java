/*
 * Fills RankActivity's four view fields by id from a source view and forwards clicks on the advert
 * banner to the activity's onMenuClick. Each required lookup fails at once if its id is missing
 * from the layout or the view has another type. unbind then nulls the activity's fields and
 * detaches the listener.
 */
package com.ralnelin.free.ui.rank.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

/**
 * Binds RankActivity's tabs, pager and advert banner, and routes the banner click to
 * onMenuClick; unbind may run only once.
 */
public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    /**
     * Kept so unbind can still reach the banner to remove its listener after the activity's advRl
     * field has been nulled.
     */
    private View advRlClickView;

    @UiThread
    public RankActivity_ViewBinding(RankActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        View view;
        target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
        target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ViewPager.class);
        target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
        // advRl is both a field and a click target, so it is found once as a plain View, cast for
        // the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'onMenuClick'");
        target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
        advRlClickView = view;
        // Debounced: a click that arrives before the previous one has been passed on is dropped.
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
        RankActivity target = this.target;
        // The first call clears target, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl_TabLayout = null;
        target.vp_Content = null;
        target.advRl = null;
        target.advIv = null;

        // Removing the listener ends the anonymous listener's hold on the activity.
        advRlClickView.setOnClickListener(null);
        advRlClickView = null;
    }
}
