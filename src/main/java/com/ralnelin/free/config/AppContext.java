package com.ralnelin.free.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.youngmanster.collectionlibrary.db.DataManager;

import java.util.UUID;

/**
 * Device and install facts of the running app: its channel and the device id. The context is the
 * process singleton FreeBookApplication.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, or "" when there is none.
     */
    public String getChannelValue() {
        Context context = FreeBookApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not reached for the app's own package
        }
        return "";
    }

    /**
     * The device's ANDROID_ID. A device without one gets a random id, made once and kept under
     * Constants.SP_STR_UUID. Callers pass 0; the argument selects nothing else.
     */
    public String getAndroidId(int type) {
        Context context = FreeBookApplication.getInstance();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        DataManager sp = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE);
        id = sp.queryByKeyWithSP(Constants.SP_STR_UUID, String.class, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.saveByKeyWithSP(Constants.SP_STR_UUID, id);
        }
        return id;
    }
}
