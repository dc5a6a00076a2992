/*
 * Shared base for presenter-driven fragments. After the superclass creates the view, it binds
 * annotated views, looks up the optional common toolbar and title view in that view, and returns
 * it. The toast and keyboard helpers work through the host activity. The binding is released in
 * onDestroy.
 */
package com.ralnelin.free.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.IBaseFragment;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;

public abstract class BaseFragment<T extends BasePresenter> extends IBaseFragment<T> {
    private Unbinder unbinder;
    public Toolbar mCommonToolbar;
    /**
     * Null when the fragment's layout lacks titleTv, and setTitleText then does nothing.
     */
    private TextView titleTv;

    private Toast toast = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mainView is the inherited root that the super call leaves set. Binding and both lookups
        // run on it, and it is returned instead of super's return value.
        unbinder = ButterKnife.bind(this, mainView);

        mCommonToolbar = ButterKnife.findById(mainView, R.id.common_toolbar);
        titleTv = ButterKnife.findById(mainView, R.id.titleTv);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(String title) {
        if (titleTv != null) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    public void showToast(final String message) {
        // A detached fragment has no activity, so the message is dropped rather than shown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (toast == null) {
                        // The toast is made with the activity attached at first use and is then
                        // reused for every later message.
                        toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                    } else {
                        toast.setText(message);
                        toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * hide the keyboard
     *
     * @param context
     */
    protected void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the fragment attached, because both the focus check and the window token come from
        // getActivity().
        if (getActivity().getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * toggle the keyboard
     */
    protected void toggleKeyboard() {
        // Toggles like the activity version: it shows the keyboard if hidden and hides it if
        // shown. It also needs an attached activity.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
