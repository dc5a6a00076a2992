/*
 * Tests the user page on the home screen's fourth tab and the screens it leads to: messages, the
 * exchange-code popup and the account screen with nickname, phone and avatar. openUserTab keeps
 * the home screen's controller in index so that a test can pause and resume it. The local signIn
 * stores a User holding only an encryptId made by newUser, and the name the page later shows comes
 * from the server. Native graphics mode is on so that bitmaps keep real pixels, which shows checks
 * by sampling the centre colour.
 */
package com.ralnelin.free.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.free.AppTest;
import com.ralnelin.free.R;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.message.activity.MsgListActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.ui.user.activity.UserAccountActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.youngmanster.collectionlibrary.db.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import standin.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user page, messages, exchange code and account, against the stand-in server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserTest extends AppTest {
    /**
     * Controller of the home screen last opened by openUserTab; it is set per test and used to
     * pause and resume that screen.
     */
    private ActivityController<IndexActivity> index;

    @Test
    public void firstOpenMakesVisitorWhoseEntriesOpenLogin() {
        // Puts a new ANDROID_ID in place for each run.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev" + System.nanoTime());
        Activity page = openUserTab();
        // Waits until a current user is stored and its name shows as 游客 followed by its uid.
        waitFor(() -> UserDbUtil.getCurrentUser() != null && text(page, R.id.tv_user_name).startsWith("游客"));
        User visitor = UserDbUtil.getCurrentUser();
        assertEquals("1", visitor.getIsVistor());
        assertEquals("游客" + visitor.getUid(), text(page, R.id.tv_user_name));
        // The visitor's encryptId is also kept in shared preferences under vistorEncryptId.
        assertEquals(visitor.getEncryptId(), sp("vistorEncryptId"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_new_message_num).getVisibility());
        page.findViewById(R.id.layout_my_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesNameIdAvatar() throws Exception {
        User user = signIn();
        Activity page = openUserTab();
        waitFor(() -> text(page, R.id.tv_user_name).equals(user.getNickName()));
        String uid = UserDbUtil.getCurrentUser().getUid();
        assertTrue(uid.matches("\\d+"));
        assertEquals("ID：" + uid, text(page, R.id.tv_user_info));
        // A registered user leaves vistorEncryptId empty.
        assertEquals("", sp("vistorEncryptId"));
        ImageView head = page.findViewById(R.id.iv_head);
        // Downloads the avatar from the user's URL and compares the head view's centre with the
        // downloaded image's top-left pixel, within the tolerance that shows allows.
        Bitmap avatar = BitmapFactory.decodeStream(new URL(user.getAvatar()).openStream());
        waitFor(() -> shows(head, avatar.getPixel(0, 0)));
    }

    @Test
    public void readingAMessageMarksItReadAndLowersTheBadge() {
        signIn(newUser());
        Activity page = openUserTab();
        // A new user starts with two unread messages on the badge.
        waitFor(() -> text(page, R.id.tv_new_message_num).equals("2"));
        // The home screen is paused while the message screens are open and resumed at the end,
        // when the badge must have dropped to 1.
        index.pause();
        page.findViewById(R.id.layout_my_message).performClick();
        Activity list = startNext();
        RecyclerView rows = list.findViewById(R.id.prv_messageList);
        waitFor(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.tv_msg_title)).getText().toString().startsWith("本周推荐"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_unread).getVisibility());
        // Opening the first message hides its unread dot in the list and starts the detail screen.
        first.performClick();
        waitFor(() -> true);
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.v_unread).getVisibility());
        Activity detail = startNext();
        waitFor(() -> text(detail, R.id.tv_content).contains("的《"));
        assertTrue(text(detail.getWindow().getDecorView()).contains("本周推荐：《"));
        // The time reads as year/month/day hour:minute.
        assertTrue(text(detail, R.id.tv_msg_time).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        index.resume();
        waitFor(() -> text(page, R.id.tv_new_message_num).equals("1"));
    }

    @Test
    public void messageListPagesFromZeroAndAppendsMore() {
        String user = newUser();
        // Adds 20 messages to the two a new user has, 22 in all. The first page holds 20, and
        // scrolling to the end loads the other 2.
        for (int i = 0; i < 20; i++) {
            call("User/addMessage?encryptId=" + user + "&content=m" + i);
        }
        signIn(user);
        Activity list = start(MsgListActivity.class);
        RecyclerView rows = list.findViewById(R.id.prv_messageList);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 22);
        rows.scrollToPosition(21);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(21) != null);
        View last = rows.getLayoutManager().findViewByPosition(21);
        // The last row, position 21, is the 欢迎来到书城 message, not one of the added ones.
        assertEquals("欢迎来到书城", ((TextView) last.findViewById(R.id.tv_msg_title)).getText().toString());
    }

    @Test
    public void exchangeCodeIsAnsweredOnce() {
        signIn(newUser());
        Activity page = openUserTab();
        waitFor(() -> text(page, R.id.tv_user_name).startsWith("书友"));
        // A code of only spaces counts as empty: the popup stays open and a toast asks for a code.
        assertTrue(exchange(page, "  ").isShowing());
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // The server's exchange code is accepted, and the answer dialog's text begins with 兑换成功.
        assertTrue(answer(exchange(page, BookServer.EXCHANGE_CODE)).startsWith("兑换成功"));
    }

    /** Opens the exchange popup from the user page, enters the code and sends it; the popup. */
    private static PopupWindow exchange(Activity page, String code) {
        page.findViewById(R.id.layout_exchange).performClick();
        waitFor(() -> true);
        // The popup is the latest one Robolectric recorded after the click.
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edt_exchange_code)).setText(code);
        pop.getContentView().findViewById(R.id.tv_exchange).performClick();
        return pop;
    }

    /** The text of the answer dialog that replaces the popup, which is then closed. */
    private static String answer(PopupWindow pop) {
        // The popup closing marks the answer; the latest dialog holds its text, which is read
        // before tv_sure closes it.
        waitFor(() -> !pop.isShowing());
        Dialog answer = ShadowDialog.getLatestDialog();
        String shown = ((TextView) answer.findViewById(R.id.tv_exchange_detail)).getText().toString();
        answer.findViewById(R.id.tv_sure).performClick();
        return shown;
    }

    @Test
    public void nicknameRulesThenRename() {
        Activity account = openAccount();
        String old = text(account, R.id.userNickNameTv);
        // An empty name, 17 characters and an unchanged name each give a toast and change nothing.
        assertEquals("昵称不能为空", rename(account, ""));
        assertEquals("最多16个字", rename(account, "一二三四五六七八九十一二三四五六七"));
        assertEquals("请输入新昵称", rename(account, old));
        // The new user's name starts with 书友, so old.substring(2) keeps the rest, and the new name
        // is 新昵称 followed by that same suffix.
        rename(account, "新昵称" + old.substring(2));
        waitFor(() -> text(account, R.id.userNickNameTv).equals("新昵称" + old.substring(2)));
    }

    @Test
    public void bindPhoneRulesThenBind() {
        Activity account = openAccount();
        assertEquals("未绑定", text(account, R.id.userPhoneTv));
        account.findViewById(R.id.userPhoneRl).performClick();
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 139 followed by the first 8 digits of nanoTime gives an 11-digit number.
        String mobile = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        // Submitting with no phone, and then with no code, is refused by toasts.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_Nickname)).setText(mobile);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_user_code).performClick();
        // Asking for a code stores one on the server for this number, and the toast must contain
        // it; that code is then entered.
        waitFor(() -> server.smsCode(mobile) != null && ShadowToast.getTextOfLatestToast().contains(server.smsCode(mobile)));
        ((EditText) dialog.findViewById(R.id.edt_user_code)).setText(server.smsCode(mobile));
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> text(account, R.id.userPhoneTv).equals(mobile));
        // Once the phone is bound, tapping the row again only shows a toast.
        account.findViewById(R.id.userPhoneRl).performClick();
        assertEquals("已绑定手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarFromGalleryThroughCropper() throws Exception {
        Activity account = openAccount();
        // Writes a 300 by 200 all-red PNG to the cache directory as the picked picture.
        File picked = new File(app().getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery under the media authority so that the app's query for the picked image
        // finds that file.
        ShadowContentResolver.registerProviderInternal("media", new Gallery(picked.getPath()));
        account.findViewById(R.id.userHeadRl).performClick();
        waitFor(() -> true);
        // Item 1 of the avatar dialog must start an ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns image id 7 from the pick; Gallery answers any id with the same file.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = shadowOf(app()).getNextStartedActivity();
        // Runs the crop screen fully on the intent the app sent, then feeds its result code and
        // intent back to the account screen, as the system would.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(account).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageView head = account.findViewById(R.id.userHeadIv);
        // 0xFF0000 is red, and the head must show it at its centre.
        waitFor(() -> shows(head, 0xFF0000));
    }

    /** The gallery's media provider: any image id is the one picked file. */
    private static class Gallery extends ContentProvider {
        private final String path;

        Gallery(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the account screen of a new user from the user page's settings icon. */
    private Activity openAccount() {
        signIn(newUser());
        Activity page = openUserTab();
        // Waits for the 書友 name before using the settings icon.
        waitFor(() -> text(page, R.id.tv_user_name).startsWith("书友"));
        page.findViewById(R.id.iv_setting).performClick();
        Activity account = startNext();
        assertTrue(account instanceof UserAccountActivity);
        return account;
    }

    /** Enters the name in the nickname dialog and submits it; the toast shown, if any. */
    private static String rename(Activity account, String name) {
        // Clears earlier toasts so that an old message is not returned for a submit that shows
        // none.
        ShadowToast.reset();
        waitFor(() -> true);
        account.findViewById(R.id.userNickNameRl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed_Nickname)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the view shows a picture of about this colour (JPEG shifts it a little) at its centre. */
    private static boolean shows(ImageView view, int rgb) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Checks the blue, green and red bytes (shifts 0, 8 and 16), each allowed to differ by at
        // most 8; alpha is ignored. For example, the pixel 0xFFF80305 against 0xFF0000 passes: red
        // is off by 7, green by 3 and blue by 5.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds and sets up a new home screen, keeps its controller in index, and clicks the fourth
     * child of the bottom tab bar to show the user page.
     */
    private Activity openUserTab() {
        index = Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> true);
        ((ViewGroup) index.get().findViewById(R.id.customTabView)).getChildAt(3).performClick();
        waitFor(() -> true);
        return index.get();
    }

    /** A new registered user on the server, with no phone and two unread messages; its encryptId. */
    private static String newUser() {
        // An openid built from nanoTime registers a new account through the qqLogin endpoint on
        // each call.
        return call("User/qqLogin?register_type=1&openid=qq" + System.nanoTime())
                .getAsJsonObject("content").get("encryptId").getAsString();
    }

    /**
     * Stores a user holding only the encryptId as the current user.
     */
    private static void signIn(String encryptId) {
        User user = new User();
        user.setEncryptId(encryptId);
        UserDbUtil.saveOrUpdateUser(user);
    }

    /**
     * Reads a string preference through DataManager, passing null as the last argument.
     */
    private static String sp(String key) {
        return DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(key, String.class, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the path from the server with get and parses the body as a JSON object.
     */
    private static JsonObject call(String pathAndQuery) {
        return new JsonParser().parse(get(pathAndQuery)).getAsJsonObject();
    }
}
