package com.ralnelin.free.readpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.ralnelin.free.R;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookMenu;
import com.ralnelin.free.readpage.been.TxtPage;
import com.ralnelin.free.readpage.listener.ReadActionListener;
import com.ralnelin.free.readpage.util.ReadBg;
import com.ralnelin.free.readpage.util.ReadFontSize;
import com.ralnelin.free.readpage.util.ReadLineSpace;
import com.ralnelin.free.readpage.util.ReadSettingManager;
import com.ralnelin.free.util.BookHistoryUtil;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The reader engine of one PageView. A chapter is known by its position, which is its menuId and
 * its 1-based place in the chapter list (as BookReadPresenter and BookMenuActivity use it). The
 * text of a chapter is the file BookReadPresenter saves, EXTRA_BOOK_CONTENT + bookId + "/" + pos +
 * ".t"; a chapter without that file is asked for through OnPageChangeListener.onLoadChapter, and
 * the activity calls openChapter() once it is saved.
 */
public class PageLoader {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    private static final String SYSTEM_FONT = "系统字体";

    private final Context mContext;
    private final PageView mPageView;
    private final LoadingContentView mLoadingView;
    private final ReadActionListener mActionListener;
    private final ReadSettingManager mSettingManager = ReadSettingManager.getInstance();
    private OnPageChangeListener mPageChangeListener;

    private BookInfo mBookInfo;
    private List<BookMenu> mChapterList = new ArrayList<>();
    private int mStatus = STATUS_LOADING;
    private int mCurPos = 1;
    /** The page index; while the chapter loads, the page to show once it is open. */
    private int mCurPage;
    private String mCurText;
    private List<TxtPage> mCurPages;
    // The state before a page turn, restored when the turn is cancelled.
    private int mCancelStatus;
    private int mCancelPos;
    private int mCancelPage;
    private String mCancelText;
    private List<TxtPage> mCancelPages;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextSize;
    private int mTitleSize;
    private int mLineSpace;
    private int mBgTheme;
    private boolean mNightMode;
    private int mBatteryLevel = 100;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;

