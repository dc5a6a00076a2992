/*
 * Attaches the reading-exit popup's cancel and confirm image buttons to its fields, looking each
 * up by id and type and throwing at construction if either is absent. unbind clears both fields
 * and the stored target, and any later unbind call throws because the target is then null.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class QuitBookReadActivityPop_ViewBinding implements Unbinder {
  private QuitBookReadActivityPop target;

  @UiThread
  public QuitBookReadActivityPop_ViewBinding(QuitBookReadActivityPop target, View source) {
    this.target = target;

    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitBookReadActivityPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.sureBtn = null;
  }
}
