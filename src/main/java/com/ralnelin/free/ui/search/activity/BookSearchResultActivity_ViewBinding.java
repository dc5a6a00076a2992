/*
 * Binds the fields of BookSearchResultActivity to views from its layout and routes clicks on three
 * of them to OnMenuClick. The constructor looks up each required view by id, casts it and assigns
 * it to the activity's field, attaching a debouncing click listener to the clear icon, the ad
 * banner and the cancel button. Those three views are also kept in fields of this class so unbind
 * can detach their listeners. unbind clears every bound field and listener, and it may run only
 * once.
 */
package com.ralnelin.free.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class BookSearchResultActivity_ViewBinding implements Unbinder {
  private BookSearchResultActivity target;

  private View view2131230755;

  private View view2131230809;

  private View view2131230787;

  @UiThread
  public BookSearchResultActivity_ViewBinding(BookSearchResultActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchResultActivity_ViewBinding(final BookSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent from the layout, and the text argument
    // names the field or method in that error.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'OnMenuClick'");
    target.clearIv = Utils.castView(view, R.id.clearIv, "field 'clearIv'", ImageView.class);
    view2131230809 = view;
    // The debouncing listener drops clicks that follow one another too closely before forwarding
    // to OnMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.searchResultRv, "field 'searchResultRv'", PullToRefreshRecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'OnMenuClick'");
    target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    // The cancel button has no field in the activity; it is looked up only to get a click listener
    // and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'OnMenuClick'");
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchResultActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.clearIv = null;
    target.searchResultRv = null;
    target.stateView = null;
    target.advIv = null;
    target.advRl = null;

    // Removing the listeners drops their references to the activity.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
