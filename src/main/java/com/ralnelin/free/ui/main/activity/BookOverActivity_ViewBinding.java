/*
 * Butter Knife view binding for BookOverActivity. The constructor finds the state view,
 * RecyclerView and SwipeRefreshLayout by id in the given root and assigns the activity's fields,
 * attaching no click listeners. unbind nulls the fields and throws if the bindings were already
 * cleared.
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

public class BookOverActivity_ViewBinding implements Unbinder {
  private BookOverActivity target;

  @UiThread
  public BookOverActivity_ViewBinding(BookOverActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookOverActivity_ViewBinding(BookOverActivity target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.rlOver = Utils.findRequiredViewAsType(source, R.id.rl_over, "field 'rlOver'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOverActivity target = this.target;
    // The target is cleared first, so a second call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.rlOver = null;
    target.swipeRefreshLayout = null;
  }
}
