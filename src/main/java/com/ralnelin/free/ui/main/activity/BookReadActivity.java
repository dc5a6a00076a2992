/*
 * Hosts the book reader. It reads the book id, optional book info, chapter id and two flags from
 * the launching intent, then asks the presenter either for book info or straight for the chapter
 * list. Once the list arrives it hands it to the PageLoader, which opens the book and calls back
 * through onLoadChapter for chapter content. Touches and volume keys drive the PageView and
 * PageLoader, while the top menu, bottom menu, settings popup and system bars are opened and
 * closed together through toggleMenu and hidePopup. While the activity is resumed, a one-minute
 * timer adds read minutes to a shared-preference total, and leaving the reader sends that total,
 * offers to shelve the book or prompts for login before finishing.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.main.BookReadContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookMenu;
import com.ralnelin.free.presenter.main.BookReadPresenter;
import com.ralnelin.free.readpage.LoadingContentView;
import com.ralnelin.free.readpage.PageLoader;
import com.ralnelin.free.readpage.PageView;
import com.ralnelin.free.readpage.dialog.ReadSettingView;
import com.ralnelin.free.readpage.listener.ReadActionListener;
import com.ralnelin.free.readpage.util.LightUtils;
import com.ralnelin.free.readpage.util.ReadSettingManager;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.BookHistoryUtil;
import com.ralnelin.free.util.CollectionManager;
import com.ralnelin.free.util.DeviceUtil;
import com.ralnelin.free.util.SystemBarUtils;
import com.ralnelin.free.view.CoverInfoShowView;
import com.ralnelin.free.view.MenuGuidePop;
import com.ralnelin.free.view.QuitBookReadActivityPop;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 阅读器页面
 */

public class BookReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View, ReadActionListener {

    private final String pageName = getClass().getSimpleName();

    /**
     * Request codes for startActivityForResult; onActivityResult matches REQUEST_MENU to jump to a
     * chapter and REQUEST_FONT to reload the paint font when the stored font name changed.
     */
    public static final int REQUEST_FONT = 0;
    public static final int REQUEST_MENU = 1;
    public static final int REQUEST_LOGIN = 2;
    /**
     * Set true in every onResume; being static, it is shared by all instances and readable from
     * other classes.
     */
    public static boolean isResume = false;

    private int bookId;//书的id
    /**
     * Passed to openBook as the chapter to open; it is 0 when the "menuId" extra is absent, and
     * onNewIntent replaces it.
     */
    private int book_detail_menuid = 0;//书籍每个章节的id
    private BookInfo bookInfo;//书籍信息
    /**
     * Chooses the first request in requestData: book info first (whose answer then asks for
     * menus), or the chapter list directly.
     */
    private boolean isNeedRequestBookDetail = false;
    private boolean isInitPagePos = false;//是否显示上一次退出时阅读的位置
    /**
     * Lets onResume skip hidePopup on the first resume, since initTopMenu already posts a
     * hidePopup call then.
     */
    private boolean hasResumed = false; //是否已进入过页面

    @BindView(R.id.read_rl)
    View read_rl;

    private PageLoader mPageLoader;
    private Animation mTopInAnim;

    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    private CommonDialog readerDialog;

    private QuitBookReadActivityPop quitBookReadActivityPop;

    /**
     * Created by startReadTimer, replaced on every resume and cancelled in onPause and onDestroy.
     */
    protected Timer readTimer;//阅读计时器
    /**
     * calCulReadTime sets this to 60000 before scheduling, so every tick after the first adds
     * exactly one minute to READ_TIME_TOTAL.
     */
    private int readTimerPeriod = 1000;//计时器执行间隔时间
    /**
     * Set true in onResume so the immediate first run of the timer task, scheduled with delay 0,
     * does not count a minute.
     */
    private boolean isFirstCalCul = false;//是否刚进入界面

