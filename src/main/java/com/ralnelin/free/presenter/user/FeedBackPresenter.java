/*
 * Submits a feedback message as a GET request, with the sender's encryptId, mobile, nickname and
 * content, and reports the server's reply to the view.
 */
package com.ralnelin.free.presenter.user;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.user.FeedBackContract;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class FeedBackPresenter extends FeedBackContract.Presenter {

    @Override
    public void requestFeedBackMeessage(String encryptId, String mobile, String nickName, String content) {
        RequestBuilder<String> builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                // Both branches forward getContent(): on success to refreshFeedBackUi, on failure
                // to onError. The text shown on error is therefore the response content, not
                // getErrorMsg().
                if(stringResult.isSuccess()){
                    mView.refreshFeedBackUi(stringResult.getContent());
                }else {
                    mView.onError(stringResult.getContent());
                }

            }
        });
        builder.setUrl("User/addMessage").setTransformClass(String.class).setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId).setParam("mobile",mobile).setParam("nickName",nickName)
                .setParam("content",content).setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
