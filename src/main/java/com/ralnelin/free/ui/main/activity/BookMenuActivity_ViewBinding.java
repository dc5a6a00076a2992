/*
 * Butter Knife view binding for BookMenuActivity. The constructor finds each required view by id
 * in the given root, assigns the activity's fields, and attaches debouncing click listeners that
 * forward advRl and sortLin clicks to onMenuClick. unbind nulls those fields and removes the
 * listeners, and may run only once.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class BookMenuActivity_ViewBinding implements Unbinder {
  private BookMenuActivity target;

  /**
   * Kept only so unbind can detach the listener on advRl.
   */
  private View view2131230755;

  /**
   * The sortLin view has no activity field, so this reference is the only way to remove its
   * listener later.
   */
  private View view2131231106;

  @UiThread
  public BookMenuActivity_ViewBinding(BookMenuActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMenuActivity_ViewBinding(final BookMenuActivity target, View source) {
    this.target = target;

    View view;
    target.menuLv = Utils.findRequiredViewAsType(source, R.id.lv_book_menu, "field 'menuLv'", ListView.class);
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'onMenuClick'");
    target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
    view2131230755 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sortLin, "method 'onMenuClick'");
    view2131231106 = view;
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
    BookMenuActivity target = this.target;
    // A second unbind throws instead of failing quietly on the already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLv = null;
    target.advIv = null;
    target.advRl = null;
    target.sortTv = null;

    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
  }
}
