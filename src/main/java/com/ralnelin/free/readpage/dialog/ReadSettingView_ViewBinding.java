/*
 * Connects ReadSettingView to its inflated layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the target. It also attaches click listeners that
 * forward to onMenuClick, onPageEffectClick or onSpaceLineClick, and keeps each clickable view in
 * its own field so unbind can remove the listener later. The two view arrays are filled in layout
 * order, which fixes the indices ReadSettingView depends on. unbind clears the target's fields and
 * listeners and may be called only once.
 */
package com.ralnelin.free.readpage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class ReadSettingView_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and its null value marks the bindings as already released.
   */
  private ReadSettingView target;

  /**
   * Each of these fields keeps one view that was given a click listener, so unbind can detach it.
   */
  private View view2131231159;

  private View view2131231033;

  private View view2131231034;

  private View view2131231038;

  private View view2131231037;

  private View view2131231156;

  private View view2131230993;

  private View view2131230994;

  private View view2131230995;

  private View view2131231026;

  private View view2131231025;

  private View view2131231024;

  @UiThread
  public ReadSettingView_ViewBinding(final ReadSettingView target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws an exception naming the described field if the
    // view is missing or has another type.
    target.read_setting_ll_menu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'read_setting_ll_menu'", RelativeLayout.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.seekBar_BrightnessProgress, "field 'mSbBrightness'", SeekBar.class);
    target.fontProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_FontProgress, "field 'fontProgress'", SeekBar.class);
    // tv_LightSystem is both a field and a click target, so it is found once, cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_LightSystem, "field 'tv_LightSystem' and method 'onMenuClick'");
    target.tv_LightSystem = Utils.castView(view, R.id.tv_LightSystem, "field 'tv_LightSystem'", TextView.class);
    view2131231159 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable has
    // run, so rapid repeated taps are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_CurFontName, "field 'tv_CurFontName' and method 'onMenuClick'");
    target.tv_CurFontName = Utils.castView(view, R.id.tv_CurFontName, "field 'tv_CurFontName'", TextView.class);
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The step buttons are only click targets, so no target field is set for them.
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_minus, "method 'onMenuClick'");
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_plus, "method 'onMenuClick'");
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_font_minus, "method 'onMenuClick'");
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_font_plus, "method 'onMenuClick'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // All three page effect buttons go to onPageEffectClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.pageEffectNormalTv, "method 'onPageEffectClick'");
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPageEffectClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageEffect3DTv, "method 'onPageEffectClick'");
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPageEffectClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageEffectScrollTv, "method 'onPageEffectClick'");
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPageEffectClick(v);
      }
    });
    // All three spacing buttons go to onSpaceLineClick, which maps each one to a spacing type.
    view = Utils.findRequiredView(source, R.id.readSetting_space_default_tv, "method 'onSpaceLineClick'");
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpaceLineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.readSetting_loose_tv, "method 'onSpaceLineClick'");
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpaceLineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.readSetting_compact_tv, "method 'onSpaceLineClick'");
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpaceLineClick(v);
      }
    });
    // The order normal, 3D, scroll gives the indices 0, 1 and 2 that setPageEffectState compares
    // with the page mode.
    target.pageEffectTvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.pageEffectNormalTv, "field 'pageEffectTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.pageEffect3DTv, "field 'pageEffectTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.pageEffectScrollTv, "field 'pageEffectTvs'", TextView.class));
    // The order default, loose, compact is why setLineSpaceTypeState selects index 0 for type 1
    // and index 2 for type 0.
    target.spaceingTvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.readSetting_space_default_tv, "field 'spaceingTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.readSetting_loose_tv, "field 'spaceingTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.readSetting_compact_tv, "field 'spaceingTvs'", TextView.class));
  }

  /**
   * May be called at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call fails at the null check.
    this.target = null;

    // Nulling these fields drops the popup's references to the layout's views.
    target.read_setting_ll_menu = null;
    target.mRvBg = null;
    target.mSbBrightness = null;
    target.fontProgress = null;
    target.tv_LightSystem = null;
    target.tv_CurFontName = null;
    target.pageEffectTvs = null;
    target.spaceingTvs = null;

    // Each listener is removed before its view is forgotten, because the listeners still refer to
    // target.
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
  }
}
