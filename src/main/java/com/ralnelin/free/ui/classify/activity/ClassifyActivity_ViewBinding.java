/*
 * Binds ClassifyActivity's three view fields by id and clears them again in unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType requires each
 * id to be present with the given type. unbind nulls the fields, and a second call throws
 * IllegalStateException because the first call clears target.
 */
package com.ralnelin.free.ui.classify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.SexSelectView;
import com.youngmanster.collectionlibrary.base.StateView;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
    this.target = target;

    target.sexSearchView = Utils.findRequiredViewAsType(source, R.id.sexSearchView, "field 'sexSearchView'", SexSelectView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.classifyRv = Utils.findRequiredViewAsType(source, R.id.classifyRv, "field 'classifyRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sexSearchView = null;
    target.stateView = null;
    target.classifyRv = null;
  }
}