    PageLoader(PageView pageView, LoadingContentView loadingView, ReadActionListener actionListener) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mLoadingView = loadingView;
        mActionListener = actionListener;
        float density = mContext.getResources().getDisplayMetrics().density;
        mMarginWidth = (int) (16 * density);
        mMarginHeight = (int) (28 * density);
        mTipPaint.setTextSize(12 * density);
        mTitlePaint.setFakeBoldText(true);
        mBgTheme = mSettingManager.getReadBgTheme();
        mNightMode = mSettingManager.isNightMode();
        mPageView.setPageMode(mSettingManager.getPageMode());
        mTextSize = ReadFontSize.formatFontSize(mSettingManager.getTextSize());
        mLineSpace = ReadLineSpace.getLineSpaceCount(mContext, mSettingManager.getReadLineSpace());
        setTypeface();
        setTextPaints();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setChapterList(List<BookMenu> chapterList) {
        mChapterList = chapterList;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(chapterList);
        }
    }

    public List<BookMenu> getChapterList() {
        return mChapterList;
    }

    public int getChapterPos() {
        return mCurPos;
    }

    public int getPageStatus() {
        return mStatus;
    }

    /**
     * Opens the book at a chapter. menuId 0 resumes where the reading record left off (chapter 1
     * without one); another menuId opens that chapter, at the recorded page when the record is of
     * that chapter. The first page shows once the chapter is loaded and openChapter() runs.
     */
    public void openBook(BookInfo bookInfo, int menuId, boolean isInitPagePos) {
        mBookInfo = bookInfo;
        BookHistory history = BookHistoryUtil.getBookHistory(bookInfo.bookId);
        int pos = menuId > 0 ? menuId : (history != null ? history.menuId : 1);
        int page = history != null && history.menuId == pos ? history.pagePos : 0;
        mCurPos = Math.max(1, Math.min(pos, mChapterList.size()));
        mCurPage = Math.max(page, 0);
        mCurPages = null;
        mCurText = null;
        requestChapter();
    }

    /** The current chapter is saved now: read it, split it into pages and show it. */
    public void openChapter() {
        if (openLocal(mCurPos, mCurPage)) {
            chapterOpened();
        } else {
            mStatus = STATUS_ERROR;
            mLoadingView.showError(mContext.getString(R.string.reader_chapter_fail));
            mPageView.drawCurPage();
        }
    }

    /** Jumps to chapter pos (a menuId), at its first page. */
    public void skipToChapter(int pos) {
        mCurPos = pos;
        mCurPage = 0;
        mCurPages = null;
        mCurText = null;
        requestChapter();
    }

    public void refreshPage(int status) {
        mStatus = status;
        if (status == STATUS_LOADING) {
            mLoadingView.show();
        }
        mPageView.drawCurPage();
    }

    /** Turns back by the volume key. */
    public boolean autoPrevPage() {
        return mPageView.autoTurn(false);
    }

    /** Turns forward by the volume key. */
    public boolean autoNextPage() {
        return mPageView.autoTurn(true);
    }

    public void updateTime() {
        mPageView.drawCurPage();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        mPageView.drawCurPage();
    }

    public void setNightMode(boolean nightMode) {
        mNightMode = nightMode;
        setTextPaints();
        mPageView.drawCurPage();
    }

    /** Uses the font that ReadSettingManager names now. */
    public void setPaintFont() {
        setTypeface();
        repaginate();
        mPageView.drawCurPage();
    }

    public void setTextSize(int textSize) {
        mTextSize = ReadFontSize.formatFontSize(textSize);
        setTextPaints();
        repaginate();
        mPageView.drawCurPage();
    }

    public void setBgColor(int theme) {
        mBgTheme = theme;
        setTextPaints();
        mPageView.drawCurPage();
    }

    public void setPageMode(int pageMode, boolean save) {
        if (save) {
            mSettingManager.setPageMode(pageMode);
        }
        mPageView.setPageMode(pageMode);
        mPageView.drawCurPage();
    }

    /** Uses the line spacing type that ReadSettingManager holds now. */
    public void setReadLineSpace() {
        mLineSpace = ReadLineSpace.getLineSpaceCount(mContext, mSettingManager.getReadLineSpace());
        repaginate();
        mPageView.drawCurPage();
    }

    public boolean isBackgroundImg() {
        return mBgTheme == ReadBg.BG_COLORS.length - 1 && !mNightMode;
    }

    /** The image of the last background theme. */
    public int getReadBgRes() {
        return ReadBg.BG_COLORS[ReadBg.BG_COLORS.length - 1];
    }

    public int getReadBgColor() {
        return mNightMode ? ReadBg.NIGHT_BG_COLORS : ReadBg.BG_COLORS[mBgTheme];
    }

    public int getContentTextColor() {
        return mNightMode ? ReadBg.NIGHT_TEXT_COLORS : ReadBg.TEXT_COLORS[mBgTheme];
    }

    /** Keeps the chapter and page in the reading record (BookHistoryUtil). */
    public void saveRecord() {
        if (mBookInfo == null || mChapterList == null || mChapterList.isEmpty()) {
            return;
        }
        BookHistory history = BookHistoryUtil.getBookHistory(mBookInfo.bookId);
        if (history == null) {
            history = new BookHistory();
        }
        BookMenu menu = getChapter(mCurPos);
        String percent = String.format(Locale.US, "%.1f%%", mCurPos * 100f / mChapterList.size());
        BookHistoryUtil.saveBookHistory(history, mBookInfo, mCurPos, menu != null ? menu.menuName : "", mCurPage, percent);
    }

    public void closeBook() {
        mStatus = STATUS_LOADING;
        mCurPages = null;
        mCurText = null;
        mCancelPages = null;
        mPageChangeListener = null;
    }

    /** The view's size is known: split the current chapter again for it. */
    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = width - mMarginWidth * 2;
        mVisibleHeight = height - mMarginHeight * 2;
        repaginate();
        mPageView.drawCurPage();
    }

    /** Moves to the previous page, across into the previous chapter. False at the book's start. */
    boolean prev() {
        saveCancelState();
        if (mStatus == STATUS_FINISH && mCurPages != null && mCurPage > 0) {
            mCurPage--;
            pageChanged();
            return true;
        }
        if (mCurPos <= 1) {
            mActionListener.hasNoPrePage();
            return false;
        }
        openNeighbour(mCurPos - 1, Integer.MAX_VALUE);
        return true;
    }

    /** Moves to the next page, across into the next chapter. False at the book's end. */
    boolean next() {
        saveCancelState();
        if (mStatus == STATUS_FINISH && mCurPages != null && mCurPage < mCurPages.size() - 1) {
            mCurPage++;
            pageChanged();
            return true;
        }
        if (mChapterList == null || mCurPos >= mChapterList.size()) {
            mActionListener.hasNoNextPage();
            return false;
        }
        openNeighbour(mCurPos + 1, 0);
        return true;
    }

    /** A page turn went back: return to the page before it. */
    void pageCancel() {
        boolean chapterBack = mCurPos != mCancelPos;
        mStatus = mCancelStatus;
        mCurPos = mCancelPos;
        mCurPage = mCancelPage;
        mCurText = mCancelText;
        mCurPages = mCancelPages;
        if (mStatus == STATUS_FINISH) {
            mLoadingView.hide();
        } else {
            mLoadingView.show();
        }
        if (chapterBack && mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurPos);
        }
    }

    private void saveCancelState() {
        mCancelStatus = mStatus;
        mCancelPos = mCurPos;
        mCancelPage = mCurPage;
        mCancelText = mCurText;
        mCancelPages = mCurPages;
    }

    private void openNeighbour(int pos, int page) {
        if (openLocal(pos, page)) {
            chapterOpened();
        } else {
            mCurPos = pos;
            mCurPage = page;
            mCurPages = null;
            mCurText = null;
            requestChapter();
        }
    }

    /** Sets LOADING and asks for the current chapter; openChapter() follows when it is saved. */
    private void requestChapter() {
        mStatus = STATUS_LOADING;
        mLoadingView.show();
        mPageView.drawCurPage();
        BookMenu menu = getChapter(mCurPos);
        if (menu != null && menu.isVip() && !menu.hasOrder()) {
            mActionListener.requestOrder(mCurPos);
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurPos);
            mPageChangeListener.onLoadChapter(mChapterList, mCurPos);
        }
    }

    /** Reads chapter pos from its file and shows page (clamped to the chapter). False without a file. */
    private boolean openLocal(int pos, int page) {
        String text = readChapter(pos);
        if (text == null) {
            return false;
        }
        mCurPos = pos;
        mCurPage = page;
        mCurText = text;
        mCurPages = null;
        repaginate();
        mStatus = STATUS_FINISH;
        return true;
    }

    private void chapterOpened() {
        mLoadingView.hide();
        mPageView.drawCurPage();
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurPos);
            mPageChangeListener.onPageCountChange(mCurPages != null ? mCurPages.size() : 0);
        }
        pageChanged();
    }

    private void pageChanged() {
        if (mPageChangeListener != null && mCurPages != null) {
            mPageChangeListener.onPageChange(mCurPage, mCurPages.size());
        }
    }

    private BookMenu getChapter(int pos) {
        if (mChapterList == null || pos < 1 || pos > mChapterList.size()) {
            return null;
        }
        return mChapterList.get(pos - 1);
    }

    private String readChapter(int pos) {
        String bookId = mBookInfo != null ? mBookInfo.bookId + "" : "";
        String path = Constants.EXTRA_BOOK_CONTENT + bookId + "/" + pos + Constants.FILE_SUFFIX_MENU_CONTENT;
        return FileUtils.checkFileExists(path) ? FileUtils.ReadTxtFile(path) : null;
    }

    private void setTypeface() {
        String fontName = mSettingManager.getReadFont();
        Typeface typeface = Typeface.DEFAULT;
        File fontFile = new File(mContext.getExternalFilesDir("font"), fontName + ".ttf");
        if (!SYSTEM_FONT.equals(fontName) && fontFile.isFile()) {
            try {
                typeface = Typeface.createFromFile(fontFile);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        mTextPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
    }

    private void setTextPaints() {
        mTitleSize = mTextSize + 4;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
        mTextPaint.setColor(getContentTextColor());
        mTitlePaint.setColor(mNightMode ? ReadBg.NIGHT_TITLE_COLORS : ReadBg.TITLE_COLORS[mBgTheme]);
        mTipPaint.setColor(mNightMode ? ReadBg.NIGHT_OTHER_COLORS : ReadBg.OTHER_COLORS[mBgTheme]);
        mBatteryPaint.setColor(mTipPaint.getColor());
    }

    /**
     * Splits the current chapter again, keeping the page that holds the first character of the
     * page shown before (or the pending page index when nothing was split yet).
     */
    private void repaginate() {
        if (mCurText == null || mVisibleWidth <= 0 || mVisibleHeight <= 0) {
            return;
        }
        int offset = -1;
        if (mCurPages != null) {
            offset = 0;
            for (int i = 0; i < mCurPage && i < mCurPages.size(); i++) {
                offset += pageLength(mCurPages.get(i));
            }
        }
        BookMenu menu = getChapter(mCurPos);
        mCurPages = loadPages(menu != null ? menu.menuName : "", mCurText);
        if (offset < 0) {
            mCurPage = Math.min(mCurPage, mCurPages.size() - 1);
            return;
        }
        mCurPage = 0;
        for (int i = 0; i < mCurPages.size() - 1; i++) {
            offset -= pageLength(mCurPages.get(i));
            if (offset < 0) {
                break;
            }
            mCurPage = i + 1;
        }
    }

    private static int pageLength(TxtPage page) {
        int length = 0;
        for (String line : page.lines) {
            length += line.length();
        }
        return length;
    }

    /**
     * Breaks the title and the paragraphs into lines of the visible width and fills pages of the
     * visible height. The last line of a paragraph ends with "\n", which draws a paragraph gap.
     */
    List<TxtPage> loadPages(String title, String text) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float height = mVisibleHeight;
        String[] paragraphs = ((title == null ? "" : title) + "\n" + text).split("\n");
        for (int i = 0; i < paragraphs.length; i++) {
            boolean isTitle = i == 0;
            String paragraph = isTitle ? paragraphs[0].trim() : paragraphs[i].replaceAll("\\s+$", "");
            if (paragraph.replaceAll("[\\s\u3000]", "").isEmpty()) {
                continue;
            }
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            int lineHeight = isTitle ? mTitleSize : mTextSize;
            while (paragraph.length() > 0) {
                if (height < lineHeight && !lines.isEmpty()) {
                    pages.add(newPage(pages.size(), title, lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    height = mVisibleHeight;
                }
                int count = Math.max(1, paint.breakText(paragraph, true, mVisibleWidth, null));
                String line = paragraph.substring(0, count);
                paragraph = paragraph.substring(count);
                lines.add(paragraph.isEmpty() ? line + "\n" : line);
                if (isTitle) {
                    titleLines++;
                }
                height -= lineHeight + mLineSpace;
            }
            height -= isTitle ? mLineSpace : mLineSpace / 2;
        }
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(newPage(pages.size(), title, lines, titleLines));
        }
        return pages;
    }

    private static TxtPage newPage(int position, String title, List<String> lines, int titleLines) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title;
        page.lines = lines;
        page.titleLines = titleLines;
        return page;
    }

    /** Draws the current state into bitmap: background, tips and, when open, the page's lines. */
    void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        if (isBackgroundImg()) {
            Drawable bg = ContextCompat.getDrawable(mContext, getReadBgRes());
            bg.setBounds(0, 0, mDisplayWidth, mDisplayHeight);
            bg.draw(canvas);
        } else {
            canvas.drawColor(getReadBgColor());
        }
        TxtPage page = mStatus == STATUS_FINISH && mCurPages != null && !mCurPages.isEmpty()
                ? mCurPages.get(Math.min(mCurPage, mCurPages.size() - 1)) : null;
        drawTips(canvas, page);
        if (page == null) {
            return;
        }
        float y = mMarginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            String line = page.lines.get(i);
            boolean isTitle = i < page.titleLines;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            String str = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            y += isTitle ? mTitleSize : mTextSize;
            float x = isTitle ? (mDisplayWidth - paint.measureText(str)) / 2 : mMarginWidth;
            canvas.drawText(str, x, y, paint);
            y += mLineSpace;
            if (line.endsWith("\n")) {
                y += isTitle ? mLineSpace : mLineSpace / 2;
            }
        }
    }

    private void drawTips(Canvas canvas, TxtPage page) {
        float tipBaseline = mMarginHeight / 2f + mTipPaint.getTextSize() / 2f;
        BookMenu menu = getChapter(mCurPos);
        if (menu != null && menu.menuName != null) {
            canvas.drawText(menu.menuName, mMarginWidth, tipBaseline, mTipPaint);
        }
        float bottom = mDisplayHeight - mMarginHeight / 2f + mTipPaint.getTextSize() / 2f;
        if (page != null) {
            String pageText = (mCurPage + 1) + "/" + mCurPages.size();
            canvas.drawText(pageText, mDisplayWidth - mMarginWidth - mTipPaint.measureText(pageText), bottom, mTipPaint);
        }
        // The battery: an outline, its cap and a bar as full as the level.
        float size = mTipPaint.getTextSize();
        float left = mMarginWidth;
        float top = bottom - size * 0.8f;
        float width = size * 1.8f;
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, left + width, bottom, mBatteryPaint);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left + width, top + size * 0.2f, left + width + size * 0.15f, bottom - size * 0.2f, mBatteryPaint);
        canvas.drawRect(left + 2, top + 2, left + 2 + (width - 4) * mBatteryLevel / 100f, bottom - 2, mBatteryPaint);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time, left + width + size, bottom, mTipPaint);
    }

    /** What the engine tells the activity. onLoadChapter asks for chapter pos to be saved. */
    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        void onLoadChapter(List<BookMenu> chapters, int pos);

        void onCategoryFinish(List<BookMenu> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos, int total);
    }
}
