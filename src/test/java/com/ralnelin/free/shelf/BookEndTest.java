/*
 * Tests the screen shown when a book is finished, opened directly with a book id and an author as
 * extras. open waits until the header image has a background, and header reads which drawable
 * resource that background was made from, which tells the finished book 1001 apart from the
 * ongoing 1002. The main test follows each way out of the screen: a suggested book, back to the
 * shelf, and to the bookstore. For the bookstore route the test registers itself on the event bus
 * to count the event the screen posts.
 */
package com.ralnelin.free.shelf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.contract.event.ToBookCityEventMessage;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.BookReadFinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end-of-book page the reader opens after the last page. */
public class BookEndTest extends AppTest {
    /**
     * Counts ToBookCityEventMessage events delivered while this instance is registered on the
     * default EventBus.
     */
    private int posted;

    @Subscribe
    public void on(ToBookCityEventMessage message) {
        posted++;
    }

    private static Activity open(int bookId, String author) {
        Activity end = start(BookReadFinishActivity.class, new Intent(app(), BookReadFinishActivity.class)
                .putExtra("bookId", bookId).putExtra("author", author));
        // Waits for the header background, after which the test treats the screen as filled.
        waitFor(() -> ((ImageView) end.findViewById(R.id.img_book_head)).getBackground() != null);
        return end;
    }

    private static int header(Activity end) {
        return shadowOf(((ImageView) end.findViewById(R.id.img_book_head)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void finishedBookShowsWhatToReadNextAndLeadsOn() {
        Activity end = open(1001, "林北辰");
        String shown = text(end.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("剑起青云\n大明锦衣卫 · 陈长安\n穿越成锦衣卫小旗"));
        assertTrue(shown, shown.contains("作者其他作品\n星河霸主\n林北辰\n"));
        assertEquals(R.mipmap.icon_finished, header(end));

        // The first suggested cover opens the detail screen of book 1002, which arrives under the
        // extra EXTRA_UMENG_BOOK_ID.
        end.findViewById(R.id.img_book_face_1).performClick();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookIntroductionActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002, detail.getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
        end.findViewById(R.id.tv_go_back_book_self).performClick();
        // Going back to the shelf starts an activity with currentPos 0; the default of -1 tells a
        // missing extra apart from 0.
        assertEquals(0, shadowOf(app()).getNextStartedActivity().getIntExtra("currentPos", -1));

        // Unregistering in finally keeps a failing click from leaving this instance subscribed to
        // the shared bus for later tests.
        EventBus.getDefault().register(this);
        try {
            end.findViewById(R.id.tv_go_to_book_store).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posted);
        Activity index = startNext();
        // The bookstore route posts exactly one event and opens the home screen on its second
        // page, index 1.
        assertEquals(1, ((ViewPager) index.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void ongoingBookShowsTheUpdatingHeader() {
        assertEquals(R.mipmap.icon_updating, header(open(1002, "林北辰")));
    }
}
