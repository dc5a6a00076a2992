package com.ralnelin.free.util;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Lenient number parsing: null or text that is not a number gives 0.
 */
public class StringUtil {

    public static long String2Long(String value) {
        return NumberUtils.toLong(value);
    }

    public static int String2Int(String value) {
        return NumberUtils.toInt(value);
    }
}
