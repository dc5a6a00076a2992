/*
 * Finds the web view, the swipe-refresh layout and the state view of ReaderWebActivity by ID and
 * stores them in its fields; unbind sets them back to null.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.webview.X5ObserveWebView;
import com.youngmanster.collectionlibrary.base.StateView;

public class ReaderWebActivity_ViewBinding implements Unbinder {
  private ReaderWebActivity target;

  @UiThread
  public ReaderWebActivity_ViewBinding(ReaderWebActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderWebActivity_ViewBinding(ReaderWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view has another type, and the
    // field name given is used in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderWebActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.swipeRefreshLayout = null;
    target.stateView = null;
  }
}
