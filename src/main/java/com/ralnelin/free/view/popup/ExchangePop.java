/*
 * Bottom popup with an exchange-code field and a submit view. Submitting trims the text and shows
 * a toast when it is empty. Otherwise it hands the trimmed code to the listener given to the
 * constructor and clears the field. showAtViewUp places the popup just above the activity's
 * customTabView, so the context must be an Activity whose layout contains that view.
 */
package com.ralnelin.free.view.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;
import com.ralnelin.free.view.BasePopupWindow;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

public class ExchangePop extends BasePopupWindow {
    @BindView(R.id.edt_exchange_code)
    EditText edtExchangeCode;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    public OnExchangeClickListener listener;

    public ExchangePop(final Context context, final OnExchangeClickListener listener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setShowMaskView(false);
        // Fills the annotated fields from popupView, which must happen before tvExchange gets its
        // listener below.
        ButterKnife.bind(this, popupView);
        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input of only spaces count as empty: "  " shows the toast
                // and the listener is not called.
                if (TextUtils.isEmpty(edtExchangeCode.getText().toString().trim())) {
                    ToastUtils.showToast(context, "请输入兑换码");
                } else {
                    listener.getExchangeCode(edtExchangeCode.getText().toString().trim());//回调兑换码
                    // The field is emptied after the callback, so a second tap shows the
                    // empty-code toast instead of sending the code again.
                    edtExchangeCode.setText("");
                }

            }
        });
    }


    /**
     * 获取PopupWindow资源文件
     */
    @LayoutRes
    @Override
    public int getPopupLayoutRes() {
        return R.layout.exchange_pop;
    }

    /**
     * 处理自定义动画
     */
    @StyleRes
    @Override
    public int getPopupAnimationStyleRes() {
        return R.style.animation_bottom;
    }


    public void showAtViewUp() {
        View parent = ((Activity) context).findViewById(R.id.customTabView);
        // A separate copy of the layout is inflated only to learn its height. measure(0, 0) passes
        // an unspecified spec, so the result is the natural wrap-content height.
        View contentView = LayoutInflater.from(context).inflate(R.layout.exchange_pop, null);
        contentView.measure(0, 0);
        int mPopupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);//设置输入法
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置输入法

        // The y position is the anchor's top minus the popup height, which puts the popup's bottom
        // at the anchor's top. With the tab view at y = 1800 and a 300 px popup, it shows at y =
        // 1500.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] - mPopupHeight);//显示在customTabView的上方
    }


    public interface OnExchangeClickListener {
        void getExchangeCode(String code);
    }

}
