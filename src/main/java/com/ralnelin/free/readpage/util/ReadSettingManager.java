/*
 * Single shared access point for the reader's persisted settings. Each setter writes one key
 * straight to DataManager's shared-preferences store. Each getter reads that key back with a fixed
 * fallback, so nothing is cached here. Setter and getter for a key use the same value type, and
 * the getter's cast unboxes it. The instance also holds a PageLoader reference, so any caller of
 * getInstance can reach the same loader once setPageLoader has run.
 */
package com.ralnelin.free.readpage.util;

import android.content.Context;

import com.ralnelin.free.readpage.PageLoader;
import com.youngmanster.collectionlibrary.db.DataManager;

public class ReadSettingManager {

    public final static String SHARED_READ_BRIGHTNESS = "shared_read_brightness";
    public final static String SHARED_READ_IS_BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    public final static String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    public final static String SHARED_READ_PROGRESS_SIZE = "shared_read_progress_size";
    public final static String SHARED_READ_IS_TEXT_DEFAULT = "shared_read_text_default";
    /**
     * Held as an int; ReadLineSpace reads and writes it through this class too.
     */
    public final static String SHARED_READ_LINE_SPACE = "rdfontpadding";
    public final static String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    public final static String SHARED_READ_FULL_SCREEN = "shared_read_full_screen";
    public final static String SHARED_APP_NIGHT_MODE = "app_night_mode";
    public final static String SHARED_READ_MODE_FIRST = "SP_STR_READ_MODE_FIRST";
    public final static String SHARED_READ_PAGE_MODE = "shared_read_mode";
    public static final String SHARED_READ_BG = "readstyle";
    public static final String SHARED_READ_NIGHT_MODE = "nightstyle";
    public static final int NIGHT_MODE = 8;
    public static final String SHARED_READ_FONT = "SP_STR_READ_FONT_NAME";


    /**
     * It is volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * built object.
     */
    private volatile static ReadSettingManager sInstance;
    /**
     * Held for as long as the singleton lives, unless setPageLoader replaces it.
     */
    public PageLoader pageLoader;

    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the
     * second stops two threads that both saw null from each creating one.
     */
    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }



    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ReadSettingManager() {
    }

    /**
     * getReadBgTheme reads this index back, with 0 as the fallback.
     */
    public void setReadBackground(int index) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_BG, index);
    }

    public void setBrightness(int progress) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_BRIGHTNESS, progress);
    }

    public void setAutoBrightness(boolean autoBrightness) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_IS_BRIGHTNESS_AUTO, autoBrightness);
    }

    public void setDefaultTextSize(boolean isDefault) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_IS_TEXT_DEFAULT, isDefault);
    }

    public void setTextSize(int textSize) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_TEXT_SIZE, textSize);
    }

    public void setProgressSize(int textSize) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_PROGRESS_SIZE, textSize);
    }

    public void setPageMode(int index) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_PAGE_MODE, index);
    }

    public void setNightMode(boolean isNight) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_NIGHT_MODE, isNight);
    }

    public void setAppNightMode(boolean isNight) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_APP_NIGHT_MODE, isNight);
    }

    public void setReadLineSpace(int readLineSpace){
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_LINE_SPACE,readLineSpace);
    }
    public int getReadLineSpace(){
        // The fallback of 1 matches ReadLineSpace's default type.
        return (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_LINE_SPACE,Integer.class,1);
    }

    public void setReadFont(String fontPath){
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_FONT,fontPath);
    }

    public String getReadFont(){
        // The fallback is a fixed label naming the system font, not a file path, so callers must
        // tell the two apart.
        return DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_FONT,String.class,"系统字体");
    }

    public int getBrightness() {
        // Falls back to 40 when no level has been saved.
        return (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_BRIGHTNESS, Integer.class, 40);
    }

    public boolean isBrightnessAuto() {
        // Automatic brightness is on unless it has been turned off.
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_IS_BRIGHTNESS_AUTO, Boolean.class, true);
    }

    public int getTextSize() {
        // The fallback of 55 matches ReadFontSize's default, but that class keeps its own
        // string-valued key.
        return (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_TEXT_SIZE, Integer.class, 55);
    }

    public int getProgressSize() {
        // Falls back to 25.
        return (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_PROGRESS_SIZE, Integer.class, 25);
    }

    public boolean isDefaultTextSize() {
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_IS_TEXT_DEFAULT, Boolean.class, false);
    }

    public int getPageMode() {
        // Falls back to page mode 0.
        return (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_PAGE_MODE, Integer.class, 0);
    }

    public int getReadBgTheme() {
        return (int) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_BG, Integer.class, 0);
    }

    public boolean isNightMode() {
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_NIGHT_MODE, Boolean.class, false);
    }

    public boolean isAppNightMode() {
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_APP_NIGHT_MODE, Boolean.class, false);
    }

    public void setVolumeTurnPage(boolean isVolumeTurnPage) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_VOLUME_TURN_PAGE, isVolumeTurnPage);
    }

    public boolean isVolumeTurnPage() {
        // Volume-key page turning is on until disabled.
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_VOLUME_TURN_PAGE, Boolean.class, true);
    }

    public void setFullScreen(boolean isFullScreen) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_FULL_SCREEN, isFullScreen);
    }

    public boolean isFullScreen() {
        // Full-screen reading is on until disabled.
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_FULL_SCREEN, Boolean.class, true);
    }

    public PageLoader getPageLoader() {
        return pageLoader;
    }

    public void setPageLoader(PageLoader pageLoader){
        this.pageLoader = pageLoader;
    }

    /**
     * 设置用户设置模式生效优先级
     */
    public void setModeSelectFirst(Context mContext,boolean selectFirst){
        // Stores one global flag; getting it back through isSelectModeFirst yields true until this
        // is set to false.
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP(SHARED_READ_MODE_FIRST,selectFirst);
    }

    public boolean isSelectModeFirst(Context mContext){
        return (boolean) DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP(SHARED_READ_MODE_FIRST,Boolean.class,true);
    }
}
