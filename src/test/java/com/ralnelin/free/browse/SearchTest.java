/*
 * Tests searching from BookSearchActivity and BookSearchResultActivity. record() starts a local
 * HTTP proxy in front of the test book server, sets the freebook.server property to it, and notes
 * the key, pn and ps of each search request in searches in arrival order; stopProxy() shuts the
 * proxy down after each test. search() types a word and fires the search editor action, and
 * history() reads the saved keyword file. The tests cover trimming and blank input, paging until
 * an empty page, the five-entry history, and the hot words and tags.
 */
package com.ralnelin.free.browse;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.ralnelin.free.ui.search.activity.BookSearchResultActivity;
import com.sun.net.httpserver.HttpServer;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching books by keyword, the results with their paging, the history, hot words and tags. */
public class SearchTest extends AppTest {
    /**
     * Written on the proxy's handler thread and read on the test thread, hence a thread-safe list.
     */
    private final List<String> searches = new CopyOnWriteArrayList<>();
    /**
     * Stays null in tests that never call record(), which stopProxy checks for.
     */
    private HttpServer proxy;

    @After
    public void stopProxy() {
        if (proxy != null) {
            // A delay of 0 stops the proxy at once, without waiting for open exchanges.
            proxy.stop(0);
        }
    }

    @Test
    public void searchListsBooksAndOpensOne() throws Exception {
        record();
        BookSearchActivity search = start(BookSearchActivity.class);
        // The spaces around the word are trimmed before the result screen receives it.
        search(search, " 林 ");
        assertEquals("林", shadowOf(app()).peekNextStartedActivity().getStringExtra("key"));
        BookSearchResultActivity result = (BookSearchResultActivity) startNext();
        RecyclerView list = result.findViewById(R.id.searchResultRv);
        waitFor(() -> list.getChildCount() == 4);
        assertTrue(text(list).startsWith("星河霸主\n星海浩瀚，强者为尊，一个矿工之子的崛起之路。\n林北辰\n262字·玄幻·连载\n剑起青云"));
        // Exactly one request went out, for page 1 with a page size of 20.
        assertEquals("[key=林 pn=1 ps=20]", searches.toString());
        // The history file holds a JSON array, and the trimmed word is the one saved.
        assertEquals("[\"林\"]", history());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookIntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
    }

