/*
 * Ties BindPhoneDialog's five view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id inside source and fails if a view is missing or is the wrong
 * type. unbind sets every field back to null and forgets the target.
 */
package com.ralnelin.free.ui.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class BindPhoneDialog_ViewBinding implements Unbinder {
  private BindPhoneDialog target;

  @UiThread
  public BindPhoneDialog_ViewBinding(BindPhoneDialog target, View source) {
    this.target = target;

    // edPhone is bound to the ed_Nickname id. If that view is absent, findRequiredViewAsType
    // throws with a message naming the field.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_Nickname, "field 'edPhone'", EditText.class);
    target.edtUserCode = Utils.findRequiredViewAsType(source, R.id.edt_user_code, "field 'edtUserCode'", EditText.class);
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tvUserCode'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneDialog target = this.target;
    // target is cleared by the first call, so a second unbind throws IllegalStateException instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edtUserCode = null;
    target.tvUserCode = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
