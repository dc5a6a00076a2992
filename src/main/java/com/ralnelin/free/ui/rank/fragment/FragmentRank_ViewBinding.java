/*
 * Fills FragmentRank's swipeRefreshLayout, stateView and rankRv fields with the views found by id
 * under a given root, failing with an error that names the field when a view is missing or of the
 * wrong type. unbind clears the same three fields.
 */
package com.ralnelin.free.ui.rank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class FragmentRank_ViewBinding implements Unbinder {
  private FragmentRank target;

  @UiThread
  public FragmentRank_ViewBinding(FragmentRank target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.rankRv = Utils.findRequiredViewAsType(source, R.id.rankRv, "field 'rankRv'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRank target = this.target;
    // unbind works once; a second call throws, because the first call cleared target. After it,
    // the fragment's own null checks on these fields keep later callbacks off the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.stateView = null;
    target.rankRv = null;
  }
}
