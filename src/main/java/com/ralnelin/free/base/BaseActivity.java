/*
 * Shared base for the app's presenter-driven activities. On creation it binds annotated views,
 * registers the activity with AppManager and, when the layout has a common toolbar, installs that
 * toolbar as the action bar. On destroy it releases the binding, closes the loading dialog and
 * unregisters the activity. Subclasses also get a reused toast, a lazily built loading dialog and
 * keyboard helpers. The toast and dialog methods post their work to the UI thread, so background
 * callers can use them.
 */
package com.ralnelin.free.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.free.R;
import com.ralnelin.free.config.AppManager;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.base.IBaseActivity;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;

public abstract class BaseActivity<T extends BasePresenter> extends IBaseActivity<T> {

    /**
     * Set in onCreate and released in onDestroy; it stays null until onCreate has bound views.
     */
    private Unbinder unbinder;

    /**
     * Null when the layout has no view with id common_toolbar, and onCreate then skips the toolbar
     * setup.
     */
    public Toolbar mCommonToolbar;
    public TextView titleTv;


    /**
     * Built by the first showLoadingDialog call and kept for the rest of the activity's life.
     */
    protected CommonDialog loadingDialog;
    /**
     * One toast is kept and reused, so a new message replaces the one on screen instead of
     * queueing behind it.
     */
    private Toast toast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up views in the activity's current content, so binding comes after
        // super.onCreate and only sees a layout that exists by then.
        unbinder = ButterKnife.bind(this);

        AppManager.getAppManager().addActivity(this);

        mCommonToolbar = ButterKnife.findById(this, R.id.common_toolbar);

        // 标题文字
        titleTv = ButterKnife.findById(this, R.id.titleTv);

        if (mCommonToolbar != null) {
            setupToolbar(mCommonToolbar);
            // Clears the action bar's own title once the toolbar is installed, so the visible
            // label comes only from titleTv through setTitleText.
            setTitle("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // hideLoadingDialog skips a finishing activity, so a dialog still showing closes here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(String title) {
        // Does nothing when the layout lacks titleTv. Otherwise it also makes the view visible, so
        // a title hidden in the layout appears on the first call.
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * 返回上一页按钮图标
     *
     * @param iconRes
     */
    protected void setHomeAsUpIcon(@DrawableRes int iconRes) {
        // getSupportActionBar is null unless a toolbar was installed, for example when the layout
        // has no common_toolbar, and the icon request is then ignored.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(iconRes);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back key, followed by hiding the keyboard. Super
        // still runs for every item, so the returned value is always the superclass's.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                hideKeyboard(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void showToast(final String message) {
        // Toast work is posted to the UI thread; when the caller is already on it, Android runs
        // the task at once.
        runOnUiThread(new Runnable() {
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoadingDialog() {
        showLoadingDialog(R.string.load_ing);
    }

    public void showLoadingDialog(@StringRes int resId) {
        showLoadingDialog(getString(resId));
    }

    public void showLoadingDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    // The message is only used when the dialog is built. After the first call, a
                    // different message is not applied to the existing dialog.
                    loadingDialog = new CommonDialog(BaseActivity.this, 3, message);
                }
                // Skips a second show while the dialog is visible, and any show once the activity
                // is finishing.
                if (!loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public boolean loadingDialogIsShow() {
        // Reads the state on the calling thread. After a show or hide posted from a background
        // thread, it can return the old state until the UI thread runs that task.
        return loadingDialog != null && loadingDialog.isShowing();
    }


    /**
     * hide the keyboard
     *
     * @param context
     */
    protected void hideKeyboard(Context context) {
        // The given context is used only to reach the input service. The focused view comes from
        // this activity, and nothing happens when no view has focus.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * toggle the keyboard
     */
    protected void toggleKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT with no hide flags toggles the keyboard: it shows the keyboard if hidden
        // and hides it if shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

}
