/*
 * Loads a book's directory from Book/directory and passes it to the view. The request uses a
 * disk-cache request type and a cache file whose name depends on the book.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.main.BookMenuContract;
import com.ralnelin.free.domain.BookMenuInfo;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

/**
 *
 * 书籍目录获取
 *
 */
public class BookMenuPresenter extends BookMenuContract.Presenter {


    @Override
    public void requestBookMenus(String encryptId, String bookId) {

        // The file name is unique per book: bookId 1024 gives bookmenu_1024.dat, set together with
        // the Constants.EXTRA_BOOK_BOOKMENU path.
        String fileName="bookmenu_"+bookId+".dat";
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookMenuInfo>>(mView) {
            @Override
            public void onNext(Result<BookMenuInfo> result) {

                // Every result's content goes to refreshBookMenus with no success check.
                mView.refreshBookMenus(result.getContent());
            }
        });

        // This is the only request shown with a disk-cache request type, and the only one given a
        // file path and name through setFilePathAndFileName.
        builder.setUrl("Book/directory")
                .setTransformClass(BookMenuInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("bookId",bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_MODEL)
                .setFilePathAndFileName(Constants.EXTRA_BOOK_BOOKMENU,fileName);

        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }

}
