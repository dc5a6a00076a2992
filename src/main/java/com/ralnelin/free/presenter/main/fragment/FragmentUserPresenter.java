/*
 * Sends four user-page GET requests through DataManager's Retrofit backend and reports each Result
 * to the view held in mView. Both login paths, one keyed by encryptId and one by UUID, store the
 * returned User with UserDbUtil before calling refreshUI, so the view is refreshed only after the
 * user is saved. The unread-count and exchange-code requests return a String instead. Each request
 * follows the same steps: build a listener, set the URL and base parameters plus its own
 * parameters, then pass the builder to rxManager.
 */
package com.ralnelin.free.presenter.main.fragment;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.fragment.FragmentUserContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.domain.User;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class FragmentUserPresenter extends FragmentUserContract.Presenter{

    @Override
    public void requestAutoLoginData(String encryptId) {
        // The listener is built with mView. Only onNext is overridden here, so every other
        // callback is whatever RxObservableListener does by default.
        RequestBuilder<Result<User>> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> result) {
                // isSuccess decides between saving the user and showing the server's error text
                // through onError.
                if (result.isSuccess()) {
                    //保存用户信息到数据库
                    UserDbUtil.saveOrUpdateUser(result.getContent());
                    // refreshUI runs after the save, so a view that reads the user from the
                    // database sees the new record.
                    mView.refreshUI();
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // Auto login sends encryptId to User/login as a GET, along with the base parameters from
        // ApiClient. The body is parsed as a single User object, which matches the NO_CACHE_MODEL
        // request type.
        builder.setUrl("User/login")
                .setTransformClass(User.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        // The finished builder goes to DataManager's Retrofit instance, and what httpRequest
        // returns is added to rxManager. Every request in these presenters ends this way.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<User>>httpRequest(builder));
    }

    @Override
    public void requestVisitLoginData(String UUID) {
        RequestBuilder<Result<User>> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> result) {
                //网络请求成功
                if (result.isSuccess()) {
                    //保存用户信息到数据库
                    UserDbUtil.saveOrUpdateUser(result.getContent());
                    mView.refreshUI();
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });

        builder.setUrl("User/vistorLogin")
                .setParam("UUID",UUID)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setTransformClass(User.class)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<User>>httpRequest(builder));
    }

    @Override
    public void requestNoReadMessageCountData(String encryptId) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                if (result.isSuccess()) {
                    // A successful reply with null content calls no view method, so the view keeps
                    // whatever count it showed before.
                    if (result.getContent() != null) {
                        mView.refreshNoReadMessageCount(result.getContent());
                    }
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        builder.setUrl("UserMessage/noReadMessageCount")
                .setParam("encryptId", encryptId)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setTransformClass(String.class)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<String>>httpRequest(builder));
    }

    @Override
    public void requestExchangeCodeMessage(String encryptId, String exchangeCode) {
        RequestBuilder<Result<String>> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                // Both outcomes go to refreshExchangeCodeMessage: the content on success and the
                // error text on failure. The view shows one message either way, and onError is
                // never called here.
                if (result.isSuccess()) {
                    mView.refreshExchangeCodeMessage(result.getContent());
                } else {
                    mView.refreshExchangeCodeMessage(result.getErrorMsg());
                }
            }
        });
        // Sends encryptId plus the code under the name "code", and expects a plain String reply.
        builder.setUrl("User/exchangeCode")
                .setParam("encryptId", encryptId)
                .setParam("code", exchangeCode)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setTransformClass(String.class)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<String>>httpRequest(builder));
    }
}
