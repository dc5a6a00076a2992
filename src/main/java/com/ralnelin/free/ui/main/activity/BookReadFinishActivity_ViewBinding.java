/*
 * Binds BookReadFinishActivity's ten @BindView fields to views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, so it must run after the activity's content view is set. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails, naming the quoted field, when the id is absent or the
 * view has a different type. unbind works once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.ReaderViewPager;

public class BookReadFinishActivity_ViewBinding implements Unbinder {
  private BookReadFinishActivity target;

  @UiThread
  public BookReadFinishActivity_ViewBinding(BookReadFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReadFinishActivity_ViewBinding(BookReadFinishActivity target, View source) {
    this.target = target;

    target.imgBookHead = Utils.findRequiredViewAsType(source, R.id.img_book_head, "field 'imgBookHead'", ImageView.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.rlMoreBook = Utils.findRequiredViewAsType(source, R.id.rl_more_book, "field 'rlMoreBook'", RelativeLayout.class);
    target.imgBookFaceMore = Utils.findRequiredViewAsType(source, R.id.img_book_face_more, "field 'imgBookFaceMore'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ReaderViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_spot_bar, "field 'll'", LinearLayout.class);
    target.llOtherWork = Utils.findRequiredViewAsType(source, R.id.ll_other_work, "field 'llOtherWork'", LinearLayout.class);
    target.tvGoBackBookSelf = Utils.findRequiredViewAsType(source, R.id.tv_go_back_book_self, "field 'tvGoBackBookSelf'", TextView.class);
    target.tvGoToBookStore = Utils.findRequiredViewAsType(source, R.id.tv_go_to_book_store, "field 'tvGoToBookStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReadFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.imgBookHead = null;
    target.tvRecommendTitle = null;
    target.tvRecommend = null;
    target.rlMoreBook = null;
    target.imgBookFaceMore = null;
    target.viewPager = null;
    target.ll = null;
    target.llOtherWork = null;
    target.tvGoBackBookSelf = null;
    target.tvGoToBookStore = null;
  }
}
