/*
 * Subclasses give the layout, the window setup and the view setup, and the base class calls them
 * in lifecycle order. onCreate calls setupWindow, where a subclass may call setFullScreen, and
 * onStart reads that flag once the dialog window exists, making it transparent and match_parent on
 * both axes. onCreateView fills rootView before initViews runs, so initViews can find views
 * through rootView; context is set in onAttach, which comes before both.
 */
package com.ralnelin.free.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialog fragments. setupWindow() chooses the window with setFullScreen:
 * full screen on a transparent background (an overlay), or wrap-sized and centred.
 * initViews() runs once rootView holds the inflated layout.
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    protected Context context;
    protected View rootView;
    private boolean fullScreen;

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract void setupWindow();

    protected abstract void initViews();

    protected void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow runs here, before onStart reads fullScreen; a later call to setFullScreen
        // would have no effect on a window that is already showing.
        setupWindow();
        // A theme of 0 leaves the default dialog theme chosen for the style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window steps are
        // skipped then.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && fullScreen) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
