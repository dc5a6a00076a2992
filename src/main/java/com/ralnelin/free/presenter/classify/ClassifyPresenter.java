/*
 * Loads the classification list for an attr value from Rank/typeList and gives it to the view,
 * using the same build, configure, send and register sequence as the other presenters.
 */
package com.ralnelin.free.presenter.classify;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.classify.ClassifyContract;
import com.ralnelin.free.domain.Classify;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ClassifyPresenter extends ClassifyContract.Presenter {
    @Override
    public void requestClassifyData(int attr) {
        // Every result's content goes to refreshUI, with no isSuccess check and no onError call.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<List<Classify>>>(mView) {
            @Override
            public void onNext(Result<List<Classify>> result) {
                mView.refreshUI(result.getContent());
            }
        });

        // Classify.class names the list element type. No_CACHE_LIST is the request type these
        // presenters pair with list-shaped results.
        builder.setUrl("Rank/typeList")
                .setTransformClass(Classify.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("attr",attr)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
