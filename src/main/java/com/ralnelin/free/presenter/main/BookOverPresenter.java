/*
 * Fetches a list of BookGoodShort entries for an attr value from Index/webJx_wb and passes it to
 * the view's book list.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.BookOverContract;
import com.ralnelin.free.domain.BookGoodShort;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class BookOverPresenter extends BookOverContract.Presenter {
    @Override
    public void requestBookOverData(int attr) {
        // refreshBookListUI receives the content of every result, successful or not, and onError
        // is never called here.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<List<BookGoodShort>>>(mView) {
            @Override
            public void onNext(Result<List<BookGoodShort>> result) {
                mView.refreshBookListUI(result.getContent());
            }
        });

        // The request mirrors BookGoodShortPresenter except for the endpoint, so both views
        // receive the same element type.
        builder.setUrl("Index/webJx_wb")
                .setTransformClass(BookGoodShort.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("attr",attr)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
