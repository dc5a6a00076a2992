/*
 * Drives the reading screen's network work: it fetches a book's chapter directory, details, shelf
 * addition, content advert and read-time reports, each by building a library request whose
 * observer hands the parsed Result to the view, then registering that request with rxManager.
 * Chapter text takes its own path: requestBookContent stores the book, chapter list, page loader
 * and current chapter in fields, sorts the chapters, then fetches the current chapter with view
 * notification and every other chapter silently. getReadContent writes each fetched chapter to a
 * per-book file, so a later call for a chapter already on disk skips the network unless that
 * chapter is VIP and not ordered.
 */
package com.ralnelin.free.presenter.main;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.config.ApiService;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.main.BookReadContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookIntroductionInfo;
import com.ralnelin.free.domain.BookMenu;
import com.ralnelin.free.domain.BookMenuInfo;
import com.ralnelin.free.domain.BookShelf;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.readpage.PageLoader;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;
import com.youngmanster.collectionlibrary.network.rx.RxSchedulers;
import com.youngmanster.collectionlibrary.network.rx.RxSubscriber;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.NetworkUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class BookReadPresenter extends BookReadContract.Presenter {

    /**
     * These fields are set together by requestBookContent and read by getReadContent and the
     * chapter filters, so those paths rely on requestBookContent having run first; context is used
     * only for the network check.
     */
    private Context context;
    private String bookId;
    private int currentMenuId;
    private PageLoader pageLoader;
    private List<BookMenu> chapters;
    /**
     * Both lists are rebuilt on each loadNextContent call and hold the chapters whose menuId is
     * above or below the current one.
     */
    private List<BookMenu> nextChapters;
    private List<BookMenu> preChapters;

    @Override
    public void requestBookMenus(String encryptId, String bookId) {
        // Per-book cache file name, e.g. bookId 42 gives bookmenu_42.dat, passed with the
        // directory constant for the disk-cache request type.
        String bookDirfileName = "bookmenu_" + bookId + ".dat";
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<BookMenuInfo>>(mView) {
            @Override
            public void onNext(Result<BookMenuInfo> result) {
                // A successful result with null content sends nothing to the view; only a failed
                // result reports an error message.
                if (result.isSuccess()) {
                    if (result.getContent() != null) {
                        mView.refreshBookMenus(result.getContent().getDirectory());
                    }
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        builder.setUrl("Book/directory")
                .setTransformClass(BookMenuInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("bookId", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_MODEL)
                .setFilePathAndFileName(Constants.EXTRA_BOOK_BOOKMENU, bookDirfileName);
        // Registering with rxManager ties the request's observer to the presenter's managed
        // subscriptions.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestBookInfo(String encryptId, String bookId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<BookIntroductionInfo>>(mView) {
            @Override
            public void onNext(Result<BookIntroductionInfo> result) {
                if (result.isSuccess()) {
                    if (result.getContent() != null) {
                        mView.refreshBookInfo(result.getContent().getBookInfo());
                    }
                } else {
                    mView.onError(result.getErrorMsg());
                }
            }
        });
        // Requested with NO_CACHE_MODEL and no file name, unlike the directory request, which uses
        // the disk-cache type.
        builder.setUrl("Book/detail")
                .setTransformClass(BookIntroductionInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("bookId", bookId)
                .setParam("encryptId", encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestBookContent(Context context, PageLoader pageLoader, final List<BookMenu> chapterList, String bookId, int currentMenuId) {
        // These must be stored before any fetch, because getReadContent and the neighbour filters
        // read them instead of taking parameters.
        this.bookId = bookId;
        this.chapters = chapterList;
        this.context = context;
        this.currentMenuId = currentMenuId;
        this.pageLoader = pageLoader;
        if (chapters != null) {
            // Collections.sort reorders the caller's list in place; ascending menuId order makes
            // the next and previous lists come out in chapter order.
            Collections.sort(chapters, new MenuIdComparator());
        }
        // The current chapter is fetched with notifyView true so the view refreshes or reports
        // failure; the neighbours are then prefetched without touching the view.
        getReadContent(currentMenuId + "", true);
        loadNextContent();

    }

    /**
     * Decides between disk and network for one chapter: a cached file is used only when the
     * chapter is not VIP or is already ordered, otherwise the chapter is requested and written to
     * disk; notifyView controls whether the outcome reaches the view.
     */
    private void getReadContent(final String currentMenuId, final boolean notifyView) {
        // Example: bookId 42 and menuId 7 give the directory EXTRA_BOOK_CONTENT plus "42/" and the
        // file "7.t".
        final String dirPath = Constants.EXTRA_BOOK_CONTENT + this.bookId + "/";
        final String fileName = currentMenuId + ".t";
        // The chapter's flags are read from the page loader's list at index menuId minus one, so
        // menuId 1 maps to position 0; this relies on ids being 1-based positions in that list.
        if (FileUtils.checkFileExists(dirPath + "/" + fileName) && (pageLoader.getChapterList().get(Integer.valueOf(currentMenuId) - 1).isVip != 1 || pageLoader.getChapterList().get(Integer.valueOf(currentMenuId) - 1).hasOrder == 1)) {//存在直接读取
            if (notifyView) {
                // The Handler posts to the looper of the calling thread, so refreshBookContent
                // runs there after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.refreshBookContent();
                    }
                }, 500);
            }
        } else {
            // Without a network, a notifying call reports "nonet" through refreshOrderFail, while
            // a silent prefetch simply does nothing.
            if (NetworkUtils.isNetworkConnected(context)) { //网络连接后请求数据
                Map<String, Object> params = ApiClient.getRequiredBaseParam();
                params.put("bookId", this.bookId);
                params.put("menuId", currentMenuId);
                // The encrypted user id comes from UserDbUtil here rather than from a caller's
                // parameter, as in the other requests.
                params.put("encryptId", UserDbUtil.getEcryptUid());
                DisposableObserver observable =
                        RetrofitManager.getNoCacheApiService(ApiService.class)
                                .getBookContent("Book/content", params)
                                .doOnNext(new Consumer<Result<String>>() {
                                    @Override
                                    public void accept(Result<String> result) throws Exception {
                                        // Only a successful, non-empty body is written; a failed
                                        // or empty reply leaves any existing file untouched.
                                        if (result.isSuccess() && !TextUtils.isEmpty(result.getContent()) && (!result.getContent().equals(""))) {
                                            // The regex matches the literal four characters
                                            // backslash, r, backslash, n, so a body like "a\r\nb"
                                            // as plain text becomes "a", a real newline, "b".
                                            String updateContent = result.getContent().replaceAll("\\\\r\\\\n", "\n");//替换换行符
                                            FileUtils.WriterTxtFile(dirPath, fileName, updateContent, false);
                                        }
                                    }
                                })
                                .compose(RxSchedulers.<Result<String>>io_main())
                                .subscribeWith(new RxSubscriber<Result<String>>() {
                                    @Override
                                    public void _onNext(final Result<String> result) {
                                        // Silent prefetches never reach the view, whether the
                                        // reply succeeds or fails.
                                        if (notifyView) {
                                            if (result.isSuccess()) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.refreshBookContent();
                                                    }
                                                }, 500);
                                            } else {

                                                // A failed result goes to refreshOrderFail with the
                                                // server message and the chapter id, after the same
                                                // 500 ms delay as a success.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mView.refreshOrderFail(result.getErrorMsg(), currentMenuId);
                                                    }
                                                }, 500);
                                            }
                                        }
                                    }

                                    @Override
                                    public void _onError(NetWorkCodeException.ResponseThrowable e) {
                                        if (notifyView) {
                                            // Transport errors are reported at once, without the
                                            // delay used for results.
                                            mView.onError(e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void _onComplete() {

                                    }
                                });
                rxManager.addObserver(observable);
            } else {
                if (notifyView) {
                    mView.refreshOrderFail("nonet", currentMenuId);
                }
            }
        }
    }


    /**
     * Prefetches every chapter after the current one, then every chapter before it, each as a
     * separate getReadContent call with notifyView false; chapters already usable on disk skip the
     * network.
     */
    private void loadNextContent() {
        nextChapters = getNextChapters();
        preChapters = getPreChapters();
        //预加载前后章节数据
        if (nextChapters.size() > 0) {
            for (int i = 0; i < nextChapters.size(); i++) {
                getReadContent(nextChapters.get(i).menuId + "", false);
            }
        }
        for (int i = 0; i < preChapters.size(); i++) {
            getReadContent(preChapters.get(i).menuId + "", false);
        }
    }

    /**
     * Orders BookMenu items by ascending menuId; equal ids compare as 0 and keep their relative
     * order, since Collections.sort is stable.
     */
    private class MenuIdComparator implements Comparator {//实现章节排序功能
        @Override
        public int compare(Object o1, Object o2) {
            BookMenu b1 = (BookMenu) o1;
            BookMenu b2 = (BookMenu) o2;
            if (b1.menuId != b2.menuId)
                return b1.menuId - b2.menuId;
            return 0;
        }
    }

    /**
     * Strictly greater, so the current chapter is excluded; e.g. ids 1 to 8 with current 5 give 6,
     * 7, 8 here and 1 to 4 from getPreChapters. A null chapter list yields an empty list.
     */
    private List<BookMenu> getNextChapters() {
        List<BookMenu> nextChapters = new ArrayList<>();
        if (chapters != null) {
            for (int i = 0; i < (chapters.size()); i++) {
                if (chapters.get(i).menuId > currentMenuId) {
                    nextChapters.add(chapters.get(i));
                }
            }
        }
        return nextChapters;
    }

    private List<BookMenu> getPreChapters() {
        List<BookMenu> preChapters = new ArrayList<>();
        if (chapters != null) {
            for (int i = 0; i < (chapters.size()); i++) {
                if (chapters.get(i).menuId < currentMenuId) {
                    preChapters.add(chapters.get(i));
                }
            }
        }
        return preChapters;
    }

    /**
     * Adds the book to the user's shelf; on success the server returns the whole shelf, which
     * replaces the shared collection list.
     */
    @Override
    public void requestAddBookShelf(String encryptId, int bookId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<BookShelf>>(mView) {
            @Override
            public void onNext(Result<BookShelf> result) {
                if (!result.isSuccess()) {
                    mView.onError(result.getErrorMsg());
                } else {
                    // A success with null content is still reported as an error, using whatever
                    // error message the result carries.
                    if (result.getContent() != null) {
                        // The shared CollectionManager list is updated before the view is told, so
                        // the view sees the new shelf when addBookShelfSuccess runs.
                        CollectionManager.getInstance().refreshCollectionList(result.getContent().getCollectList());
                        mView.addBookShelfSuccess();
                    } else {
                        mView.onError(result.getErrorMsg());
                    }
                }
            }
        });
        builder.setUrl("BookCollect/addBookCollect")
                .setTransformClass(BookShelf.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("bookId", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestAdv() {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<Advertisement>>(mView) {
            @Override
            public void onNext(Result<Advertisement> result) {
                // Content is passed whether or not the result succeeded, so the view may receive
                // null.
                mView.refreshAdv(result.getContent());
            }
        });

        builder.setUrl("Book/contentAdvert")
                .setTransformClass(Advertisement.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestReadTime(String encryptId, long readTime) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> result) {
                // refreshReadTime is called for any parsed result, successful or not.
                mView.refreshReadTime();
            }
        });

        builder.setUrl("ReadTime/addReadTime")
                .setTransformClass(String.class)
                .setParam("encryptId", encryptId)
                .setParam("readTime", readTime)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
