/*
 * Signs in from the screens that ask for it: the user page, the detail page's add-to-shelf and the
 * shelf menu each open LoginActivity, and the server answers the phone, QQ and WeChat requests.
 * Each test then checks the result LoginActivity finishes with and the user UserDbUtil holds.
 * WeChat's answer is delivered by registering the login screen with WXEntryActivity and calling
 * its onResp directly. `get` calls server paths directly, to set up or read state that the screens
 * don't show.
 */
package com.ralnelin.free.screens;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.youngmanster.collectionlibrary.network.rx.RxManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in by phone and SMS code, by QQ and by WeChat, from the screens that ask for it. */
public class LoginTest extends AppTest {

    /** From the user page's avatar: the code the server sent signs in, and the visitor's record moves over. */
    @Test
    public void phoneAndCodeSignIn() throws Exception {
        // The visitor is signed in before any login, so reading time can be recorded against their
        // id.
        IndexActivity index = visitorOnUserPage();
        get("ReadTime/addReadTime?encryptId=" + UserDbUtil.getEcryptUid() + "&readTime=1200");
        // 135 followed by eight digits, from 10000000 to 99999999, so each run uses a new number.
        String mobile = "135" + (10000000 + new Random().nextInt(90000000));
        LoginActivity login = openLogin(index, R.id.iv_head);
        ((EditText) login.findViewById(R.id.phoneEt)).setText(mobile);
        login.findViewById(R.id.getCodeTv).performClick();
        // The stand-in server's answer shows the code it sent.
        waitFor(() -> server.smsCode(mobile) != null
                && String.valueOf(ShadowToast.getTextOfLatestToast()).contains(server.smsCode(mobile)));

        ((EditText) login.findViewById(R.id.codeEt)).setText(server.smsCode(mobile));
        login.findViewById(R.id.loginTv).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User signedIn = UserDbUtil.getCurrentUser();
        // "0" here means the user is no longer a visitor.
        assertEquals("0", signedIn.getIsVistor());
        assertEquals(mobile, signedIn.getTelephone());
        assertTrue(get("ReadTime/readHistoryList?encryptId=" + signedIn.getEncryptId()).contains("阅读了20分钟"));
    }

    /** From the book detail page's add-to-shelf: QQ's answer signs in a QQ user. */
    @Test
    public void qqSignIn() throws Exception {
        // As a visitor, adding to the shelf opens the login screen.
        bookDetail(1002).findViewById(R.id.tv_addBookshelf).performClick();
        Activity login = startNext();
        // QQ sign-in completes here without further input; register type "1" and a QQ_ nickname
        // mark a QQ user.
        login.findViewById(R.id.qqLoginTv).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User signedIn = UserDbUtil.getCurrentUser();
        assertEquals("1", signedIn.getRegisterType());
        assertEquals("0", signedIn.getIsVistor());
        assertTrue(signedIn.getNickName().startsWith("QQ_"));
    }

    /**
     * From the shelf menu: WeChat is not installed under Robolectric, so the test registers the answer's listener
     * as the app does before it asks WeChat, and hands WXEntryActivity the SDK's answer.
     */
    @Test
    public void weChatSignIn() throws Exception {
        IndexActivity index = start(IndexActivity.class);
        Toolbar bar = index.findViewById(R.id.bookCollectRv).getRootView().findViewById(R.id.common_toolbar);
        // Opens the action_manager item's popup, whose history entry leads to login.
        bar.getMenu().performIdentifierAction(R.id.action_manager, 0);
        waitFor(() -> true);
        popup().findViewById(R.id.linearHistory).performClick();
        Activity login = startNext();
        login.findViewById(R.id.wechatLoginTv).performClick();
        waitFor(() -> true);
        // Without WeChat installed, the button only toasts.
        assertEquals(login.getString(R.string.wx_NotWXAppInstalled), ShadowToast.getTextOfLatestToast());

        // A new code on each run, since a code that has already been exchanged yields no sign-in,
        // as refusedSignIns shows.
        WXEntryActivity wx = weChatAnswer((LoginActivity) login, BaseResp.ErrCode.ERR_OK, "c" + System.nanoTime());
        waitFor(login::isFinishing);
        assertTrue(wx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        User signedIn = UserDbUtil.getCurrentUser();
        // Register type "3" marks a WeChat user.
        assertEquals("3", signedIn.getRegisterType());
        assertTrue(signedIn.getNickName().startsWith("微信"));
    }

    /** An empty code, a wrong code, a cancelled and a used-up WeChat authorisation all leave the visitor signed out. */
    @Test
    public void refusedSignIns() throws Exception {
        LoginActivity login = openLogin(visitorOnUserPage(), R.id.layout_feedback);
        String visitor = UserDbUtil.getEcryptUid();
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13900000009");
        login.findViewById(R.id.loginTv).performClick();
        waitFor(() -> true);
        // A phone number without a code is refused with empty_code.
        assertEquals(login.getString(R.string.empty_code), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.codeEt)).setText("000000x");
        login.findViewById(R.id.loginTv).performClick();
        // A wrong code is refused by the server with a 验证码错误 toast.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        weChatAnswer(login, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A cancelled authorisation toasts at once.
        assertEquals("用户取消授权", ShadowToast.getTextOfLatestToast());
        String used = "u" + System.nanoTime();
        get("sns/oauth2/access_token?code=" + used);
        WXEntryActivity wx = weChatAnswer(login, BaseResp.ErrCode.ERR_OK, used);
        waitFor(wx::isFinishing);
        assertEquals(login.getString(R.string.wx_LoginResultEmpty), ShadowToast.getTextOfLatestToast());
        // The login screen stays open and the visitor's encrypted id is unchanged.
        assertFalse(login.isFinishing());
        assertEquals(visitor, UserDbUtil.getEcryptUid());
    }

    /** The user page, once it has signed in a visitor. */
    private static IndexActivity visitorOnUserPage() {
        IndexActivity index = start(IndexActivity.class);
        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Waits for the visitor sign-in, so callers see a current user.
        waitFor(() -> UserDbUtil.getCurrentUser() != null);
        return index;
    }

    private static LoginActivity openLogin(IndexActivity index, int item) {
        index.findViewById(item).performClick();
        return (LoginActivity) startNext();
    }

    private static WXEntryActivity weChatAnswer(LoginActivity login, int errCode, String code) {
        WXEntryActivity.setWeChatUserRespListenerAndRx(login, new RxManager());
        // WXEntryActivity is built without an intent, and onResp is then called with a
        // SendAuth.Resp carrying errCode and code.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wx.onResp(resp);
        waitFor(() -> true);
        return wx;
    }
}
