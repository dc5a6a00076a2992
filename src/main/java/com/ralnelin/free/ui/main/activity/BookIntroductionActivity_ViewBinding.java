/*
 * Connects BookIntroductionActivity's view fields to views found in a source view and routes
 * clicks on six of them to its onMenuClick. Each lookup throws when the id is missing or the view
 * has another type, so the layout must hold every bound view. The clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind may run only once, and after it the
 * activity's view fields are null.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;

public class BookIntroductionActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private BookIntroductionActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131230956;

  private View view2131230968;

  private View view2131230961;

  private View view2131231194;

  private View view2131231163;

  private View view2131230890;

  @UiThread
  public BookIntroductionActivity_ViewBinding(BookIntroductionActivity target) {
    // Searches the activity's window decor view, so this form needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookIntroductionActivity_ViewBinding(final BookIntroductionActivity target, View source) {
    this.target = target;

    View view;
    target.iv_blur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'iv_blur'", ImageView.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.ivBookFace = Utils.findRequiredViewAsType(source, R.id.iv_bookFace, "field 'ivBookFace'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvBookType = Utils.findRequiredViewAsType(source, R.id.tv_bookType, "field 'tvBookType'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_wordCount, "field 'tvWordCount'", TextView.class);
    target.tvBookIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_BookIntroduce, "field 'tvBookIntroduce'", TextView.class);
    // For clickable views the lookup, the cast and the click wiring are separate steps, so the
    // same view is both stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_DetailStatus, "field 'ivDetailStatus' and method 'onMenuClick'");
    target.ivDetailStatus = Utils.castView(view, R.id.iv_DetailStatus, "field 'ivDetailStatus'", ImageView.class);
    view2131230890 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first
    // one, so a quick double tap calls onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.tvLastMenu = Utils.findRequiredViewAsType(source, R.id.tv_lastMenu, "field 'tvLastMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bookMenu, "field 'llBookMenu' and method 'onMenuClick'");
    target.llBookMenu = Utils.castView(view, R.id.ll_bookMenu, "field 'llBookMenu'", RelativeLayout.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addBookshelf, "field 'tvAddBookshelf' and method 'onMenuClick'");
    target.tvAddBookshelf = Utils.castView(view, R.id.tv_addBookshelf, "field 'tvAddBookshelf'", TextView.class);
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goRead, "field 'tvGoRead' and method 'onMenuClick'");
    target.tvGoRead = Utils.castView(view, R.id.tv_goRead, "field 'tvGoRead'", TextView.class);
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.ivTopAdver = Utils.findRequiredViewAsType(source, R.id.iv_top_adver, "field 'ivTopAdver'", ImageView.class);
    target.ivMidAdver = Utils.findRequiredViewAsType(source, R.id.iv_mid_adver, "field 'ivMidAdver'", ImageView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_top_adver, "field 'llTopAdver' and method 'onMenuClick'");
    target.llTopAdver = Utils.castView(view, R.id.ll_top_adver, "field 'llTopAdver'", LinearLayout.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mid_adver, "field 'llMidAdver' and method 'onMenuClick'");
    target.llMidAdver = Utils.castView(view, R.id.ll_mid_adver, "field 'llMidAdver'", LinearLayout.class);
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // Bound last; the order of lookups does not matter because each one searches the whole source
    // view.
    target.tvBookIntroduceAll = Utils.findRequiredViewAsType(source, R.id.tv_BookIntroduce_all, "field 'tvBookIntroduceAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookIntroductionActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later access to these views from the activity sees null, which the
    // activity's posted description runnable checks for.
    target.iv_blur = null;
    target.rv_hot = null;
    target.ivBookFace = null;
    target.tvBookName = null;
    target.tvAuthor = null;
    target.tvBookType = null;
    target.tvWordCount = null;
    target.tvBookIntroduce = null;
    target.ivDetailStatus = null;
    target.tvLastMenu = null;
    target.llBookMenu = null;
    target.tvAddBookshelf = null;
    target.tvGoRead = null;
    target.ivTopAdver = null;
    target.ivMidAdver = null;
    target.stateView = null;
    target.llDetail = null;
    target.llTopAdver = null;
    target.llMidAdver = null;
    target.tvBookIntroduceAll = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through onMenuClick.
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
  }
}
