/*
 * Tests the bookstore tab of IndexActivity, a web page whose script calls a Java bridge registered
 * as webView, together with the category, category-books, good/short and finished screens the
 * bridge opens. bridge() starts the main screen, stores the page and its state panel in fields,
 * completes the page load, switches the pager to item 1 and returns the registered X5JsEvent, so
 * those fields only hold values after bridge() has run. The tests match each bridge code against
 * the links in the served page and cover offline handling with retry, sort tabs and paging, and
 * the toast each screen shows when the server is down.
 */
package com.ralnelin.free.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.domain.Classify;
import com.ralnelin.free.ui.classify.activity.ClassifyActivity;
import com.ralnelin.free.ui.classify.activity.ClassifyDetailActivity;
import com.ralnelin.free.ui.main.activity.BookGoodShortActivity;
import com.ralnelin.free.ui.main.activity.BookOverActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.webview.X5JsEvent;
import com.ralnelin.free.webview.X5ObserveWebView;

import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookstore page and its JS bridge, categories and a category's books, the good/short and finished lists. */
public class BrowseTest extends AppTest {
    private static final String OFFLINE = "网络连接失败，点击重试";
    /**
     * The engine view under the X5 wrapper, set by bridge() and null until it has run.
     */
    private android.webkit.WebView page;
    /** The bookstore tab's state panel. */
    private View pageState;

