/*
 * Finds the activity's RecyclerView and StateView by ID, stores them in its fields and sets them
 * back to null on unbind.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class ReadFontSettingActivity_ViewBinding implements Unbinder {
  private ReadFontSettingActivity target;

  @UiThread
  public ReadFontSettingActivity_ViewBinding(ReadFontSettingActivity target) {
    // Uses the window's decor view as the root, so both views must already be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadFontSettingActivity_ViewBinding(ReadFontSettingActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFontSettingActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.stateView = null;
  }
}
