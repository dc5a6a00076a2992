/*
 * Connects UpdateAppPop's content, update and cancel text views to views in a given root by id and
 * releases them on unbind.
 */
package com.ralnelin.free.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class UpdateAppPop_ViewBinding implements Unbinder {
  private UpdateAppPop target;

  @UiThread
  public UpdateAppPop_ViewBinding(UpdateAppPop target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not a TextView, so the layout must
    // contain all three ids.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppPop target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvUpdate = null;
    target.tvCancel = null;
  }
}
