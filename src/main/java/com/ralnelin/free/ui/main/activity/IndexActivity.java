/*
 * Hosts the main screen: four fragment pages in a ViewPager, linked to a custom bottom tab bar.
 * The selected tab's label uses the primary colour and the other labels use a secondary colour.
 * init builds the titles, fragments and tab views in matching order and then wires them together.
 * A "currentPos" intent extra is read in onResume and cleared in onPause, and it selects a page.
 * requestData asks the presenter for update, welcome, quit and first-open data, and an arriving
 * update is shown in a popup.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.FreeBookApplication;
import com.ralnelin.free.contract.main.IndexContract;
import com.ralnelin.free.domain.UpdateApp;
import com.ralnelin.free.presenter.main.IndexPresenter;
import com.ralnelin.free.ui.main.adapter.TabPagerAdapter;
import com.ralnelin.free.ui.main.fragment.FragmentDiscover;
import com.ralnelin.free.ui.main.fragment.FragmentShelf;
import com.ralnelin.free.ui.main.fragment.FragmentUser;
import com.ralnelin.free.ui.main.fragment.FragmentWebView;
import com.ralnelin.free.util.UpdateManager;
import com.ralnelin.free.view.QuitAppPop;
import com.ralnelin.free.view.popup.UpdateAppPop;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.customview.tablayout.CommonTabLayout;
import com.youngmanster.collectionlibrary.customview.tablayout.OnTabSelectListener;
import com.youngmanster.collectionlibrary.db.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 主界面
 */

