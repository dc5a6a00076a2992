/*
 * Pairs a view that takes an UpdateApp with a presenter for four requests that take no arguments:
 * update check, quit, first open and welcome recommendation; only the update has a view callback.
 */
package com.ralnelin.free.contract.main;

import com.ralnelin.free.domain.UpdateApp;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

public interface IndexContract {
    interface View extends BaseView {
        void refreshUpdateApp(UpdateApp updateApp);
    }

    abstract class Presenter extends BasePresenter<View> {

        // 请求app升级
        public abstract void requestUpdateApp();

        // 请求退出应用
        public abstract void requestQuitApp();

        // 请求首次打开
        public abstract void requestFirstOpen();

        // 欢迎界面推荐
        public abstract void requestWelcomeRecommend();

    }
}
