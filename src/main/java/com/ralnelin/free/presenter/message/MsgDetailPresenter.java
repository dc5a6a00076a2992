/*
 * Fetches one message's detail from UserMessage/messageContent by encryptId and message id. A
 * non-null MsgDetailBean goes to refreshMessageDetail, and on failure the server's error text goes
 * to onError.
 */
package com.ralnelin.free.presenter.message;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.message.MsgDetailContract;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.domain.respond.MsgDetailBean;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class MsgDetailPresenter extends MsgDetailContract.Presenter {

    @Override
    public void requestMessageDetailData(String encryptId, int messageId) {
        RequestBuilder<Result<MsgDetailBean>> builder = new RequestBuilder<>(new RxObservableListener<Result<MsgDetailBean>>(mView) {
            @Override
            public void onNext(Result<MsgDetailBean> result) {
                if (result.isSuccess()) {
                    // A successful reply with null content reaches neither refreshMessageDetail
                    // nor onError, so the view is left as it was.
                    if (result.getContent() != null) {
                        mView.refreshMessageDetail(result.getContent());
                    }
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });

        // messageId goes out under the name id. For example, messageId 15 sends id=15 alongside
        // encryptId and the ApiClient base parameters.
        builder.setUrl("UserMessage/messageContent")
                .setTransformClass(MsgDetailBean.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("id",messageId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<MsgDetailBean>>httpRequest(builder));
    }
}
