// Stand-in for the outside library class com.youngmanster.collectionlibrary.base.StateView (not served).
package com.youngmanster.collectionlibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a screen's content: 0 content, 1 loading, 2 empty, 3 disconnected (a tap on it calls
 * onDisConnectViewClick). States 1 to 3 show an opaque panel over whatever the view lies on; state 0 hides the
 * view and the panel. Built in code.
 */
public class StateView extends FrameLayout {

    public interface OnDisConnectListener {
        void onDisConnectViewClick();
    }

    private final LinearLayout panel;
    private final ProgressBar progressBar;
    private final TextView textView;
    private OnDisConnectListener listener;
    private int state;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        panel.addView(progressBar);
        panel.addView(textView);
        panel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 3 && listener != null) {
                    listener.onDisConnectViewClick();
                }
            }
        });
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showViewByState(0);
    }

    public void showViewByState(int state) {
        this.state = state;
        setVisibility(state == 0 ? GONE : VISIBLE);
        if (state == 0) {
            panel.setVisibility(GONE);
            return;
        }
        progressBar.setVisibility(state == 1 ? VISIBLE : GONE);
        textView.setText(state == 1 ? "加载中…" : state == 2 ? "暂无数据" : "网络连接失败，点击重试");
        panel.setVisibility(VISIBLE);
        panel.bringToFront();
    }

    public void setOnDisConnectViewListener(OnDisConnectListener listener) {
        this.listener = listener;
    }
}
