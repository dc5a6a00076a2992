package com.ralnelin.free.ui.rank.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.event.RankTypeEventMessage;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.ui.main.adapter.TabPagerAdapter;
import com.ralnelin.free.ui.rank.fragment.FragmentRank;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.ralnelin.free.util.AdvUtil;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书城榜单: the six rankings as tabs, with the advert that the rank lists hand over.
 */
public class RankActivity extends BaseActivity {

    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;
    @BindView(R.id.vp_Content)
    ViewPager vp_Content;
    @BindView(R.id.advRl)
    RelativeLayout advRl;
    @BindView(R.id.advIv)
    ImageView advIv;

    /**
     * Tab titles in FragmentRank's RANK_ order, 0 to 5.
     */
    private static final int[] RANK_TITLES = {R.string.rank_recommend, R.string.rank_popularity,
            R.string.rank_potential, R.string.rank_end, R.string.rank_short, R.string.rank_long};

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * The type last posted with RankTypeEventMessage; -1 before the first.
     */
    private int currentType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.rank_title));
        setHomeAsUpIcon(R.mipmap.nav_back);

        // The page index is the rank type: FragmentRank.RANK_RECOMMENT (0) to RANK_LONG (5).
        for (int type = 0; type < RANK_TITLES.length; type++) {
            fragments.add(FragmentRank.newInstance(type));
            titles.add(getString(RANK_TITLES[type]));
        }
        vp_Content.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments) {
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Every rank list takes the type of the event, so it is posted before the page
                // is made visible; its setUserVisibleHint then loads that type.
                if (position != currentType) {
                    currentType = position;
                    EventBus.getDefault().post(new RankTypeEventMessage(position));
                }
                super.setPrimaryItem(container, position, object);
            }
        });
        // All six pages stay alive: FragmentRank registers with EventBus once, in init.
        vp_Content.setOffscreenPageLimit(fragments.size());
        tl_TabLayout.setupWithViewPager(vp_Content);
    }

    @Override
    public void requestData() {

    }

    /**
     * Called by FragmentRank with each answer's advert; null hides the banner.
     */
    public void refreshAdv(Advertisement advertisement) {
        if (advertisement != null) {
            advRl.setVisibility(View.VISIBLE);
            // The click casts the tag back.
            advRl.setTag(advertisement);
            GlideUtils.loadImg(this, advertisement.getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.advRl)
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.advRl://广告位
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, BookSearchActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
