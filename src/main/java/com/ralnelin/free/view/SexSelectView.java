/*
 * Header strip for choosing between a male and a female section, drawn as two tappable areas, each
 * with an underline. Every constructor inflates the same layout, binds it and starts with the male
 * line shown. A tap updates which underline is visible and then reports the choice through the
 * optional listener.
 */
package com.ralnelin.free.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;

public class SexSelectView extends LinearLayout {

    /**
     * Codes passed to the listener and to setSelectState; any other value leaves both lines
     * unchanged.
     */
    public static final int SEX_MAN = 1;

    public static final int SEX_WOMAN = 2;

    @BindView(R.id.lineMan)
    View lineMan;
    @BindView(R.id.lineWoman)
    View lineWoman;


    private View mainView;

    private SelectSexListener selectSexListener;

    public SexSelectView(Context context) {
        super(context);
        initView(context);
    }

    public SexSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SexSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout's own root size is replaced by the 44 dp height
        // given to addView.
        mainView = LayoutInflater.from(context).inflate(R.layout.layout_sex_select_header, null);
        addView(mainView, LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 44));
        ButterKnife.bind(this, mainView);
        // No listener can be set yet while a constructor is running, so this initial selection is
        // never reported.
        setSelectState(SEX_MAN);
    }

    @OnClick({R.id.manLinear, R.id.womanLinear})
    public void onMenuClick(View v) {
        // Stays 0 for any other id, in which case no underline changes but the listener still
        // receives 0.
        int sex = 0;
        switch (v.getId()) {
            case R.id.manLinear:
                sex = SEX_MAN;
                break;
            case R.id.womanLinear:
                sex = SEX_WOMAN;
                break;
        }
        //设置选中状态
        setSelectState(sex);
        if (selectSexListener != null) {
            selectSexListener.setSelectSex(sex);
        }
    }


    private void setSelectState(int sex) {
        switch (sex) {
            case SEX_MAN:
                lineMan.setVisibility(VISIBLE);
                lineWoman.setVisibility(INVISIBLE);
                break;
            case SEX_WOMAN:
                lineMan.setVisibility(INVISIBLE);
                lineWoman.setVisibility(VISIBLE);
                break;
        }
    }


    public void setSelectSexListener(SelectSexListener selectSexListener) {
        this.selectSexListener = selectSexListener;
    }

    public interface SelectSexListener {
        void setSelectSex(int sex);
    }
}
