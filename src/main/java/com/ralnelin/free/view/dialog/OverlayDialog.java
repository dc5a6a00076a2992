/*
 * Shows a full-screen overlay with an optional background drawable and an OK button that closes
 * it. Closing through dismiss also clears the reading settings' first-time page-mode selection
 * flag.
 */
package com.ralnelin.free.view.dialog;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.readpage.util.ReadSettingManager;

public class OverlayDialog extends BaseFragmentDialog {
    /**
     * -1 means no drawable was set, and initViews then keeps the layout's own background.
     */
    private int bgRes = -1;
    /**
     * Factory for the menu guide overlay. The background is stored before showing because
     * initViews reads bgRes when it runs.
     */
    public static OverlayDialog getMenuGuideOverlay() {
        OverlayDialog overlay = new OverlayDialog();
        overlay.setBgRes(R.mipmap.menu_guide_bg);
        return overlay;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_overlay;
    }

    @Override
    protected void setupWindow() {
        setFullScreen(true);
    }

    @Override
    protected void initViews() {
        ImageView ivBG = rootView.findViewById(R.id.iv_bg);
        Button btnOk = rootView.findViewById(R.id.btn_ok);
        if (bgRes != -1) {
            ivBG.setBackgroundResource(bgRes);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The OK button's click reaches this override, so the guide flag is cleared after the
        // dialog closes.
        ReadSettingManager.getInstance().setModeSelectFirst(context, false);//关闭【翻页模式选择引导】
    }

    public void setBgRes(@DrawableRes int bgRes) {
        this.bgRes = bgRes;
    }
}
