/*
 * Bottom-sheet exit prompt that shows either a cached promotion image or a plain tip. The
 * constructor binds the four views, hands the caller's listener to both buttons, then reads a
 * locally saved recommendation file. If the file parses and its end time has not passed, the image
 * is shown, and tapping it dismisses the popup and passes an Advertisement built from the
 * recommendation to AdvUtil. Otherwise the tip row is shown and the image is hidden.
 */
package com.ralnelin.free.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralnelin.free.R;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.WelcomeRecommend;
import com.ralnelin.free.util.AdvUtil;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 退出APP提示
 */

public class QuitAppPop extends BasePopupWindow {

    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.sureBtn)
    TextView sureBtn;
    @BindView(R.id.exitAppTipLl)
    LinearLayout exitAppTipLl;
    @BindView(R.id.advIv)
    ImageView advIv;

    public QuitAppPop(final Context context, View.OnClickListener onClickListener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setShowMaskView(false);
        ButterKnife.bind(this, popupView);
        // Both buttons share one listener, so the caller tells them apart by view id.
        sureBtn.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);

        //显示广告或者提示
        String localExitFeatured = FileUtils.ReadTxtFile(Constants.EXTRA_APP_RECOMMEND + "exit_featured.dat");
        WelcomeRecommend normalAdv = null;
        boolean isEnd = false;
        // An empty or unreadable file leaves normalAdv null, which selects the plain tip.
        if (!StringUtils.isEmpty(localExitFeatured)) {
            Gson gson = new Gson();
            normalAdv = gson.fromJson(localExitFeatured, WelcomeRecommend.class);
            if (normalAdv != null) {
                // The end time is a decimal string of seconds, compared with the current time
                // converted from milliseconds. For example, an end time of 1700 with now at 1800
                // seconds sets isEnd and hides the image. A non-numeric value makes parseLong
                // throw.
                if (Long.parseLong(normalAdv.getEndTime()) < System.currentTimeMillis() / 1000) {
                    isEnd = true;
                } else {
                    isEnd = false;
                }
            }
        }
        if (normalAdv != null && !isEnd) {
            exitAppTipLl.setVisibility(View.GONE);
            advIv.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(context, normalAdv.getWebfacelocal(), R.mipmap.task_default, advIv);
            // Copies face, type, link and book id into a new Advertisement, made final so the
            // click listener can capture it; type must parse as an integer.
            final Advertisement lastAdv = new Advertisement();
            lastAdv.setWebface(normalAdv.getWebface());
            lastAdv.setType(Integer.valueOf(normalAdv.getType()));
            lastAdv.setLinkUrl(normalAdv.getLinkUrl());
            lastAdv.setBookId(normalAdv.getBookId());
            advIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //隐藏对话框
                    dismiss();
                    //处理广告
                    AdvUtil.handleAdv(context, lastAdv, false);
                }
            });
        } else {
            exitAppTipLl.setVisibility(View.VISIBLE);
            advIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPopupLayoutRes() {
        return R.layout.pop_app_quit;
    }

    @Override
    public int getPopupAnimationStyleRes() {
        return R.style.animation_bottom;
    }
}
