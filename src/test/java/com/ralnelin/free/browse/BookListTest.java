/*
 * Exercises the discover tab of IndexActivity, opened at position 2, whose child fragment manager
 * holds two list fragments: index 0 for the boys' lists and 1 for the girls'. discover() finds the
 * tab among the activity's fragments, and child() waits until both children exist before it takes
 * one child's view. The tests follow a tap from a list into BookFormDetailActivity and then into a
 * book, page past the last page on a short screen, and check the disconnected panels, the toast,
 * and recovery by retry and by pull-to-refresh.
 */
package com.ralnelin.free.browse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.ui.main.activity.BookFormDetailActivity;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.main.fragment.FragmentDiscover;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book lists of the discover tab (boy and girl), load-more, and a list's detail with its books. */
public class BookListTest extends AppTest {
    /**
     * Text of the state panel when a request fails, shared by the list tabs and the list detail.
     */
    private static final String DISCONNECTED = "网络连接失败，点击重试";

    @Test
    public void discoverListsBookListsAndOpensOneWithItsBooks() throws Exception {
        FragmentDiscover discover = discover();
        View boy = child(discover, 0);
        View girl = child(discover, 1);
        // Waits for each tab's second list title, so both lists have loaded before the prefix
        // checks run.
        waitFor(() -> text(boy).contains("历史与都市") && text(girl).contains("青春校园甜宠"));
        assertTrue(text(boy).startsWith("热血玄幻必读\n少年意气，一剑破万法。\n历史与都市\n"));
        assertTrue(text(girl).startsWith("古言宅斗佳作\n"));

        discover.getView().findViewById(R.id.iv_search).performClick();
        assertEquals(BookSearchActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        ((RecyclerView) boy.findViewById(R.id.prv_bookList)).getChildAt(0).performClick();
        // peek leaves the intent in the queue so that startNext can launch it; the list id travels
        // as a string.
        assertEquals("1", shadowOf(app()).peekNextStartedActivity().getStringExtra("id"));
        BookFormDetailActivity detail = (BookFormDetailActivity) startNext();
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("共3本"));
        String shown = text(detail.getWindow().getDecorView());
        // (?s) lets .* cross line breaks, so the three book names only have to appear in this
        // order after the header lines.
        assertTrue(shown, shown.matches("(?s).*热血玄幻必读\n共3本\n少年意气，一剑破万法。\n剑起青云.*星河霸主.*仙路尽头.*"));

        ((RecyclerView) detail.findViewById(R.id.rv_bookList_detail)).getChildAt(1).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookIntroductionActivity.class.getName(), next.getComponent().getClassName());
        // The second row of the list detail is expected to map to book 1002.
        assertEquals(1002, next.getIntExtra("EXTRA_UMENG_BOOK_ID", 0));
    }

    /**
     * The short screen qualifier keeps the visible area small, so a 2000px scroll reaches the end
     * of the two-item list.
     */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void loadMoreEndsWhenTheNextPageHasNoData() throws Exception {
        View boy = child(discover(), 0);
        RecyclerView list = boy.findViewById(R.id.prv_bookList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.scrollBy(0, 2000);
        // isLoading is true right after the scroll, before the next page's reply arrives; the
        // count staying at 2 afterwards shows that page added nothing.
        assertTrue(((PullToRefreshRecyclerView) list).isLoading());
        waitFor(() -> !((PullToRefreshRecyclerView) list).isLoading());
        assertEquals(2, list.getAdapter().getItemCount());
        // An empty next page leaves the state panel blank instead of showing a message.
        assertEquals("", text(boy.findViewById(R.id.state_view)));
    }

    @Test
    public void serverDownShowsTheDisconnectedViewAndRetryLoads() throws Exception {
        serverDown();
        FragmentDiscover discover = discover();
        View boy = child(discover, 0);
        View girl = child(discover, 1);
        waitFor(() -> text(boy).contains(DISCONNECTED) && text(girl).contains(DISCONNECTED));
        // The list tabs toast 网络请求失败, while the detail screens in the other tests toast 网络连接失败.
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        BookFormDetailActivity detail = start(BookFormDetailActivity.class,
                new Intent(app(), BookFormDetailActivity.class).putExtra("id", "3"));
        View state = detail.findViewById(R.id.state_view);
        waitFor(() -> text(state).contains(DISCONNECTED));

        serverUp();
        // Only the boy tab is retried; the girl tab recovers through the pull below.
        retry(boy.findViewById(R.id.state_view));
        waitFor(() -> text(boy).contains("热血玄幻必读"));
        // a pull brings the girls' lists, and its spinner stops
        SwipeRefreshLayout pull = girl.findViewById(R.id.swipeRefreshLayout);
        // The spinner is switched on by hand because onRefresh is then called directly instead of
        // through a swipe, and the cast requires child fragment 1 to implement OnRefreshListener.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) discover.getChildFragmentManager().getFragments().get(1)).onRefresh();
        waitFor(() -> text(girl).contains("古言宅斗佳作"));
        assertFalse(pull.isRefreshing());
        // The list detail opened with id 3 is retried last; its title and book count show that it
        // reloaded.
        retry(state);
        waitFor(() -> text(detail.getWindow().getDecorView()).contains("古言宅斗佳作\n共3本"));
    }

    private static FragmentDiscover discover() {
        // currentPos 2 opens the main screen on the discover tab.
        IndexActivity index = start(IndexActivity.class, new Intent(app(), IndexActivity.class).putExtra("currentPos", 2));
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentDiscover) {
                return (FragmentDiscover) f;
            }
        }
        // Reached only when none of the activity's fragments is a FragmentDiscover.
        throw new AssertionError("no discover tab");
    }

    private static View child(FragmentDiscover discover, int tab) {
        // The child fragments can appear after the tab itself, so index 0 or 1 is only read once
        // both exist.
        waitFor(() -> discover.getChildFragmentManager().getFragments().size() == 2);
        return discover.getChildFragmentManager().getFragments().get(tab).getView();
    }
}
