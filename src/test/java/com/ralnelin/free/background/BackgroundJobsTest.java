/*
 * Drives IndexActivity and BookReadActivity against the book server, set per test through
 * server.setNewVersion, and checks what lands on the server, in files and in shared preferences.
 * Update checks show a popup, found through shown(); adverts are checked in their saved files;
 * reading time is stored in READ_TIME_TOTAL before leaving a reader and then read back from the
 * server's read history. Each reader opened through open() is remembered in readers so cleanUp can
 * pause it.
 */
package com.ralnelin.free.background;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.AppContext;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.domain.WelcomeRecommend;
import com.ralnelin.free.readpage.PageLoader;
import com.ralnelin.free.readpage.PageView;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.db.DataManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs IndexActivity starts on its own (update check, advert prefetch, first-open report), reading time. */
public class BackgroundJobsTest extends AppTest {

    /**
     * Holds the controllers, not the activities, because only the controller can pause a reader
     * after the test.
     */
    private final List<ActivityController<BookReadActivity>> readers = new ArrayList<>();

    /** Leaves no update offered, and stops the readers' minute counters. */
    @After
    public void cleanUp() {
        server.setNewVersion(0, "", false);
        for (ActivityController<BookReadActivity> reader : readers) {
            reader.pause();
        }
    }

