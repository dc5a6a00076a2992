/*
 * Screen-brightness helpers for an Activity, with brightness handled as a fraction from 0.1 to 1.
 * The system setting is read on a 0–255 scale and divided down to that fraction. A saved flag
 * records whether the user follows system brightness. openSystemLight both releases the window
 * override and sets the flag, whereas closeSystemLight only clears the flag, so a caller must then
 * apply a level itself, for example through setCurrentActivityLight or setBrightness. Both the
 * flag and the custom level go through DataManager's shared-preferences store.
 */
package com.ralnelin.free.readpage.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

import com.youngmanster.collectionlibrary.db.DataManager;

public class LightUtils {

    private final static String KEY_LIGHT = "rdbrightness";
    private final static String KEY_SYSTEM_LIGHT = "rdbrightnessSystem";

    private final static double MIN_LIGHT = 0.1;
    private final static double MAX_LIGHT = 1;


    //保存用户使用系统亮度设置
    public static void saveLocalSystemLight(boolean on) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(KEY_SYSTEM_LIGHT, on);
    }

    public static boolean getLocalSystemLight(boolean on) {
        // The last argument is passed as the fallback value, and the cast unboxes the Boolean that
        // comes back.
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(KEY_SYSTEM_LIGHT, Boolean.class, on);
    }

    //保存用户亮度自定义设置
    public static void saveLocalLight(double light) {
        // The level is stored as text and parsed back in getLocalLight.
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(KEY_LIGHT, String.valueOf(light));
    }

    public static double getLocalLight(Activity activity, double defaultLightParams) {
        String light = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(KEY_LIGHT, String.class, String.valueOf(defaultLightParams));
        try {
            // A stored value that cannot be parsed leaves the caller's default as the result.
            defaultLightParams = Double.valueOf(light);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultLightParams;
    }

    //更改当前屏幕亮度
    private static void setActivityWindowLight(Activity activity, float light) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = light;
        activity.getWindow().setAttributes(layoutParams);
    }

    public static double getActivityWindowLight(Activity activity) {
        int mode = 0;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // If the setting is absent, the exception is logged and mode stays 0, so the method
            // returns 0.
            mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // For example, a system level of 128 gives 128 / 255 ≈ 0.502.
        return toDecimalBy255(mode);
    }

    //改变屏幕亮度至系统
    public static void openSystemLight(Activity activity) {
        // BRIGHTNESS_OVERRIDE_NONE drops the window's own level so the window follows the system
        // brightness.
        setActivityWindowLight(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
        saveLocalSystemLight(true);
    }

    public static void closeSystemLight() {
        // Only the saved flag changes; the window keeps its current brightness until a level is
        // applied.
        saveLocalSystemLight(false);
    }

    public static void setCurrentActivityLight(Activity activity, double value) {
        // Values outside 0.1–1 are ignored, so 0.05 leaves the window unchanged.
        if (value < MIN_LIGHT || value > MAX_LIGHT) {
            return;
        }
        setActivityWindowLight(activity, (float) value);
    }

    /**
     * Out-of-range input returns 0 rather than being clamped; 0.5 maps to 127.5.
     */
    private static double decimalTo255(double decimal) {
        if (decimal < MIN_LIGHT || decimal > MAX_LIGHT) {
            return 0;
        }
        return decimal * 255;
    }

    /**
     * Inverse of decimalTo255: 255 gives 1.0, and anything outside 0–255 gives 0.
     */
    private static double toDecimalBy255(double systemLight) {
        if (systemLight < 0 || systemLight > 255) {
            return 0;
        }
        return systemLight / 255;
    }

    public static void setBrightness(Activity mActivity,int brightness){
        try {
            WindowManager.LayoutParams lp = mActivity.getWindow()
                    .getAttributes();
            // No range check is made: 255 gives 1.0 and 0 gives 0, while a value above 255 yields
            // a fraction above 1.
            lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            mActivity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
