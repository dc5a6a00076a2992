/*
 * Drives BookReadActivity under Robolectric with native graphics, so pages really draw and the
 * font test can compare pixels. Each reader is opened the way the detail page opens it: readIntent
 * clicks the read button and takes the intent that click starts, and openFromDetail builds the
 * activity from that intent and waits until its PageLoader leaves STATUS_LOADING. Pages are turned
 * by taps on PageView at a fraction of its width, and settle moves the main looper on 100 ms per
 * check so the reader's delayed display of a chapter gets to run. Place, text size and font are
 * then read back from the loader, the "collection" preferences and BookHistoryUtil.
 */
package com.ralnelin.free.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.readpage.PageLoader;
import com.ralnelin.free.readpage.PageView;
import com.ralnelin.free.service.DownloadFontService;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.main.activity.BookReadFinishActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.util.BookHistoryUtil;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a book, and reading settings and fonts: the reader opened from the book's detail page against the
 * stand-in server, paged by taps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTest {

    @Test
    public void readsFromTheFirstPageToTheEndOfTheBook() {
        BookReadActivity reader = openFromDetail(1001).get();
        // The info panel over the first page shows the book's title.
        assertTrue(text(reader.findViewById(R.id.rl_BookInfoPanel)).contains("剑起青云"));
        tap(reader.findViewById(R.id.rl_BookInfoPanel), 0.5f);
        // A tap at 10% of the width turns back, and on the first page this only toasts
        // reading_first.
        tap(page(reader), 0.1f);
        settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(reader.getString(R.string.reading_first), ShadowToast.getTextOfLatestToast());
        // Each tap at 90% reaches the next chapter position, 2 through 5, so each of these
        // chapters fits on one page at the default size; settle waits for STATUS_FINISH before the
        // position is read.
        for (int chapter = 2; chapter <= 5; chapter++) {
            tap(page(reader), 0.9f);
            settle(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
            assertEquals(chapter, loader(reader).getChapterPos());
        }
        // One more tap past chapter 5 opens BookReadFinishActivity for book 1001.
        tap(page(reader), 0.9f);
        Intent finish = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookReadFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(1001, finish.getIntExtra("bookId", 0));
    }

    @Test
    public void fontSizeChangesThePagesAndTheRecordKeepsThePlace() {
        ActivityController<BookReadActivity> controller = openFromDetail(1002);
        BookReadActivity reader = controller.get();
        tap(reader.findViewById(R.id.rl_BookInfoPanel), 0.5f);
        // At the default size, one tap leaves the first chapter.
        assertEquals(1, pagesToNextChapter(reader));
        // A tap at the centre brings up the controls, among them the config button.
        tap(page(reader), 0.5f);
        reader.findViewById(R.id.button_ReadConfig).performClick();
        waitFor(() -> true);
        View setting = popup();
        for (int i = 0; i < 5; i++) {
            setting.findViewById(R.id.read_setting_tv_font_plus).performClick();
            waitFor(() -> true);
        }
        // After five steps up, the saved text size is 80.
        assertEquals(80, app().getSharedPreferences("collection", Context.MODE_PRIVATE).getInt("shared_read_text_size", 0));
        int pages = pagesToNextChapter(reader);
        // The larger text spreads the chapter over more than one page.
        assertTrue(pages > 1);
        // Two chapter turns and one more tap leave the reader on the third chapter's second page
        // (pagePos 1), and destroying the activity records that place.
        tap(page(reader), 0.9f);
        controller.pause().stop().destroy();
        BookHistory left = BookHistoryUtil.getBookHistory(1002);
        assertEquals(3, left.menuId);
        assertEquals(1, left.pagePos);

        // Reopening and then pausing writes the record again with the same place, so the reopened
        // reader started where it left off.
        openFromDetail(1002).pause();
        BookHistory again = BookHistoryUtil.getBookHistory(1002);
        assertEquals(3, again.menuId);
        assertEquals(1, again.pagePos);
    }

    @Test
    public void downloadsAFontAndReadsInIt() throws Exception {
        ActivityController<BookReadActivity> controller = openFromDetail(1003);
        BookReadActivity reader = controller.get();
        // The upper half of the page drawn in the default font, for comparison at the end.
        Bitmap before = title(reader);
        tap(page(reader), 0.5f);
        reader.findViewById(R.id.button_ReadConfig).performClick();
        waitFor(() -> true);
        popup().findViewById(R.id.tv_CurFontName).performClick();
        // The font screen is started for a result, and its intent is kept so the result can be
        // handed back later.
        Intent fontIntent = shadowOf(reader).peekNextStartedActivityForResult().intent;
        Activity fonts = startNext();
        RecyclerView list = fonts.findViewById(R.id.rv_content);
        // The list has two rows, and the second one is tapped to download its font.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.rlTip).performClick();
        waitFor(() -> true);
        // Robolectric does not run started services, so the queued DownloadFontService intent is
        // run here by hand.
        Robolectric.buildIntentService(DownloadFontService.class, shadowOf(app()).getNextStartedService()).create().handleIntent();
        waitFor(() -> text(list).contains(fonts.getString(R.string.appSetting_FontStatusInstalledNotUse)));
        // the row may show the finished download a moment before the list takes the font as downloaded
        waitFor(() -> DownloadFontService.downLoadingPositionMap.valueAt(0).fontStatus == 1);
        // With the font downloaded, a second tap selects it, and its name is saved under
        // SP_STR_READ_FONT_NAME.
        list.getChildAt(1).findViewById(R.id.rlTip).performClick();
        waitFor(() -> true);
        String font = app().getSharedPreferences("collection", Context.MODE_PRIVATE).getString("SP_STR_READ_FONT_NAME", "");
        // The font file must be over 10000 bytes, so an empty or partial download fails.
        assertTrue(new File(app().getExternalFilesDir("font"), font + ".ttf").length() > 10000);
        // Handing the result back makes the reader redraw the title in the new font, so its pixels
        // differ from before.
        shadowOf(reader).receiveResult(fontIntent, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertTrue(!before.sameAs(title(reader)));
    }

    @Test
    public void chaptersTheServerDoesNotGive() {
        // book 1012's last chapter is paid, and nobody is signed in
        BookReadActivity reader = openFromDetail(1012).get();
        tap(reader.findViewById(R.id.rl_BookInfoPanel), 0.5f);
        // Two taps reach chapter 3, and the next tap, into the paid chapter, opens LoginActivity.
        for (int chapter = 2; chapter <= 3; chapter++) {
            tap(page(reader), 0.9f);
            settle(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
        }
        tap(page(reader), 0.9f);
        settle(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // a chapter the saved contents list but the server no longer has; the contents come from the saved copy
        StringBuilder menus = new StringBuilder();
        // Builds four directory entries, chapters 1 to 4 of book 1005, none of them VIP, in the
        // shape of a saved contents answer.
        for (int m = 1; m <= 4; m++) {
            menus.append(m > 1 ? "," : "").append("{\"bookId\":1005,\"menuId\":").append(m)
                    .append(",\"menuName\":\"第").append(m).append("章\",\"isVip\":0,\"hasOrder\":0}");
        }
        FileUtils.WriterTxtFile(Constants.EXTRA_BOOK_BOOKMENU, "bookmenu_1005.dat",
                "{\"code\":200,\"success\":true,\"errorMsg\":\"\",\"content\":{\"directory\":[" + menus + "]}}", false);
        Intent read = readIntent(1005);
        // With the server down, the chapter list can come only from the saved copy, and the reader
        // waits until it holds four chapters.
        serverDown();
        BookReadActivity stale = Robolectric.buildActivity(BookReadActivity.class, read).setup().get();
        settle(() -> loader(stale).getChapterList().size() == 4);
        serverUp();
        for (int chapter = 2; chapter <= 4; chapter++) {
            tap(page(stale), 0.9f);
            // settle stops on either a finished page or the chater_no_exist toast, so a chapter
            // that can't be loaded does not hold up the loop.
            settle(() -> loader(stale).getPageStatus() == PageLoader.STATUS_FINISH || ShadowToast.showedToast(stale.getString(R.string.chater_no_exist)));
        }
        assertTrue(ShadowToast.showedToast(stale.getString(R.string.chater_no_exist)));

        // a paid chapter read while signed in is not read again from its saved copy, since nothing buys it
        signIn();
        ActivityController<BookReadActivity> member = openFromDetail(1012);
        // Signed in now, this pages up to chapter position 4, the paid chapter.
        while (loader(member.get()).getChapterPos() < 4) {
            tap(page(member.get()), 0.9f);
            settle(() -> loader(member.get()).getPageStatus() == PageLoader.STATUS_FINISH);
        }
        member.pause();
        Intent paid = readIntent(1012);

        // no network, and the chapter was never saved
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Book 1004 was never opened, so with no network its first chapter fails with
        // network_request_failed.
        Robolectric.buildActivity(BookReadActivity.class, readIntent(1004)).setup();
        settle(() -> ShadowToast.showedToast(app().getString(R.string.network_request_failed)));
        // Clearing the toasts means the next check sees only a toast shown after this point.
        ShadowToast.reset();
        Robolectric.buildActivity(BookReadActivity.class, paid).setup();
        settle(() -> ShadowToast.showedToast(app().getString(R.string.network_request_failed)));
    }

    /** The upper half of the page as drawn: the chapter's title. */
    private static Bitmap title(Activity reader) {
        View page = page(reader);
        // Width and height come from the laid-out view; createBitmap throws if either one is zero.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight() / 2, Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Taps on to the next chapter's first page and tells how many taps it took. */
    private static int pagesToNextChapter(Activity reader) {
        int chapter = loader(reader).getChapterPos();
        int taps = 0;
        // Counts taps at 90% until the chapter position changes; for a chapter that fits on one
        // page the count is 1.
        while (loader(reader).getChapterPos() == chapter) {
            tap(page(reader), 0.9f);
            settle(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
            taps++;
        }
        return taps;
    }

    /** Opens the book's detail page, taps 阅读 and waits for the first chapter. */
    private static ActivityController<BookReadActivity> openFromDetail(int bookId) {
        ActivityController<BookReadActivity> reader = Robolectric.buildActivity(BookReadActivity.class,
                readIntent(bookId)).setup();
        // It waits only until loading ends, so the loader may have finished or failed, and callers
        // check which.
        settle(() -> loader(reader.get()).getPageStatus() != PageLoader.STATUS_LOADING);
        return reader;
    }

    /** What the book's detail page starts when 阅读 is tapped. */
    private static Intent readIntent(int bookId) {
        bookDetail(bookId).findViewById(R.id.tv_goRead).performClick();
        // The intent is taken off the queue, so the caller builds BookReadActivity from it itself.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** waitFor, with the clock moving on: the reader shows a chapter 500 ms after it is saved. */
    private static void settle(Callable<Boolean> done) {
        // Each poll moves the main looper 100 ms on before checking, so delayed posts such as the
        // 500 ms display come due.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.call();
        });
    }

    private static View page(Activity reader) {
        return reader.findViewById(R.id.read_pv_page);
    }

    private static PageLoader loader(Activity reader) {
        return ((PageView) page(reader)).getPageLoader(false, null, null);
    }

    /** A tap at the given fraction of the view's width, half way down. */
    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float px = view.getWidth() * x;
        float py = view.getHeight() / 2f;
        // DOWN and UP at the same point, 50 ms apart; on a 1080-pixel-wide view, x = 0.9 puts the
        // tap at 972.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        waitFor(() -> true);
    }
}