    /** A newer version: its log in UpdateAppPop, "update" downloads it with a progress popup and opens the installer. */
    @Test
    public void updateIsDownloadedAndInstalled() throws Exception {
        server.setNewVersion(7, "修复了若干问题", false);
        start(IndexActivity.class);
        // The update answer comes on another thread, so this waits until a showing popup contains
        // the update button.
        waitFor(() -> shown(R.id.tv_update) != null);
        assertTrue(text(shown(R.id.tv_update)).contains("修复了若干问题"));
        // shown returns the popup's content view, so findViewById gives the button inside it.
        shown(R.id.tv_update).findViewById(R.id.tv_update).performClick();
        // Only the first text line of the progress popup is checked, its title.
        assertEquals("正在下载新版本", text(shown(R.id.update_progress)).split("\n")[0]);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        // The expected file name carries the version offered above, 7.
        File apk = new File(app().getExternalFilesDir("/freebook/update/"), "Bibi_v7.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
        // The downloaded file must hold exactly the bytes the server serves for that apk path.
        assertEquals("stand-in update static/apk/Bibi_v7.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // Once the installer is started, the progress popup is no longer showing.
        assertNull(shown(R.id.update_progress));
    }

    /** Cancelling a forced update closes the main screen, and back or a touch outside leave its popup; an optional one keeps it. */
    @Test
    public void cancellingOnlyAForcedUpdateCloses() {
        server.setNewVersion(8, "必须更新", true);
        IndexActivity forced = start(IndexActivity.class);
        waitFor(() -> shown(R.id.tv_cancel) != null);
        View window = shown(R.id.tv_cancel).getRootView();
        // Back (down and up) and an outside touch go to the popup's root view; the assertion after
        // them shows a forced update's popup stays.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertNotNull(shown(R.id.tv_cancel));
        shown(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        assertTrue(forced.isFinishing());

        // Same version, now not forced: cancelling must dismiss the popup and leave the activity
        // running.
        server.setNewVersion(8, "可选更新", false);
        IndexActivity optional = start(IndexActivity.class);
        waitFor(() -> shown(R.id.tv_cancel) != null);
        shown(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        assertFalse(optional.isFinishing());
        assertNull(shown(R.id.tv_cancel));
    }

    /** No update: nothing shown; both adverts are saved with their images, and the first open is reported once. */
    @Test
    public void advertsAreSavedForTheNextStart() throws Exception {
        File welcome = new File(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat");
        File exit = new File(Constants.EXTRA_APP_RECOMMEND + "exit_featured.dat");
        start(IndexActivity.class);
        // Waits for all three jobs: both advert files written and APP_FIRST_OPEN at 1, where the
        // default of 0 means not yet reported.
        waitFor(() -> welcome.isFile() && exit.isFile()
                && DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("APP_FIRST_OPEN", Integer.class, 0) == 1);
        WelcomeRecommend splash = new Gson().fromJson(new String(Files.readAllBytes(welcome.toPath()), "UTF-8"), WelcomeRecommend.class);
        WelcomeRecommend quit = new Gson().fromJson(new String(Files.readAllBytes(exit.toPath()), "UTF-8"), WelcomeRecommend.class);
        // The local image name ends in "_" and the channel, the part the splash reads back.
        assertTrue(splash.getWebfacelocal().endsWith("_" + AppContext.getInstance().getChannelValue()));
        // endTime is compared in seconds, so the saved splash advert is still valid.
        assertTrue(Long.parseLong(splash.getEndTime()) > System.currentTimeMillis() / 1000);
        for (WelcomeRecommend ad : new WelcomeRecommend[]{splash, quit}) {
            byte[] image = Files.readAllBytes(new File(ad.getWebfacelocal()).toPath());
            // Bytes 1 to 3 of a PNG file are "PNG", so each advert image was saved as a real PNG.
            assertEquals("PNG", new String(image, 1, 3, "US-ASCII"));
        }
        // No popup was ever created, which shows that no update was offered.
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    /** A registered user leaves a book on the shelf: the counted minutes go up in seconds, the counter is reset. */
    @Test
    public void readingTimeIsSentOnLeavingTheReader() throws Exception {
        User user = signIn();
        BookReadActivity reader = openFromShelf();
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("READ_TIME_TOTAL", 3);
        reader.onBackPressed();
        waitFor(reader::isFinishing);
        // A default of -1 makes a removed key fail here instead of passing as 0.
        assertEquals(0, (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("READ_TIME_TOTAL", Integer.class, -1));
        // The 3 stored minutes come back from the server as "0时3分".
        assertEquals("0时3分", readTimeAll(user));
    }

    /** Not on the shelf: "add" adds it, then sends the time; a visitor only gets the login dialog, nothing is sent. */
    @Test
    public void readingTimeOnTheOtherExitPaths() throws Exception {
        User user = signIn();
        // Book 1010 is opened directly, not from the shelf, so leaving asks whether to add it.
        BookReadActivity reader = open(reader(1010));
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("READ_TIME_TOTAL", 2);
        reader.onBackPressed();
        waitFor(() -> shown(R.id.sureBtn) != null);
        shown(R.id.sureBtn).findViewById(R.id.sureBtn).performClick();
        waitFor(reader::isFinishing);
        assertEquals("0时2分", readTimeAll(user));
        // The book must be on the server's shelf for this user and in the local collection.
        assertTrue(get("BookCollect/bookCollectList?encryptId=" + user.getEncryptId()).contains("\"bookId\":1010"));
        assertTrue(CollectionManager.getInstance().isCollection("1010"));

        // The same user is now stored as a visitor, "1", for the second reader.
        user.setIsVistor("1");
        UserDbUtil.saveOrUpdateUser(user);
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("READ_TIME_TOTAL", 4);
        BookReadActivity visitor = open(reader(1011));
        visitor.onBackPressed();
        // A condition that always holds idles the main looper once, enough for the dialog to show.
        waitFor(() -> true);
        assertTrue(text(dialog()).contains(visitor.getString(R.string.login_add_shelf)));
        ((ViewGroup) ((ViewGroup) dialog()).getChildAt(2)).getChildAt(0).performClick();
        assertTrue(visitor.isFinishing());
        // The total stays at 2 minutes, so the visitor's 4 minutes were not sent.
        assertEquals("0时2分", readTimeAll(user));
    }

    /** The popup showing, if it holds this view. */
    private static View shown(int id) {
        View popup = popup();
        return popup != null && popup.findViewById(id) != null ? popup : null;
    }

    private static View dialog() {
        // The first child of the latest dialog's content view is the dialog's own layout.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private BookReadActivity openFromShelf() {
        IndexActivity index = start(IndexActivity.class);
        RecyclerView grid = index.findViewById(R.id.bookCollectRv);
        // Waits until the shelf grid has laid out four items, then taps the first.
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(0).performClick();
        // The tap only records the start; open builds the reader from that recorded intent.
        return open(shadowOf(app()).getNextStartedActivity());
    }

    private static Intent reader(int bookId) {
        BookInfo info = new BookInfo();
        info.bookId = bookId;
        // The BookInfo holds only the id.
        return new Intent(app(), BookReadActivity.class).putExtra("bookId", bookId).putExtra("bookInfo", info)
                .putExtra("isNeedRequestDetail", true);
    }

    private BookReadActivity open(Intent intent) {
        // setup() takes the reader through create, start and resume.
        readers.add(Robolectric.buildActivity(BookReadActivity.class, intent).setup());
        BookReadActivity reader = readers.get(readers.size() - 1).get();
        PageLoader loader = ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(false, null, null);
        waitFor(() -> {
            // Each round advances the main looper's clock by 100 ms as well, so delayed page work
            // runs until the loader reports STATUS_FINISH.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return loader.getPageStatus() == PageLoader.STATUS_FINISH;
        });
        return reader;
    }

    private static String readTimeAll(User user) throws Exception {
        // readTimeAll is the user's total reading time as the server formats it, such as "0时3分".
        return new JsonParser().parse(get("ReadTime/readHistoryInfo?encryptId=" + user.getEncryptId())).getAsJsonObject()
                .getAsJsonObject("content").get("readTimeAll").getAsString();
    }
}