public class IndexActivity extends BaseActivity<IndexPresenter> implements IndexContract.View {
    @BindView(R.id.customTabView)
    CommonTabLayout customTabView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rootLl)
    LinearLayout rootLl;
    //导航菜单栏
    private String[] strArray;
    /**
     * Pages, tab views and tab labels are all indexed by tab position in the same order as
     * strArray, so customTexts.get(i) is the label of page i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<View> customViews = new ArrayList<>();
    private List<TextView> customTexts = new ArrayList<>();
    private FragmentShelf fragmentShelf;
    private FragmentWebView fragmentWebView;
    private FragmentDiscover fragmentDiscover;
    private FragmentUser fragmentUser;
    private QuitAppPop quitAppPop;
    private CommonDialog readerDialog;
    //首页位置
    private int index = 0;

    /**
     * Opens the main screen and asks it to show page currentPos, which onResume reads; for
     * example, 1 selects the second page, fragmentWebView.
     */
    public static void startActivity(Context context, int currentPos) {
        Intent starter = new Intent(context, IndexActivity.class);
        starter.putExtra("currentPos", currentPos);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void init() {
        initData();
        // The adapter gets titles and fragments in the same order, so page i is titled
        // strArray[i].
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), Arrays.asList(strArray), fragmentList);
        viewPager.setAdapter(adapter);
        customTabView.setCustomViews(customViews);
        customTabView.setupWithViewPager(viewPager);
        // With four pages, a limit of 4 keeps every page attached while tabs are switched.
        viewPager.setOffscreenPageLimit(strArray.length);
        customTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab switch recolours the labels and calls the shelf fragment's back
                // handler, ignoring its result.
                setTextColor(position);
                fragmentShelf.fragmentBackPressed();
            }
        });
    }

    /**
     * 首页跳转进入
     */
    @Override
    protected void onResume() {
        super.onResume();
        // -1 means no page was requested. onPause writes -1 back and onNewIntent swaps in the
        // newest intent, so each delivered position is applied once. Example: startActivity(ctx,
        // 2) followed by a resume selects page 2 (discover); a later return from another screen
        // reads -1 and leaves the current page.
        index = getIntent().getIntExtra("currentPos", -1);
        if (index != -1 && fragmentWebView != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the extra stops the next onResume from forcing the same page again.
        getIntent().putExtra("currentPos", -1);
    }

    private void initData() {
        // This order must match the fragment list and the icon switch below, since all three are
        // matched by index.
        strArray = new String[]{getString(R.string.index_book_shelf), getString(R.string.index_choice),
                getString(R.string.index_discover), getString(R.string.index_user)};
        fragmentShelf = new FragmentShelf();
        fragmentWebView = FragmentWebView.newInstance();
        fragmentDiscover = new FragmentDiscover();
        fragmentUser = new FragmentUser();
        fragmentList.add(fragmentShelf);
        fragmentList.add(fragmentWebView);
        fragmentList.add(fragmentDiscover);
        fragmentList.add(fragmentUser);
        //自定义TabLayout
        for (int i = 0; i < strArray.length; i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null);
            ImageView ivTabIcon = view.findViewById(R.id.iv_tab_icon);
            TextView tabText = view.findViewById(R.id.tabText);
            customTexts.add(tabText);
            tabText.setText(strArray[i]);
            // Every label starts in the secondary colour; case 0 then overrides the first label
            // and selects its icon, so the shelf shows as selected at start.
            customTexts.get(i).setTextColor(getResources().getColor(R.color.common_secondary_font2));
            switch (i) {
                case 0:
                    ivTabIcon.setImageResource(R.drawable.selector_tab_shelf);
                    ivTabIcon.setSelected(true);
                    customTexts.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case 1:
                    ivTabIcon.setImageResource(R.drawable.selector_tab_choice);
                    break;
                case 2:
                    ivTabIcon.setImageResource(R.drawable.selector_tab_discover);
                    break;
                case 3:
                    ivTabIcon.setImageResource(R.drawable.selector_tab_user);
                    break;
            }
            customViews.add(view);
        }
    }

    private String makeUrl(String path, int attr) {
        return String.format(Locale.getDefault(), "%s%s?attr=%d", "http://app-host.example/", path, attr);
    }

    /**
     * Tints label postion with the primary colour and every other label with the secondary colour;
     * for example, postion 2 leaves labels 0, 1 and 3 secondary. Only label colours change here.
     */
    private void setTextColor(int postion) {
        for (int i = 0; i < strArray.length; i++) {
            if (i == postion) {
                customTexts.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                customTexts.get(i).setTextColor(getResources().getColor(R.color.common_secondary_font2));
            }
        }
    }

    @Override
    public void requestData() {
        mPresenter.requestUpdateApp();
        mPresenter.requestWelcomeRecommend();
        mPresenter.requestQuitApp();
        // The flag is read from SharedPreferences with default 0, so a missing key counts as a
        // first open and triggers requestFirstOpen.
        int firstOpen = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("APP_FIRST_OPEN", Integer.class, 0);
        if (firstOpen == 0) {
            mPresenter.requestFirstOpen();
        }
    }

    @Override
    public void onBackPressed() { //按回退键
        // When the shelf fragment reports that it handled back, nothing more happens; otherwise a
        // quit prompt is shown.
        if (fragmentShelf.fragmentBackPressed()) {
        } else { //提示返回桌面
            // The prompt is built on the first press and reused on later ones.
            if (quitAppPop == null) {
                quitAppPop = new QuitAppPop(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any click in the prompt dismisses it; only sureBtn also finishes the
                        // activity.
                        switch (v.getId()) {
                            case R.id.sureBtn:
                                finish();
                                break;
                        }
                        quitAppPop.dismiss();
                    }
                });
            }
            quitAppPop.showPopup();
        }
    }

    public void setBottomMenuState(boolean show) {
        // GONE rather than INVISIBLE, so a hidden tab bar takes no space in the layout.
        if (show)
            customTabView.setVisibility(View.VISIBLE);
        else
            customTabView.setVisibility(View.GONE);
    }

    @Override
    public void refreshUpdateApp(final UpdateApp updateApp) {
        hideLoadingDialog();
        // A null result means no update, and nothing happens beyond hiding the loading dialog.
        if (updateApp != null) {  //判断有没有更新
            //记录更新信息
            FreeBookApplication.APK_READ_INSTALL = true;
            // The update details are kept in static fields of the application class, so they stay
            // readable after this method returns.
            FreeBookApplication.APK_READ_INSTALL_URL = updateApp.getDownloadUrl();
            FreeBookApplication.APK_READ_INSTALL_MSG = updateApp.getUpdateLog();
            FreeBookApplication.APK_READ_INSTALL_CODE = updateApp.getVersionCode();

            if (readerDialog != null)
                readerDialog.dismiss();
            final UpdateManager updateManager = UpdateManager.getUpdateManager();
            // UpdateManager is a shared instance; it gets this activity and rootLl before the
            // download URL, log and version code are set.
            updateManager.checkApp(this, rootLl);
            updateManager.setApkUrl(FreeBookApplication.APK_READ_INSTALL_URL, // 下载地址
                    FreeBookApplication.APK_READ_INSTALL_MSG, // 更新日志内容，有换行符
                    FreeBookApplication.APK_READ_INSTALL_CODE,
                    true);      // 是否有更新

            //新版本提示框
            UpdateAppPop updateAppPop = new UpdateAppPop(this, FreeBookApplication.APK_READ_INSTALL_MSG);
            updateAppPop.setListener(new UpdateAppPop.UpdateListener() {
                @Override
                public void OnClickListener(View view) {
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            // Cancel closes this activity only for a forced update (is_coerce 1);
                            // otherwise this listener does nothing more.
                            if (updateApp.getIs_coerce() == 1) {
                                finish();
                            }
                            break;
                        case R.id.tv_update:
                            updateManager.showDownloadDialog();
                            break;
                    }
                }
            });
            // The same is_coerce == 1 test is passed to the popup as its forced flag.
            updateAppPop.setForced(updateApp.getIs_coerce() == 1);
            updateAppPop.showPopup();
        }
    }

    @Override
    public void onError(String message) {

    }

    public void pagerRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Passing true stops the pager from intercepting touches, so a child view keeps its own
        // drags; Android also passes the request up to the pager's parents.
        viewPager.requestDisallowInterceptTouchEvent(disallowIntercept);//true为请求不允许viewpager拦截触摸事件
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the currentPos of the newest intent, not
        // the one that first created the activity.
        setIntent(intent);
    }

}
