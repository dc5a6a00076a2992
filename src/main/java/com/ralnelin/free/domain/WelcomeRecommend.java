package com.ralnelin.free.domain;

/**
 * The splash or exit ad, kept on disk as JSON together with its downloaded image (webfacelocal).
 * endTime is a unix time in seconds. type for the splash: "0" display only, "1" in-app web page,
 * "2" book introduction, "3" external browser.
 */
public class WelcomeRecommend {

    private String recommendId;
    private String type;
    private String webface;
    private String webfacelocal;
    private String linkUrl;
    private String bookId;
    private String endTime;

    public String getRecommendId() {
        return recommendId;
    }

    public String getType() {
        return type;
    }

    public String getWebface() {
        return webface;
    }

    public String getWebfacelocal() {
        return webfacelocal;
    }

    public void setWebfacelocal(String webfacelocal) {
        this.webfacelocal = webfacelocal;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public String getEndTime() {
        return endTime;
    }
}
