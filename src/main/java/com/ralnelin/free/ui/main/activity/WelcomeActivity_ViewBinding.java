/*
 * Finds the splash screen's image, container, countdown layout and timer text by ID, stores them
 * in WelcomeActivity's fields and sets them back to null on unbind.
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
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each lookup fails when the ID is absent or the view is of a different type, and the field
    // name is given for the error message.
    target.welcomeIv = Utils.findRequiredViewAsType(source, R.id.welcomeIv, "field 'welcomeIv'", ImageView.class);
    target.welcomeRel = Utils.findRequiredViewAsType(source, R.id.welcomeRel, "field 'welcomeRel'", RelativeLayout.class);
    target.lin_WelcomeTime = Utils.findRequiredViewAsType(source, R.id.lin_WelcomeTime, "field 'lin_WelcomeTime'", LinearLayout.class);
    target.tv_welcomeTimer = Utils.findRequiredViewAsType(source, R.id.tv_welcomeTimer, "field 'tv_welcomeTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is set to null on the first unbind, so calling unbind again throws instead of
    // silently clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeIv = null;
    target.welcomeRel = null;
    target.lin_WelcomeTime = null;
    target.tv_welcomeTimer = null;
  }
}
