/*
 * Bridges JavaScript in a web page to native screens. The page calls startAct with a numeric
 * action code and an optional JSON payload. The call is replayed on the Activity's UI thread,
 * where the code picks a target Activity and the payload supplies its extras. Payloads are parsed
 * with Gson into book or advertisement objects, and parse failures are only logged.
 */
package com.ralnelin.free.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookAttr;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.ui.classify.activity.ClassifyActivity;
import com.ralnelin.free.ui.main.activity.BookGoodShortActivity;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.BookOverActivity;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.rank.activity.RankActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.util.AdvUtil;
import com.youngmanster.collectionlibrary.utils.LogUtils;

@SuppressLint("SetJavaScriptEnabled")
public class X5JsEvent {

    private X5JsEventListener x5JsEventListener;
    private Activity activity;

    public static final int RESULT_OK = Activity.RESULT_OK;
    public static final int RESULT_SLIDE = 0x1002;

    /**
     * 登陆
     */
    public final static int WHAT_LOGIN = 1;
    /**
     * 跳转到书籍简介页
     */
    public final static int WHAT_BOOK_INTRO = 2;
    /**
     * 跳转到书籍阅读页
     */
    public final static int WHAT_BOOK_READ = 3;
    /**
     * 跳转到书籍分类
     */
    public final static int WHAT_BOOK_CLASSIFY = 4;
    /**
     * 书城榜单
     */
    public final static int WHAT_BOOK_RANK = 5;
    /**
     * 跳转到书籍男女精品
     */
    public final static int WHAT_BOOK_GOOD_SHORT = 6;
    /**
     * 跳转到完本页
     */
    public final static int WHAT_BOOK_OVER = 7;
    /**
     * 跳转到充值页
     */
    public final static int WHAT_BOOK_RECHARGE = 8;
    /**
     * 跳转到广告页
     */
    public final static int WHAT_ADVER = 9;

    public X5JsEvent(Activity activity) {
        this.activity = activity;
    }

    public interface X5JsEventListener {
        /**
         * 消息回调
         *
         * @param requestCode 模块CODE
         * @param resultOK    结果码
         */
        void onResult(int requestCode, int resultOK);
    }

    public void setX5JsEventListener(X5JsEventListener x5JsEventListener) {
        this.x5JsEventListener = x5JsEventListener;
    }

    @JavascriptInterface
    public void startAct(final int what, final String content) {
        LogUtils.info("startAct   what-->%s  content-->%s", what, content);
        // Starting activities touches UI state, so the work is posted to the UI thread, and
        // startAct itself returns before any Activity launches.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes without a case, such as 0 or 8, start nothing and leave no log beyond the
                // entry line.
                switch (what) {
                    case WHAT_LOGIN://登陆
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        break;
                    case WHAT_BOOK_INTRO://跳转到书籍简介页
                        // Empty or null content skips parsing, so nothing opens; for example,
                        // startAct(2, "") is silently ignored.
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                // A new Gson is created on each call. A malformed payload throws
                                // here and falls to the catch.
                                BookInfo bookInfo = new Gson().fromJson(content, BookInfo.class);
                                // Ids of 0 or below open nothing. For example, {"bookId":0} is
                                // dropped, while {"bookId":12} opens the intro page with 12 as
                                // EXTRA_UMENG_BOOK_ID.
                                if (bookInfo.bookId > 0) {
                                    //跳转到书籍简介页
                                    activity.startActivity(new Intent(activity, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookInfo.bookId));
                                }
                            } catch (Exception e) {
                                // The stack trace and a fixed log message are the only trace of a
                                // failed payload, and the JavaScript caller gets no error back.
                                e.printStackTrace();
                                LogUtils.info("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                    case WHAT_BOOK_READ://跳转到书籍阅读页
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                BookInfo bookInfo = new Gson().fromJson(content, BookInfo.class);
                                if (bookInfo.bookId > 0) {
                                    // The reader gets the id both as a bare bookId extra and
                                    // inside the full parsed BookInfo, so BookInfo must be a type
                                    // an Intent extra can carry.
                                    activity.startActivity(new Intent(activity, BookReadActivity.class).putExtra("bookId", bookInfo.bookId).putExtra("bookInfo", bookInfo));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.info("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                    case WHAT_BOOK_CLASSIFY://跳转到书籍分类
                        activity.startActivity(new Intent(activity, ClassifyActivity.class));
                        break;
                    case WHAT_BOOK_RANK://跳转到书城榜单
                        activity.startActivity(new Intent(activity, RankActivity.class));
                        break;
                    case WHAT_BOOK_GOOD_SHORT://跳转到书籍男女精品
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                BookAttr bookAttr = new Gson().fromJson(content, BookAttr.class);
                                // Unlike the book cases, there is no value check here, and
                                // whatever getAttr returns is passed on as the sex extra.
                                activity.startActivity(new Intent(activity, BookGoodShortActivity.class).putExtra("sex", bookAttr.getAttr()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.info("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                    case WHAT_BOOK_OVER://跳转到完本页
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                BookAttr bookAttr = new Gson().fromJson(content, BookAttr.class);
                                // Uses the same payload shape and extra key as the good-short
                                // case; only the target screen differs.
                                activity.startActivity(new Intent(activity, BookOverActivity.class).putExtra("sex", bookAttr.getAttr()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.info("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                    case WHAT_ADVER:
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                Advertisement advertisement = new Gson().fromJson(content, Advertisement.class);
                                // The parsed Advertisement and the Activity are handed to
                                // AdvUtil.handleAdv along with the false flag, and any further
                                // handling happens there.
                                AdvUtil.handleAdv(activity, advertisement, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.info("WHAT_BOOK_DETAIL json 解析错误");
                            }
                        }
                        break;
                }
            }
        });

    }
}