    @Test
    public void blankKeywordIsRefusedOnBothScreens() throws Exception {
        BookSearchActivity search = start(BookSearchActivity.class);
        search(search, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        record();
        BookSearchResultActivity result = start(BookSearchResultActivity.class,
                new Intent(app(), BookSearchResultActivity.class).putExtra("key", "林"));
        // The result screen searches on start; the test waits for that request before blanking the
        // box.
        waitFor(() -> searches.size() == 1);
        // Clears earlier toasts, so the check below sees only the toast from the blank search.
        ShadowToast.reset();
        result.findViewById(R.id.clearIv).performClick();
        assertEquals("", ((EditText) result.findViewById(R.id.edSearch)).getText().toString());
        search(result, " ");
        // A real sleep gives any stray request time to reach the proxy before the count is
        // checked.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Still one request, so the blank search sent nothing.
        assertEquals(1, searches.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void pagingAsksForTheNextPageUntilOneComesBackEmpty() throws Exception {
        record();
        BookSearchResultActivity result = start(BookSearchResultActivity.class,
                new Intent(app(), BookSearchResultActivity.class).putExtra("key", "林"));
        RecyclerView list = result.findViewById(R.id.searchResultRv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Scrolling past the end asks for page 2.
        list.scrollBy(0, 2000);
        waitFor(() -> searches.size() == 2);
        waitFor(() -> true);
        // Scrolling away and back after an empty page 2 must not ask for page 3: the request count
        // stays 2 and the list stays at 4 items.
        list.scrollBy(0, -2000);
        list.scrollBy(0, 2000);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("[key=林 pn=1 ps=20, key=林 pn=2 ps=20]", searches.toString());
        assertEquals(4, list.getAdapter().getItemCount());

        // a new search from the box pages again
        search(result, "林");
        // The third request comes from the new search in the box; the test also waits until the
        // latest dialog has closed.
        waitFor(() -> searches.size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        list.scrollBy(0, -2000);
        list.scrollBy(0, 2000);
        waitFor(() -> searches.size() == 4);
        // After the new search, paging asks for page 2 again and not page 3.
        assertEquals("key=林 pn=2 ps=20", searches.get(3));
        waitFor(() -> !((PullToRefreshRecyclerView) list).isLoading());

        search(result, "无此书");
        waitFor(() -> text(result.findViewById(R.id.state_view)).contains("暂无数据"));
        // The fifth request is page 1 of the new word, so changing the word resets paging.
        assertEquals("key=无此书 pn=1 ps=20", searches.get(4));
    }

    @Test
    public void historyKeepsTheLastFiveNewestFirstAndClears() throws Exception {
        BookSearchResultActivity result = start(BookSearchResultActivity.class,
                new Intent(app(), BookSearchResultActivity.class).putExtra("key", "k1"));
        // A new word goes first, a repeated word moves to the front and only five are kept: after
        // k6 the list is k6,k5,k4,k3,k2, and k3 again gives k3,k6,k5,k4,k2.
        for (String key : new String[]{"k2", "k3", "k4", "k5", "k6", "k3"}) {
            search(result, key);
        }
        assertEquals("[\"k3\",\"k6\",\"k5\",\"k4\",\"k2\"]", history());

        BookSearchActivity search = start(BookSearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.rvSearchHistory);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("k3\nk6\nk5\nk4\nk2\n", text(rows));
        // Row 2 is k5, and tapping a row starts a search with that word.
        rows.getChildAt(2).performClick();
        assertEquals("k5", shadowOf(app()).getNextStartedActivity().getStringExtra("key"));

        search.findViewById(R.id.clearHistoryTv).performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals("[]", history());
    }

    @Test
    public void hotWordsAndTagsOpenTheirBook() throws Exception {
        serverDown();
        start(BookSearchActivity.class);
        // The first screen, started while the server is down, must close its dialog before a
        // second screen is opened with the server up.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        serverUp();
        BookSearchActivity search = start(BookSearchActivity.class);
        GridView grid = search.findViewById(R.id.ivGridView);
        // Six hot-word cells, each shown with its rank number first.
        waitFor(() -> grid.getChildCount() == 6);
        assertTrue(text(grid).startsWith("1\n星河霸主\n2\n"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(1002, shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_UMENG_BOOK_ID", 0));

        int highlight = ContextCompat.getColor(search, R.color.colorPrimary);
        for (int i = 0; i < 3; i++) {
            // Only the first two tags take the primary colour; the third does not.
            assertEquals(i < 2, highlight == ((TextView) search.tagView.getChildAt(i)).getCurrentTextColor());
        }
        search.tagView.getChildAt(0).performClick();
        assertEquals(1005, shadowOf(app()).getNextStartedActivity().getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
    }

    /**
     * Sets the box text and sends the search action, as the keyboard's search key would.
     */
    private static void search(android.app.Activity screen, String key) {
        EditText box = screen.findViewById(R.id.edSearch);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);
    }

    private static String history() throws Exception {
        // The content is trimmed, so whitespace around it in the file does not affect the
        // comparisons.
        return FileUtils.ReadTxtFile(AppConfig.STORAGE_DIR + "user/cache_history_free_search_history.data").trim();
    }

    /** Puts a proxy before the book server that notes the key, pn and ps of each search the app sends. */
    private void record() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            // Drops the leading slash and rejoins the raw query, so /Search/searchList?pn=1
            // becomes Search/searchList?pn=1.
            String path = ex.getRequestURI().getRawPath().substring(1) + "?" + ex.getRequestURI().getRawQuery();
            if (path.startsWith("Search/searchList?")) {
                List<String> asked = new ArrayList<>();
                // 18 is the length of "Search/searchList?", so only the query part is split on &.
                for (String pair : path.substring(18).split("&")) {
                    if (pair.matches("(key|pn|ps)=.*")) {
                        // Each kept pair is URL-decoded whole, so a percent-encoded key is
                        // recorded as its text.
                        asked.add(URLDecoder.decode(pair, "UTF-8"));
                    }
                }
                // Sorting gives every entry the order key, pn, ps, whatever order the app sent
                // them in.
                Collections.sort(asked);
                searches.add(String.join(" ", asked));
            }
            // Every request, search or not, is forwarded to the test book server and its reply is
            // copied back.
            HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
            byte[] body = Okio.buffer(Okio.source(c.getInputStream())).readByteArray();
            // The content type, status and body length are copied from the forwarded reply.
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            ex.sendResponseHeaders(c.getResponseCode(), body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        proxy.start();
        // Points the app at the proxy; the trailing slash lets paths such as Search/searchList be
        // appended directly.
        System.setProperty("freebook.server", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
    }
}
