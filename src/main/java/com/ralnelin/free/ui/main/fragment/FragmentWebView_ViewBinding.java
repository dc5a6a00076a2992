/*
 * Connects a FragmentWebView to its layout. The constructor finds the swipe-refresh layout, web
 * view and state view under the given source view and stores them in the fragment's fields. It
 * then attaches a click listener to the search icon that forwards clicks to onMenuClick. unbind
 * undoes both steps and works only once for each binding.
 */
package com.ralnelin.free.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.free.R;
import com.ralnelin.free.webview.X5ObserveWebView;
import com.youngmanster.collectionlibrary.base.StateView;

public class FragmentWebView_ViewBinding implements Unbinder {
    private FragmentWebView target;

    /**
     * Keeps the search icon view so that unbind can remove its click listener later.
     */
    private View view2131230912;

    @UiThread
    public FragmentWebView_ViewBinding(final FragmentWebView target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout or the view has another type, the lookup fails here
        // at bind time instead of leaving a null field behind.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onMenuClick'");
        view2131230912 = view;
        // The debouncing listener swallows rapid repeat clicks, so a quick double tap reaches
        // onMenuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentWebView target = this.target;
        // Setting target to null marks the binding as released, so a second unbind throws instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.webView = null;
        target.stateView = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the icon
        // view no longer holds it.
        view2131230912.setOnClickListener(null);
        view2131230912 = null;
    }
}
