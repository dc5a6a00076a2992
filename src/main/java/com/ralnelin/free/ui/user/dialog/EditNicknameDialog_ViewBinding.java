/*
 * Ties EditNicknameDialog's single field to the ed_Nickname view found inside source, and clears
 * it on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.ralnelin.free.ui.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class EditNicknameDialog_ViewBinding implements Unbinder {
  private EditNicknameDialog target;

  @UiThread
  public EditNicknameDialog_ViewBinding(EditNicknameDialog target, View source) {
    this.target = target;

    // Fails with a message naming the field if the layout has no view with this id, or if that
    // view is not an EditText.
    target.ed_Nickname = Utils.findRequiredViewAsType(source, R.id.ed_Nickname, "field 'ed_Nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNicknameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_Nickname = null;
  }
}
