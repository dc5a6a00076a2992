/*
 * Serves the search screen with three separate GET requests: hot labels from Search/index, a paged
 * book list for a keyword from Search/searchList, and an advertisement from
 * Search/searchListAdvert. Each result goes to its own view method, and none of the three handlers
 * calls onError. No call depends on another, so they can be issued in any order.
 */
package com.ralnelin.free.presenter.search;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.search.SearchContract;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.domain.SearchHotLabel;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    @Override
    public void requestHotLabel() {
        RequestBuilder<Result<SearchHotLabel>> builder = new RequestBuilder<>(new RxObservableListener<Result<SearchHotLabel>>(mView) {
            @Override
            public void onNext(Result<SearchHotLabel> searchHotLabelResult) {
                // Only a successful reply reaches refreshUI, and its content is passed without a
                // null check; a failure calls no view method from here.
                if (searchHotLabelResult.isSuccess()) {
                    mView.refreshUI(searchHotLabelResult.getContent());
                }
            }
        });
        builder.setUrl("Search/index")
                .setTransformClass(SearchHotLabel.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<SearchHotLabel>>httpRequest(builder));

    }

    @Override
    public void requestSearchList(String keyword, int pageIndex, int pageSize) {
        // As with the message list, the reply is a List while the transform class is the element
        // type BookInfo and the request type is No_CACHE_LIST.
        RequestBuilder<Result<List<BookInfo>>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> listResult) {
                // A failed search also reaches no view method.
                if (listResult.isSuccess()) {
                    mView.refreshSearchBookList(listResult.getContent());
                }
            }
        });
        // The keyword goes out as key, and pageIndex and pageSize become pn and ps. pageIndex 1
        // with pageSize 10 sends pn=1 and ps=10.
        builder.setUrl("Search/searchList")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("key",keyword)
                .setParam("pn",pageIndex)
                .setParam("ps",pageSize)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<List<BookInfo>>>httpRequest(builder));
    }

    @Override
    public void requestAdv() {
        RequestBuilder<Result<Advertisement>> builder = new RequestBuilder<>(new RxObservableListener<Result<Advertisement>>(mView) {
            @Override
            public void onNext(Result<Advertisement> advertisementResult) {
                // refreshAdv receives getContent with no isSuccess check, so a failed reply still
                // reaches this view method.
                mView.refreshAdv(advertisementResult.getContent());
            }
        });
        // Unlike the search list, the advert request sends only the ApiClient base parameters,
        // with no keyword or page.
        builder.setUrl("Search/searchListAdvert")
                .setTransformClass(Advertisement.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).<Result<Advertisement>>httpRequest(builder));
    }
}
