/*
 * Activity tied to ReadPreferencePresenter that returns 0 from getLayoutId and leaves init and
 * requestData with empty bodies.
 */
package com.ralnelin.free.ui.user.activity;

import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.presenter.user.ReadPreferencePresenter;

public class ReadPreferenceActivity extends BaseActivity<ReadPreferencePresenter> {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void requestData() {

    }
}
