/*
 * Assigns the manage and history rows of a BookShelfPop from a root view and sets them to null
 * again on unbind.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class BookShelfPop_ViewBinding implements Unbinder {
  private BookShelfPop target;

  @UiThread
  public BookShelfPop_ViewBinding(BookShelfPop target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a LinearLayout.
    target.linearManager = Utils.findRequiredViewAsType(source, R.id.linearManager, "field 'linearManager'", LinearLayout.class);
    target.linearHistory = Utils.findRequiredViewAsType(source, R.id.linearHistory, "field 'linearHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfPop target = this.target;
    // Clearing target before the fields makes unbind single-use, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearManager = null;
    target.linearHistory = null;
  }
}
