/*
 * Static helpers for Android screens. Input checks return true when a field is valid, and
 * otherwise shake the field or show a toast. Other helpers cache JSON string lists in files under
 * the user storage directory, widen TabLayout indicators by reflection, launch the login screen
 * for a result, hash to MD5 hex and toggle visibility. No state is kept. The only calls between
 * helpers are from the checks to shakeView, down the login launchers to startActivityFResult, and
 * from generator to bytesToHexString.
 */
package com.ralnelin.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.AppConfig;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一般的工具类
 */
public class CommonUtil {

    /**
     * Trims before checking, so whitespace-only content counts as empty.
     */
    public static boolean contentIsEmptyByEdit(BaseActivity context, EditText editText) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            shakeView(context, editText);
            context.showToast(context.getString(R.string.feedback_detail));
            return false;
        }
        return true;
    }

    /**
     * Rejects empty text, then more than 16 characters, then text equal to oldNickName.
     * oldNickName must be non-null because equals is called on it. Unlike the other checks, this
     * one toasts without shaking the field.
     */
    public static boolean nickNameIsRightByEdit(BaseActivity context, EditText editText, String oldNickName) {
        String newNickname = editText.getText().toString();
        if (TextUtils.isEmpty(newNickname)) {
            ToastUtils.showToast(context, context.getString(R.string.modification_nickname_empty));
            return false;
        }
        if (newNickname.length() > 16) {
            ToastUtils.showToast(context, context.getString(R.string.most_length, "16"));
            return false;
        }
        if (oldNickName.equals(newNickname)) {
            ToastUtils.showToast(context, R.string.modification_nickname_hint);
            return false;
        }
        return true;
    }

    /**
     * Only checks for emptiness; the number's format is not validated.
     */
    public static boolean mobileIsRightByLogin(BaseActivity context, EditText editText) {
        String mobile = editText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            shakeView(context, editText);
            context.showToast(context.getString(R.string.empty_account));
            return false;
        }
        return true;
    }

    public static boolean codeIsRightByLogin(BaseActivity context, EditText editText) {
        String code = editText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            shakeView(context, editText);
            context.showToast(context.getString(R.string.empty_code));
            return false;
        }
        return true;
    }

    /**
     * 读取本地缓存数据返回
     */
    public static List<String> getListDataByCache(String key) {
        // Starts as an empty list, so an empty key, a null or empty parse result, or a
        // JsonSyntaxException all return an empty list rather than null.
        List temp = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            Gson gson = new Gson();
            String list = FileUtils.ReadTxtFile(AppConfig.STORAGE_DIR + "user/" + key + ".data");
            System.out.println(list);
            try {
                temp = gson.fromJson(list, new TypeToken<List<String>>() {
                }.getType());
                if (temp == null || temp.isEmpty()) {
                    temp = new ArrayList<>();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * 设置列表内容到文件中
     */
    public static void setListDataByCache(String key, List<?> list) {
        if (!TextUtils.isEmpty(key)) {
            // A null or empty list is written as "[]", and the write overwrites any earlier
            // content.
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
            }
            Gson gson = new Gson();
            FileUtils.WriterTxtFile(AppConfig.STORAGE_DIR + "user/", key + ".data", gson.toJson(list), false);
        }
    }

    /**
     * 控件抖动动画
     */
    public static void shakeView(@NonNull Context context, @NonNull View view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);//加载动画资源文件
        view.setAnimation(shake);
        view.startAnimation(shake);
    }

    /**
     * 设置tabLayout指示器宽度
     */
    public static void setIndicator(final Context context, TabLayout tabs, final int tabNum) {
        // Reaches into TabLayout's private mTabStrip and each tab's mTextView by reflection, so it
        // depends on those field names in the support library in use.
        if (tabs != null) {
            Class<?> tabLayout = tabs.getClass();
            Field tabStrip = null;
            try {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                Class<?> tabView = child.getClass();
                Field textViewField = null;
                try {
                    textViewField = tabView.getDeclaredField("mTextView");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                textViewField.setAccessible(true);
                TextView textView = null;
                try {
                    textView = (TextView) textViewField.get(child);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                child.setPadding(0, 0, 0, 0);
                // Each tab gets an equal share of the screen, so tabNum must be above zero.
                // Example: a 1080 px screen with 3 tabs gives 360, and 120 px of text leaves a 120
                // px margin on each side.
                int width = DisplayUtils.getScreenWidthPixels(context) / tabNum;
                int textWidth = textView.getWidth();
                if (textWidth == 0) {
                    // Before layout the width is 0, so the text is measured with unspecified specs
                    // (0, 0) to get its natural width.
                    textView.measure(0, 0);
                    textWidth = textView.getMeasuredWidth();
                }
                //设置tab左右间距
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart((width - textWidth) / 2);
                params.setMarginEnd((width - textWidth) / 2);
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

    public static void startLoginActivityFResult(Context context, int requestCode) {
        startLoginActivityFResult(context, R.string.please_login_first, requestCode);
    }

    public static void startLoginActivityFResult(Context context, @StringRes int msgStrRes, int requestCode) {
        String msg = context.getString(msgStrRes);
        // Falls back to the default prompt if the given resource resolves to an empty string.
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.please_login_first);
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        startActivityFResult(context, LoginActivity.class, requestCode);
    }

    public static void startActivityFResult(Context context, Class activityClass, int requestCode) {
        // With a non-Activity context nothing is started and no error is raised, though the login
        // toast has already shown.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(new Intent(activity, activityClass),
                    requestCode);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }

    //生成md5字符串
    public static String generator(String content) {
        String key;
        try {
            // Hashes the default-charset bytes of content into 32 lowercase hex characters; if MD5
            // is unavailable, the decimal hashCode of the string is returned instead.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes());
            key = bytesToHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            key = String.valueOf(content.hashCode());
        }

        return key;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit values so each byte takes two characters, e.g. 0x0A becomes "0a",
            // not "a".
            if (hex.length() == 1) {
                buffer.append('0');
            }
            buffer.append(hex);
        }
        return buffer.toString();
    }

    /**
     * 显示隐藏
     */
    public static void visible(@NonNull View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(@NonNull View view) {
        view.setVisibility(View.GONE);
    }

}
