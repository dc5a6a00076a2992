/*
 * Drives the main screen's back press in three cases: a saved exit advert shown in the quit popup,
 * an advert whose end time has passed, and back while the book shelf is in edit mode. Both advert
 * tests start IndexActivity and then read the advert file through saved(), which waits until the
 * file ends with a closing brace, so a half-written file is never parsed. The ended-advert case
 * rewrites that file with an end time one second in the past before pressing back, so the popup is
 * built from the file's current contents.
 */
package com.ralnelin.free.background;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back on the main screen asks before leaving, with the saved exit advert when there is one. */
public class LeaveAppTest extends AppTest {
    /**
     * The path is built by plain string concatenation, so Constants.EXTRA_APP_RECOMMEND must end
     * with a separator for the file to sit inside that directory.
     */
    private final File exit = new File(Constants.EXTRA_APP_RECOMMEND + "exit_featured.dat");

    /** The saved exit advert is shown in the quit popup; tapping it opens its book. */
    @Test
    public void exitAdvertOpensItsBook() throws Exception {
        IndexActivity index = start(IndexActivity.class);
        JsonObject ad = saved();
        index.onBackPressed();
        View pop = popup();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.advIv).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.exitAppTipLl).getVisibility());
        pop.findViewById(R.id.advIv).performClick();
        assertNull(popup());
        Intent book = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookIntroductionActivity.class.getName(), book.getComponent().getClassName());
        // The book id in the intent must equal the bookId in the saved advert; 0 is the default,
        // so a missing extra fails unless the advert's own id is 0.
        assertEquals(ad.get("bookId").getAsInt(), book.getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
        assertFalse(index.isFinishing());
    }

    /** An ended advert gives the text prompt; cancel stays, confirm finishes. */
    @Test
    public void endedAdvertGivesTheTextPrompt() throws Exception {
        IndexActivity index = start(IndexActivity.class);
        JsonObject ad = saved();
        // endTime is stored as a string of epoch seconds: milliseconds divided by 1000, then minus
        // 1, so 5000 ms gives 5 - 1 = 4, one second in the past.
        ad.addProperty("endTime", "" + (System.currentTimeMillis() / 1000 - 1));
        // The changed advert is written back over the same file as UTF-8 JSON before back is
        // pressed, so the popup has to read the ended advert.
        Files.write(exit.toPath(), new Gson().toJson(ad).getBytes("UTF-8"));
        index.onBackPressed();
        assertEquals(View.GONE, popup().findViewById(R.id.advIv).getVisibility());
        assertTrue(text(popup()).contains("确定要退出吗？"));
        popup().findViewById(R.id.cancelBtn).performClick();
        assertNull(popup());
        assertFalse(index.isFinishing());
        index.onBackPressed();
        popup().findViewById(R.id.sureBtn).performClick();
        assertTrue(index.isFinishing());
    }

    /** Back while the shelf is being edited only leaves edit mode. */
    @Test
    public void backWhileEditingTheShelfLeavesEditMode() throws Exception {
        signIn();
        IndexActivity index = start(IndexActivity.class);
        RecyclerView grid = index.findViewById(R.id.bookCollectRv);
        // A long click only works once the grid has items; the signed-in shelf is expected to show
        // four.
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(0).performLongClick();
        assertEquals(View.GONE, index.findViewById(R.id.customTabView).getVisibility());
        index.onBackPressed();
        assertEquals(View.VISIBLE, index.findViewById(R.id.customTabView).getVisibility());
        assertNull(popup());
        assertFalse(index.isFinishing());
    }

    /** The exit advert this start saved, once it is written whole. */
    private JsonObject saved() {
        // The read inside the lambda can throw IOException, so waitFor's condition type has to
        // allow checked exceptions; the trailing brace check skips a file that is still being
        // written.
        waitFor(() -> exit.isFile() && new String(Files.readAllBytes(exit.toPath()), "UTF-8").endsWith("}"));
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(exit.toPath()), "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            // An IOException here means the file became unreadable after the wait; wrapping it in
            // AssertionError fails the test without a throws clause on saved().
            throw new AssertionError(e);
        }
    }
}
