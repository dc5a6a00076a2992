/*
 * Update prompt popup that shows the given text and has two views, update and cancel. Both views
 * forward the click to an UpdateListener. Until setListener is called, clicks do nothing and the
 * popup stays open. The forced flag blocks this class's dismiss, but the buttons still close the
 * popup by calling the parent's dismiss directly.
 */
package com.ralnelin.free.view.popup;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;
import com.ralnelin.free.view.BasePopupWindow;

public class UpdateAppPop extends BasePopupWindow {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    UpdateListener listener;
    /**
     * A forced update's popup closes only through its two buttons: back and a touch outside leave it open.
     */
    private boolean forced;

    public UpdateAppPop(Context context, String updateInfo) {
        super(context);
        ButterKnife.bind(this, popupView);
        setShowMaskView(false);
        // Appending an empty string turns a null updateInfo into the text "null" rather than
        // passing null to setText.
        tvContent.setText(updateInfo + "");
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Calling the parent's dismiss directly lets a button close even a forced
                    // popup. The popup closes before the listener runs.
                    UpdateAppPop.super.dismiss();
                    listener.OnClickListener(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    UpdateAppPop.super.dismiss();
                    listener.OnClickListener(v);
                }
            }
        });
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    @Override
    public void dismiss() {
        // A forced popup ignores this call. Only the buttons' direct parent call closes it.
        if (!forced) {
            super.dismiss();
        }
    }

    /**
     * 获取PopupWindow资源文件
     */
    @LayoutRes
    @Override
    public int getPopupLayoutRes() {
        return R.layout.pop_udate_app;
    }

    /**
     * 处理自定义动画
     */
    @StyleRes
    @Override
    public int getPopupAnimationStyleRes() {
        return 0;
    }

    public interface UpdateListener {
        void OnClickListener(View view);
    }
}
