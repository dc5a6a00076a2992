/*
 * Butter Knife binding for the fragment: the constructor finds three views in source by id and
 * stores them in the fragment's fields, failing if one is missing or of another type. unbind nulls
 * those fields and the stored target, so the fragment must not use them afterwards and a second
 * unbind throws.
 */
package com.ralnelin.free.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Butter Knife binding for FragmentDiscoverChild: the constructor fills the fields and unbind
 * clears them.
 */
public class FragmentDiscoverChild_ViewBinding implements Unbinder {
  private FragmentDiscoverChild target;

  @UiThread
  public FragmentDiscoverChild_ViewBinding(FragmentDiscoverChild target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view has another class.
    target.prv_bookList = Utils.findRequiredViewAsType(source, R.id.prv_bookList, "field 'prv_bookList'", PullToRefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDiscoverChild target = this.target;
    // target is null only after a first unbind, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, through the local copy, so the binding no longer refers to the
    // fragment.
    this.target = null;

    target.prv_bookList = null;
    target.swipeRefreshLayout = null;
    target.stateView = null;
  }
}
