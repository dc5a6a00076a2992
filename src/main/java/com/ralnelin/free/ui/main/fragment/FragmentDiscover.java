/*
 * Hosts the discover screen: two child pages in a swipeable ReaderViewPager tied to a TabLayout,
 * plus a search icon that opens BookSearchActivity. init fills the fragment and title lists before
 * building the pager adapter, and the tab indicator is styled afterwards. requestData is empty
 * because each child page loads its own data.
 */
package com.ralnelin.free.ui.main.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseFragment;
import com.ralnelin.free.ui.main.adapter.TabPagerAdapter;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.ralnelin.free.util.CommonUtil;
import com.ralnelin.free.view.ReaderViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 */
public class FragmentDiscover extends BaseFragment {

    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;
    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * fragments and titles are parallel lists, so the title at index i labels the page at index i.
     * Both are filled in the same male-then-female order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.index_discover));

        // Must run before the adapter is built, because the adapter and setOffscreenPageLimit both
        // read these lists.
        createFragments();
        createTitles();

        vp_Content.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles, fragments));
        // The limit equals the page count (2), so both child pages stay alive while the user
        // swipes between them.
        vp_Content.setOffscreenPageLimit(fragments.size());
        vp_Content.setScrollable(true);
        tl_TabLayout.setupWithViewPager(vp_Content);
        // Deferred with post to a later turn of the UI thread, after setupWithViewPager has
        // created the tabs the indicator helper works on.
        tl_TabLayout.post(new Runnable() {
            @Override
            public void run() {
                CommonUtil.setIndicator(getActivity(), tl_TabLayout, titles.size());
            }
        });
    }

    /**
     * Nothing to load here; each FragmentDiscoverChild requests its own list.
     */
    @Override
    public void requestData() {

    }


    /**
     * Wired through FragmentDiscover_ViewBinding; the switch handles only the search icon.
     */
    @OnClick(R.id.iv_search)
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // 搜索
                startActivity(new Intent(getActivity(), BookSearchActivity.class));
                break;
        }
    }

    /**
     * The arguments 1 and 2 become the gender each child sends with its request.
     */
    private void createFragments() {
        // 1: 男频, 2: 女频
        FragmentDiscoverChild fragmentDiscoverMale = FragmentDiscoverChild.newInstance(1);
        FragmentDiscoverChild fragmentDiscoverFemale = FragmentDiscoverChild.newInstance(2);
        fragments.add(fragmentDiscoverMale);
        fragments.add(fragmentDiscoverFemale);
    }

    private void createTitles() {
        titles.add(getString(R.string.boy));
        titles.add(getString(R.string.girl));
    }

}
