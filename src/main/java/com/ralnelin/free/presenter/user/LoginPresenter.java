/*
 * Drives every way of signing in: SMS-code login, automatic login with a held encryptId, login
 * with caller-built parameters, and visitor login by a UUID, plus sending the SMS code. Each login
 * call ends in the same listener logic. On success the returned User is saved or updated locally
 * through UserDbUtil before refreshUI is called, and on failure the error message goes to onError.
 * The verification-code request matches EditUserInfoPresenter's, mapping server status words to
 * localized strings.
 */
package com.ralnelin.free.presenter.user;

import android.content.Context;

import com.ralnelin.free.R;
import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.user.LoginContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.domain.User;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter{

    /**
     * The listener holds context until the reply arrives and uses it only to look up the status
     * strings.
     */
    @Override
    public void sendRegisterCode(Context context, String phoneNumber) {
        RequestBuilder<String> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if(stringResult.isSuccess()){
                    // Known words such as "send_num_error" map to localized text, and unknown
                    // content goes to the view unchanged. A failed Result shows
                    // reg_auth_code_send_fail and never reaches onError.
                    switch (stringResult.getContent())
                    {
                        case "not_to_time":

                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_not_to_time));
                            break;
                        case "mobile_is_error":

                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_mobile_is_error));

                            break;
                        case "send_num_error":

                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_num_error));

                            break;
                        case "send_error":

                            mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_error));

                            break;
                        default:

                            mView.onRegisterCodeResult(stringResult.getContent());
                            break;
                    }
                }else {
                    mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_fail));
                }
            }
        });
        builder.setUrl("User/sendCode").setTransformClass(String.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("mobile",phoneNumber)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Logs in with the mobile number and the code that sendRegisterCode had sent, and passes
     * visitorEncryptId along in the same request.
     */
    @Override
    public void requestLoginData(String mobile, String code, String visitorEncryptId) {
        // The builder type and the transform class are both User, so the content parses into the
        // object that is saved below.
        RequestBuilder<User> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
               if(userResult.isSuccess()){
                   // Saving comes before refreshUI, so anything the view reads from UserDbUtil in
                   // that callback already sees the new user.
                   UserDbUtil.saveOrUpdateUser(userResult.getContent());
                   mView.refreshUI();
               }else {
                   mView.onError(userResult.getErrorMsg());
               }
            }
        });
        builder.setUrl("User/smsLogin").setTransformClass(User.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("mobile",mobile)
                .setParam("code",code).setParam("vistorEncryptId",visitorEncryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Logs in again with an encryptId the client already holds, with no verification code needed.
     */
    @Override
    public void requestAutoLoginData(String encryptId) {
        RequestBuilder<User> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if(userResult.isSuccess()){
                    UserDbUtil.saveOrUpdateUser(userResult.getContent());
                    mView.refreshUI();
                }else {
                    mView.onError(userResult.getErrorMsg());
                }

            }
        });
        builder.setUrl("User/login").setTransformClass(User.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * params replaces the base parameters entirely, and ApiClient.getRequiredBaseParam() is not
     * added here. The caller must therefore put every parameter the endpoint needs into the map.
     */
    @Override
    public void requestOtherLoginData(Map<String, Object> params) {
        RequestBuilder<User> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if(userResult.isSuccess()) {
                    UserDbUtil.saveOrUpdateUser(userResult.getContent());
                    mView.refreshUI();
                }else {
                    mView.onError(userResult.getErrorMsg());
                }
            }
        });
        builder.setUrl("User/qqLogin").setTransformClass(User.class).setRequestParam(params)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        // A null rxManager drops the request silently, and neither refreshUI nor onError is
        // called.
        if(rxManager != null){
            rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
        }
    }

    /**
     * Visitor login sends only the UUID on top of the base parameters.
     */
    @Override
    public void requestVisitLoginData(String uuid) {
        RequestBuilder<User> builder = new RequestBuilder<>(new RxObservableListener<Result<User>>(mView) {
            @Override
            public void onNext(Result<User> userResult) {
                if(userResult.isSuccess()){
                    UserDbUtil.saveOrUpdateUser(userResult.getContent());
                    mView.refreshUI();
                }else {
                    mView.onError(userResult.getErrorMsg());
                }

            }
        });
        builder.setUrl("User/vistorLogin").setRequestParam(ApiClient.getRequiredBaseParam()).setParam("UUID",uuid)
                .setTransformClass(User.class).setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