    /**
     * One-shot gate re-armed in onResume; hasNoNextPage clears it so the finish screen opens at
     * most once per resume.
     */
    private boolean isHasNextChapterTip = false;

    /**
     * Gate for the first-page toast; it stays false while a toast is pending for 200 ms, so rapid
     * repeated calls give one toast.
     */
    private boolean isNoLastChapterTip = false;

    /**
     * Shared by the chapter-menu and login launches; each use builds a fresh Intent before
     * starting.
     */
    private Intent intent;

    private ReadSettingManager readSettingManager;//读书设置
    /**
     * Font name in use, kept so onActivityResult reloads the font only when the stored name
     * differs.
     */
    public String fontName;

    @BindView(R.id.progressbarView1)
    LoadingContentView loadingContentView;

    private ReadSettingView readBottomSetting;//阅读底部设置界面

    //导航视图绑定
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_abl_top_menu)
    RelativeLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_mode_iv)
    ImageView readModeIv;
    @BindView(R.id.read_tv_coin)
    TextView readModeTv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;
    @BindView(R.id.advIv)
    ImageView advIv;

    /**
     * Cover overlay drawn over read_rl; while it is showing, volume keys are consumed without
     * turning pages.
     */
    private CoverInfoShowView coverInfoShowView;
    /**
     * Makes refreshBookContent try the cover only on the first content load of this activity.
     */
    private boolean isFirstCover = true;

    private MenuGuidePop menuGuidePop;

    /**
     * Registered in init and unregistered in onDestroy. Time ticks arrive once a minute to redraw
     * the clock; battery broadcasts pass the "level" extra, 0 when missing, to the loader.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read;
    }

    /**
     * The PageLoader must exist before it is given to the settings singleton and before initClick
     * attaches listeners to it, so those steps come first; intent extras are read afterwards.
     */
    @Override
    public void init() {
        // 禁止屏幕关闭
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //初始化PageLoader
        mPageLoader = mPvPage.getPageLoader(false, loadingContentView, this);
        //初始化readSettingManager
        readSettingManager = ReadSettingManager.getInstance();
        // Routes setting changes to this loader; onDestroy sets it back to null.
        readSettingManager.setPageLoader(mPageLoader);
        readBottomSetting = new ReadSettingView(this);
        fontName = readSettingManager.getReadFont();

        //初始化头部视图
        initTopMenu();
        initClick();

        //设置背景
        setDayOrNight();

        // A missing extra gives 0, null or false. With a null bookInfo, refreshBookMenus stores
        // the chapters but opens nothing until refreshBookInfo supplies the info.
        bookId = getIntent().getIntExtra("bookId", 0);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        book_detail_menuid = getIntent().getIntExtra("menuId", 0);
        LogUtils.info("获得的具体阅读到某一个章节" + book_detail_menuid);

        isNeedRequestBookDetail = getIntent().getBooleanExtra("isNeedRequestDetail", false);
        isInitPagePos = getIntent().getBooleanExtra("isInitPagePos", false);

        //注册一些意图广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once, not only on the next change.
        registerReceiver(mReceiver, intentFilter);

        // Automatic brightness hands control back to the system; otherwise the stored brightness
        // is applied to this window.
        if (readSettingManager.isBrightnessAuto()) {
            LightUtils.openSystemLight(this);
        } else {
            LightUtils.closeSystemLight();
            LightUtils.setBrightness(this, readSettingManager.getBrightness());
        }

        coverInfoShowView = new CoverInfoShowView(this, read_rl);

        // After the cover hides, the menu guide appears when isSelectModeFirst is true, the same
        // check showCoverInfoView makes when no cover is shown, so the guide follows in both
        // cases.
        coverInfoShowView.setOnHideCoverInfoListener(new CoverInfoShowView.onHideCoverInfoListener() {
            @Override
            public void onHideCoverInfo() {
                if (readSettingManager.isSelectModeFirst(BookReadActivity.this)) {
                    menuGuidePop = new MenuGuidePop(BookReadActivity.this);
                    menuGuidePop.showPopup();
                }
            }
        });
    }

    /**
     * Exactly one of book info or chapter list is requested, chosen by the intent flag; the advert
     * request and the recent-reading stamp for the book id happen in both cases.
     */
    @Override
    public void requestData() {
        if (isNeedRequestBookDetail) {
            requestBookInfoData();
        } else {
            requestBookMenu();
        }

        mPresenter.requestAdv();

        CollectionManager.getInstance().setRecentReadingTime(bookId + "");

    }


    /**
     * 初始化头部视图
     */
    private void initTopMenu() {
        //设置toolbar的padding
        if (!DeviceUtil.hasNotchInScreen(BookReadActivity.this)) {
            // Without a notch, the top menu is padded by the status bar height so its content
            // clears the transparent status bar.
            mAblTopMenu.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }

        //隐藏菜单
        mPvPage.post(new Runnable() {
            @Override
            public void run() {
                hidePopup();
            }
        });

        SystemBarUtils.transparentStatusBar(this);

    }

    /**
     * 初始化点击监听事件
     */
    private void initClick() {
        //翻页相关监听，主要是划动页面的监听
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {
                    @Override
                    public void onChapterChange(int chapter) {

                    }

                    // pos is the chapter index the loader needs; the presenter fetches that
                    // chapter's content, and an empty or null list requests nothing.
                    @Override
                    public void onLoadChapter(List<BookMenu> chapters, int pos) {
                        //获取对应章节的阅读数据(在书的对应的详情页面已经获取过章节名称列表了)
                        if (chapters != null && chapters.size() > 0) {
                            mPresenter.requestBookContent(BookReadActivity.this, mPageLoader, chapters, bookId + "", pos);
                        }
                    }

                    @Override
                    public void onCategoryFinish(List<BookMenu> chapters) {
                    }

                    @Override
                    public void onPageCountChange(int count) {

                    }
                    @Override
                    public void onPageChange(int pos,int total) {
                    }
                }
        );
        //MPageView.setTouchListener这里面有中间点击事件，在这里进行
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returns false exactly when hideReadMenu closed a menu or popup, and true when
                // nothing was open.
                return !hideReadMenu();
            }


            @Override
            public void center() {
                // Menus toggle on a centre tap only while the page is neither loading nor in
                // error.
                if (mPageLoader.getPageStatus() != PageLoader.STATUS_LOADING && mPageLoader.getPageStatus() != PageLoader.STATUS_ERROR) { // 显示状态异常不予处理
                    toggleMenu(true);
                }
            }

            @Override
            public boolean prePage() {
                return true;
            }

            @Override
            public boolean nextPage() {
                return true;

            }

            @Override
            public void cancel() {
            }

            @Override
            public boolean prohibitedSlide() {
                return false;
            }
        });


        // Closing the settings popup by any route goes through hidePopup, so the system bars are
        // hidden again.
        readBottomSetting.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hidePopup();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are handled here only when volume paging is on. While the cover shows, the
        // key is consumed without a page turn; otherwise the loader's page-turn result is returned
        // instead of calling super.
        boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    //封面展示时不翻页
                    if (coverInfoShowView.isShowing()) {
                        return true;
                    }
                    return mPageLoader.autoPrevPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    if (coverInfoShowView.isShowing()) {
                        return true;
                    }
                    return mPageLoader.autoNextPage();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //菜单按钮监听事件
    @OnClick({R.id.button_BookChapter, R.id.button_ReadConfig, R.id.button_ReadMode, R.id.advRl})
    public void onMenuClick(View view) {

        switch (view.getId()) {
            //章节按钮
            case R.id.button_BookChapter:
                // The chapter list returns a "pos" extra with RESULT_OK, which onActivityResult
                // passes to skipToChapter.
                intent = new Intent(this, BookMenuActivity.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("source", BookMenuActivity.SOURCE_BOOK_READ);
                startActivityForResult(intent, REQUEST_MENU);
                break;
            //设置按钮
            case R.id.button_ReadConfig:
                // The bottom menu is hidden first, and the settings popup is then anchored to the
                // still-visible top menu.
                hideBottomMenu();

                readBottomSetting.show(mAblTopMenu);

                break;
            //夜间模式
            case R.id.button_ReadMode:
                // The mode flips in both the stored settings and the loader, then the button is
                // redrawn and the menus close.
                if (readSettingManager.isNightMode()) {
                    readSettingManager.setNightMode(false);
                    mPageLoader.setNightMode(false);
                } else {
                    readSettingManager.setNightMode(true);
                    mPageLoader.setNightMode(true);
                }
                setDayOrNight();
                hidePopup();
                break;
            case R.id.advRl:
                // The tag holds the Advertisement stored by refreshAdv; this button can only be
                // tapped while refreshAdv has made it visible.
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), true);
                hidePopup();
                break;
            default:
                break;
        }
    }

    /**
     * The button shows the mode to switch to: in night mode it shows the day icon and label, and
     * the reverse otherwise.
     */
    private void setDayOrNight() {
        if (readSettingManager.isNightMode()) {
            readModeIv.setImageResource(R.mipmap.icon_hight_light);
            readModeTv.setText(R.string.book_setting_day);
        } else {
            readModeIv.setImageResource(R.mipmap.icon_night);
            readModeTv.setText(R.string.book_setting_night);
        }
    }


    /**
     * 顶部菜单
     */
    @OnClick({R.id.nav_back})
    public void onTopMenuClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                hidePopup();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestOrder(int priceLimit) {

    }

    /**
     * Opens the finish screen for the book once per resume, and only when bookInfo is known.
     */
    @Override
    public void hasNoNextPage() {
        if (isHasNextChapterTip) {
            isHasNextChapterTip = false;
            if (bookInfo != null) {
                BookReadFinishActivity.startActivity(this, bookInfo.bookId, bookInfo.author);
            }
        }

    }

    /**
     * Clears the gate, then after 200 ms shows the first-page toast and re-arms it; calls inside
     * that window do nothing.
     */
    @Override
    public void hasNoPrePage() {
        if (isNoLastChapterTip) {
            isNoLastChapterTip = false;
            //避免划太快
            mPvPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isNoLastChapterTip = true;
                    Toast.makeText(BookReadActivity.this, R.string.reading_first, Toast.LENGTH_SHORT).show();
                }
            }, 200L);
        }

    }

    /**
     * Shows the cover only when webface, name and author are all non-empty and the loader is at
     * chapter position 1 with saved page position 0. No history counts as page 0. With a saved
     * pagePos of 3 the cover hides and the guide may show instead.
     */
    private void showCoverInfoView() {
        if (TextUtils.isEmpty(bookInfo.webface) || TextUtils.isEmpty(bookInfo.bookName) || TextUtils.isEmpty(bookInfo.author)) {
            coverInfoShowView.hideLayout();
            return;
        }
        BookHistory bookHistory = BookHistoryUtil.getBookHistory(bookId);
        int pagePos = 0;
        if (bookHistory != null) {
            pagePos = bookHistory.pagePos;
        }
        if (mPageLoader.getChapterPos() == 1 && pagePos == 0) {
            if (mPageLoader.isBackgroundImg()) {
                coverInfoShowView.setBookInfoColorByImg(mPageLoader.getContentTextColor(), mPageLoader.getReadBgRes());
            } else {
                coverInfoShowView.setBookInfoColor(mPageLoader.getContentTextColor(), mPageLoader.getReadBgColor());
            }
            coverInfoShowView.showBookInfo(bookInfo);
        } else {
            coverInfoShowView.hideLayout();
            if (readSettingManager.isSelectModeFirst(this)) {
                menuGuidePop = new MenuGuidePop(this);
                menuGuidePop.showPopup();
            }
        }
    }

    /**
     * 请求书的信息
     */
    private void requestBookInfoData() {
        // Asked with or without a bookInfo extra: the answer brings the bookInfo the book opens with.
        mPresenter.requestBookInfo(UserDbUtil.getEcryptUid(), bookId + "");
    }

    /**
     * The answer arrives in refreshBookMenus, which opens the book.
     */
    private void requestBookMenu() {
        mPresenter.requestBookMenus(UserDbUtil.getEcryptUid(), bookId + "");

    }

    /**
     * 收藏此书籍
     */
    private void collectBookNet() {
        mPresenter.requestAddBookShelf(UserDbUtil.getEcryptUid(), bookId);
    }

    /**
     * Stored minutes are sent as seconds, e.g. 5 minutes becomes 300. At 0 the activity finishes
     * at once; otherwise it finishes in refreshReadTime, and a failed request ends in onError with
     * the activity left open.
     */
    private void saveReadTime() {
        int time = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).
                queryByKeyWithSP("READ_TIME_TOTAL",
                        Integer.class, 0);
        if (time > 0) {
            mPresenter.requestReadTime(UserDbUtil.getEcryptUid(), time * 60);
        } else {
            finishActivity();
        }

    }

    /**
     * An empty or null list is ignored. The chapter list is set on the loader even without
     * bookInfo, but the book opens only when bookInfo is known, using the chapter id and position
     * flag from the intent.
     */
    @Override
    public void refreshBookMenus(List<BookMenu> menuInfoList) {
        if (menuInfoList != null && menuInfoList.size() > 0) {
            mPageLoader.setChapterList(menuInfoList);
            if (bookInfo != null) {
                bookInfo.menuInfoList = menuInfoList;
                mPageLoader.openBook(bookInfo, book_detail_menuid, isInitPagePos);
            }
        }
    }

    /**
     * A null advert hides the banner; otherwise the banner keeps the advert in its tag for the
     * click handler.
     */
    @Override
    public void refreshAdv(Advertisement advertisement) {
        if (advertisement != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(advertisement);
            GlideUtils.loadImg(this, advertisement.getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }

    }

    /**
     * A null answer keeps the earlier info and requests nothing further; otherwise the chapter
     * list is requested next.
     */
    @Override
    public void refreshBookInfo(BookInfo bookInfo) {
        if (bookInfo != null) {
            this.bookInfo = bookInfo;
            requestBookMenu();
        }
    }

    /**
     * openChapter runs only while the loader is in STATUS_LOADING, which is the case on first open
     * or after onNewIntent calls refreshPage(STATUS_LOADING); later content answers only close the
     * dialog and menus.
     */
    @Override
    public void refreshBookContent() {
        hideLoadingDialog();
        hidePopup();

        if (mPageLoader != null && mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING && mPvPage != null) { // 第一次打开书,status启动STATUS_LOADING
            if (isFirstCover) {
                isFirstCover = false;
                //展示封面信息
                showCoverInfoView();
            }
            mPageLoader.openChapter();
        }
    }

    /**
     * Reasons other than the three listed are ignored.
     */
    @Override
    public void refreshOrderFail(String reason, String msg) {
        switch (reason) {
            case "no_data":
                hideLoadingDialog();
                showToast(R.string.chater_no_exist);
                break;
            case "no_login":
                hideLoadingDialog();
                //未登录时跳转登录界面
                intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
                break;
            case "nonet":
                ToastUtils.showToast(this, R.string.network_request_failed);
                break;
        }
    }


    /**
     * Marks the book as recently read, then sends the read time, which ends with the activity
     * finishing.
     */
    @Override
    public void addBookShelfSuccess() {
        CollectionManager.getInstance().setRecentReadingTime(bookId + "");
        saveReadTime();
    }

    /**
     * Resets the stored minutes to 0 after they were sent, so the same minutes are not sent again,
     * then closes the reader.
     */
    @Override
    public void refreshReadTime() {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).
                saveByKeyWithSP("READ_TIME_TOTAL", 0);
        hideLoadingDialog();
        finishActivity();
    }

    @Override
    public void onError(String error) {
        hideLoadingDialog();
        ToastUtils.showToast(this, error);
    }

    /**
     * Runs only for a logged-in user, on the Timer's thread. The first run at delay 0 is skipped
     * by isFirstCalCul, so reading for 3 minutes gives runs at 0, 60 and 120 s plus one at 180 s,
     * adding 3.
     */
    private void calCulReadTime() {
        if (UserDbUtil.getCurrentUser() != null) {
            readTimerPeriod = 60000;
            startReadTimer(new TimerTask() {
                @Override
                public void run() {
                    if (!isFirstCalCul) {
                        int time = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).
                                queryByKeyWithSP("READ_TIME_TOTAL",
                                        Integer.class, 0);
                        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).
                                saveByKeyWithSP("READ_TIME_TOTAL", ++time);
                    }
                    isFirstCalCul = false;
                }
            });
        }
    }

    /**
     * Stops any existing timer first, so at most one timer updates READ_TIME_TOTAL at a time.
     */
    public void startReadTimer(final TimerTask timeTask) {
        stopReadTimer();
        readTimer = new Timer();
        readTimer.schedule(timeTask, 0, readTimerPeriod);

    }

    public void stopReadTimer() {
        if (readTimer != null) {
            readTimer.cancel();
            readTimer = null;
        }
    }

    /**
     * The new intent replaces the flags and chapter id. A different book resets the page to
     * loading and refetches its info and then its menus. For the same book, a positive chapter id
     * that differs from the current chapter position refetches the menus so openBook opens that
     * chapter. Otherwise only the stored values change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int newBookId = getIntent().getIntExtra("bookId", 0);
        BookInfo newBookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        book_detail_menuid = getIntent().getIntExtra("menuId", 0);
        isNeedRequestBookDetail = getIntent().getBooleanExtra("isNeedRequestDetail", false);
        isInitPagePos = getIntent().getBooleanExtra("isInitPagePos", false);

        CollectionManager.getInstance().setRecentReadingTime(newBookId + "");

        //切换书籍
        if (bookId != newBookId) {
            mPageLoader.refreshPage(PageLoader.STATUS_LOADING);
            bookId = newBookId;
            bookInfo = newBookInfo;

            requestBookInfoData();
        } else if (book_detail_menuid > 0 && book_detail_menuid != mPageLoader.getChapterPos() && bookId == newBookId) {
            mPageLoader.refreshPage(PageLoader.STATUS_LOADING);
            bookId = newBookId;
            requestBookMenu();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MENU && resultCode == RESULT_OK) {
            // Assumes that a RESULT_OK from the chapter list always carries extras.
            int pos = data.getExtras().getInt("pos");
            mPageLoader.skipToChapter(pos);
        }
        if (requestCode == REQUEST_FONT) {
            String name = readSettingManager.getReadFont();
            if (!name.equals(fontName)) {
                fontName = name;
                mPageLoader.setPaintFont();
            }
        }
        // Runs for every result, so menus are closed whenever the reader returns from another
        // screen.
        hidePopup();
    }

    /**
     * An open settings popup is only closed. Logged-in non-visitors send read time directly when
     * the book is collected; otherwise the quit popup offers to send time only or to add to the
     * shelf first. Users with no account, or whose visitor field equals "1", get the login dialog.
     */
    @Override
    public void onBackPressed() {
        if (readBottomSetting != null && readBottomSetting.isShowing()) {
            hidePopup();
        } else {
            if (UserDbUtil.checkUserExist() && !"1".equals(UserDbUtil.getCurrentUser().getIsVistor())) {
                if (CollectionManager.getInstance().isCollection(bookId + "")) {
                    showLoadingDialog();
                    saveReadTime();
                } else {
                    hidePopup();

                    // Built once and reused on later back presses.
                    if (quitBookReadActivityPop == null) {
                        quitBookReadActivityPop = new QuitBookReadActivityPop(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.cancelBtn:
                                        showLoadingDialog();
                                        saveReadTime();
                                        break;
                                    case R.id.sureBtn:
                                        showLoadingDialog(getString(R.string.load_ing));
                                        collectBookNet();
                                        break;
                                    default:
                                        break;
                                }
                                // Each button dismisses the popup, and its dismiss listener calls
                                // hidePopup.
                                quitBookReadActivityPop.dismiss();
                            }
                        });

                        quitBookReadActivityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                hidePopup();
                            }
                        });
                    }

                    quitBookReadActivityPop.showPopup();
                }
            } else {
                hidePopup();
                // Not cancelable, so one of its buttons must close it; id 4098 opens login and
                // 65537 finishes the reader.
                readerDialog = new CommonDialog(this, 2, getString(R.string.downapp_04_str),
                        getString(R.string.login_add_shelf),
                        getString(R.string.btn1),
                        getString(R.string.login_submit_tip), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int id) {
                        readerDialog.dismiss();
                        switch (id) {
                            case 4098:
                                intent = new Intent(BookReadActivity.this, LoginActivity.class);
                                startActivityForResult(intent, REQUEST_LOGIN);
                                break;
                            case 65537:
                                finishActivity();
                                break;
                        }
                    }
                });
                readerDialog.setCancelable(false);
                readerDialog.show();
            }
        }
    }

    /**
     * Restores the system bars before finishing so the next screen does not keep the reader's
     * hidden bars.
     */
    private void finishActivity() {
        showSystemBar();
        finish();
    }

    /**
     * Re-arms both page-end gates and restarts the read timer with its first tick skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isHasNextChapterTip = true;
        isNoLastChapterTip = true;
        isResume = true;
        isFirstCalCul = true;
        calCulReadTime();

        if(hasResumed){
            hidePopup();
        }
        hasResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the reading position; the timer is cancelled here and replaced by a new one on the
        // next resume.
        mPageLoader.saveRecord();
        if (readTimer != null) {
            readTimer.cancel();
        }
    }

    /**
     * The receiver is unregistered and the settings singleton detached before the book is closed
     * and the loader dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopReadTimer();
        unregisterReceiver(mReceiver);
        ReadSettingManager.getInstance().setPageLoader(null);
        mPageLoader.closeBook();
        mPageLoader = null;
    }

    /**
     * 隐藏菜单
     **/
    private void hidePopup() {
        hideSystemBar();

        if (mAblTopMenu != null && mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        }

        if (readBottomSetting != null && readBottomSetting.isShowing()) {
            readBottomSetting.dismiss();
        }
    }

    /**
     * Closes one layer per call, menus before settings, and reports whether anything was closed.
     */
    private boolean hideReadMenu() {
        hideSystemBar();

        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (readBottomSetting != null && readBottomSetting.isShowing()) {
            readBottomSetting.dismiss();
        } else {
            return false;
        }
        return true;
    }

    /**
     * The navigation bar is hidden only in full-screen mode.
     */
    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
        if (readSettingManager.isFullScreen()) {
            SystemBarUtils.hideStableNavBar(this);
        }

    }

    private void showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this);
        if (readSettingManager.isFullScreen()) {
            SystemBarUtils.showUnStableNavBar(this);
        }

    }


    /**
     * 隐藏菜单
     **/
    private void hideBottomMenu() {
        initMenuAnim();
        mLlBottomMenu.startAnimation(mBottomOutAnim);
        mLlBottomMenu.setVisibility(View.GONE);
    }

    /**
     * The top menu's visibility stands for both menus. hideStatusBar matters only when closing,
     * since opening always shows the bars; every caller here passes true.
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();

        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
            showSystemBar();
        }
    }

    /**
     * Loads all four animations on first use; one null check covers all, since they are set
     * together. Exit animations are shortened to 200 ms.
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        //退出的速度要快
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

}
