/*
 * Bottom-sheet prompt shown when leaving the reading screen, with a mask behind it. Its two image
 * buttons both forward taps to the single listener passed in, so the caller decides what each does
 * by view id. Binding must follow the super constructor, which provides popupView.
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
 * 退出阅读页面的提示
 */

public class QuitBookReadActivityPop extends BasePopupWindow {


    @BindView(R.id.cancelBtn)
    ImageView cancelBtn;
    @BindView(R.id.sureBtn)
    ImageView sureBtn;

    public QuitBookReadActivityPop(Context context, View.OnClickListener onClickListener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setShowMaskView(true);
        ButterKnife.bind(this, popupView);
        sureBtn.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);
    }

    @Override
    public int getPopupLayoutRes() {
        return R.layout.pop_book_read_quit;
    }

    @Override
    public int getPopupAnimationStyleRes() {
        return R.style.animation_bottom;
    }
}
