/*
 * Checks the detail screen for book 1001 against the test server's data, and that tapping the
 * third similar book opens book 1005's detail and finishes the current screen. It then opens book
 * 1009 with the server down, expects the disconnected panel and a toast, and after a retry expects
 * the book to load.
 */
package com.ralnelin.free.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book's detail page, its similar books, and the page when the server is down. */
public class BookDetailTest extends AppTest {
    @Test
    public void detailShowsTheBookAndASimilarBookReplacesIt() throws Exception {
        BookIntroductionActivity detail = bookDetail(1001);
        RecyclerView similar = detail.findViewById(R.id.rv_hot);
        // The similar-books list is expected to hold four views once loaded; any assertion made
        // earlier would read empty text.
        waitFor(() -> similar.getChildCount() == 4);
        assertEquals("剑起青云", shown(detail, R.id.tv_bookName));
        assertEquals("林北辰  作者", shown(detail, R.id.tv_author));
        assertEquals("玄幻", shown(detail, R.id.tv_bookType));
        assertEquals("417字", shown(detail, R.id.tv_wordCount));
        assertEquals("少年持剑出山，一路斩妖除魔，终登青云之巅。", shown(detail, R.id.tv_BookIntroduce));
        assertEquals("连载至5章", shown(detail, R.id.tv_lastMenu));
        assertEquals("加入书架", shown(detail, R.id.tv_addBookshelf));
        // The rendered text is also the failure message, so a mismatch shows what was actually
        // drawn.
        assertTrue(text(similar), text(similar).startsWith("星河霸主\n林北辰\n仙路尽头\n苏慕白\n大明锦衣卫\n陈长安\n都市最强医仙"));

        similar.getChildAt(2).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookIntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1005, next.getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
        // Opening a similar book replaces this screen instead of stacking on top of it.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void serverDownShowsTheDisconnectedViewAndRetryLoads() throws Exception {
        serverDown();
        BookIntroductionActivity detail = start(BookIntroductionActivity.class,
                new Intent(app(), BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", 1009));
        ViewGroup state = detail.findViewById(R.id.state_view);
        waitFor(() -> text(state).contains("网络连接失败，点击重试"));
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());

        // The server is restored before the retry, so the retried request can succeed.
        serverUp();
        retry(state);
        // Both must hold: the title of book 1009 is shown and the state panel has no text left.
        waitFor(() -> "盛世嫡女".equals(shown(detail, R.id.tv_bookName)) && text(state).isEmpty());
    }

    /**
     * Reads a view's current text; the cast fails if the id names a view that is not a TextView.
     */
    private static String shown(BookIntroductionActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
