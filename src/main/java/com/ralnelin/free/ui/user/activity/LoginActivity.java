/*
 * Signs a user in with a phone number and SMS code, or through QQ or WeChat authorisation. The
 * code button restarts a countdown and asks the presenter to send a code. The login button sends
 * the number, the code and the stored visitor id. QQ and WeChat results come back through
 * getQQUserInfo or getWeChatInfo, are mapped into one OtherUserInfo shape and are sent by
 * requestOtherLogin. The login button and requestOtherLogin show the loading dialog; refreshUI and
 * onError hide it.
 */
package com.ralnelin.free.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.user.LoginContract;
import com.ralnelin.free.listener.OtherLoginListener;
import com.ralnelin.free.otherLogin.OtherLoginManager;
import com.ralnelin.free.otherLogin.bean.OtherUserInfo;
import com.ralnelin.free.otherLogin.bean.qq.QQUserInfo;
import com.ralnelin.free.otherLogin.bean.wechat.WeChatInfo;
import com.ralnelin.free.presenter.user.LoginPresenter;
import com.ralnelin.free.util.CommonUtil;
import com.ralnelin.free.util.RegisterAuthCodeCountDownTimer;
import com.youngmanster.collectionlibrary.db.DataManager;

import java.util.Map;

/**
 * 登录: phone and SMS code, QQ or WeChat. The presenter stores the user; a successful sign-in
 * returns RESULT_OK to the caller.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView, OtherLoginListener {

    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;

    /**
     * Drives the countdown on getCodeTv between code requests.
     */
    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;
    /**
     * Runs the QQ and WeChat sign-in flows and builds their request parameters; it is given the
     * presenter's rxManager.
     */
    private OtherLoginManager otherLoginManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.login_title));
        setHomeAsUpIcon(R.mipmap.nav_back);
        // Built on getCodeTv, the view it counts down on.
        authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(this, getCodeTv);
        // The manager's QQ and WeChat answers come back to this activity as OtherLoginListener.
        otherLoginManager = new OtherLoginManager(this, mPresenter.rxManager, this);
    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.getCodeTv, R.id.loginTv, R.id.qqLoginTv, R.id.wechatLoginTv})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.getCodeTv://获取验证码
                // When the number check fails, nothing is sent and the countdown is not started.
                if (CommonUtil.mobileIsRightByLogin(this, phoneEt)) {
                    hideKeyboard(this);
                    // Cancel then start restarts the countdown.
                    authCodeCountDownTimer.cancel();
                    authCodeCountDownTimer.start();
                    // The code is requested for the trimmed number, the same text the login
                    // request later sends.
                    mPresenter.sendRegisterCode(this, phoneEt.getText().toString().trim());
                }
                break;
            case R.id.loginTv://手机号登录
                // && stops at the first false, so the code check is skipped when the number check
                // fails.
                if (CommonUtil.mobileIsRightByLogin(this, phoneEt) && CommonUtil.codeIsRightByLogin(this, codeEt)) {
                    hideKeyboard(this);
                    showLoadingDialog();
                    // The presenter's order: mobile, code, visitor encryptId.
                    mPresenter.requestLoginData(phoneEt.getText().toString().trim(),
                            codeEt.getText().toString().trim(), getVistorEncryptId());
                }
                break;
            case R.id.qqLoginTv://QQ登录
                // No loading dialog yet; it appears only in requestOtherLogin, once the callback
                // has produced parameters.
                otherLoginManager.loginQQAuth();
                break;
            case R.id.wechatLoginTv://微信登录, answered through WXEntryActivity
                otherLoginManager.loginWeChatAuth();
                break;
        }
    }

    /**
     * The visitor's encryptId that FragmentUser stored, or "" for none.
     */
    private String getVistorEncryptId() {
        // Read again at each login, so a value stored after this screen opened is still used.
        return DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(Constants.SP_VISTOR_ENCRYPT_ID, String.class, "");
    }

    @Override
    public void getQQUserInfo(QQUserInfo userInfo, String openid) {
        // QQ's answer is copied field by field into the shared OtherUserInfo shape, so both
        // providers reach the same request.
        OtherUserInfo otherUserInfo = new OtherUserInfo();
        otherUserInfo.setOpenid(openid);
        otherUserInfo.setNick_name(userInfo.getNickname());
        otherUserInfo.setSex(userInfo.getGender());
        otherUserInfo.setFace_img(userInfo.getFigureurl_qq_2());
        otherUserInfo.setUnion_id(userInfo.getUnionid());
        requestOtherLogin(otherUserInfo, OtherLoginManager.REGISTER_TYPE_QQ);
    }

    @Override
    public void getWeChatInfo(WeChatInfo userInfo) {
        OtherUserInfo otherUserInfo = new OtherUserInfo();
        otherUserInfo.setOpenid(userInfo.getOpenid());
        otherUserInfo.setNick_name(userInfo.getNickname());
        // getSex is not a String, so String.valueOf converts it for the same field that takes QQ's
        // gender text.
        otherUserInfo.setSex(String.valueOf(userInfo.getSex()));
        otherUserInfo.setFace_img(userInfo.getHeadimgurl());
        otherUserInfo.setUnion_id(userInfo.getUnionid());
        // registerType tells the manager which provider the info came from.
        requestOtherLogin(otherUserInfo, OtherLoginManager.REGISTER_TYPE_WECHAT);
    }

    private void requestOtherLogin(OtherUserInfo otherUserInfo, int registerType) {
        // Null when the openid is unusable; the manager has already shown a toast.
        Map<String, Object> params = otherLoginManager.getLoginParams(otherUserInfo, registerType, getVistorEncryptId());
        // On null nothing is shown, so no loading dialog is left open.
        if (params != null) {
            showLoadingDialog();
            mPresenter.requestOtherLoginData(params);
        }
    }

    /**
     * The user is already stored. Callers waiting for a result (UserAccountActivity,
     * BookReadActivity) get RESULT_OK.
     */
    @Override
    public void refreshUI() {
        hideLoadingDialog();
        // setResult comes before finish so the result goes back with the closing activity.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterCodeResult(String result) {
        // Only shows the presenter's message; the countdown started on the click keeps running.
        showToast(result);
    }

    @Override
    public void onError(String errorMsg) {
        // The dialog is hidden and the screen stays open with its fields, so the user can try
        // again.
        hideLoadingDialog();
        showToast(errorMsg);
    }
}
