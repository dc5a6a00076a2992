// Stand-in for the outside library class com.youngmanster.collectionlibrary.base.IBaseFragment (not served).
package com.youngmanster.collectionlibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;

/**
 * The fragment form of IBaseActivity: mPresenter is made in onCreate, onCreateView inflates getLayoutId() into
 * mainView, and init() and requestData() run in onViewCreated, after the subclass's onCreateView (which binds
 * the views) has returned.
 */
public abstract class IBaseFragment<T extends BasePresenter> extends Fragment {
    protected View mainView;
    protected T mPresenter;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void requestData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = IBaseActivity.createPresenter(getClass(), IBaseFragment.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayoutId(), container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
