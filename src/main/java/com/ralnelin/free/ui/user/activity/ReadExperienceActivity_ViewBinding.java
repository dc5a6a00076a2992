/*
 * Binds the views of a reading-experience screen onto fields of ReadExperienceActivity by resource
 * id, and clears them again on unbind. One constructor looks the views up in the activity's window
 * decor view; the other uses any root view it is given. Each lookup fails at once if the view is
 * missing or has the wrong type. The binding keeps the target only so that unbind can null those
 * same fields one time.
 */
package com.ralnelin.free.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

public class ReadExperienceActivity_ViewBinding implements Unbinder {
    private ReadExperienceActivity target;

    @UiThread
    public ReadExperienceActivity_ViewBinding(ReadExperienceActivity target) {
        // The decor view is the root here, so the activity's content view must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadExperienceActivity_ViewBinding(ReadExperienceActivity target, View source) {
        this.target = target;

        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.readExperienceRv = Utils.findRequiredViewAsType(source, R.id.readExperienceRv, "field 'readExperienceRv'", PullToRefreshRecyclerView.class);
        target.readWeekTv = Utils.findRequiredViewAsType(source, R.id.readWeekTv, "field 'readWeekTv'", TextView.class);
        target.readAllTv = Utils.findRequiredViewAsType(source, R.id.readAllTv, "field 'readAllTv'", TextView.class);
        target.readBookCountTv = Utils.findRequiredViewAsType(source, R.id.readBookCountTv, "field 'readBookCountTv'", TextView.class);
        target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.userHeadIv, "field 'userHeadIv'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadExperienceActivity target = this.target;
        // A second unbind call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stateView = null;
        target.readExperienceRv = null;
        target.readWeekTv = null;
        target.readAllTv = null;
        target.readBookCountTv = null;
        target.userHeadIv = null;
        target.userNameTv = null;
    }
}
