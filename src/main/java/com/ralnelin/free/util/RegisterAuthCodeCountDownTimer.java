/*
 * Drives a get-code button through a 60-second countdown. Each tick, once a second, disables it
 * and shows the seconds left, and when time runs out the button is re-enabled with its normal
 * label.
 */
package com.ralnelin.free.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralnelin.free.R;

/**
 * 注册或登录页面，获取验证码按钮的计时器
 *
 */
public class RegisterAuthCodeCountDownTimer extends CountDownTimer {
    public static final int countDownSecond = 60;
    public static final int countDownInterval = 1000;

    private Context context;
    private TextView bt_GetAuthCode;  // 获取验证码的按钮


    public RegisterAuthCodeCountDownTimer(Context context, TextView tvGetAuthCode) {
        super(countDownSecond * 1000, countDownInterval);
        this.context = context;
        this.bt_GetAuthCode = tvGetAuthCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds left come from integer division, so 59500 ms shows as 59.
        if (bt_GetAuthCode != null){
            // 设置不可点击
            bt_GetAuthCode.setEnabled(false);
            // 显示剩余秒数
            bt_GetAuthCode.setText(context.getString(R.string.reg_ReGet_AuthCode, (millisUntilFinished / 1000)));
        }
    }

    @Override
    public void onFinish() {
        if (bt_GetAuthCode != null){
            // 设置可点击
            bt_GetAuthCode.setEnabled(true);
            bt_GetAuthCode.setText(R.string.get_code);
        }

    }

}
