/*
 * Holds one download's state as a two-character status code and an integer progress value; it is
 * Serializable, and toString lists its fields by reflection.
 */
package com.ralnelin.free.readpage.been;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class DownloadInfo implements Serializable {

    /**
     * Status codes for downloadStatus; a new instance starts at the downloadable code.
     */
    public static final String DOWNLOAD_STATUS_DOWNLOADABLE = "00";
    public static final String DOWNLOAD_STATUS_READY_DOWNLOAD = "01";
    public static final String DOWNLOAD_STATUS_DOWNLOADING = "02";
    public static final String DOWNLOAD_STATUS_ERROR = "03";
    public static final String DOWNLOAD_STATUS_PAUSE = "04";
    public static final String DOWNLOAD_STATUS_DOWNLOADED = "05";

    /**
     *下载状态
     */
    public String downloadStatus = "00";

    /**
     * 下载进度
     */
    public int downloadProgress;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
