package com.ralnelin.free.readpage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnelin.free.R;

/**
 * The "loading chapter" mark over the page. PageLoader shows it while a chapter loads, shows a
 * message when the chapter cannot be opened, and hides it when the page is ready.
 */
public class LoadingContentView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView tipTv;

    public LoadingContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        tipTv = new TextView(context);
        tipTv.setTextColor(Color.GRAY);
        addView(progressBar);
        addView(tipTv);
        show();
    }

    public void show() {
        progressBar.setVisibility(VISIBLE);
        tipTv.setText(R.string.load_ing);
        setVisibility(VISIBLE);
    }

    public void showError(String msg) {
        progressBar.setVisibility(GONE);
        tipTv.setText(msg);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
