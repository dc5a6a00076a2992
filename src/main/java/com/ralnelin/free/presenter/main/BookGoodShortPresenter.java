/*
 * Fetches a list of BookGoodShort entries for an attr value from Index/webJx_swdy and hands it to
 * the view's book list.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.BookGoodShortContract;
import com.ralnelin.free.domain.BookGoodShort;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookGoodShortPresenter extends BookGoodShortContract.Presenter{
    @Override
    public void requestBookGoodShortData(int attr) {
        // The content of every result goes to refreshBookListUI, so a failed result is not
        // reported through onError.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<List<BookGoodShort>>>(mView) {
            @Override
            public void onNext(Result<List<BookGoodShort>> result) {
                mView.refreshBookListUI(result.getContent());
            }
        });

        // Only the endpoint differs from BookOverPresenter, which sends the same attr parameter
        // and expects the same BookGoodShort list.
        builder.setUrl("Index/webJx_swdy")
                .setTransformClass(BookGoodShort.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("attr",attr)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
