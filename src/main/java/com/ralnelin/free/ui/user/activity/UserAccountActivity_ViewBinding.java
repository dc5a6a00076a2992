/*
 * Binds the account screen's avatar, nickname and phone views to UserAccountActivity's fields and
 * routes clicks on four row views to its onMenuClick. The activity stores no reference to the
 * clickable rows; they are kept only here, so that unbind can detach their listeners. Each
 * listener is a DebouncingOnClickListener, which filters rapid repeated taps. unbind clears the
 * fields and the listeners and can run only once.
 */
package com.ralnelin.free.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class UserAccountActivity_ViewBinding implements Unbinder {
    private UserAccountActivity target;

    private View userHeadRlView;
    private View userNickNameRlView;
    private View userPhoneRlView;
    private View logoutTvView;

    @UiThread
    public UserAccountActivity_ViewBinding(UserAccountActivity target) {
        // The decor view is the root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAccountActivity_ViewBinding(final UserAccountActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a view is absent or is not of the stated type.
        target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.userHeadIv, "field 'userHeadIv'", ImageView.class);
        target.userNickNameTv = Utils.findRequiredViewAsType(source, R.id.userNickNameTv, "field 'userNickNameTv'", TextView.class);
        target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.userPhoneTv, "field 'userPhoneTv'", TextView.class);
        // The description names only the method, since this row has no matching field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.userHeadRl, "method 'onMenuClick'");
        userHeadRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is final so that this anonymous listener can call onMenuClick on it
                // later.
                target.onMenuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.userNickNameRl, "method 'onMenuClick'");
        userNickNameRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.userPhoneRl, "method 'onMenuClick'");
        userPhoneRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMenuClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.logoutTv, "method 'onMenuClick'");
        logoutTvView = view;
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
        UserAccountActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userHeadIv = null;
        target.userNickNameTv = null;
        target.userPhoneTv = null;

        // Listeners are removed through the row views saved here, since the activity holds no
        // reference to them.
        userHeadRlView.setOnClickListener(null);
        userHeadRlView = null;
        userNickNameRlView.setOnClickListener(null);
        userNickNameRlView = null;
        userPhoneRlView.setOnClickListener(null);
        userPhoneRlView = null;
        logoutTvView.setOnClickListener(null);
        logoutTvView = null;
    }
}
