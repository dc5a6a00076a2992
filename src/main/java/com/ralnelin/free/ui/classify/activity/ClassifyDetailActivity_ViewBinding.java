/*
 * Binds ClassifyDetailActivity's annotated fields to views found by id under a root view, and
 * sends clicks on advRl to onMenuClick through ButterKnife's DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls every bound
 * field and removes the click listener, and it may run only once, because a second call throws
 * IllegalStateException.
 */
package com.ralnelin.free.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.ClassifySelectView;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  private ClassifyDetailActivity target;

  /**
   * Holds the advRl view so that unbind can remove the listener from it.
   */
  private View view2131230755;

  @UiThread
  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyDetailActivity_ViewBinding(final ClassifyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist and match the class; the quoted text names the field in
    // the failure message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.classifyRv = Utils.findRequiredViewAsType(source, R.id.classifyRv, "field 'classifyRv'", PullToRefreshRecyclerView.class);
    target.classifySelectView = Utils.findRequiredViewAsType(source, R.id.classifySelectView, "field 'classifySelectView'", ClassifySelectView.class);
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
    // advRl is looked up once and serves both as the bound field and as the click source.
    view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'onMenuClick'");
    target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.stateView = null;
    target.classifyRv = null;
    target.classifySelectView = null;
    target.advIv = null;
    target.advRl = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
  }
}
