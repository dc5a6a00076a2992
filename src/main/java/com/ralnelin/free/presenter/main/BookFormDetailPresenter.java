/*
 * Requests one book form's details by id from BookForm/bookFormDetail and routes the outcome to
 * the view.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.BookFormDetailContract;
import com.ralnelin.free.domain.BookFormDetail;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class BookFormDetailPresenter extends BookFormDetailContract.Presenter{
    @Override
    public void requestBookFormDetail(int id) {
        // A successful result goes to refreFormDetailUI; a failed one sends only the error message
        // to onError.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookFormDetail>>(mView) {
            @Override
            public void onNext(Result<BookFormDetail> result) {
                if(result.isSuccess()){
                    mView.refreFormDetailUI(result.getContent());
                }else{
                    mView.onError(result.getErrorMsg());
                }
            }
        });

        // NO_CACHE_MODEL is the request type these presenters use for a single-object result, here
        // BookFormDetail.
        builder.setUrl("BookForm/bookFormDetail")
               .setTransformClass(BookFormDetail.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("id",id)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);

        // The builder is fully configured before it is passed to httpRequest, and what that call
        // returns is added to rxManager.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
