/*
 * Binds the exit prompt's two text buttons, tip row and image view by id from the popup layout,
 * failing at construction if any is missing or of the wrong class. unbind nulls all four fields
 * along with its own target, so the popup no longer holds the views. Calling it a second time
 * throws IllegalStateException because the target is already gone.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class QuitAppPop_ViewBinding implements Unbinder {
  private QuitAppPop target;

  @UiThread
  public QuitAppPop_ViewBinding(QuitAppPop target, View source) {
    this.target = target;

    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", TextView.class);
    target.exitAppTipLl = Utils.findRequiredViewAsType(source, R.id.exitAppTipLl, "field 'exitAppTipLl'", LinearLayout.class);
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitAppPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.sureBtn = null;
    target.exitAppTipLl = null;
    target.advIv = null;
  }
}
