/*
 * Fills BookSearchActivity's bound fields with the views found by id, throwing with the field name
 * when a view is missing or mistyped. Clicks on clearIv, advRl, cancelTv and clearHistoryTv go to
 * OnMenuClick through DebouncingOnClickListener, and OnMenuClick switches on the clicked view's
 * id. The four clickable views are also kept in the view2131230809, view2131230755, view2131230787
 * and view2131230808 fields, so that unbind can detach their listeners.
 */
package com.ralnelin.free.ui.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.ExpandableGridView;

import me.kaede.tagview.TagView;

public class BookSearchActivity_ViewBinding implements Unbinder {
  private BookSearchActivity target;

  /**
   * view2131230809 holds clearIv, view2131230755 holds advRl, view2131230787 holds cancelTv and
   * view2131230808 holds clearHistoryTv.
   */
  private View view2131230809;

  private View view2131230755;

  private View view2131230787;

  private View view2131230808;

  @UiThread
  public BookSearchActivity_ViewBinding(BookSearchActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchActivity_ViewBinding(final BookSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivGridView = Utils.findRequiredViewAsType(source, R.id.ivGridView, "field 'ivGridView'", ExpandableGridView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    // clearIv and advRl are both fields and click targets, so each is looked up once, cast to its
    // field type and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'OnMenuClick'");
    target.clearIv = Utils.castView(view, R.id.clearIv, "field 'clearIv'", ImageView.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
    target.advIv = Utils.findRequiredViewAsType(source, R.id.advIv, "field 'advIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.advRl, "field 'advRl' and method 'OnMenuClick'");
    target.advRl = Utils.castView(view, R.id.advRl, "field 'advRl'", RelativeLayout.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
    // cancelTv and clearHistoryTv have no field in the activity; they get only a click listener.
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'OnMenuClick'");
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearHistoryTv, "method 'OnMenuClick'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGridView = null;
    target.rvSearchHistory = null;
    target.edSearch = null;
    target.tagView = null;
    target.clearIv = null;
    target.advIv = null;
    target.advRl = null;

    // Each kept view has its listener removed, so the view no longer reaches the activity through
    // its click listener.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
