/*
 * Finds the shelf fragment's annotated views in the inflated layout and writes them into its
 * fields. It also routes clicks on the advert banner and the close-edit icon to onMenuClick, which
 * tells them apart by view id. unbind reverses all of this, and it may be called only once per
 * binding.
 */
package com.ralnelin.free.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class FragmentShelf_ViewBinding implements Unbinder {
  private FragmentShelf target;

  private View advRlClickView;
  private View deleteCloseIvClickView;

  @UiThread
  public FragmentShelf_ViewBinding(final FragmentShelf target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.bookCollectRv = Utils.findRequiredViewAsType(source, R.id.bookCollectRv, "field 'bookCollectRv'", RecyclerView.class);
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'onMenuClick'");
    target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
    advRlClickView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens the advert only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteCloseIv, "field 'deleteCloseIv' and method 'onMenuClick'");
    target.deleteCloseIv = Utils.castView(view, R.id.deleteCloseIv, "field 'deleteCloseIv'", ImageView.class);
    deleteCloseIvClickView = view;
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
    FragmentShelf target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.bookCollectRv = null;
    target.advIv = null;
    target.advRl = null;
    target.deleteCloseIv = null;

    // Removing the listeners drops the references they hold to the fragment.
    advRlClickView.setOnClickListener(null);
    advRlClickView = null;
    deleteCloseIvClickView.setOnClickListener(null);
    deleteCloseIvClickView = null;
  }
}
