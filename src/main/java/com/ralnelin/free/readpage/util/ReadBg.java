/*
 * Colour tables for the reading screen, plus one fixed colour per role for night mode. The four
 * arrays have six entries each, at matching positions, so one index picks text, background, title
 * and other-text colours together. Any array that gains or loses an entry must change in step with
 * the rest.
 */
package com.ralnelin.free.readpage.util;

import android.graphics.Color;

import com.ralnelin.free.R;

public class ReadBg {

    public static final int NIGHT_TEXT_COLORS = Color.rgb(66, 66, 66);
    public static final int NIGHT_BG_COLORS = Color.rgb(13, 23, 33);
    public static final int NIGHT_OTHER_COLORS = Color.rgb(66, 66, 66);
    public static final int NIGHT_TITLE_COLORS = Color.rgb(66, 66, 66);

    public static int[] TEXT_COLORS = new int[]{
            Color.parseColor("#282828"),
            Color.parseColor("#282828"),
            Color.parseColor("#282828"),
            Color.parseColor("#282828"),
            Color.parseColor("#282828"),
            Color.parseColor("#282828")};

    /**
     * The sixth slot is a drawable resource id, not a packed colour, so code that reads this array
     * must treat index 5 as an image.
     */
    public static int[] BG_COLORS = new int[]{
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffcc"),
            Color.parseColor("#ccffcc"),
            Color.parseColor("#ffcccc"),
            Color.parseColor("#89c997"),
            R.mipmap.read_bg_paper
    };

    //阅读界面标题
    public static int[] TITLE_COLORS = new int[]{
            Color.parseColor("#424242"),
            Color.parseColor("#424242"),
            Color.parseColor("#424242"),
            Color.parseColor("#424242"),
            Color.parseColor("#424242"),
            Color.parseColor("#424242")};

    //其他地方的字体颜色
    public static int[] OTHER_COLORS = new int[]{
            Color.parseColor("#606060"),
            Color.parseColor("#606060"),
            Color.parseColor("#606060"),
            Color.parseColor("#606060"),
            Color.parseColor("#606060"),
            Color.parseColor("#606060")};
}
