package com.ralnelin.free.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class CoverInfoShowView_ViewBinding implements Unbinder {
  private CoverInfoShowView target;

  @UiThread
  public CoverInfoShowView_ViewBinding(CoverInfoShowView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.rl_BookInfoPanel = Utils.findRequiredViewAsType(source, R.id.rl_BookInfoPanel, "field 'rl_BookInfoPanel'", RelativeLayout.class);
    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.tv_BookInfoAuthor = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoAuthor, "field 'tv_BookInfoAuthor'", TextView.class);
    target.tv_BookInfoWordCount = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoWordCount, "field 'tv_BookInfoWordCount'", TextView.class);
    target.iv_BookInfoWebFace = Utils.findRequiredViewAsType(source, R.id.iv_BookInfoWebFace, "field 'iv_BookInfoWebFace'", ImageView.class);
    target.tv_BookInfoCopyright1 = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoCopyright1, "field 'tv_BookInfoCopyright1'", TextView.class);
    target.tv_BookInfoCopyright2 = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoCopyright2, "field 'tv_BookInfoCopyright2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverInfoShowView target = this.target;
    // A second unbind finds the reference already null and throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_BookInfoPanel = null;
    target.tv_BookName = null;
    target.tv_BookInfoAuthor = null;
    target.tv_BookInfoWordCount = null;
    target.iv_BookInfoWebFace = null;
    target.tv_BookInfoCopyright1 = null;
    target.tv_BookInfoCopyright2 = null;
  }
}
