/*
 * Bottom popup that lets the reader change brightness, font size, background, page-turn effect and
 * line spacing, and opens the font chooser. The constructor inflates the layout and binds the
 * views. initWidget then loads the saved settings from the ReadSettingManager singleton into the
 * controls, and initClick attaches the seek bar listeners. Each user change is written back
 * through ReadSettingManager; text size, background, page mode and line spacing are also passed to
 * its page loader. currentPageMode and currentSpaceLine remember the last applied values so that
 * choosing the same option again does nothing, and show refreshes the font name before displaying.
 */
package com.ralnelin.free.readpage.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.readpage.PageView;
import com.ralnelin.free.readpage.adapter.ReadBgAdapter;
import com.ralnelin.free.readpage.been.ReadBgRes;
import com.ralnelin.free.readpage.util.LightUtils;
import com.ralnelin.free.readpage.util.ReadSettingManager;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.main.activity.ReadFontSettingActivity;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读设置界面。
 *
 */
public class ReadSettingView extends PopupWindow {
    /**
     * Brightness read at start-up; used only to set the brightness seek bar's first position.
     */
    private int mBrightness;
    private ReadBgAdapter mReadBgAdapter;
    /**
     * Scratch values for onMenuClick: fontSize holds the stepped text size and progress the
     * stepped brightness.
     */
    private int fontSize;
    private int progress;
    /**
     * One ReadBgRes per entry of bgSelect, in the same order, so a list position is also the
     * background theme index that gets saved.
     */
    private List<ReadBgRes> mBgs = new ArrayList<>();
    /**
     * Selector drawables for the background swatches; an entry's index is the theme number passed
     * to setBgColor and setReadBackground.
     */
    private int[] bgSelect = new int[]{
            R.drawable.selector_read_bg_one,
            R.drawable.selector_read_bg_two,
            R.drawable.selector_read_bg_three,
            R.drawable.selector_read_bg_four,
            R.drawable.selector_read_bg_five,
            R.drawable.selector_read_bg_six
    };
    private Activity activity;
    private ReadSettingManager readSettingManager;
    private View mainView;
    /**
     * Index of the saved background, used to pre-select one swatch in setUpAdapter.
     */
    private int mReadBgTheme;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.seekBar_BrightnessProgress)
    SeekBar mSbBrightness;
    /**
     * The binding fills this in the order normal, 3D, scroll; setPageEffectState highlights the
     * entry whose index equals the page mode.
     */
    @BindViews({R.id.pageEffectNormalTv, R.id.pageEffect3DTv, R.id.pageEffectScrollTv})
    TextView[] pageEffectTvs;
    /**
     * The binding fills this in the order default, loose, compact, which is why
     * setLineSpaceTypeState maps type 1 to index 0, type 2 to index 1 and type 0 to index 2.
     */
    @BindViews({R.id.readSetting_space_default_tv, R.id.readSetting_loose_tv, R.id.readSetting_compact_tv})
    TextView[] spaceingTvs;
    @BindView(R.id.read_setting_ll_menu)
    RelativeLayout read_setting_ll_menu;
    @BindView(R.id.tv_CurFontName)
    TextView tv_CurFontName;
    @BindView(R.id.tv_LightSystem)
    TextView tv_LightSystem;
    @BindView(R.id.seekBar_FontProgress)
    SeekBar fontProgress;
    /**
     * Last page mode and line-space type applied; the setters compare against these so that
     * re-picking the current option does not reset the page loader.
     */
    private int currentPageMode;
    private int currentSpaceLine;

    public ReadSettingView(Activity activity) {
        this.activity = activity;
        mainView = LayoutInflater.from(activity).inflate(R.layout.dialog_read_setting, null);
        setContentView(mainView);
        //绑定数据
        ButterKnife.bind(this, mainView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        mainView.setFocusable(true);
        mainView.setFocusableInTouchMode(true);
        // Any touch on this area closes the popup; returning false leaves the event unconsumed, so
        // the view still receives it.
        read_setting_ll_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        setAnimationStyle(R.style.anim_slide_bottom_in_out);
        // initWidget must run before initClick, because initClick reads readSettingManager, which
        // initWidget assigns.
        initWidget();
        initClick();
    }

    /**
     * 初始化布局
     */
    private void initWidget() {
        readSettingManager = ReadSettingManager.getInstance();
        mBrightness = readSettingManager.getBrightness();
        mReadBgTheme = readSettingManager.getReadBgTheme();
        mSbBrightness.setProgress(mBrightness);
        fontProgress.setProgress(readSettingManager.getProgressSize());
        setUpAdapter();
        // currentPageMode and currentSpaceLine are set before their setters run, so at start-up
        // the setters only update the highlight and do not send the saved mode or spacing back to
        // the page loader.
        currentPageMode = readSettingManager.getPageMode();
        setPageEffectState(currentPageMode);
        currentSpaceLine = readSettingManager.getReadLineSpace();
        setLineSpaceTypeState(currentSpaceLine);
    }

    /**
     * 初始化点击
     */
    private void initClick() {
        //若使用系统亮度，则禁用亮度调节
        if (readSettingManager.isBrightnessAuto()) {
            tv_LightSystem.setSelected(true);
            mSbBrightness.setEnabled(false);
        }
        //亮度调节
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //设置Activity亮度
                int progress = seekBar.getProgress();
                // Brightness is applied and saved only when the drag ends, not on every
                // intermediate change.
                lightChangeAndSave(progress);
            }
        });

        //字体调节
        fontProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The release point is rounded up to the next multiple of 5, and the text size is
                // that value plus 30. For example, a release at 12 becomes 15, the toast shows 45
                // and the text size is set to 45.
                int newProgress = getNewProgress(progress);
                seekBar.setProgress(newProgress);
                ToastUtils.showToast(activity, (newProgress + 30) + "");
                //存储
                readSettingManager.setProgressSize(newProgress);
                readSettingManager.setTextSize(newProgress + 30);
                readSettingManager.getPageLoader().setTextSize(newProgress + 30);
            }
        });
    }

    /**
     * 拖动结束后，seekBar的刻度恢复到每隔5度的某个刻度值
     *
     * @param progress 拖动结束时seekBar的进度
     * @return 拖动结束后，seekBar的刻度恢复到每隔5度的某个刻度值
     */
    private int getNewProgress(int progress) {
        // Stays 0 when progress is 0 or above 50, so those cases give the smallest text size, 30.
        int newProgress = 0;

        // Each branch rounds up within a band of five: 1 to 5 gives 5, 6 to 10 gives 10, and so on
        // up to 46 to 50, which gives 50.
        if (progress > 0 && progress <= 5) {
            newProgress = 5;
        } else if (progress > 5 && progress <= 10) {
            newProgress = 10;
        } else if (progress > 10 && progress <= 15) {
            newProgress = 15;
        } else if (progress > 15 && progress <= 20) {
            newProgress = 20;
        } else if (progress > 20 && progress <= 25) {
            newProgress = 25;
        } else if (progress > 25 && progress <= 30) {
            newProgress = 30;
        } else if (progress > 30 && progress <= 35) {
            newProgress = 35;
        } else if (progress > 35 && progress <= 40) {
            newProgress = 40;
        } else if (progress > 40 && progress <= 45) {
            newProgress = 45;
        } else if (progress > 45 && progress <= 50) {
            newProgress = 50;
        }
        return newProgress;
    }

    private void setUpAdapter() {
        // Builds one swatch per selector drawable, and only the entry at the saved theme index
        // starts selected; a theme index outside 0 to 5 leaves none selected.
        for (int i = 0; i < bgSelect.length; i++) {
            ReadBgRes res = new ReadBgRes();
            res.setRes(bgSelect[i]);
            if (i == mReadBgTheme) {
                res.setSelect(true);
            }
            mBgs.add(res);
        }
        mReadBgAdapter = new ReadBgAdapter(activity, mBgs);
        //设置网格个数
        mRvBg.setLayoutManager(new GridLayoutManager(activity, 6));
        mRvBg.setAdapter(mReadBgAdapter);
        mReadBgAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                notifyAdapter(position);
            }
        });
    }

    private void notifyAdapter(int position) {
        // Marks only the tapped swatch as selected, then applies the background to the page
        // loader, saves it, and refreshes the grid so the selectors redraw.
        for (int i = 0; i < mBgs.size(); i++) {
            if (i == position) {
                mBgs.get(i).setSelect(true);
            } else {
                mBgs.get(i).setSelect(false);
            }
        }
        readSettingManager.getPageLoader().setBgColor(position);
        readSettingManager.setReadBackground(position);
        mReadBgAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.read_setting_iv_brightness_minus, R.id.read_setting_iv_brightness_plus,
            R.id.read_setting_tv_font_minus, R.id.read_setting_tv_font_plus,
            R.id.tv_LightSystem, R.id.tv_CurFontName})
    public void onMenuClick(View view) {
        // Handles the brightness and font step buttons, the font chooser and the system-brightness
        // toggle, telling them apart by view id.
        switch (view.getId()) {
            case R.id.read_setting_iv_brightness_minus:
                // Pressing a step button while system brightness is on first switches to manual
                // mode and re-enables the seek bar, so the stepped value takes effect.
                if (readSettingManager.isBrightnessAuto()) {
                    ReadSettingManager.getInstance().setAutoBrightness(false);
                    tv_LightSystem.setSelected(false);
                    mSbBrightness.setEnabled(true);
                }
                progress = mSbBrightness.getProgress();
                progress--;
                // At 0 the value would become -1, so nothing is applied; the press only leaves
                // automatic mode.
                if (progress >= 0) {
                    mSbBrightness.setProgress(progress);
                    lightChangeAndSave(progress);
                }
                break;
            case R.id.read_setting_iv_brightness_plus:
                if (readSettingManager.isBrightnessAuto()) {
                    ReadSettingManager.getInstance().setAutoBrightness(false);
                    tv_LightSystem.setSelected(false);
                    mSbBrightness.setEnabled(true);
                }
                progress = mSbBrightness.getProgress();
                progress++;
                // At the seek bar's maximum the plus button applies nothing.
                if (progress <= mSbBrightness.getMax()) {
                    mSbBrightness.setProgress(progress);
                    lightChangeAndSave(progress);
                }
                break;

            case R.id.read_setting_tv_font_minus:
                // Text size moves in steps of 5 within 30 to 80, and the seek bar position is kept
                // as size minus 30. From 45, minus gives 40 and progress 15; from 30 it would
                // reach 25 and is ignored.
                fontSize = readSettingManager.getTextSize();
                fontSize -= 5;
                if (fontSize >= 30) {
                    fontProgress.setProgress(fontSize - 30);
                    readSettingManager.setProgressSize(fontSize - 30);
                    readSettingManager.setTextSize(fontSize);
                    readSettingManager.getPageLoader().setTextSize(fontSize);
                }
                break;
            case R.id.read_setting_tv_font_plus:
                fontSize = readSettingManager.getTextSize();
                fontSize += 5;
                // The upper bound 80 matches seek bar progress 50, the top band of getNewProgress.
                if (fontSize <= 80) {
                    fontProgress.setProgress(fontSize - 30);
                    readSettingManager.setProgressSize(fontSize - 30);
                    readSettingManager.setTextSize(fontSize);
                    readSettingManager.getPageLoader().setTextSize(fontSize);
                }
                break;

            case R.id.tv_CurFontName:
                Intent intent = new Intent(activity, ReadFontSettingActivity.class);
                // The result goes back to the activity under BookReadActivity.REQUEST_FONT; show
                // reads the font name again the next time the popup opens.
                activity.startActivityForResult(intent, BookReadActivity.REQUEST_FONT);
                break;
            case R.id.tv_LightSystem:
                //切换系统亮度模式
                tv_LightSystem.setSelected(!tv_LightSystem.isSelected());
                boolean mBightSystem = tv_LightSystem.isSelected();
                // The brightness seek bar can be dragged only while system mode is off.
                mSbBrightness.setEnabled(!mBightSystem);
                if (mBightSystem) {
                    LightUtils.openSystemLight(activity);
                } else {
                    LightUtils.closeSystemLight();
                    //若关闭系统亮度，则将亮度设置为seekBar的值
                    lightChangeAndSave(mSbBrightness.getProgress());
                }
                // The chosen mode is saved after it has been applied.
                ReadSettingManager.getInstance().setAutoBrightness(mBightSystem);
                break;
        }
    }

    @OnClick({R.id.pageEffectNormalTv, R.id.pageEffect3DTv, R.id.pageEffectScrollTv})
    public void onPageEffectClick(View view) {
        // The normal effect is passed as the literal 0 and the other two as PageView constants;
        // setPageEffectState highlights the button whose index in pageEffectTvs equals the mode.
        switch (view.getId()) {
            case R.id.pageEffectScrollTv:
                setPageEffectState(PageView.PAGE_MODE_SCROLL);
                break;
            case R.id.pageEffectNormalTv:
                setPageEffectState(0);
                break;
            case R.id.pageEffect3DTv:
                setPageEffectState(PageView.PAGE_MODE_3D);
                break;
        }
    }

    @OnClick({R.id.readSetting_space_default_tv, R.id.readSetting_loose_tv, R.id.readSetting_compact_tv})
    public void onSpaceLineClick(View view) {
        // Maps each spacing button to a type: compact is 0, default is 1 and loose is 2.
        // setLineSpaceTypeState then turns the type back into the button's array index.
        switch (view.getId()) {
            case R.id.readSetting_compact_tv:
                setLineSpaceTypeState(0);
                break;
            case R.id.readSetting_loose_tv:
                setLineSpaceTypeState(2);
                break;
            case R.id.readSetting_space_default_tv:
                setLineSpaceTypeState(1);
                break;
        }
    }

    /**
     * 设置翻页特效的选中状态。若新旧模式相同，则不切换翻页模式
     *
     * @param pageMode
     */
    private void setPageEffectState(int pageMode) {
        //设置当前状态
        for (int i = 0; i < pageEffectTvs.length; i++) {
            // When no index matches the mode, all three buttons end up unselected.
            if (i == pageMode) {
                pageEffectTvs[i].setSelected(true);
            } else {
                pageEffectTvs[i].setSelected(false);
            }
        }
        // Only a real change reaches the page loader, and the new mode is remembered after it has
        // been applied.
        if (currentPageMode != pageMode) {
            //切换底层布局
            readSettingManager.getPageLoader().setPageMode(pageMode, true);
            currentPageMode = pageMode;
        }
    }

    /**
     * 设置间距的选中状态。若新旧间距相同，则不重新设置间距
     *
     * @param type
     */
    private void setLineSpaceTypeState(int type) {
        //设置当前状态
        for (int i = 0; i < spaceingTvs.length; i++) {
            // Type 0 (compact) highlights index 2, type 2 (loose) index 1 and type 1 (default)
            // index 0; any other type leaves the buttons as they were.
            if (type == 0) {
                if (i == 2) {
                    spaceingTvs[2].setSelected(true);
                } else {
                    spaceingTvs[i].setSelected(false);
                }
            } else if (type == 2) {
                if (i == 1) {
                    spaceingTvs[1].setSelected(true);
                } else {
                    spaceingTvs[i].setSelected(false);
                }
            } else if (type == 1) {
                if (i == 0) {
                    spaceingTvs[0].setSelected(true);
                } else {
                    spaceingTvs[i].setSelected(false);
                }
            }
        }

        // The new type is saved before the page loader is told to update its spacing, and
        // currentSpaceLine changes only after both.
        if (currentSpaceLine != type) {
            //存储
            readSettingManager.setReadLineSpace(type);
            //设置间距
            readSettingManager.getPageLoader().setReadLineSpace();
            currentSpaceLine = type;
        }
    }

    /**
     * Applies the brightness through LightUtils for this activity and saves it as the value
     * initWidget reads the next time the popup is built.
     */
    private void lightChangeAndSave(int progress) {
        LightUtils.setBrightness(activity, progress);
        readSettingManager.setBrightness(progress);
    }


    /**
     * Refreshes the font name each time, since it may have changed in ReadFontSettingActivity,
     * then shows the popup below the anchor view.
     */
    public void show(View view) {
        String readFont = readSettingManager.getReadFont();
        tv_CurFontName.setText(readFont);
        showAsDropDown(view);
        update();
    }


}
