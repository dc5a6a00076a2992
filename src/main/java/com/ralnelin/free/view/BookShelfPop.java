/*
 * Popup offering bookshelf manage and history rows over a mask. Both rows report to the single
 * listener the caller passes, which distinguishes them by view id.
 */
package com.ralnelin.free.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;

public class BookShelfPop extends BasePopupWindow {


    @BindView(R.id.linearManager)
    LinearLayout linearManager;

    @BindView(R.id.linearHistory)
    LinearLayout linearHistory;

    public BookShelfPop(Context context, View.OnClickListener clickListener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setShowMaskView(true);

        // Fields are bound from popupView before the listeners are attached, since they are null
        // until then.
        ButterKnife.bind(this, popupView);

        linearHistory.setOnClickListener(clickListener);
        linearManager.setOnClickListener(clickListener);

    }

    /**
     * 设置弹窗布局文件id
     */
    @Override
    public int getPopupLayoutRes() {
        return R.layout.pop_book_shelf;
    }

    /**
     * 设置弹窗出入动画
     */
    @Override
    public int getPopupAnimationStyleRes() {
        // No animation style id is supplied, unlike the delete popup.
        return 0;
    }

}
