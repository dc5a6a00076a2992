/*
 * Sets up process-wide state when the app process starts. Multidex is installed in
 * attachBaseContext, which the platform runs before onCreate. onCreate then stores a static self
 * reference, starts crash reporting, fills the collection library's static Config, installs
 * LeakCanary and starts X5 web core setup with a callback that does nothing.
 */
package com.ralnelin.free.config;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ralnelin.free.db.CustomMigration;
import com.ralnelin.free.domain.Result;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.youngmanster.collectionlibrary.config.Config;

public class FreeBookApplication extends Application {
    /**
     * Built in the constructor so it exists before config() passes it to Config as the migration.
     */
    private CustomMigration customMigration ;

    public static FreeBookApplication freeBookApplication;


    public static boolean APK_READ_INSTALL = false;
    public static String APK_READ_INSTALL_URL = "";
    public static String APK_READ_INSTALL_MSG = "";
    public static int APK_READ_INSTALL_CODE = 0;

    public FreeBookApplication() {
        customMigration = new CustomMigration();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance returns this object during the setup calls that follow;
        // before this line runs, getInstance returns null.
        freeBookApplication = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        config();
        LeakCanary.install(this);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes outside the main dex can be loaded.
        MultiDex.install(this);
    }

    public static FreeBookApplication getInstance() {
        return freeBookApplication;
    }


    private void config() {
        Config.DEBUG = false;
        Config.CONTEXT = this;
        Config.URL_CACHE = AppConfig.URL_CACHE;
        Config.MClASS = Result.class;
        Config.URL_DOMAIN = "https://books.example/";
        Config.USER_CONFIG = "collection";

        //realm
        Config.realmVersion = 2;
        // Config receives this name, not Constants.REALM_NAME.
        Config.realmName = "freeBook.realm";
        Config.realmMigration = customMigration;
    }
}
