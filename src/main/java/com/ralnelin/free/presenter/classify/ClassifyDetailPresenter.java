/*
 * Fetches one page of a classification's book list from Rank/bookList and hands it to the view. A
 * RequestBuilder wraps the listener and is configured, then goes to the RETROFIT DataManager, and
 * the result is added to rxManager.
 */
package com.ralnelin.free.presenter.classify;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.classify.ClassifyDetailContract;
import com.ralnelin.free.domain.BookAndAdverInfo;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class ClassifyDetailPresenter extends ClassifyDetailContract.Presenter{
    @Override
    public void requestClassifyDetailList(int attr, String order, int type_id,int page, int  pagesize) {

        // Success sends the content to refreshUI; any other result sends only its error message to
        // onError.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookAndAdverInfo>>(mView) {
            @Override
            public void onNext(Result<BookAndAdverInfo> result) {
                if(result.isSuccess()){
                    mView.refreshUI(result.getContent());
                }else{
                    mView.onError(result.getErrorMsg());
                }
            }
        });

        // page and pagesize are sent as pn and ps: page 2 with pagesize 20 adds pn=2 and ps=20.
        builder.setUrl("Rank/bookList")
                .setTransformClass(BookAndAdverInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("attr",attr)
                .setParam("order",order)
                .setParam("type_id",type_id)
                .setParam("pn",page)
                .setParam("ps",pagesize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
