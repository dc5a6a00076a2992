// Stand-in for the outside library class com.youngmanster.collectionlibrary.base.BaseDialog (not served).
package com.youngmanster.collectionlibrary.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An AlertDialog set up by the subclass: setContentView inflates the layout (none for 0) into contentView, calls
 * initDialog() to fill the builder, and builds the dialog that show() and dismiss() act on.
 */
public abstract class BaseDialog {
    protected AlertDialog.Builder builder;
    protected View contentView;
    private final Context context;
    private AlertDialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    protected abstract void initDialog();

    public void setContentView(int layoutRes) {
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            builder.setView(contentView);
        }
        initDialog();
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
