/*
 * Requests one page of a book ranking from Rank/bookRankList. It passes the BookAndAdverInfo
 * result to refreshUI, or the error text to onError.
 */
package com.ralnelin.free.presenter.rank;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.rank.RankListContract;
import com.ralnelin.free.domain.BookAndAdverInfo;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class RankListPresenter extends RankListContract.Presenter {
    @Override
    public void requestClassifyData(String order, final int genderStyle,final int page,int pageSize) {
        RequestBuilder<Result<BookAndAdverInfo>> builder = new RequestBuilder<>(new RxObservableListener<Result<BookAndAdverInfo>>(mView) {
            @Override
            public void onNext(Result<BookAndAdverInfo> result) {
                if (result.isSuccess()) {
                    // The content goes to refreshUI without a null check, unlike the unread-count
                    // and message-detail handlers.
                    mView.refreshUI(result.getContent());
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });

//        pn (Integer): 页码 ,
//        ps (Integer): 每页条数 ,
        builder.setUrl("Rank/bookRankList")
                .setTransformClass(BookAndAdverInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("order",order)
                .setParam("attr", genderStyle)
                .setParam("pn",page)
                .setParam("ps",pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<BookAndAdverInfo>>httpRequest(builder));
    }
}
