/*
 * Butter Knife view binding for BookReadActivity. The constructor looks up the reader's views by
 * id in the given root, assigns the activity fields, and attaches debouncing click listeners.
 * Clicks on advRl, the chapter, config and mode buttons go to onMenuClick, and clicks on nav_back
 * go to onTopMenuClick. Each clicked view is also kept in a private field so unbind can detach its
 * listener after nulling the activity fields; unbind may run only once.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.readpage.LoadingContentView;
import com.ralnelin.free.readpage.PageView;

public class BookReadActivity_ViewBinding implements Unbinder {
  private BookReadActivity target;

  /**
   * Each of these view fields exists only so unbind can remove that view's click listener; the
   * three buttons and nav_back have no field in the activity.
   */
  private View view2131230755;

  private View view2131230782;

  private View view2131230783;

  private View view2131230784;

  private View view2131230979;

  @UiThread
  public BookReadActivity_ViewBinding(BookReadActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReadActivity_ViewBinding(final BookReadActivity target, View source) {
    this.target = target;

    View view;
    // read_rl is bound as a plain View with no cast, unlike the typed lookups that follow.
    target.read_rl = Utils.findRequiredView(source, R.id.read_rl, "field 'read_rl'");
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", RelativeLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.loadingContentView = Utils.findRequiredViewAsType(source, R.id.progressbarView1, "field 'loadingContentView'", LoadingContentView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.readModeIv = Utils.findRequiredViewAsType(source, R.id.read_mode_iv, "field 'readModeIv'", ImageView.class);
    // The field readModeTv is filled from the view with id read_tv_coin.
    target.readModeTv = Utils.findRequiredViewAsType(source, R.id.read_tv_coin, "field 'readModeTv'", TextView.class);
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
    // advRl is both a field and a click source, so it is found once, cast for the field and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'onMenuClick'");
    target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The chapter, config and mode buttons are only click sources, and all three share
    // onMenuClick.
    view = Utils.findRequiredView(source, R.id.button_BookChapter, "method 'onMenuClick'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ReadConfig, "method 'onMenuClick'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ReadMode, "method 'onMenuClick'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // Back navigation goes to a separate handler, onTopMenuClick, rather than onMenuClick.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onTopMenuClick'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReadActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.read_rl = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.loadingContentView = null;
    target.mLlBottomMenu = null;
    target.readModeIv = null;
    target.readModeTv = null;
    target.advIv = null;
    target.advRl = null;

    // Removing each listener drops its anonymous class's reference to the activity, and nulling
    // the field drops the view.
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
  }
}
