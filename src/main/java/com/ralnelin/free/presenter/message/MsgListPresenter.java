/*
 * Loads one page of the user's messages from UserMessage/messageList and gives the list, or the
 * error text, to the view.
 */
package com.ralnelin.free.presenter.message;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.message.MsgListContract;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.domain.respond.MsgItemRqBean;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class MsgListPresenter extends MsgListContract.Presenter {
    @Override
    public void requestMessageListData(String encryptId, int pn, int ps) {
        // The reply type is a Result wrapping a List, while setTransformClass below names only the
        // element class MsgItemRqBean. The No_CACHE_LIST request type goes with this list shape,
        // the same pairing the search list uses.
        RequestBuilder<Result<List<MsgItemRqBean>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<MsgItemRqBean>>>(mView) {
            @Override
            public void onNext(Result<List<MsgItemRqBean>> result) {
                // The content is passed on even when it is null.
                if (result.isSuccess()) {
                    mView.refreshMessageList(result.getContent());
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        builder.setUrl("UserMessage/messageList")
                .setTransformClass(MsgItemRqBean.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("pn",pn)
                .setParam("ps",ps)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<List<MsgItemRqBean>>>httpRequest(builder));

    }
}
