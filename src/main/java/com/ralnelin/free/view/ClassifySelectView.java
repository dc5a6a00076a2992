/*
 * Header of three tab labels (hot, new, end) with one highlighted at a time; clicking a label
 * highlights it and reports its classify constant to the registered listener. Every constructor
 * calls initView, which inflates and binds the layout and starts with the first label selected.
 * The label array follows the constants' order, so a constant minus one is its index.
 */
package com.ralnelin.free.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.free.R;

/**
 *自定义标签分类选择器
 */
public class ClassifySelectView extends LinearLayout {

    /**
     * The order hot, new, end matches index = constant − 1.
     */
    @BindViews({R.id.hotTagTv, R.id.newTagTv, R.id.endTagTv})
    TextView[] tagTvs;

    /**
     * Codes passed to the listener; each value minus 1 is the index into tagTvs.
     */
    public static final int CLASSIFY_HOT = 1, CLASSIFY_NEW = 2, CLASSIFY_END = 3;

    private View mainView;

    private SelectClassifyListener selectClassifyListener;


    public ClassifySelectView(Context context) {
        super(context);
        initView(context);
    }

    public ClassifySelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassifySelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mainView = LayoutInflater.from(context).inflate(R.layout.layout_classify_select_header, null);
        addView(mainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come before setSelectState, which reads tagTvs.
        ButterKnife.bind(this,mainView);
        // Index 0 highlights the hot label at start without notifying the listener.
        setSelectState(0);
    }

    @OnClick({R.id.hotTagTv, R.id.newTagTv, R.id.endTagTv})
    public void onMenuClick(View view) {
        int selectClassify;
        // A click on hot gives selectClassify 1 and highlights index 0; the default 0 gives index
        // −1, which matches no label, so all are cleared.
        switch (view.getId()) {
            case R.id.hotTagTv:
                selectClassify = CLASSIFY_HOT;
                break;
            case R.id.newTagTv:
                selectClassify = CLASSIFY_NEW;
                break;
            case R.id.endTagTv:
                selectClassify = CLASSIFY_END;
                break;
            default:
                selectClassify = 0;
                break;
        }
        setSelectState(selectClassify - 1);
        // The listener is optional; the highlight changes even without one.
        if(selectClassifyListener!=null){
            selectClassifyListener.setSelectClassify(selectClassify);
        }
    }



    /**
     * Selects and recolours the label at positionTag and resets every other one; an index outside
     * 0–2 leaves none selected.
     */
    private void setSelectState(int positionTag) {
        for (int i = 0; i < tagTvs.length; i++) {
            if (positionTag == i) {
                tagTvs[i].setSelected(true);
                tagTvs[i].setTextColor(getResources().getColor(R.color._ed454d));
            } else {
                tagTvs[i].setSelected(false);
                tagTvs[i].setTextColor(getResources().getColor(R.color.primary_font));
            }
        }
    }

    /**
     * 设置选择分类标签监听
     */
    public void setSelectClassifyListener(SelectClassifyListener selectClassifyListener) {
        this.selectClassifyListener = selectClassifyListener;
    }

    public interface SelectClassifyListener{
        void setSelectClassify(int classifyTag);
    }
}
