/*
 * Connects FragmentUser's annotated fields and its click handler to the views of an inflated
 * layout, and later undoes that connection. The constructor looks up each required id in the
 * source view, failing with a message that names the field or method when it is missing. It casts
 * each view to the field's type and assigns it to the target. For clickable ids it attaches a
 * debouncing listener that forwards to onMenuClick. It also keeps its own reference to every
 * clicked view, so unbind can detach the listeners after the target's fields are nulled; unbind
 * works once, and a second call throws.
 */
package com.ralnelin.free.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.ShapedImageView;

public class FragmentUser_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private FragmentUser target;

  /**
   * The click views are kept apart from the target's fields because layout_my_message and
   * layout_exchange have listeners but no field on the fragment, and unbind has to reach all nine
   * of them.
   */
  private View ivHeadClickView;
  private View layoutRecentReadClickView;
  private View layoutReadPreferenceClickView;
  private View layoutFeedbackClickView;
  private View layoutAboutUsClickView;
  private View ivSettingClickView;
  private View rlUserClickView;
  private View layoutMyMessageClickView;
  private View layoutExchangeClickView;

  /**
   * Must run on the main thread. The layout must contain every id listed here; a missing one
   * throws, and the views bound before it stay assigned.
   */
  @UiThread
  public FragmentUser_ViewBinding(final FragmentUser target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onMenuClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ShapedImageView.class);
    ivHeadClickView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // These views are only displayed, so they are looked up and cast in one step and get no
    // listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_recent_read, "field 'layoutRecentRead' and method 'onMenuClick'");
    target.layoutRecentRead = Utils.castView(view, R.id.layout_recent_read, "field 'layoutRecentRead'", LinearLayout.class);
    layoutRecentReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_read_preference, "field 'layoutReadPreference' and method 'onMenuClick'");
    target.layoutReadPreference = Utils.castView(view, R.id.layout_read_preference, "field 'layoutReadPreference'", LinearLayout.class);
    layoutReadPreferenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onMenuClick'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", LinearLayout.class);
    layoutFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs' and method 'onMenuClick'");
    target.layoutAboutUs = Utils.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'", LinearLayout.class);
    layoutAboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onMenuClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // scrollview gets no listener; FragmentUser.refreshUI scrolls it.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rlUser' and method 'onMenuClick'");
    target.rlUser = Utils.castView(view, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    rlUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.imgMessageMore = Utils.findRequiredViewAsType(source, R.id.img_message_more, "field 'imgMessageMore'", ImageView.class);
    target.tvNewMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_new_message_num, "field 'tvNewMessageNum'", TextView.class);
    // layout_my_message and layout_exchange are click targets only, so this binding is the sole
    // holder of these views.
    view = Utils.findRequiredView(source, R.id.layout_my_message, "method 'onMenuClick'");
    layoutMyMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exchange, "method 'onMenuClick'");
    layoutExchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call fails at the check instead of clearing twice.
    FragmentUser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the old view hierarchy; FragmentUser's
    // posted scroll checks scrollview for null for this reason.
    target.ivHead = null;
    target.tvUserName = null;
    target.tvUserInfo = null;
    target.layoutRecentRead = null;
    target.layoutReadPreference = null;
    target.layoutFeedback = null;
    target.layoutAboutUs = null;
    target.ivSetting = null;
    target.scrollview = null;
    target.rlUser = null;
    target.imgMessageMore = null;
    target.tvNewMessageNum = null;

    // Each listener is removed before its view reference is dropped, so the views can no longer
    // call back into the fragment.
    ivHeadClickView.setOnClickListener(null);
    ivHeadClickView = null;
    layoutRecentReadClickView.setOnClickListener(null);
    layoutRecentReadClickView = null;
    layoutReadPreferenceClickView.setOnClickListener(null);
    layoutReadPreferenceClickView = null;
    layoutFeedbackClickView.setOnClickListener(null);
    layoutFeedbackClickView = null;
    layoutAboutUsClickView.setOnClickListener(null);
    layoutAboutUsClickView = null;
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    rlUserClickView.setOnClickListener(null);
    rlUserClickView = null;
    layoutMyMessageClickView.setOnClickListener(null);
    layoutMyMessageClickView = null;
    layoutExchangeClickView.setOnClickListener(null);
    layoutExchangeClickView = null;
  }
}
