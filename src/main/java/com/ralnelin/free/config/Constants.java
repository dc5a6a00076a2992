/*
 * Holds string keys, file names, path prefixes and int codes that other classes read directly as
 * statics, for preferences, intent extras and on-disk caches. The path constants are built by
 * appending to AppConfig.STORAGE_DIR when this class initializes, so they follow whatever that
 * field holds at that moment.
 */
package com.ralnelin.free.config;

/**
 * Constants
 */

public class Constants {
    // 全局持久化存储密钥
    public static final String LAST_EXIT_TIME_ENCRYPT_ID_STRING = "last_exit_time";

    // APP首次打开
    public static final String APP_FIRST_OPEN = "APP_FIRST_OPEN";
    /**
     * Paired yes and no values, 1 and 0, that go with the APP_FIRST_OPEN key.
     */
    public static final int APP_FIRST_OPEN_Y = 1;
    public static final int APP_FIRST_OPEN_N = 0;

    // 本地数据库名称
    public static final String REALM_NAME = "wecon.realm";

    public static final String SP_READ_TOTAL_TIME = "READ_TIME_TOTAL";
    // 用户偏好设置
    public static final String BOOK_PREFERENCE_SEX_INT = "BOOK_COLLECT_SEX_INT";
    // 首页推荐偏好设置
    public static final String BOOK_PREFERENCE_SEX_INT_PULL = "BOOK_COLLECT_SEX_INT_PULL";
    /**
     * The three sex preference codes, 0, 1 and 2, shared by both preference keys above; a new code
     * must not reuse any of them.
     */
    public static final int BOOK_PREFERENCE_SEX_UNKNOWN = 0;
    public static final int BOOK_PREFERENCE_SEX_BOY = 1;
    public static final int BOOK_PREFERENCE_SEX_GIRL = 2;

    public static final String EXTRA_SER_BOOKINFO = "bookInfo";
    public static final String EXTRA_UMENG_BOOK_ID = "EXTRA_UMENG_BOOK_ID";
    /**
     * Each prefix is STORAGE_DIR plus a relative part; EXTRA_WELCOME_RECOMMEND and
     * EXTRA_APP_RECOMMEND resolve to the same user/ folder.
     */
    public static final String EXTRA_BOOK_CONTENT = AppConfig.STORAGE_DIR + "bookcon/";
    public static final String EXTRA_WELCOME_RECOMMEND = AppConfig.STORAGE_DIR + "user/";
    public static final String EXTRA_APP_RECOMMEND = AppConfig.STORAGE_DIR + "user/";
    /**
     * Unlike the prefixes above, this one has no trailing slash, so code that appends a file name
     * must add its own separator.
     */
    public static final String EXTRA_BOOK_BOOKMENU = AppConfig.STORAGE_DIR + "bookmenu";

    /**
     * Matches the last folder of EXTRA_BOOK_CONTENT.
     */
    public static final String FILE_BOOK_MENU_CONTENT_DIR_NAME = "bookcon";
    public static final String FILE_SUFFIX_MENU_CONTENT = ".t";

    public static final String SP_KEY_rdfontsize = "rdfontsize";
    public static final String SP_KEY_rdfontpadding = "rdfontpadding";

    /**
     * 不自动购买
     */
    public static final String CONSTANTS_NO_AUTO_BUY = "0";

    // initLogin数据标志位
    public static final String SP_VISTOR_ENCRYPT_ID = "vistorEncryptId";
    public static final String USER_CONFIG = "USER_CONFIG";

    // 当前版本替换书籍标志
    public static boolean IS_CHANGE = true;

    public static final int INTENT_COMMENT_DETAIL = 592;

    // 是否自动购买
    public static final String USER_CONFIG_IS_AUTO_BUY = "IS_AUTO_BUY";

    // 注册用户唯一编码字段
    public final static String SP_STR_UUID = "SP_STR_UUID";
    public static final int SCREEN_WIDTH_PIXELS_480 = 480;
    public static final int SCREEN_WIDTH_PIXELS_720 = 720;
    public static final int SCREEN_WIDTH_PIXELS_1080 = 1080;

    public final static String C_BOOK_COLLECTION_ = "book_collection_";
    // 退出应用开屏广告
    public final static String exitCahcheKey = "exit_featured.dat";
    // 欢迎界面开屏广告
    public final static String welcomeCahcheKey = "welcome_featured.dat";
   // 缓存书籍章节自增ID
    public static final int CHAPTER_DOWN_CUR_NOTIFY_ID = 100000;

    public final static String SP_BOOL_WELCOME_AD = "SP_BOOL_WELCOME_AD" ;
}
