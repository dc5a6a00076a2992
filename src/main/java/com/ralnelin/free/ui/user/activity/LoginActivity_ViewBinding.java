/*
 * Connects LoginActivity to its layout. Three view fields are filled by id, and four views get
 * click listeners that all call onMenuClick with the clicked view, which then switches on its id.
 * getCodeTv is the only view that is both a field and a click target. Each clickable view is kept
 * in its own field here so unbind can detach its listener after the activity's fields are nulled.
 */
package com.ralnelin.free.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

/**
 * Binds LoginActivity's fields and routes its four clicks to onMenuClick; unbind may run only
 * once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These let unbind reach loginTv, qqLoginTv and wechatLoginTv, which have no activity fields,
     * and reach getCodeTv after its field is cleared.
     */
    private View getCodeTvClickView;
    private View loginTvClickView;
    private View qqLoginTvClickView;
    private View wechatLoginTvClickView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view has another type, so a
        // layout without these views fails here rather than on first use.
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
        // The description names both uses, so a failed lookup reports which binding needed the
        // view.
        view = Utils.findRequiredView(source, R.id.getCodeTv, "field 'getCodeTv' and method 'onMenuClick'");
        target.getCodeTv = Utils.castView(view, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
        getCodeTvClickView = view;
        // Every listener forwards the clicked view itself, which is how onMenuClick tells the four
        // buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
        // loginTv, qqLoginTv and wechatLoginTv are click targets only, so there is no cast and no
        // activity field.
        view = Utils.findRequiredView(source, R.id.loginTv, "method 'onMenuClick'");
        loginTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qqLoginTv, "method 'onMenuClick'");
        qqLoginTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechatLoginTv, "method 'onMenuClick'");
        wechatLoginTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // The first call cleared target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEt = null;
        target.codeEt = null;
        // The field is cleared here, but getCodeTv's listener is removed below through
        // getCodeTvClickView.
        target.getCodeTv = null;

        // Each listener is removed before its reference is dropped, so none of the views can call
        // into the activity after unbind.
        getCodeTvClickView.setOnClickListener(null);
        getCodeTvClickView = null;
        loginTvClickView.setOnClickListener(null);
        loginTvClickView = null;
        qqLoginTvClickView.setOnClickListener(null);
        qqLoginTvClickView = null;
        wechatLoginTvClickView.setOnClickListener(null);
        wechatLoginTvClickView = null;
    }
}
