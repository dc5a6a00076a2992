/*
 * Connects the guide popup's btnOK field to the btn_ok view in the popup layout and releases it on
 * unbind. Construction throws if the layout has no button with that id, and unbind may run only
 * once, since a second call throws IllegalStateException.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class MenuGuidePop_ViewBinding implements Unbinder {
  private MenuGuidePop target;

  @UiThread
  public MenuGuidePop_ViewBinding(MenuGuidePop target, View source) {
    this.target = target;

    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuGuidePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOK = null;
  }
}
