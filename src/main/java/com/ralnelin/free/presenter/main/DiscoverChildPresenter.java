/*
 * Fetches one page of book lists for a given attr value and hands the list to the view, or the
 * server's error message on failure.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.DiscoverChildContract;
import com.ralnelin.free.domain.BookForm;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class DiscoverChildPresenter extends DiscoverChildContract.Presenter {
    @Override
    public void requestDiscoverChild(final int attr, int pageIndex, int pageSize) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookForm>>>(mView) {

            @Override
            public void onNext(Result<List<BookForm>> result) {
                if (result.isSuccess()) {
                    mView.refreshBookFormListUI(result.getContent());
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // pn and ps carry the page index and page size; the transform class is the element type
        // BookForm while the result holds a list, paired with the No_CACHE_LIST request type.
        builder.setUrl("BookForm/bookFormList")
                .setTransformClass(BookForm.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("attr", attr)
                .setParam("pn", pageIndex)
                .setParam("ps", pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
