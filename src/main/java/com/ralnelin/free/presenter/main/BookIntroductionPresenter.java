/*
 * Drives a book's detail screen: it loads the book introduction and same-type books, and adds the
 * book to or removes it from the collection. Each of the four methods builds a RequestBuilder
 * around its own listener, sends it through the RETROFIT DataManager and adds the result to
 * rxManager. The two collection calls also replace the list held by the CollectionManager
 * singleton before asking the view to refresh its shelf state, so that shared list follows the
 * server's reply.
 */
package com.ralnelin.free.presenter.main;

import android.content.Context;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.BookIntroductionConstract;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookIntroductionInfo;
import com.ralnelin.free.domain.BookShelf;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.List;

public class BookIntroductionPresenter extends BookIntroductionConstract.Presenter {

    @Override
    public void requestBookIntroductionData(int bookId, String encryptId) {
        // Success gives the introduction to refreshBookIntroductionUI; failure gives its error
        // message to onError.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookIntroductionInfo>>(mView) {
            @Override
            public void onNext(Result<BookIntroductionInfo> result) {
                if(result.isSuccess()){
                    mView.refreshBookIntroductionUI(result.getContent());
                }else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // Both bookId and encryptId are sent, the same pair the collection calls send.
        builder.setUrl("Book/detail")
                .setTransformClass(BookIntroductionInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("bookId",bookId)
                .setParam("encryptId",encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestSameHotBookData(int bookId) {
        // Only a successful result reaches refreshSameHotBookUi; a failed one is dropped without
        // calling onError.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> result) {
                if(result.isSuccess()){
                    mView.refreshSameHotBookUi(result.getContent());
                }

            }
        });

        builder.setUrl("Book/sameType")
                .setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("bookId",bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestAddBookShelf(final Context context, String encryptId, int bookId) {
        // context is final so the listener can use it for toasts. A failed result, or a successful
        // one with null content, only shows the error message; concatenating with an empty string
        // turns a null message into the text null.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookShelf>>(mView) {
            @Override
            public void onNext(Result<BookShelf> result) {


                if(!result.isSuccess()){
                    ToastUtils.showToast(context,""+result.getErrorMsg());
                }else{
                    if(result.getContent()!=null){
                        // The returned collection list replaces the shared one before the view
                        // refreshes.
                        CollectionManager.getInstance().refreshCollectionList(result.getContent().getCollectList());
                        mView.refreshBookShelfDataUI();
                    }else{
                        ToastUtils.showToast(context,""+result.getErrorMsg());
                    }

                }
            }
        });
        // BookShelf.class matches the single-object reply whose getCollectList feeds
        // CollectionManager.
        builder.setUrl("BookCollect/addBookCollect")
                .setTransformClass(BookShelf.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("bookId",bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Unlike requestAddBookShelf, bookId arrives here as a String.
     */
    @Override
    public void requestDeleteBookData(String encryptId, String bookId) {
        // Success with content replaces the shared list with the returned one. Success with null
        // content, or a failure whose message is exactly no_data, clears it with null. In each of
        // those cases the view refreshes; any other failure leaves both untouched and shows
        // nothing.
        RequestBuilder builder=new RequestBuilder(new RxObservableListener<Result<BookShelf>>(mView) {
            @Override
            public void onNext(Result<BookShelf> result) {

                if(result.isSuccess()){
                    if(result.getContent()!=null){
                        CollectionManager.getInstance().refreshCollectionList(result.getContent().getCollectList());
                        mView.refreshBookShelfDataUI();
                    }else{
                        CollectionManager.getInstance().refreshCollectionList(null);
                        mView.refreshBookShelfDataUI();
                    }

                }else{
                    if("no_data".equals(result.getErrorMsg())){
                        CollectionManager.getInstance().refreshCollectionList(null);
                        mView.refreshBookShelfDataUI();
                    }
                }
            }
        });
        builder.setUrl("BookCollect/delBookCollect")
                .setTransformClass(BookShelf.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId",encryptId)
                .setParam("bookId",bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
