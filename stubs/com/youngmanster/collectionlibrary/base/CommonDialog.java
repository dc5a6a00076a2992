// Stand-in for the outside library class com.youngmanster.collectionlibrary.base.CommonDialog (not served).
package com.youngmanster.collectionlibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Type 3: a loading dialog with a message. Types 1 and 2: a title, a text and two buttons; a button reports 65537
 * (cancel, left) or 4098 (confirm, right), and the listener closes the dialog. Built in code.
 */
public class CommonDialog extends Dialog {
    private static final int CLICK_CANCEL = 65537;
    private static final int CLICK_CONFIRM = 4098;

    public interface OnDialogClickListener {
        void onDialogClick(int clickType);
    }

    private final LinearLayout root;

    public CommonDialog(Context context, int type, String message) {
        super(context);
        root = layout(context, LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(new ProgressBar(context));
        root.addView(text(context, message, 16));
    }

    public CommonDialog(Context context, int type, String title, String content, String cancelText,
                        String confirmText, OnDialogClickListener listener) {
        super(context);
        root = layout(context, LinearLayout.VERTICAL);
        root.addView(text(context, title, 18));
        root.addView(text(context, content, 15));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, cancelText, CLICK_CANCEL, listener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, confirmText, CLICK_CONFIRM, listener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
    }

    private LinearLayout layout(Context context, int orientation) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        setContentView(layout);
        return layout;
    }

    private TextView text(Context context, String text, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    private Button button(Context context, String text, final int clickType, final OnDialogClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClick(clickType);
                }
            }
        });
        return button;
    }

    /** Whether a touch outside closes the dialog. */
    public void setDialogCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
