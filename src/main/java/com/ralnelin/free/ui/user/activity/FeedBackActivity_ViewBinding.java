/*
 * Ties FeedBackActivity's text field to the layout and sends clicks on the submit view to
 * onMenuClick, which switches on the view's id. unbind undoes both the field and the listener.
 */
package com.ralnelin.free.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

/**
 * Binds the feedback field and routes the submit click to onMenuClick; unbind may run only once.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * submitTv has no field in the activity, so this reference is the only way unbind can reach it
     * to remove the listener.
     */
    private View submitTvClickView;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedbackEt, "field 'feedbackEt'", EditText.class);
        // Looked up only for its click; nothing is stored on the activity for it.
        view = Utils.findRequiredView(source, R.id.submitTv, "method 'onMenuClick'");
        submitTvClickView = view;
        // Debounced: a click that arrives before the previous one has been passed on is dropped.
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
        FeedBackActivity target = this.target;
        // The first call cleared target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackEt = null;

        // Detaching the listener stops the view from calling into the finished activity.
        submitTvClickView.setOnClickListener(null);
        submitTvClickView = null;
    }
}
