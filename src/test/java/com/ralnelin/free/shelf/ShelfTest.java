/*
 * Tests the bookshelf on the home screen and the screens tied to it: the shelf grid, its edit
 * mode, adding from the detail page, the visitor's route to sign-in and the recently-read list.
 * read seeds reading history the way the reader saves it. The shelf's local cache can also be
 * written straight to a file under the cache key. Toolbar actions are fired through menu. Grid
 * cells and dialog buttons are found by their text with cell and find, because positions change as
 * the shelf is sorted.
 */
package com.ralnelin.free.shelf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.main.activity.ReaderWebActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.util.BookHistoryUtil;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf, adding books to it and removing them, recently read. */
public class ShelfTest extends AppTest {

    /** The shelf merges the server's list with the last-read chapter and sorts by last read. */
    @Test
    public void shelfListsBooksByLastReadAndOpensOne() throws Exception {
        signIn();
        // Book 1003 gets a history record at chapter 2, which the shelf must carry into the intent
        // it builds.
        read(1003, "都市最强医仙", 2, "第2章 风起");
        // Writes the local shelf cache with read times 300, 200 and 100 for books 1005, 1003 and
        // 1001. Sorting by last read, largest first, then puts them in that order after the advert
        // cell.
        FileUtils.WriterTxtFile(AppConfig.STORAGE_DIR + "/user/", CollectionManager.getCacheKey(),
                "[{\"bookId\":1005,\"historyReadTime\":\"300\"},{\"bookId\":1003,\"historyReadTime\":\"200\"},"
                        + "{\"bookId\":1001,\"historyReadTime\":\"100\"}]", false);
        IndexActivity index = start(IndexActivity.class);
        RecyclerView grid = index.findViewById(R.id.bookCollectRv);
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals("推荐：星河霸主\n大明锦衣卫\n都市最强医仙\n剑起青云\n", text(grid));

        // After the sort, cell 2 is book 1003; the started reader intent must carry its id and the
        // saved chapter's name and id.
        grid.getChildAt(2).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1003, open.getIntExtra("bookId", 0));
        BookInfo info = (BookInfo) open.getSerializableExtra("bookInfo");
        assertEquals("第2章 风起", info.historyMenuName);
        assertEquals(2, info.historyMenuId);
        // Cell 0 is the advert, which opens the web reader on a link under the server's base
        // address.
        grid.getChildAt(0).performClick();
        Intent ad = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReaderWebActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").startsWith(server.base()));
    }

    /** A shelf that can't be loaded shows the disconnected view, and a tap on it loads again. */
    @Test
    public void offlineShelfRetries() throws Exception {
        signIn();
        serverDown();
        IndexActivity index = start(IndexActivity.class);
        // With the server down, the state view shows only the retry text.
        waitFor(() -> text(index.findViewById(R.id.state_view)).equals("网络连接失败，点击重试\n"));
        serverUp();
        // The tap comes after the server is back, so the reload fills the grid's four cells and
        // the state view is hidden.
        retry(index.findViewById(R.id.state_view));
        waitFor(() -> ((RecyclerView) index.findViewById(R.id.bookCollectRv)).getChildCount() == 4);
        assertEquals(View.GONE, index.findViewById(R.id.state_view).getVisibility());
    }

    /** Edit mode from 管理 (adverts can't be ticked, nothing ticked) and from a long press. */
    @Test
    public void shelfEditModeDeletesTickedBooks() throws Exception {
        signIn();
        IndexActivity index = start(IndexActivity.class);
        RecyclerView grid = index.findViewById(R.id.bookCollectRv);
        View tabs = index.findViewById(R.id.customTabView);
        waitFor(() -> grid.getChildCount() == 4);
        // a new shelf, every book read at the same second, keeps the server's order
        assertEquals("大明锦衣卫\n剑起青云\n都市最强医仙\n推荐：星河霸主\n", text(grid));
        // The 管理 action opens a popup whose manager entry turns on edit mode, and edit mode hides
        // the bottom tabs.
        menu(index, R.id.action_manager);
        popup().findViewById(R.id.linearManager).performClick();
        waitFor(() -> true);
        assertEquals(View.GONE, tabs.getVisibility());
        // The advert cell can't be ticked and says so in a toast.
        cell(grid, "推荐：").performClick();
        assertEquals(index.getString(R.string.adv_not_allow_delete), ShadowToast.getTextOfLatestToast());
        // Deleting with nothing ticked is refused with a toast and leaves edit mode on; the close
        // icon then ends edit mode and the tabs come back.
        menu(index, R.id.action_delete);
        popup().findViewById(R.id.sureDeleteIv).performClick();
        assertEquals(index.getString(R.string.no_select_book), ShadowToast.getTextOfLatestToast());
        index.findViewById(R.id.deleteCloseIv).performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // A long press is the other way into edit mode and also ticks the pressed book, so the
        // delete that follows removes 1001 from the grid and from the collection.
        cell(grid, "剑起青云").performLongClick();
        waitFor(() -> true);
        assertEquals(View.GONE, tabs.getVisibility());
        menu(index, R.id.action_delete);
        popup().findViewById(R.id.sureDeleteIv).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        assertFalse(CollectionManager.getInstance().isCollection("1001"));
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    /** The detail page's button adds the book, and then removes it. */
    @Test
    public void detailPageAddsAndRemovesTheBook() throws Exception {
        signIn();
        // Book 1016 is not on the new user's shelf, so the button starts as 加入书架.
        TextView button = bookDetail(1016).findViewById(R.id.tv_addBookshelf);
        assertEquals("加入书架", button.getText().toString());
        button.performClick();
        waitFor(() -> button.getText().toString().equals("已在书架"));
        assertTrue(CollectionManager.getInstance().isCollection("1016"));
        waitFor(() -> true);
        button.performClick();
        waitFor(() -> button.getText().toString().equals("加入书架"));
        assertFalse(CollectionManager.getInstance().isCollection("1016"));
    }

    /** A visitor is sent to sign in from the shelf, the detail page and the reader's exit dialog. */
    @Test
    public void visitorIsSentToLogin() throws Exception {
        // Makes a visitor through the server's visitor login with a random UUID and stores it as
        // the current user, without using signIn.
        User visitor = new Gson().fromJson(new JsonParser().parse(get("User/vistorLogin?UUID=" + new Random().nextLong()))
                .getAsJsonObject().get("content"), User.class);
        UserDbUtil.saveOrUpdateUser(visitor);
        IndexActivity index = start(IndexActivity.class);
        RecyclerView grid = index.findViewById(R.id.bookCollectRv);
        waitFor(() -> grid.getChildCount() == 4);
        // Each entry tried below must start the login screen.
        cell(grid, "剑起青云").performLongClick();
        assertEquals(index.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next());
        menu(index, R.id.action_manager);
        popup().findViewById(R.id.linearHistory).performClick();
        assertEquals(LoginActivity.class.getName(), next());

        bookDetail(1016).findViewById(R.id.tv_addBookshelf).performClick();
        waitFor(() -> true);
        assertEquals(LoginActivity.class.getName(), next());

        // For a visitor the reader's exit dialog offers 去登录; find walks the dialog's views to the
        // button with that text.
        BookReadActivity reader = reader();
        reader.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录").performClick();
        assertEquals(LoginActivity.class.getName(), next());
    }

    /** Recently read lists the history, opens a book, toggles the shelf, deletes one and all. */
    @Test
    public void recentlyReadListsOpensTogglesAndDeletes() throws Exception {
        signIn();
        read(1009, "盛世嫡女", 1, "第1章 风起");
        read(1010, "凤鸣九天", 3, "第3章 旧约");
        IndexActivity index = start(IndexActivity.class);
        // Waits for the shelf to load before opening the history entry from the manager popup.
        waitFor(() -> ((RecyclerView) index.findViewById(R.id.bookCollectRv)).getChildCount() > 0);
        menu(index, R.id.action_manager);
        popup().findViewById(R.id.linearHistory).performClick();
        Activity recent = startNext();
        RecyclerView rows = recent.findViewById(R.id.rv_recently_read);
        // The two history records saved above show as two rows.
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(text(rows), text(rows).contains("盛世嫡女") && text(rows).contains("凤鸣九天"));

        // Row order is not asserted, so the first row's name is read here and used to check the
        // book that opens.
        String first = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_book_name)).getText().toString();
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, ((BookInfo) open.getSerializableExtra("bookInfo")).bookName);

        int id = ((BookInfo) open.getSerializableExtra("bookInfo")).bookId;
        // The shelf icon toggles: it is selected after the add and unselected after the removal,
        // and the collection follows each time.
        rows.getChildAt(0).findViewById(R.id.iv_book_shelf_add).performClick();
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.iv_book_shelf_add).isSelected());
        assertTrue(CollectionManager.getInstance().isCollection("" + id));
        rows.getChildAt(0).findViewById(R.id.iv_book_shelf_add).performClick();
        waitFor(() -> !rows.getChildAt(0).findViewById(R.id.iv_book_shelf_add).isSelected());
        assertFalse(CollectionManager.getInstance().isCollection("" + id));

        // Deleting one row leaves one. Clearing all, after confirming 清空, empties the list, closes
        // the dialog and leaves no stored history, which reads back as null.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertFalse(text(rows).contains(first));
        recent.findViewById(R.id.tv_delete_all).performClick();
        waitFor(() -> true);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空").performClick();
        waitFor(() -> rows.getChildCount() == 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, BookHistoryUtil.getHistoryReadList());
    }

    /**
     * Starts the reader directly on book 1014 with a minimal BookInfo holding id, name and author.
     */
    private static BookReadActivity reader() {
        BookInfo info = new BookInfo();
        info.bookId = 1014;
        info.bookName = "学霸同桌";
        info.author = "林小溪";
        BookReadActivity reader = start(BookReadActivity.class, new Intent(app(), BookReadActivity.class)
                .putExtra("bookId", 1014).putExtra("bookInfo", info));
        waitFor(() -> true);
        return reader;
    }

    /**
     * Finds the toolbar through the shelf grid's root view and fires the menu action with the
     * given id as if it were tapped.
     */
    private static void menu(Activity activity, int id) {
        Toolbar bar = activity.findViewById(R.id.bookCollectRv).getRootView().findViewById(R.id.common_toolbar);
        bar.getMenu().performIdentifierAction(id, 0);
        waitFor(() -> true);
    }

    /**
     * Returns the first cell whose text starts with the name, so the prefix 推荐： finds the advert
     * cell. If no cell matches, it fails the test with the grid's text.
     */
    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i)).startsWith(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + text(grid));
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly, checking each
     * view before its children; returns null if none matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Class name of the next activity the app started. Each call takes one intent off
     * Robolectric's queue of started activities, and it throws if none is left.
     */
    private static String next() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Saves a reading record as the reader does when it is left. */
    private static void read(int bookId, String name, int menuId, String menuName) {
        // The record keeps the given book, chapter id and chapter name; the chapter list is empty
        // and the progress string is 40%.
        BookInfo info = new BookInfo();
        info.bookId = bookId;
        info.bookName = name;
        info.menuInfoList = new ArrayList<>();
        BookHistoryUtil.saveBookHistory(new BookHistory(), info, menuId, menuName, 0, "40%");
    }
}
