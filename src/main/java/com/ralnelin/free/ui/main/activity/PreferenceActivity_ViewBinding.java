/*
 * ButterKnife binder for PreferenceActivity: it finds the two check images, the two option layouts
 * and the confirm image by id and assigns them to the activity's fields. Clicks on the three
 * clickable views are routed to onClicks through DebouncingOnClickListener, which filters rapid
 * repeated clicks.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class PreferenceActivity_ViewBinding implements Unbinder {
  private PreferenceActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View layoutBoyView;
  private View layoutGirlView;
  private View ivSureView;

  @UiThread
  public PreferenceActivity_ViewBinding(PreferenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferenceActivity_ViewBinding(final PreferenceActivity target, View source) {
    this.target = target;

    View view;
    target.ivBoySelect = Utils.findRequiredViewAsType(source, R.id.iv_boy_select, "field 'ivBoySelect'", ImageView.class);
    // For clickable views, the plain View from findRequiredView is kept for the listener, while
    // castView gives the field its typed layout. findRequiredView throws on a missing id and
    // castView throws on a wrong type.
    view = Utils.findRequiredView(source, R.id.layout_boy, "field 'layoutBoy' and method 'onClicks'");
    target.layoutBoy = Utils.castView(view, R.id.layout_boy, "field 'layoutBoy'", FrameLayout.class);
    layoutBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    target.ivGirlSelect = Utils.findRequiredViewAsType(source, R.id.iv_girl_select, "field 'ivGirlSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_girl, "field 'layoutGirl' and method 'onClicks'");
    target.layoutGirl = Utils.castView(view, R.id.layout_girl, "field 'layoutGirl'", FrameLayout.class);
    layoutGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClicks'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    ivSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBoySelect = null;
    target.layoutBoy = null;
    target.ivGirlSelect = null;
    target.layoutGirl = null;
    target.ivSure = null;

    // Removing the listeners drops the anonymous click handlers that still refer to target.
    layoutBoyView.setOnClickListener(null);
    layoutBoyView = null;
    layoutGirlView.setOnClickListener(null);
    layoutGirlView = null;
    ivSureView.setOnClickListener(null);
    ivSureView = null;
  }
}
