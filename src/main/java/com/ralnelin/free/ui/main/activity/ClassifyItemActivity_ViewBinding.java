/*
 * Connects ClassifyItemActivity to its layout. It looks up the RecyclerView, builds each
 * @BindViews array, and attaches a click listener to each of the four card views that forwards the
 * click to onMenuClick. Those card views are also kept in their own fields so that unbind can
 * detach the listeners. The listeners are ButterKnife DebouncingOnClickListener instances, which
 * ignore further clicks until they re-enable themselves on the main thread after handling one.
 * unbind nulls every bound field and throws IllegalStateException if it is called a second time.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class ClassifyItemActivity_ViewBinding implements Unbinder {
  private ClassifyItemActivity target;

  private View cdLeftView;
  private View cdCenterView;
  private View cdRightView;
  private View cdEndView;

  @UiThread
  public ClassifyItemActivity_ViewBinding(ClassifyItemActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyItemActivity_ViewBinding(final ClassifyItemActivity target, View source) {
    this.target = target;

    target.rv_quiet = Utils.findRequiredViewAsType(source, R.id.rv_quiet, "field 'rv_quiet'", RecyclerView.class);
    View view;
    // The same card id is looked up again as a CardView for the cdViews array, so both refer to
    // one view.
    view = Utils.findRequiredView(source, R.id.cd_left, "method 'onMenuClick'");
    cdLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onMenuClick can switch on its id and read its tag.
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_center, "method 'onMenuClick'");
    cdCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_right, "method 'onMenuClick'");
    cdRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_end, "method 'onMenuClick'");
    cdEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // Utils.arrayOf keeps the order left, center, right, end, which is the index order the
    // activity's loops pair across all five arrays.
    target.rlRoots = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.rl_root_left, "field 'rlRoots'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_root_center, "field 'rlRoots'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_root_right, "field 'rlRoots'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.rl_root_end, "field 'rlRoots'", RelativeLayout.class));
    target.ivBookImages = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_left, "field 'ivBookImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_center, "field 'ivBookImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_right, "field 'ivBookImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_end, "field 'ivBookImages'", ImageView.class));
    target.tvBookNames = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_left, "field 'tvBookNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_center, "field 'tvBookNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_right, "field 'tvBookNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_end, "field 'tvBookNames'", TextView.class));
    target.tvAuthors = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tv_author_left, "field 'tvAuthors'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_center, "field 'tvAuthors'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_right, "field 'tvAuthors'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_end, "field 'tvAuthors'", TextView.class));
    target.cdViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.cd_left, "field 'cdViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_center, "field 'cdViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_right, "field 'cdViews'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_end, "field 'cdViews'", CardView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyItemActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_quiet = null;
    target.rlRoots = null;
    target.ivBookImages = null;
    target.tvBookNames = null;
    target.tvAuthors = null;
    target.cdViews = null;

    // Listeners are detached so the cards stop calling into the activity, which the anonymous
    // listeners still reference, after unbind.
    cdLeftView.setOnClickListener(null);
    cdLeftView = null;
    cdCenterView.setOnClickListener(null);
    cdCenterView = null;
    cdRightView.setOnClickListener(null);
    cdRightView = null;
    cdEndView.setOnClickListener(null);
    cdEndView = null;
  }
}
