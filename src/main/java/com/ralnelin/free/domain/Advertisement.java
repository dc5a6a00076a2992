package com.ralnelin.free.domain;

/**
 * One ad slot, handled by AdvUtil.handleAdv.
 * type: 1 book introduction, 2 reader, 3 external browser, 4 in-app web page.
 * bookId is a decimal integer string for types 1 and 2; linkUrl is the page for 3 and 4;
 * webface is the banner image url.
 */
public class Advertisement {

    private int type;
    private String bookId;
    private String linkUrl;
    private String webface;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }
}
