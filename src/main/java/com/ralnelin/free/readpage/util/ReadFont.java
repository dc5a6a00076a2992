package com.ralnelin.free.readpage.util;

import com.ralnelin.free.readpage.been.DownloadInfo;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A font entry of User/fontList. The name is also the file name, "<fontName>.ttf" in the app's
 * external "font" folder. The public fields are kept on this side only.
 */
public class ReadFont {
    private int id;
    private String fontName;
    private String fontImg;
    private String downloadUrl;

    /** 0 not downloaded, 1 downloaded, 2 in use, 3 not bought. */
    public int fontStatus;
    /** The row in the font list, carried by the progress broadcasts. */
    public int position;
    public DownloadInfo downloadInfo = new DownloadInfo();

    public int getId() {
        return id;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontImg() {
        return fontImg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
