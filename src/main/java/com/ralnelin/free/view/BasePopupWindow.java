package com.ralnelin.free.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The layout of getPopupLayoutRes() is inflated into popupView before
 * the subclass constructor body runs, so subclasses bind their views to it right after super().
 * The popup is focusable and closes on a touch outside it; with the mask on, the activity behind
 * it is dimmed while it shows.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    public View popupView;
    private boolean showMaskView = true;
    private View maskView;

    /**
     * Full width, as high as its content.
     */
    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        super(width, height);
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(getPopupLayoutRes(), null);
        setContentView(popupView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getPopupAnimationStyleRes() != 0) {
            setAnimationStyle(getPopupAnimationStyleRes());
        }
    }

    /**
     * 获取PopupWindow资源文件
     */
    @LayoutRes
    public abstract int getPopupLayoutRes();

    /**
     * 处理自定义动画; 0 means none
     */
    @StyleRes
    public abstract int getPopupAnimationStyleRes();

    public void setShowMaskView(boolean showMaskView) {
        this.showMaskView = showMaskView;
    }

    /**
     * Lets the popup cover the status bar too.
     */
    public void setFullScreen() {
        setClippingEnabled(false);
    }

    /**
     * Shows the popup at the bottom of the activity.
     */
    public void showPopup() {
        View parent = ((Activity) context).findViewById(android.R.id.content);
        addMask();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup just below anchor.
     */
    public void showPopupAsDropDown(View anchor) {
        addMask();
        showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        removeMask();
        super.dismiss();
    }

    private void addMask() {
        if (!showMaskView || maskView != null) {
            return;
        }
        maskView = new View(context);
        maskView.setBackgroundColor(0x80000000);
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(maskView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeMask() {
        if (maskView != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
            maskView = null;
        }
    }
}
