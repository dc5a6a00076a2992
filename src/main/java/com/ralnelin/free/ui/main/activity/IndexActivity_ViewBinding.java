/*
 * ButterKnife binder for IndexActivity: it assigns the tab bar, pager and root layout found by id
 * in the given view, which is the window's decor view by default. unbind nulls those fields.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.customview.tablayout.CommonTabLayout;

public class IndexActivity_ViewBinding implements Unbinder {
    private IndexActivity target;

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexActivity_ViewBinding(IndexActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error.
        target.customTabView = Utils.findRequiredViewAsType(source, R.id.customTabView, "field 'customTabView'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rootLl = Utils.findRequiredViewAsType(source, R.id.rootLl, "field 'rootLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw IllegalStateException.
        this.target = null;

        target.customTabView = null;
        target.viewPager = null;
        target.rootLl = null;
    }
}