    @Test
    public void bookstoreLoadsItsPageAndTheBridgeOpensScreens() throws Exception {
        X5JsEvent bridge = bridge();
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL must start at the test server's Index/webJx_index and carry attr=1 and
        // channel=official among its query parameters, in any order.
        assertTrue(url, url.startsWith(server.base() + "Index/webJx_index?") && url.contains("attr=1")
                && url.contains("channel=official"));
        assertEquals("", text(pageState));
        // each link of the served page calls the bridge as the page's script does
        String served = get(url.substring(server.base().length()));
        // Group 1 captures the bridge code and group 2 the HTML-escaped JSON argument.
        Matcher link = Pattern.compile("data-what=\"(\\d+)\" data-json=\"([^\"]*)\"").matcher(served);
        TreeSet<String> opened = new TreeSet<>();
        while (link.find()) {
            // &quot; is replaced before &amp;, so an escaped &amp;quot; ends as &quot; and not as
            // a bare quote.
            String json = link.group(2).replace("&quot;", "\"").replace("&amp;", "&");
            bridge.startAct(Integer.parseInt(link.group(1)), json);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // The id comes from whichever extra the opened screen uses: the intro's book id first,
            // then bookId, then sex, and 0 when none is set.
            int id = next.getIntExtra("EXTRA_UMENG_BOOK_ID", next.getIntExtra("bookId", next.getIntExtra("sex", 0)));
            // The id must appear in the JSON after a colon, either as a number or as a quoted
            // string, so {"bookId":1001} with id 1001 matches :1001; an empty argument skips the
            // check.
            assertTrue(json + " " + id, json.isEmpty() || json.contains(":" + id) || json.contains(":\"" + id + "\""));
            // The package prefix is stripped from the class name, and the TreeSet sorts the
            // entries and merges duplicates.
            opened.add(link.group(1) + " " + next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // Code 8 never appears, and codes 2 and 9 both open the detail screen.
        assertEquals("[1 LoginActivity, 2 BookIntroductionActivity, 3 BookReadActivity, 4 ClassifyActivity, "
                + "5 RankActivity, 6 BookGoodShortActivity, 7 BookOverActivity, 9 BookIntroductionActivity]",
                opened.toString());
    }

    @Test
    public void bookstoreOfflineOffersRetryAndBadBridgeCallsOpenNothing() {
        X5JsEvent bridge = bridge();
        String url = shadowOf(page).getLastLoadedUrl();
        // the engine's report when the device is offline
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
        // The client's error callback was just called directly with a host lookup failure, and the
        // panel must then show only the offline text and a line break.
        waitFor(() -> text(pageState).equals(OFFLINE + "\n"));
        retry(pageState);
        waitFor(() -> text(pageState).isEmpty());
        // A retry reloads the same URL.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // A zero id, text that is not JSON and an empty string are each sent with both the intro
        // code and the read code; none of them may start a screen.
        for (String json : new String[]{"{\"bookId\":0}", "not json", ""}) {
            bridge.startAct(X5JsEvent.WHAT_BOOK_INTRO, json);
            bridge.startAct(X5JsEvent.WHAT_BOOK_READ, json);
        }
        // The recharge code with no data is also expected to open nothing.
        bridge.startAct(X5JsEvent.WHAT_BOOK_RECHARGE, "");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void categoriesOpenACategorysBooksInEachOrder() {
        bridge().startAct(X5JsEvent.WHAT_BOOK_CLASSIFY, "");
        Activity classify = startNext();
        RecyclerView grid = classify.findViewById(R.id.classifyRv);
        // Three cells load while the server is up, so only the later tap on womanLinear fails.
        waitFor(() -> grid.getChildCount() == 3);
        serverDown();
        classify.findViewById(R.id.womanLinear).performClick();
        waitFor(() -> text(classify.getWindow().getDecorView()).contains(OFFLINE));
        serverUp();
        retry(classify.findViewById(R.id.state_view));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(classify.findViewById(R.id.state_view).isShown());
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(app()).peekNextStartedActivity();
        // After the retry the first cell is 言情, and its intent carries attr 2.
        assertEquals("言情", ((Classify) next.getSerializableExtra("classify")).getTypeName());
        assertEquals(2, next.getIntExtra("attr", 0));

        Activity books = startNext();
        assertEquals("言情", ((TextView) books.findViewById(R.id.titleTv)).getText().toString());
        // names() reads only the rows that are laid out, so a size of 3 means the first page has
        // been drawn.
        waitFor(() -> names(books).size() == 3);
        assertEquals(Arrays.asList("契约婚约", "恰好遇见你", "星光与你"), names(books));
        serverDown();
        // The newTagTv request fails while the server is down; the retry must then apply that
        // order, which puts 星光与你 first.
        books.findViewById(R.id.newTagTv).performClick();
        waitFor(() -> text(books.getWindow().getDecorView()).contains(OFFLINE));
        serverUp();
        retry(books.findViewById(R.id.state_view));
        waitFor(() -> names(books).equals(Arrays.asList("星光与你", "契约婚约", "恰好遇见你")));
        // endTagTv narrows the list to a single book.
        books.findViewById(R.id.endTagTv).performClick();
        waitFor(() -> names(books).equals(Arrays.asList("恰好遇见你")));

        ((RecyclerView) books.findViewById(R.id.classifyRv)).getChildAt(0).performClick();
        assertEquals(1011, shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
        // The banner over the list opens the same book as the first row, 1011.
        View banner = books.findViewById(R.id.advRl);
        assertTrue(banner.isShown());
        banner.performClick();
        assertEquals(1011, shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
    }

    @Test
    public void goodShortAndFinishedListsOpenTheirBooks() {
        X5JsEvent bridge = bridge();
        bridge.startAct(X5JsEvent.WHAT_BOOK_GOOD_SHORT, "{\"attr\":2}");
        Activity good = startNext();
        waitFor(() -> text(good.getWindow().getDecorView()).contains("短篇佳作"));
        String shown = text(good.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("短篇精选\n精品推荐\n") && shown.contains("盛世嫡女"));
        good.findViewById(R.id.ll_item_vertical).performClick();
        // Tapping the first vertical item must give an id above 1008; the exact book is not pinned
        // down here.
        assertTrue(shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_UMENG_BOOK_ID", 0) > 1008);

        bridge.startAct(X5JsEvent.WHAT_BOOK_OVER, "{\"attr\":1}");
        Activity over = startNext();
        waitFor(() -> text(over.getWindow().getDecorView()).contains("完本排行"));
        assertTrue(text(over.getWindow().getDecorView()).startsWith("男生完本\n完本精选\n"));
        over.findViewById(R.id.rl_root_left).performClick();
        // rl_root_left on the finished screen is expected to open book 1003.
        assertEquals(1003, shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
    }

    @Test
    public void serverDownShowsDisconnectedAndRetryBringsTheData() {
        Classify type = new Classify();
        // Each screen is started with the same empty Classify and sex 1, first with the server
        // down and then retried with it up.
        for (Class<? extends Activity> screen : Arrays.asList(ClassifyActivity.class, ClassifyDetailActivity.class,
                BookGoodShortActivity.class, BookOverActivity.class)) {
            serverDown();
            Activity shown = start(screen, new Intent(app(), screen).putExtra("classify", type).putExtra("sex", 1));
            waitFor(() -> text(shown.getWindow().getDecorView()).contains(OFFLINE));
            serverUp();
            // The two Classify screens toast 网络连接失败 and the other two 网络请求失败, which is why the
            // class name is checked.
            assertEquals(screen.getSimpleName().startsWith("Classify") ? "网络连接失败" : "网络请求失败",
                    ShadowToast.getTextOfLatestToast());
            retry(shown.findViewById(R.id.state_view));
            // Done once neither the offline text nor the loading text is left on screen.
            waitFor(() -> !text(shown.getWindow().getDecorView()).contains(OFFLINE)
                    && !text(shown.getWindow().getDecorView()).contains("加载中"));
        }
    }

    /**
     * At xhdpi a 400dp-tall screen is 800px, so a 2000px scroll goes past the end of the visible
     * rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    public void emptyCategoryShowsNoDataAndPagingStopsAfterTheLastPage() {
        // typeId 99 is expected to get an empty reply from the test server.
        Activity empty = start(ClassifyDetailActivity.class, detail(99));
        waitFor(() -> text(empty.findViewById(R.id.state_view)).contains("暂无数据"));

        Activity books = start(ClassifyDetailActivity.class, detail(1));
        waitFor(() -> names(books).size() > 1);
        List<String> first = names(books);
        RecyclerView list = books.findViewById(R.id.classifyRv);
        list.scrollBy(0, 2000);
        // The first scroll asks for the next page; after the load ends the rows are unchanged, so
        // that page added nothing.
        assertTrue(((PullToRefreshRecyclerView) list).isLoading());
        waitFor(() -> !((PullToRefreshRecyclerView) list).isLoading());
        list.scrollBy(0, -2000);
        waitFor(() -> true);
        assertEquals(first, names(books));
        assertFalse(text(books.findViewById(R.id.state_view)).length() > 0);
        // A third scroll to the end starts no load, which shows that paging stopped after the
        // empty page.
        list.scrollBy(0, 2000);
        assertFalse(((PullToRefreshRecyclerView) list).isLoading());
    }

    private static Intent detail(int typeId) {
        // Builds the Classify from JSON with typeId and typeName set; the intent carries only attr
        // 1 and that object.
        return new Intent(app(), ClassifyDetailActivity.class).putExtra("attr", 1).putExtra("classify",
                new Gson().fromJson("{\"typeId\":" + typeId + ",\"typeName\":\"玄幻\"}", Classify.class));
    }

    private X5JsEvent bridge() {
        IndexActivity index = start(IndexActivity.class);
        page = (android.webkit.WebView) ((X5ObserveWebView) index.findViewById(R.id.webView)).getView();
        // The bookstore's state panel is looked up from the view two parents above the web view.
        pageState = ((View) index.findViewById(R.id.webView).getParent().getParent()).findViewById(R.id.state_view);
        // Runs the client's page-load callbacks so the page counts as loaded, and then switches
        // the main pager to item 1.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> true);
        // Returns the object the page registered under the JavaScript name webView.
        return (X5JsEvent) shadowOf(page).getJavascriptInterface("webView");
    }

    /**
     * Collects the book names of the rows that are currently laid out, from top to bottom; rows
     * off screen are left out.
     */
    private static List<String> names(Activity books) {
        RecyclerView list = books.findViewById(R.id.classifyRv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.bookNameTV)).getText().toString());
        }
        return names;
    }
}
