package com.ralnelin.free.domain;

/**
 * A newer version of the app. is_coerce 1 means the update is forced.
 */
public class UpdateApp {

    private String downloadUrl;
    private String updateLog;
    private int versionCode;
    private int is_coerce;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getIs_coerce() {
        return is_coerce;
    }
}
