/*
 * Updates the user's bookshelf by adding or removing a book, and fetches a top advertisement.
 * After a successful add or delete, the collect list from the returned BookShelf replaces the list
 * held by CollectionManager's shared instance. refreshBookShelfDataUI then tells the view to
 * redraw. The presenter keeps no copy of the list itself. Failures go to onError with the server's
 * error message.
 */
package com.ralnelin.free.presenter.user;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.user.RecentlyReadContract;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookShelf;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

public class RecentlyReadPresenter extends RecentlyReadContract.Presenter {

    /**
     * bookId is an int here but a String in requestDeleteBookData. Both are sent under the same
     * "bookId" parameter.
     */
    @Override
    public void requestAddBookShelf(String encryptId, int bookId) {
        RequestBuilder<BookShelf> builder = new RequestBuilder<>(new RxObservableListener<Result<BookShelf>>(mView) {
            @Override
            public void onNext(Result<BookShelf> bookShelfResult) {
              if(bookShelfResult.isSuccess()){
                  // On add, a successful reply with no content is treated as an error, while
                  // delete treats the same case as an empty shelf.
                  if(bookShelfResult.getContent() != null){
                      CollectionManager.getInstance().refreshCollectionList(bookShelfResult.getContent().getCollectList());
                      mView.refreshBookShelfDataUI();
                  }else {
                      mView.onError(bookShelfResult.getErrorMsg());
                  }
              }else {
                  mView.onError(bookShelfResult.getErrorMsg());
              }

            }
        });
        builder.setUrl("BookCollect/addBookCollect").setTransformClass(BookShelf.class)
                .setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId)
                .setParam("bookId",bookId).setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestDeleteBookData(String encryptId, String bookId) {
        RequestBuilder<BookShelf> builder = new RequestBuilder<>(new RxObservableListener<Result<BookShelf>>(mView) {
            @Override
            public void onNext(Result<BookShelf> bookShelfResult) {
               if(bookShelfResult.isSuccess()){
                   if(bookShelfResult.getContent() != null){
                       CollectionManager.getInstance().refreshCollectionList(bookShelfResult.getContent().getCollectList());
                       mView.refreshBookShelfDataUI();
                   }else {
                       // Success with null content means no books remain, so the shared list is
                       // reset with null before the view redraws.
                       CollectionManager.getInstance().refreshCollectionList(null);
                       mView.refreshBookShelfDataUI();
                   }
               }else {
                   // Only a "no_data" failure clears the list. Every failure is reported to the view.
                   if("no_data".equals(bookShelfResult.getErrorMsg())){
                       CollectionManager.getInstance().refreshCollectionList(null);
                   }
                   mView.onError(bookShelfResult.getErrorMsg());
               }
            }
        });
        builder.setUrl("BookCollect/delBookCollect").setTransformClass(BookShelf.class).setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId)
                .setParam("bookId",bookId).setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Needs only the base parameters. The content goes to refreshTopAdv without an isSuccess
     * check.
     */
    @Override
    public void requestTopAdv() {
        RequestBuilder<Advertisement> builder = new RequestBuilder<>(new RxObservableListener<Result<Advertisement>>(mView) {
            @Override
            public void onNext(Result<Advertisement> advertisementResult) {
                mView.refreshTopAdv(advertisementResult.getContent());
            }
        });
        builder.setUrl("BookHistory/topAdvert").setTransformClass(Advertisement.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
