/*
 * Line-spacing settings for the reader. A type value from 0 to 2 is stored through
 * ReadSettingManager. getLineSpaceCount turns that type into a pixel spacing taken from one of
 * three tables, chosen by screen width. getLineSpaceTypeBySP checks the stored type against
 * LINE_SPACE_TYPES and resets it to the default type 1 when the type is not one of them. Callers
 * should get the type from there before looking up a count.
 */
package com.ralnelin.free.readpage.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.youngmanster.collectionlibrary.utils.DisplayUtils;

public class ReadLineSpace {

    private static final int[] LINE_SPACES_FOR_480 = new int[]{14, 18, 22};

    private static final int[] LINE_SPACES_FOR_720 = new int[]{22, 28, 34};

    private static final int[] LINE_SPACES_FOR_1080 = new int[]{32, 42, 54};

    /**
     * These are the only valid types, and each is an index into the three spacing tables.
     */
    public static final int[] LINE_SPACE_TYPES = new int[]{1, 2, 0};

    public static final int LINE_SPACE_THIRD_COUNT = 1;

    public static final int LINE_SPACE_SECOND_COUNT = 2;

    public static final int LINE_SPACE_FORTH_COUNT = 0;

    /**
     * It declares no retention or target, so it marks values without enforcing anything.
     */
    public @interface LineSpaceTypeFilter {
    }

    @LineSpaceTypeFilter
    public static int getDefaultLineSpaceType() {
        return LINE_SPACE_THIRD_COUNT;
    }

    /**
     * 从SP中获取字间距类型
     */
    public static int getLineSpaceTypeBySP(Context context) {
        // 默认字间距
        int defaultType = getDefaultLineSpaceType();
        // 获取存储的
        String content = ReadSettingManager.getInstance().getReadLineSpace() + "";
        int saveType = defaultType;
        try {
            // The stored int is turned into text and parsed back, so this parse cannot fail; the
            // real check is the membership test below.
            saveType = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A stored type such as 5 is reset to 1 and saved back.
        if (!arrayIsContain(LINE_SPACE_TYPES, saveType)) {
            // 如果之前保存的有问题, 则将字间距设置为默认
            saveType = getDefaultLineSpaceType();
            saveLineSpaceTypeBySP(context, saveType);
        }
        return saveType;
    }

    /**
     * 保存字间距类型到SP
     */
    public static void saveLineSpaceTypeBySP(Context context, @LineSpaceTypeFilter int lineSpaceType) {
        ReadSettingManager.getInstance().setReadLineSpace(lineSpaceType);
    }

    /**
     * A width up to 480 uses the smallest table, up to 720 the middle one, and anything wider the
     * largest; width 1080 with type 1 gives 42. A type outside 0–2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getLineSpaceCount(Context context, int lineSpaceType) {
        int screenWidth = DisplayUtils.getScreenWidthPixels(context);
        if (screenWidth <= 480) {
            return LINE_SPACES_FOR_480[lineSpaceType];
        } else if (screenWidth <= 720) {
            return LINE_SPACES_FOR_720[lineSpaceType];
        } else {
            return LINE_SPACES_FOR_1080[lineSpaceType];
        }
    }

    /**
     * Scans every entry without stopping early, and an empty array returns false.
     */
    public static boolean arrayIsContain(@NonNull int[] intArray, int obj) {
        boolean res = false;
        for (int i : intArray) {
            if (i == obj) {
                res = true;
            }
        }
        return res;
    }
}
