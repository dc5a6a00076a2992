/*
 * Wires SexSelectView's two underline fields and routes taps on both tab areas to onMenuClick
 * through debouncing listeners. The two view fields keep the clicked areas so unbind can remove
 * their listeners as well as null the target's fields.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class SexSelectView_ViewBinding implements Unbinder {
  private SexSelectView target;

  private View view2131230972;

  private View view2131231247;

  @UiThread
  public SexSelectView_ViewBinding(SexSelectView target) {
    // Uses the view itself as the source to search, whereas SexSelectView binds against its
    // inflated child.
    this(target, target);
  }

  @UiThread
  public SexSelectView_ViewBinding(final SexSelectView target, View source) {
    this.target = target;

    View view;
    target.lineMan = Utils.findRequiredView(source, R.id.lineMan, "field 'lineMan'");
    target.lineWoman = Utils.findRequiredView(source, R.id.lineWoman, "field 'lineWoman'");
    view = Utils.findRequiredView(source, R.id.manLinear, "method 'onMenuClick'");
    view2131230972 = view;
    // The debouncing wrapper ignores further clicks on bound views until the main thread runs its
    // next queued task, so a rapid double tap calls onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.womanLinear, "method 'onMenuClick'");
    view2131231247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineMan = null;
    target.lineWoman = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the unbound target.
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231247.setOnClickListener(null);
    view2131231247 = null;
  }
}
