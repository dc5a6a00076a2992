/*
 * Connects MsgDetailActivity's time text, avatar image and content text to its fields by looking
 * them up under a root view. unbind clears these fields and may be called only once for each
 * binding.
 */
package com.ralnelin.free.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.view.ShapedImageView;

public class MsgDetailActivity_ViewBinding implements Unbinder {
    private MsgDetailActivity target;

    @UiThread
    public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
        // Searches the whole window's decor view, so the activity's layout must already be set
        // when this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails straight away if the id is missing or the view has another type, so a
        // layout without these views breaks at bind time.
        target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
        target.imgMsgHead = Utils.findRequiredViewAsType(source, R.id.img_msg_head, "field 'imgMsgHead'", ShapedImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgDetailActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsgTime = null;
        target.imgMsgHead = null;
        target.tvContent = null;
    }
}
