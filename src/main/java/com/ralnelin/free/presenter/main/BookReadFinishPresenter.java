/*
 * Requests a BookReadFinish result for a bookId and sex value from Book/bookEndRecommend and
 * passes it to the view.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.BookReadFinishContract;
import com.ralnelin.free.domain.BookReadFinish;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class BookReadFinishPresenter extends BookReadFinishContract.Presenter{
    @Override
    public void requestBookReadFinishData(int bookId,int sex) {
        // There are three outcomes: success with content calls refreshBookReadFinishUI, success
        // with null content does nothing, and failure sends the error message to onError.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookReadFinish>>(mView) {
            @Override
            public void onNext(Result<BookReadFinish> result) {
                if(result.isSuccess()){
                    if(result.getContent()!=null){
                        mView.refreshBookReadFinishUI(result.getContent());
                    }
                }else{
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // sex is sent as an integer parameter next to bookId; the presenter passes both on
        // unchanged.
        builder.setUrl("Book/bookEndRecommend")
                .setTransformClass(BookReadFinish.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("bookId",bookId)
                .setParam("sex",sex)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        // The configured builder goes to the RETROFIT DataManager, and the returned observer is
        // added to rxManager, as in the other presenters.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
