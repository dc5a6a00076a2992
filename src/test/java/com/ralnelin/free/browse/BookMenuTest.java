/*
 * Checks BookMenuActivity opened from the detail page of book 1001, after a reading history at
 * chapter 2 and a saved text for chapter 3 have been written, so the row colours and the
 * preselected row can reflect both. The test then flips the order and taps a row to open the
 * reader at that chapter. The second test loads book 1002's contents once online and again with
 * the server down, expecting the copy saved under bookmenu/ to give the same rows, while book
 * 1003, never loaded, shows none.
 */
package com.ralnelin.free.browse;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.BookMenuActivity;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.util.BookHistoryUtil;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The table of contents opened from a book's detail page, its order, its saved copy and the jump to the reader. */
public class BookMenuTest extends AppTest {
    @Test
    public void contentsFromTheDetailPageOpenTheReaderAtTheTappedChapter() throws Exception {
        BookInfo read = new BookInfo();
        read.bookId = 1001;
        read.menuInfoList = new ArrayList<>();
        // Records book 1001 as last read at chapter 2; the colour of row 1 and the row selected
        // later are checked against this.
        BookHistoryUtil.saveBookHistory(new BookHistory(), read, 2, "第2章 夜雨", 0, "10%");
        // Writes a cached text file for chapter 3, whose row is then expected to take a colour
        // different from both the plain row and the read row.
        FileUtils.WriterTxtFile(AppConfig.STORAGE_DIR + "bookcon/1001/", "3.t", "text", false);
        BookIntroductionActivity detail = bookDetail(1001);
        detail.findViewById(R.id.ll_bookMenu).performClick();
        // The detail page passes source 1 with the intent it starts.
        assertEquals(1, shadowOf(app()).peekNextStartedActivity().getIntExtra("source", 0));
        BookMenuActivity menu = (BookMenuActivity) startNext();
        ListView list = menu.findViewById(R.id.lv_book_menu);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("第1章 旧约\n第2章 夜雨\n第3章 转机\n第4章 重逢\n第5章 抉择\n", text(list));
        assertTrue(new File(AppConfig.STORAGE_DIR + "bookmenu/bookmenu_1001.dat").isFile());
        // Expected colours for rows 0 to 2: chapter 1 with no history or file, chapter 2 from the
        // history, chapter 3 with its saved file.
        int[] colours = {R.color.primary_font, R.color.caveat_font, R.color.common_secondary_font2};
        for (int i = 0; i < 3; i++) {
            assertEquals(ContextCompat.getColor(menu, colours[i]), ((TextView) list.getChildAt(i)
                    .findViewById(R.id.tv_MenuName)).getCurrentTextColor());
        }
        // Runs main-looper work posted with a delay of up to 200 ms, after which the selected row
        // is 1, which is chapter 2.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, list.getSelectedItemPosition());

        menu.findViewById(R.id.sortLin).performClick();
        waitFor(() -> true);
        assertEquals("倒序", ((TextView) menu.findViewById(R.id.sortTv)).getText().toString());
        assertTrue(text(list).startsWith("第5章 抉择\n第4章 重逢\n"));

        // After reversing, row 1 is chapter 4, and the reader intent must carry 4 as menuId.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent reader = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(4, reader.getIntExtra("menuId", 0));
        assertEquals(1001, reader.getIntExtra("bookId", 0));
        assertTrue(reader.getBooleanExtra("isInitPagePos", false));
        assertEquals("剑起青云", ((BookInfo) reader.getSerializableExtra("bookInfo")).bookName);
        // The contents screen closes itself once the reader has been opened.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withTheServerDownTheSavedContentsAreShownAndOtherwiseNone() throws Exception {
        ListView online = open(1002).findViewById(R.id.lv_book_menu);
        waitFor(() -> online.getChildCount() == 3);
        serverDown();
        ListView offline = open(1002).findViewById(R.id.lv_book_menu);
        // With the server down, the same three rows have to come from the file that the first load
        // saved.
        waitFor(() -> offline.getChildCount() == 3);
        assertEquals(text(online), text(offline));

        BookMenuActivity none = open(1003);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // On this empty list the label after one tap is checked against 正序, not the 倒序 that the
        // loaded list shows after one tap, and the list stays at zero rows.
        none.findViewById(R.id.sortLin).performClick();
        waitFor(() -> true);
        assertEquals("正序", ((TextView) none.findViewById(R.id.sortTv)).getText().toString());
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_book_menu)).getCount());
    }

    /**
     * Opens the contents directly with a bare BookInfo that holds only the id.
     */
    private static BookMenuActivity open(int bookId) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        return start(BookMenuActivity.class, new Intent(app(), BookMenuActivity.class).putExtra("bookId", bookId)
                .putExtra("bookInfo", book).putExtra("source", BookMenuActivity.SOURCE_BOOK_DETAIL));
    }
}
