/*
 * Bundles a book's details with two advertisements, a top one and a middle one, behind plain
 * getters and setters. Each of the three stays null until it is set.
 */
package com.ralnelin.free.domain;

public class BookIntroductionInfo {

    BookInfo bookInfo;

    Advertisement topAdvert;
    Advertisement midAdvert;

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public Advertisement getTopAdvert() {
        return topAdvert;
    }

    public void setTopAdvert(Advertisement topAdvert) {
        this.topAdvert = topAdvert;
    }

    public Advertisement getMidAdvert() {
        return midAdvert;
    }

    public void setMidAdvert(Advertisement midAdvert) {
        this.midAdvert = midAdvert;
    }
}
