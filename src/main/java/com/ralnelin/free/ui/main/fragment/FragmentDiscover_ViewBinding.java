/*
 * Butter Knife binding for FragmentDiscover. The constructor finds the pager, tab layout and
 * search icon in the given root view, failing if a required view is missing or has the wrong type,
 * and routes the icon's clicks to onMenuClick. unbind clears those fields and the listener.
 */
package com.ralnelin.free.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.ReaderViewPager;

public class FragmentDiscover_ViewBinding implements Unbinder {
  private FragmentDiscover target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View ivSearchView;

  @UiThread
  public FragmentDiscover_ViewBinding(final FragmentDiscover target, View source) {
    this.target = target;

    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
    target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onMenuClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its re-enable runs, so a
    // fast double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDiscover target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_Content = null;
    target.tl_TabLayout = null;
    target.ivSearch = null;

    // Removing the listener drops its reference to the fragment, which the anonymous listener
    // holds through target.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
