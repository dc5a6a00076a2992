/*
 * Fills the two image fields of a BookShelfDeletePop from a root view and clears them on unbind;
 * it throws if a view is missing or unbind is repeated.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class BookShelfDeletePop_ViewBinding implements Unbinder {
  private BookShelfDeletePop target;

  @UiThread
  public BookShelfDeletePop_ViewBinding(BookShelfDeletePop target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.cancelDeleteIv = Utils.findRequiredViewAsType(source, R.id.cancelDeleteIv, "field 'cancelDeleteIv'", ImageView.class);
    target.sureDeleteIv = Utils.findRequiredViewAsType(source, R.id.sureDeleteIv, "field 'sureDeleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfDeletePop target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelDeleteIv = null;
    target.sureDeleteIv = null;
  }
}
