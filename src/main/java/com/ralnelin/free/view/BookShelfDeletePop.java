/*
 * Popup with confirm and cancel images for deleting from the bookshelf, shown over a mask with a
 * bottom animation style. Both images report to the one listener the caller passes, which tells
 * them apart by view id.
 */
package com.ralnelin.free.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;

/**
 * 书架删除弹窗
 */
public class BookShelfDeletePop extends BasePopupWindow {

    @BindView(R.id.cancelDeleteIv)
    ImageView cancelDeleteIv;

    @BindView(R.id.sureDeleteIv)
    ImageView sureDeleteIv;

    public BookShelfDeletePop(Context context, View.OnClickListener clickListener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setShowMaskView(true);
        // The annotated fields stay null until this binding runs on popupView, so it must come
        // before the listeners are attached.
        ButterKnife.bind(this, popupView);

        sureDeleteIv.setOnClickListener(clickListener);
        cancelDeleteIv.setOnClickListener(clickListener);
    }

    @Override
    public int getPopupLayoutRes() {
        return R.layout.pop_book_shelf_delete;
    }

    @Override
    public int getPopupAnimationStyleRes() {
        return R.style.animation_bottom;
    }
}
