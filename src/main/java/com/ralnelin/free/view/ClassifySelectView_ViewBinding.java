/*
 * Wires a ClassifySelectView's three labels to onMenuClick through debouncing click listeners and
 * fills its label array. Unbind removes those listeners and releases the references. Each clicked
 * view is kept in a field so unbind can detach its listener later.
 */
package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class ClassifySelectView_ViewBinding implements Unbinder {
  private ClassifySelectView target;

  private View view2131230864;

  private View view2131230982;

  private View view2131230845;

  @UiThread
  public ClassifySelectView_ViewBinding(ClassifySelectView target) {
    // The view serves as its own search root, since the labels live inside it.
    this(target, target);
  }

  @UiThread
  public ClassifySelectView_ViewBinding(final ClassifySelectView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hotTagTv, "method 'onMenuClick'");
    view2131230864 = view;
    // The debouncing wrapper filters rapid repeated clicks before passing the clicked view to
    // onMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newTagTv, "method 'onMenuClick'");
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTagTv, "method 'onMenuClick'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // Array built in hot, new, end order, which setSelectState and the classify constants rely on.
    target.tagTvs = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.hotTagTv, "field 'tagTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.newTagTv, "field 'tagTvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.endTagTv, "field 'tagTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifySelectView target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagTvs = null;

    // Listeners are removed so the labels no longer call back into the unbound view.
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
  }
}
