/*
 * Drives five screens of the app under Robolectric: the rankings reached through the bookstore
 * page's JavaScript bridge, the in-app browser opened from the reader's advert, the reading
 * record, feedback and about us. Each test starts from an activity, reaches the screen it opens
 * with startNext, and checks what the screen shows against answers fetched from the server with
 * get. The server is taken down and brought up between steps, which lets the rankings test check
 * both the failure view and a later successful load.
 */
package com.ralnelin.free.screens;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.main.fragment.FragmentWebView;
import com.ralnelin.free.webview.X5JsEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rankings, the advert's web page, the reading record, feedback and about us. */
public class ScreensTest extends AppTest {

    /**
     * The bookstore page's bridge (what=5) opens the rankings; each tab lists its own ranking from the server. With
     * the server down at first, a tab shown later loads and its spinner stops.
     */
    @Test
    public void rankTabsShowTheirRankings() throws Exception {
        IndexActivity index = start(IndexActivity.class);
        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> true);
        X5JsEvent bridge = null;
        // Scans the attached fragments for the web page fragment and takes the object registered
        // as the JavaScript interface named webView on the platform WebView that the wrapping view
        // holds; if no such fragment is found, bridge stays null and the call below throws.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentWebView) {
                com.tencent.smtt.sdk.WebView store = f.getView().findViewById(R.id.webView);
                bridge = (X5JsEvent) shadowOf((WebView) store.getView()).getJavascriptInterface("webView");
            }
        }
        // Calls the bridge directly with the rankings code and an empty argument, in place of the
        // page's script.
        bridge.startAct(X5JsEvent.WHAT_BOOK_RANK, "");
        waitFor(() -> true);
        // The server goes down before startNext builds the rankings screen, so the tabs' first
        // loads fail.
        serverDown();
        Activity rank = startNext();
        TabLayout tabs = rank.findViewById(R.id.tl_TabLayout);
        ViewPager pages = rank.findViewById(R.id.vp_Content);
        // Six tabs, 0 to 5; instantiateItem hands back each page's fragment, so its view can be
        // read even for tabs not yet shown, and each one must show the connection-failed text.
        for (int i = 0; i < 6; i++) {
            View page = ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
            waitFor(() -> text(page).contains("网络连接失败"));
        }
        serverUp();
        // Tabs are selected 1 to 5 and then 0, so tab 0, the first one shown, is only reselected
        // after it has been left. For tab i the expected first row uses ranking order i + 1: for i
        // = 2 the query is order=3, and the row reads 1. followed by that list's first bookName
        // and a newline.
        for (int i : new int[]{1, 2, 3, 4, 5, 0}) {
            tabs.getTabAt(i).select();
            String first = "1." + new JsonParser().parse(get("Rank/bookRankList?attr=1&order=" + (i + 1)))
                    .getAsJsonObject().getAsJsonObject("content").getAsJsonArray("list").get(0)
                    .getAsJsonObject().get("bookName").getAsString() + "\n";
            View page = ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
            waitFor(() -> text(page).startsWith(first));
            // The spinner must have stopped once the rows are in.
            assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        }
        assertEquals(View.VISIBLE, rank.findViewById(R.id.advRl).getVisibility());
    }

    /** The reader's type 4 advert opens the in-app browser on the advert's link. */
    @Test
    public void advertOpensWebPage() throws Exception {
        bookDetail(1001).findViewById(R.id.tv_goRead).performClick();
        Activity read = startNext();
        View advert = read.findViewById(R.id.advRl);
        // Waits until the advert view carries a tag, which this test takes as the sign that its
        // data has arrived.
        waitFor(() -> advert.getTag() != null);
        // Taps in the middle put away the book's cover, then show the reader's menus, the advert among them.
        View page = read.getWindow().getDecorView();
        float x = page.getWidth() / 2f;
        float y = page.getHeight() / 2f;
        // Each try idles the main looper for 100 ms, then sends a down and an up 50 ms apart at
        // the window's centre. The loop repeats until the advert is shown, because the first tap
        // only puts the cover away.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            long t = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return advert.isShown();
        });
        read.findViewById(R.id.advRl).performClick();
        Activity web = startNext();
        // The webView id holds the wrapping view; getView gives the platform WebView whose
        // Robolectric shadow records the loads.
        WebView browser = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView();
        String link = new JsonParser().parse(get("Book/contentAdvert")).getAsJsonObject()
                .getAsJsonObject("content").get("linkUrl").getAsString();
        assertEquals(link, shadowOf(browser).getLastLoadedUrl());
        // Robolectric does not finish page loads on its own, so onPageFinished is called by hand
        // on the screen's client, as a real load would call it.
        shadowOf(browser).getWebViewClient().onPageFinished(browser, link);
        waitFor(() -> true);
        // The advert title must lead the screen's text, followed by a newline.
        assertTrue(text(web.getWindow().getDecorView()).startsWith(web.getString(R.string.adv_detail) + "\n"));
        assertTrue(browser.isShown());
    }

    /** A registered user's avatar opens the reading record: the week, all-time and shelf figures and the records. */
    @Test
    public void readingRecord() throws Exception {
        User user = signIn();
        get("ReadTime/addReadTime?encryptId=" + user.getEncryptId() + "&readTime=5400");
        get("ReadTime/addReadTime?encryptId=" + user.getEncryptId() + "&readTime=600");
        // The two sessions total 5400 + 600 = 6000 s, which is 100 minutes. That shows as 1时40分
        // all-time and as 1.7小时 this week (100 / 60 ≈ 1.67, to one decimal). The records list 600
        // s as 10 minutes and 5400 s as 90 minutes.
        Activity record = fromUserPage(R.id.iv_head);
        View root = record.getWindow().getDecorView();
        // the figures and the records come in two answers
        waitFor(() -> text(root).contains("阅读了10分钟")
                && ((TextView) record.findViewById(R.id.readBookCountTv)).length() > 0);
        String shown = text(root);
        assertTrue(shown, shown.contains(user.getNickName() + "\n1.7小时\n本周阅读\n1时40分\n累计阅读\n3本\n书架藏书\n"));
        // The 10-minute session, added second, must come before the 90-minute one.
        assertTrue(shown, shown.indexOf("阅读了10分钟") < shown.indexOf("阅读了90分钟"));
    }

    /** Feedback with no text is refused on the screen; with text it reaches the server under the user's name. */
    @Test
    public void feedbackSentAndEmptyRefused() throws Exception {
        User user = signIn();
        Activity feedback = fromUserPage(R.id.layout_feedback);
        // Counts the server's feedback entries first, to show that the empty submit sent nothing.
        int before = server.feedback().size();
        feedback.findViewById(R.id.submitTv).performClick();
        waitFor(() -> true);
        assertEquals(feedback.getString(R.string.feedback_detail), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedback().size());

        ((EditText) feedback.findViewById(R.id.feedbackEt)).setText(" 字太小了 ");
        // The text has spaces at both ends. The entry stored on the server has them trimmed and
        // joins phone, nickname and text with bars.
        feedback.findViewById(R.id.submitTv).performClick();
        // The screen closes itself after a successful send.
        waitFor(feedback::isFinishing);
        assertTrue(server.feedback().contains(user.getTelephone() + "|" + user.getNickName() + "|字太小了"));
        assertEquals("感谢你的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in so that the user page opens, then checks the about screen's whole text: title, app
     * name and version.
     */
    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        signIn();
        Activity about = fromUserPage(R.id.layout_about_us);
        assertEquals("关于我们\nFree Books\n版本 1.0\n", text(about.getWindow().getDecorView()));
    }

    /**
     * Opens the home screen, moves its pager to the fourth page (the user page), clicks the given
     * item and returns the activity that click started.
     */
    private static Activity fromUserPage(int item) {
        IndexActivity index = start(IndexActivity.class);
        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(3);
        waitFor(() -> true);
        index.findViewById(item).performClick();
        return startNext();
    }
}
