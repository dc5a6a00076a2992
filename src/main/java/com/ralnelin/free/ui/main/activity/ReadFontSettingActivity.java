/*
 * Shows the reading fonts the presenter supplies, marks each as not downloaded (0), downloaded (1)
 * or in use (2), and lets a tap either start a download or select the font. init registers the
 * progress receiver, and requestData asks the presenter, which answers through refreshFont or
 * onError. refreshFont rebuilds fontList in this order: reset every status, match .ttf files in
 * the app's external "font" directory, swap in entries the download service holds as in progress,
 * put the system-font entry first, then mark the saved font. The adapter holds fontList itself, so
 * the list shows in-place edits only once they are followed by a notify call.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.main.ReadFontSettingContract;
import com.ralnelin.free.presenter.main.ReadFontSettingPresenter;
import com.ralnelin.free.readpage.util.ReadFont;
import com.ralnelin.free.readpage.util.ReadSettingManager;
import com.ralnelin.free.service.DownloadFontService;
import com.ralnelin.free.ui.main.adapter.DownloadFontListRecycleAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载字体列表页
 */
public class ReadFontSettingActivity extends BaseActivity<ReadFontSettingPresenter> implements View.OnClickListener, ReadFontSettingContract.View {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.state_view)
    StateView stateView;
    /**
     * Built once, on the first refreshFont call, and null before that; notifyAdapter checks for
     * null, and refreshFont uses null to choose between first setup and a plain refresh.
     */
    private DownloadFontListRecycleAdapter adapter;
    /** 字体文件集合 */
    private List<ReadFont> fontList = new ArrayList<>();
    /**
     * A new object is made on every addDefaultFont call, but it is added only when the list does
     * not already start with the system-font entry.
     */
    private ReadFont defaultReadFont;
    /** 点击下载的字体文件 */
    private ReadFont downloadReadFont;
    /**
     * Singleton holding the saved font name; setSelectFontStatus reads it and onClick writes it.
     */
    private ReadSettingManager mSettingManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_font_setting;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.more_setting_font));
        setHomeAsUpIcon(R.mipmap.nav_back);

        mSettingManager = ReadSettingManager.getInstance();

        // Registered here and unregistered in onDestroy; only broadcasts with this action reach
        // progressReceiver, which switches on the same string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnelin.reader.service.BROADCAST_FONT_PROGRESS");
        registerReceiver(progressReceiver, filter);
    }

    @Override
    public void requestData() {
        // This is also the retry path from the disconnect view set up in setDisconnect.
        stateView.showViewByState(1);
        mPresenter.requestReadFontData();
    }

    /**
     * 根据本地字体文件检查字体的下载状态
     */
    private void checkLocalFontFileData() {
        File dirFile = getExternalFilesDir("font");
        // getDirsFileNames returns an empty list rather than null when the directory is missing,
        // so the check below ends the method and leaves every status at 0.
        List<String> localFontFileNames = getDirsFileNames(dirFile.getAbsolutePath());
        if (localFontFileNames == null || localFontFileNames.isEmpty()) {
            return;
        }

        //根据本地字体文件名检查字体状态
        LogUtils.infoF("%s:\nlocalFontFileNames:%s", dirFile.getAbsolutePath(), localFontFileNames);
        for (int i = 0; i < fontList.size(); i++) {
            ReadFont readFont = fontList.get(i);
            // Matching is by exact file name: a font named Kai counts as downloaded only when
            // Kai.ttf is present, not kai.ttf.
            String netFontFileName = readFont.getFontName() + ".ttf";
            LogUtils.info("netFontFileName-->" + netFontFileName);
            if (localFontFileNames.contains(netFontFileName)) {
                readFont.fontStatus = 1;
                LogUtils.info("fontFileName  contains-->" + readFont.getFontName());
            }
        }

        //默认字体列表为空的情况
        if (fontList.isEmpty()) {
            // Runs only when the presenter gave no fonts. Each local file becomes a downloaded
            // entry named after the file, so Kai.ttf gives Kai; replace removes every ".ttf" in
            // the name, not only the suffix.
            for (String fontFileName : localFontFileNames) {
                fontFileName = fontFileName.replace(".ttf", "");

                ReadFont readFont = new ReadFont();
                readFont.setFontName(fontFileName);
                readFont.fontStatus = 1;
                fontList.add(readFont);
            }
        }
    }

    /** 判断是否字体文件是否在下载，在则进行列表更新显示 */
    private void checkDownloadingTask() {
        // With no downloads in progress the method returns before it takes the lock.
        if (DownloadFontService.downLoadingPositionMap == null || DownloadFontService.downLoadingPositionMap.size() == 0) {
            return;
        }

        // Holds the DownloadFontService class monitor while reading the map, so it excludes any
        // code that synchronizes on that class.
        synchronized (DownloadFontService.class) {
            for (int i = 0; i < fontList.size(); i++) {
                ReadFont sourceFont = fontList.get(i);
                // The map is keyed by font id; on a hit the service's object takes that index in
                // fontList, and the row then shows its download info and status.
                ReadFont targetFont = DownloadFontService.downLoadingPositionMap.get(sourceFont.getId());
                if (targetFont != null) {
                    fontList.remove(i);
                    fontList.add(i, targetFont);
                }
            }
        }
    }

    /** 加入默认字体显示 */
    private void addDefaultFont() {
        defaultReadFont = new ReadFont();
        defaultReadFont.fontStatus = 1;
        defaultReadFont.setFontName("系统字体");
        // Runs after the file and download checks, so those never see this entry; the name check
        // keeps a repeat call from adding a second copy. It starts at status 1, so
        // setSelectFontStatus can raise it to 2 when it is the saved font.
        if (fontList.isEmpty() || !"系统字体".equals(fontList.get(0).getFontName())) {
            fontList.add(0, defaultReadFont);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag is read as the row index into fontList.
        int position = (int) v.getTag();
        ReadFont readFont = fontList.get(position);
        // Status 0 starts a download and status 1 selects the font; status 2 (already in use)
        // falls to default and does nothing.
        switch (readFont.fontStatus) {
            //执行下载操作
            case 0:
                // Runs first, because it stores the font and its row index in downloadReadFont,
                // which the toast and the service call read.
                updateDownloadFont(position, readFont);
                showToast(getString(R.string.downloading, downloadReadFont.getFontName()));

                DownloadFontService.startDownloadFont(ReadFontSettingActivity.this, downloadReadFont);
                break;

            //本地字体使用操作
            case 1:
                // The file is checked again at tap time, since the list may have been built before
                // the file was removed.
                File fontFile = new File(getExternalFilesDir(ReadFontSettingActivity.this, "font"), readFont.getFontName() + ".ttf");
                // In both branches the tapped row becomes 2; only the saved name differs, which
                // falls back to the system-font name when the file is gone.
                if (FileUtils.checkFileExists(fontFile.getAbsolutePath())) {
                    readFont.fontStatus = 2;
                    //保存选中的字体
                    mSettingManager.setReadFont(readFont.getFontName());
                } else {
                    //字体文件不存在时，切换为默认的系统字体
                    readFont.fontStatus = 2;
                    mSettingManager.setReadFont("系统字体");
                }
                // Lowers every other in-use row to 1 so one row stays in use. For example, tapping
                // row 3 while row 0 is at 2 leaves row 0 at 1 and row 3 at 2.
                for (int i = 0; i < fontList.size(); i++) {
                    ReadFont readFontTemp = fontList.get(i);
                    if (position == i) {
                        continue;
                    } else if (readFontTemp.fontStatus == 2) {
                        readFontTemp.fontStatus = 1;
                    }
                }
                // The whole list is refreshed because at least two rows can change.
                notifyAdapter();
                break;

            default:
                break;
        }
    }

    /** 判断使用中的字体，设置状态 */
    private void setSelectFontStatus() {
        String selectFontName = mSettingManager.getReadFont();
        for (int i = 0; i < fontList.size(); i++) {
            ReadFont readFont = fontList.get(i);
            // The system entry matches when the saved value is the system-font name; any other row
            // at 2 drops to 1, so an entry from the download service that was 2 does not stay
            // marked in use.
            if (selectFontName.equals(readFont.getFontName())) {
                readFont.fontStatus = 2;
            } else {
                // Only status 2 is lowered; rows at 0 or 1 are left as they are.
                if (readFont.fontStatus == 2) {
                    readFont.fontStatus = 1;
                }
            }
        }
    }

    /** 更新下载字体的位置和实体类 */
    private void updateDownloadFont(int position, ReadFont readFont) {
        downloadReadFont = readFont;
        // The object is the one in fontList, so the position is set on the row itself.
        downloadReadFont.position = position;
    }

    /*******************************  少量读取文件  ********************************/
    /** 获取目录下所有文件名称 */
    private List<String> getDirsFileNames(String dirPath) {
        List<String> fileNames = new ArrayList<>();
        File dirFile = new File(dirPath);
        // A path that is missing or is not a directory yields an empty list. Every entry is listed
        // by name, with no filter on extension.
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                fileNames.add(file.getName());
            }
        }
        return fileNames;
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change fontList
     * and the adapter directly.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.ralnelin.reader.service.BROADCAST_FONT_PROGRESS":
                    // The -1 defaults stand for a missing extra; the guard below drops them, along
                    // with any position outside fontList.
                    int position = intent.getIntExtra("EXT_BROADCAST_POSITION_INT", -1);
                    int progress = intent.getIntExtra("EXT_BROADCAST_PROGRESS_INT", -1);

                    if (fontList == null || position >= fontList.size() || position < 0 || progress < 0) {
                        return;
                    }

                    ReadFont readFont = fontList.get(position);
                    // Writes into the object at that index, which after checkDownloadingTask may
                    // be the download service's own entry.
                    readFont.downloadInfo.downloadProgress = progress;
                    // The row is marked downloaded only when downloadStatus is "05" and progress
                    // is 0; any other broadcast just stores the progress.
                    if ("05".equals(readFont.downloadInfo.downloadStatus)
                            && readFont.downloadInfo.downloadProgress == 0) {
                        LogUtils.infoF("readFont DOWNLOAD_STATUS_DOWNLOADED:%s", readFont);
                        //下载完成，更新为已下载状态
                        readFont.fontStatus = 1;
                    }

                    // Only the changed row is rebound, not the whole list.
                    adapter.notifyItemChanged(position);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init.
        unregisterReceiver(progressReceiver);
    }


    /*******************************  Mvp操作  ********************************/
    public static File getExternalFilesDir(Context context, String type) {
        // Static form of the context call; onClick uses it, while checkLocalFontFileData calls the
        // activity's own method.
        return context.getExternalFilesDir(type);
    }

    /** 刷新免费字体列表信息 */
    @Override
    public void refreshFont(List<ReadFont> list) {
        //正式数据加载处理
        fontList.clear();
        // A null list leaves fontList empty before the checks below fill it.
        if (list != null) {
            fontList.addAll(list);
        }

        //0：未下载，1：已下载，2：使用中；先全部重置为未下载
        for (int i = 0; i < fontList.size(); i++) {
            ReadFont readFont = fontList.get(i);
            // Every status is reset to 0 so nothing carries over from the last refresh; the checks
            // below then raise statuses from the files, downloads and saved setting.
            readFont.fontStatus = 0;
        }

        //检查本地字体文件与使用字体状态
        checkLocalFontFileData();
        //检查字体是否在下载，将下载中的字体更新到列表中显示
        checkDownloadingTask();
        //加入默认字体显示
        addDefaultFont();
        //设置使用中的字体
        setSelectFontStatus();

        // The adapter is made once around fontList; later refreshes change that same list and only
        // notify.
        if (adapter == null) {
            if (fontList.size() == 0) {
                stateView.showViewByState(2);
            } else {
                stateView.showViewByState(0);
            }
            adapter = new DownloadFontListRecycleAdapter(this, fontList, this);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
            // With no item animator, the per-row notifyItemChanged calls from progress broadcasts
            // redraw without the change animation.
            rvContent.setItemAnimator(null);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyAdapter() {
        // Null until the first refreshFont call.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMsg) {
        //下载数据失败
        setDisconnect();
        showToast(errorMsg);
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        // Tapping the disconnect view reruns requestData and asks the presenter again.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }
}
