/*
 * Carries a user's reading summary: weekly and total reading time as preformatted text, such as
 * 6.5小时 and 29时20分 in the sample, plus a count of collected books.
 */
package com.ralnelin.free.domain;

public class ReadExperienceInfo {

    /**
     * readTimeWeek : 6.5小时
     * readTimeAll : 29时20分
     * bookCollectCount : 40
     */

    private String readTimeWeek;
    private String readTimeAll;
    /**
     * Stays 0 unless it is set.
     */
    private int bookCollectCount;

    public String getReadTimeWeek() {
        return readTimeWeek;
    }

    public void setReadTimeWeek(String readTimeWeek) {
        this.readTimeWeek = readTimeWeek;
    }

    public String getReadTimeAll() {
        return readTimeAll;
    }

    public void setReadTimeAll(String readTimeAll) {
        this.readTimeAll = readTimeAll;
    }

    public int getBookCollectCount() {
        return bookCollectCount;
    }

    public void setBookCollectCount(int bookCollectCount) {
        this.bookCollectCount = bookCollectCount;
    }
}
