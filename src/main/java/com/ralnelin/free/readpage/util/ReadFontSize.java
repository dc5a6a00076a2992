/*
 * Reads and writes the reader's font size, which is stored as a string under the key rdfontsize.
 * Every size returned is held within MIN_FONT_SIZE to MAX_FONT_SIZE. A saved value out of that
 * range is replaced by the default, and the default is written back.
 */
package com.ralnelin.free.readpage.util;

import android.content.Context;

import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;

public class ReadFontSize {

    private static final int DEFAULT_FONT_SIZE_FOR_480 = 30;
    private static final int DEFAULT_FONT_SIZE_FOR_720 = 40;
    private static final int DEFAULT_FONT_SIZE_FOR_1080 = 60;
    private static final int DEFAULT_FONT_SIZE_FOR_DEFAULT = 55;

    public static final int MIN_FONT_SIZE = 20;
    public static final int MAX_FONT_SIZE = 80;

    /**
     * 从SP中获取字体大小
     */
    public static int getFontSizeBySP(Context context) {
        // 默认字体
        int defaultSize = getDefaultFontSize(context);
        // 获取存储的
        String content = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("rdfontsize", String.class, defaultSize + "");
        int saveSize = defaultSize;
        try {
            // A value that cannot be parsed keeps the default; since 55 is in range, no write
            // follows.
            saveSize = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Stored "90" clamps to 80, which differs, so 55 is saved and returned.
        if (formatFontSize(saveSize) != saveSize) {
            // 如果之前保存的有问题, 则将字体设置为默认
            saveSize = defaultSize;
            saveFontSizeBySP(context, saveSize);
        }
        return saveSize;
    }

    public static void saveFontSizeBySP(Context context, int fontSize) {
        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("rdfontsize", fontSize + "");
    }

    public static int getDefaultFontSize(Context context) {
        int screenWidth = DisplayUtils.getScreenWidthPixels(context);
        // Returns 55 for every screen width.
        return DEFAULT_FONT_SIZE_FOR_DEFAULT;
    }

    /**
     * Clamps to 20–80: 10 becomes 20, 95 becomes 80, and 40 stays 40.
     */
    public static int formatFontSize(int invalueSize) {
        if (invalueSize < MIN_FONT_SIZE) {
            invalueSize = MIN_FONT_SIZE;
        } else if (invalueSize > MAX_FONT_SIZE) {
            invalueSize = MAX_FONT_SIZE;
        }
        return invalueSize;
    }
}
