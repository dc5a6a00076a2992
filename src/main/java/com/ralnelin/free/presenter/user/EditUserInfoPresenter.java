/*
 * Sends profile edits (avatar upload, nickname, phone number) and verification-code requests to
 * the server, then routes each reply back to the view. Every method follows the same path: build a
 * RequestBuilder whose listener is tied to mView, set the endpoint, the base parameters from
 * ApiClient and the call's own fields, then pass the request from DataManager's RETROFIT instance
 * to rxManager. On success the server's string content goes to a matching refresh method on the
 * view, and a failed Result goes to onError. The verification code is the exception, since it
 * always reports through onRegisterCodeResult. rxManager is used without a null check in three of
 * the four methods, so it must be set before they run.
 */
package com.ralnelin.free.presenter.user;

import android.content.Context;

import com.ralnelin.free.R;
import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.user.EditUserInfoContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoPresenter extends EditUserInfoContract.Presenter {

    /**
     * Uploads the image file as a multipart POST. On success the view receives the returned string
     * content through refreshUserAvatar.
     */
    @Override
    public void requestUploadAvatar(String encryptId, File file) {
        RequestBuilder<String> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if(stringResult.isSuccess()) {
                    mView.refreshUserAvatar(stringResult.getContent());
                }else {
                    mView.onError(stringResult.getErrorMsg());
                }
            }
        });

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("face_img",file.getName(),requestBody);
        builder.setUrl("User/editFaceImg").setTransformClass(String.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.ONE_MULTIPART_POST, RequestBuilder.ReqType.NO_CACHE_MODEL).setPart(part);
        // Unlike requestUserNickName, this call has no rxManager null check.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Sends the new nickname together with encryptId as a GET. On success the server's content
     * goes to refreshUserNickName.
     */
    @Override
    public void requestUserNickName(String encryptId, String nickName) {
        RequestBuilder<String> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if(stringResult.isSuccess()) {
                    mView.refreshUserNickName(stringResult.getContent());
                }else {
                    mView.onError(stringResult.getErrorMsg());
                }
            }
        });
        builder.setUrl("User/editNickName").setTransformClass(String.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId).setParam("nick_name",nickName)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        // When rxManager is null the request is never sent, and the view gets no callback of any
        // kind.
        if(rxManager != null){
            rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
        }
    }

    /**
     * Asks the server to send a verification code to phoneNumber and turns its string status into
     * text for onRegisterCodeResult. LoginPresenter repeats the same logic.
     */
    @Override
    public void sendRegisterCode(Context context, String phoneNumber) {
        // The listener captures context and only reads it when the reply arrives, so it must still
        // be able to resolve string resources at that point.
        RequestBuilder<String> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if(stringResult.isSuccess()){
                    // Four known status words map to localized messages. Any other content is
                    // passed to the view unchanged.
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
                    // A failed Result never reaches onError here. The view receives the generic
                    // send-failure string instead.
                    mView.onRegisterCodeResult(context.getString(R.string.reg_auth_code_send_fail));
                }
            }
        });
        builder.setUrl("User/sendCode").setTransformClass(String.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("mobile",phoneNumber)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Changes the bound phone number using mobile and the verification code the user received.
     */
    @Override
    public void requestUserPhone(String mobile, String verifyCode) {
        RequestBuilder<String> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                if(stringResult.isSuccess()) {
                    mView.refreshUserPhone(stringResult.getContent());
                }else {
                    mView.onError(stringResult.getErrorMsg());
                }
            }
        });
        // encryptId is read from the locally stored user through UserDbUtil rather than passed in,
        // so a user must already be saved, for example by one of LoginPresenter's login calls.
        builder.setUrl("User/editMobile").setTransformClass(String.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",UserDbUtil.getEcryptUid()).setParam("mobile",mobile)
                .setParam("code",verifyCode).setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
