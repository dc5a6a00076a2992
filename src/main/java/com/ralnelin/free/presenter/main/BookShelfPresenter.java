/*
 * Loads and deletes the user's bookshelf entries through the library's request pipeline, and after
 * each reply replaces the shared collection list in CollectionManager before updating the view.
 * Both requests treat a success with no content, or a failure whose message is "no_data", as an
 * empty shelf: the list is cleared with null and the view gets a null advertisement. Other
 * failures get no view callback from onNext.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.BookShelfContract;
import com.ralnelin.free.domain.BookShelf;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class BookShelfPresenter extends BookShelfContract.Presenter {
    @Override
    public void requestBookData(String encryptId, final int sex) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<BookShelf>>(mView) {
            @Override
            public void onNext(Result<BookShelf> result) {
                if (result.isSuccess()) {
                    if (result.getContent() != null) {
                        CollectionManager.getInstance().refreshCollectionList(result.getContent().getCollectList());
                        mView.refreshBookListUI(result.getContent().getAdvertisement());
                    } else {
                        CollectionManager.getInstance().refreshCollectionList(null);
                        mView.refreshBookListUI(null);
                    }
                } else if (result.getErrorMsg().equals("no_data")) {
                    CollectionManager.getInstance().refreshCollectionList(null);
                    mView.refreshBookListUI(null);
                }
            }

            @Override
            public void onError(NetWorkCodeException.ResponseThrowable e) {
                // Transport errors go to the listener's default handling unchanged.
                super.onError(e);
            }
        });
        builder.setUrl("BookCollect/bookCollectList")
                .setTransformClass(BookShelf.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("sex", sex)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void deleteBookData(String encryptId, String bookId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<BookShelf>>(mView) {

            @Override
            public void onNext(Result<BookShelf> result) {
                // Deletion replies carry the remaining shelf, so the shared list is replaced with
                // it rather than having one entry removed.
                if (result.isSuccess()) {
                    if (result.getContent() != null) {
                        CollectionManager.getInstance().refreshCollectionList(result.getContent().getCollectList());
                        mView.refreshDeleteBookData(result.getContent().getAdvertisement());
                    } else {
                        CollectionManager.getInstance().refreshCollectionList(null);
                        mView.refreshDeleteBookData(null);
                    }
                } else if (result.getErrorMsg().equals("no_data")) {
                    CollectionManager.getInstance().refreshCollectionList(null);
                    mView.refreshDeleteBookData(null);
                }
            }
        });
        builder.setUrl("BookCollect/delBookCollect")
                .setTransformClass(BookShelf.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("bookId", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
