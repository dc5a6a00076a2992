/*
 * Drives the splash screen under Robolectric: each test launches WelcomeActivity, moves the main
 * looper's clock on, and reads which screen it starts from the shadow application's queue of
 * started intents. The advert tests first start IndexActivity so that it writes the welcome advert
 * file, then rewrite that file's type and endTime before launching the splash again. `next` takes
 * intents off that queue and `launchAndWait` only peeks, so the tests read started screens in
 * order, and an intent left behind would be read as the next screen.
 */
package com.ralnelin.free.browse;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.main.activity.PreferenceActivity;
import com.ralnelin.free.ui.main.activity.WelcomeActivity;
import com.ralnelin.free.webview.X5ObserveWebView;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, with and without a saved welcome advert, and the reading preference. */
public class SplashTest extends AppTest {
    /**
     * Compared with the component class name of the started intents, which `next` and
     * `launchAndWait` return.
     */
    private static final String PREFERENCE = PreferenceActivity.class.getName();
    /**
     * The advert file the splash reads: savedAdvert waits for IndexActivity to write it, and save
     * overwrites it.
     */
    private static final File SAVED = new File(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat");

    @Test
    public void firstRunAsksTheReadingPreferenceAndTheBookstoreFollowsIt() {
        // With no preference saved yet, the splash opens the preference screen after its 2 s
        // rather than the index.
        assertEquals(PREFERENCE, launchAndWait());
        Activity preference = startNext();
        preference.findViewById(R.id.iv_sure).performClick();
        // Confirming with nothing chosen only toasts: no screen starts and the preference screen
        // stays open.
        assertEquals("请选择阅读偏好", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(preference.isFinishing());
        waitFor(() -> true);
        preference.findViewById(R.id.layout_girl).performClick();
        waitFor(() -> true);
        preference.findViewById(R.id.iv_sure).performClick();
        // Once the girls' choice is made, confirming finishes the screen and opens IndexActivity.
        assertTrue(preference.isFinishing());
        assertEquals(IndexActivity.class.getName(), next());

        // the next start goes straight on, and the bookstore page asks for girls' books
        assertEquals(IndexActivity.class.getName(), launchAndWait());
        Activity index = startNext();
        // X5ObserveWebView hands out the platform WebView through getView, and the cast lets
        // shadowOf read the URL that view last loaded.
        android.webkit.WebView page = (android.webkit.WebView) ((X5ObserveWebView) index.findViewById(R.id.webView)).getView();
        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> true);
        // The bookstore page at pager position 1 puts the saved choice into its URL, here as
        // attr=2 for girls.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("attr=2"));

        // a later change is saved, while the shelf keeps the first choice
        Activity change = start(PreferenceActivity.class);
        // When opened again, the screen marks the choice saved earlier.
        assertTrue(change.findViewById(R.id.iv_girl_select).isShown());
        change.findViewById(R.id.layout_boy).performClick();
        waitFor(() -> true);
        change.findViewById(R.id.iv_sure).performClick();
        SharedPreferences saved = app().getSharedPreferences("collection", Context.MODE_PRIVATE);
        // The boys' choice is saved as 1 under BOOK_COLLECT_SEX_INT, while
        // BOOK_COLLECT_SEX_INT_PULL keeps 2 from the first run.
        assertEquals(1, saved.getInt("BOOK_COLLECT_SEX_INT", 0));
        assertEquals(2, saved.getInt("BOOK_COLLECT_SEX_INT_PULL", 0));
    }

    @Test
    public void savedAdvertCountsDownAndItsSkipAndTapGoOn() throws Exception {
        // Type "2" with an endTime a minute ahead, in epoch seconds as the advert file holds it,
        // gives an advert that is shown with its countdown.
        save(savedAdvert(), "2", System.currentTimeMillis() / 1000 + 60);
        Activity welcome = start(WelcomeActivity.class);
        assertNotNull(((ImageView) welcome.findViewById(R.id.welcomeIv)).getDrawable());
        assertTrue(welcome.findViewById(R.id.lin_WelcomeTime).isShown());
        // Nothing has started at 1.9 s; the next 100 ms reaches 2 s, and the preference screen
        // starts then.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(PREFERENCE, next());

        welcome = start(WelcomeActivity.class);
        // Tapping the countdown moves straight on; the final assertNull shows that the 3 s wait
        // did not start the next screen a second time.
        welcome.findViewById(R.id.lin_WelcomeTime).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(PREFERENCE, next());
        assertNull(next());

        welcome = start(WelcomeActivity.class);
        // Tapping the image opens the advert's book, id 1002, in place of the next screen.
        welcome.findViewById(R.id.welcomeIv).performClick();
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookIntroductionActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1002, book.getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
        // While the book page is open, the splash does not move on even after 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // A result coming back from the book page, even a cancelled one, lets the splash go on to
        // the preference screen.
        shadowOf(welcome).receiveResult(book, Activity.RESULT_CANCELED, null);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(PREFERENCE, next());
    }

    @Test
    public void expiredAdvertIsNotShownAndDisplayOnlyAdvertHasNoSkip() throws Exception {
        JsonObject advert = savedAdvert();
        // With endTime a minute in the past, the advert counts as expired: no image, no countdown,
        // and only the plain 2 s wait.
        save(advert, "2", System.currentTimeMillis() / 1000 - 60);
        Activity welcome = start(WelcomeActivity.class);
        assertNull(((ImageView) welcome.findViewById(R.id.welcomeIv)).getDrawable());
        assertFalse(welcome.findViewById(R.id.lin_WelcomeTime).isShown());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PREFERENCE, next());

        // Type "0" with a live endTime shows the image without a countdown, and tapping it opens
        // nothing.
        save(advert, "0", System.currentTimeMillis() / 1000 + 60);
        welcome = start(WelcomeActivity.class);
        assertNotNull(((ImageView) welcome.findViewById(R.id.welcomeIv)).getDrawable());
        assertFalse(welcome.findViewById(R.id.lin_WelcomeTime).isShown());
        welcome.findViewById(R.id.welcomeIv).performClick();
        assertNull(shadowOf(app()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PREFERENCE, next());
    }

    @Test
    public void deniedPermissionsAreAskedAgainOrTheAppQuits() {
        String phone = Manifest.permission.READ_PHONE_STATE;
        // The phone permission is denied but still has a rationale to show, so the splash asks for
        // it and shows a dialog when it is refused.
        shadowOf(app()).denyPermissions(phone);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(phone, true);
        Activity welcome = start(WelcomeActivity.class);
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        // Only the phone permission is asked for.
        assertEquals(Arrays.asList(phone), Arrays.asList(asked));
        welcome.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog can't be dismissed without one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        // 确定 asks for the permission again.
        press(dialog, "确定");
        assertEquals(phone, shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(phone);
        welcome.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PREFERENCE, next());

        shadowOf(app()).denyPermissions(phone);
        Activity again = start(WelcomeActivity.class);
        // Clearing the queue drops anything this launch started, so the final next() sees only
        // what the 取消 path starts.
        shadowOf(app()).clearNextStartedActivities();
        again.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        press(ShadowDialog.getLatestDialog(), "取消");
        // 取消 finishes the splash, and 2 s later no screen has been started.
        assertTrue(again.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(next());

        // denied for good: a toast, and the splash goes on
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(phone, false);
        Activity never = start(WelcomeActivity.class);
        never.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请到设置中开启白看书的摄像头权限", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(PREFERENCE, next());
    }

    /**
     * Takes the last child of the content view's first child as the button row and clicks every
     * child whose text equals button; each child of the row must be a TextView, and a button with
     * no match clicks nothing.
     */
    private static void press(Dialog dialog, String button) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(button)) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    /** The class of the screen started last. */
    private static String next() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // queue, and the result is null once the queue is empty.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Launches the splash and lets its 2 s pass; the screen it then starts. */
    private static String launchAndWait() {
        Activity welcome = start(WelcomeActivity.class);
        // 1.9 s and then 100 ms check the 2 s delay from both sides: nothing has started before
        // it, and the splash is finishing at it.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(welcome.isFinishing());
        // It peeks rather than takes, so the intent stays queued for a following next() or
        // startNext().
        return shadowOf(app()).peekNextStartedActivity().getComponent().getClassName();
    }

    /** The welcome advert as IndexActivity's start saves it. */
    private static JsonObject savedAdvert() throws Exception {
        start(IndexActivity.class);
        // It waits until the file ends with "}", so a file that is still being written is not
        // parsed.
        waitFor(() -> FileUtils.ReadTxtFile(SAVED.getPath()).endsWith("}"));
        // This drops whatever the index started, so later checks begin with an empty queue.
        shadowOf(app()).clearNextStartedActivities();
        return new JsonParser().parse(FileUtils.ReadTxtFile(SAVED.getPath())).getAsJsonObject();
    }

    private static void save(JsonObject advert, String type, long endTime) throws Exception {
        // Both values are stored as strings, and endTime is in seconds, as callers build it from
        // System.currentTimeMillis() / 1000.
        advert.addProperty("type", type);
        advert.addProperty("endTime", "" + endTime);
        // Files.write replaces the whole file, in UTF-8.
        Files.write(SAVED.toPath(), advert.toString().getBytes(StandardCharsets.UTF_8));
    }
}
