package com.ralnelin.free.config;

import android.os.Environment;

/**
 * 配置文件
 */

public class AppConfig {
    //sd卡的根目录
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/freeBook/";
    /**
     * 缓存文件夹
     */
    public static final String URL_CACHE = STORAGE_DIR + "url/cache/";
}
