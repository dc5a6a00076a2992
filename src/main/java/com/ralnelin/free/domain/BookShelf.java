/*
 * Holds a user's bookshelf as a list of collected BookInfo records plus one advertisement, as in
 * the sample payload above the fields. The advert field is read and written through
 * getAdvertisement and setAdvertisement, not through accessors named after the field. Both fields
 * are null until set.
 */
package com.ralnelin.free.domain;

import java.util.List;

public class BookShelf {
    /**
     * collectList : [{"bookId":22795,"bookName":"永夜星河","author":"蝴蝶蓝","collectTime":"2017-06-21 00:00:00","upTime":"","dependType":0,"imageUrl":"/4/4306.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false},{"bookId":20232,"bookName":"神印王座","author":"唐家三少","collectTime":"2017-06-19 00:00:00","upTime":"","dependType":0,"imageUrl":"/3/3982.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false},{"bookId":30799,"bookName":"剑道第一仙","author":"乱","collectTime":"2017-06-16 00:00:00","upTime":"","dependType":0,"imageUrl":"/3/3499.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false},{"bookId":10834,"bookName":"我是主神","author":"东方曜","collectTime":"2017-06-12 00:00:00","upTime":"","dependType":0,"imageUrl":"/1/1837.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false},{"bookId":15370,"bookName":"龙王传说","author":"唐家三少","collectTime":"2017-06-08 00:00:00","upTime":"","dependType":0,"imageUrl":"/2/2399.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false},{"bookId":54400,"bookName":"剑道第一仙Ⅱ初入江湖","author":"乱","collectTime":"2017-06-07 00:00:00","upTime":"","dependType":0,"imageUrl":"/4/4800.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false},{"bookId":10551,"bookName":"不死者","author":"蝴蝶蓝","collectTime":"2017-06-06 00:00:00","upTime":"","dependType":0,"imageUrl":"/1/1584.jpg","status":"","lastUpdataChapter":"","historyMenuId":0,"historyMenuName":"","historyReadTime":"","isVipMenu":false}]
     * advert : {"country":"1","imgUrl":"","linkUrl":"","title":"","desc":""}
     */

    private Advertisement advert;
    private List<BookInfo> collectList;

    /**
     * Returns the stored list itself, not a copy, or null if none has been set; callers should
     * handle both a null and an empty shelf before iterating.
     */
    public List<BookInfo> getCollectList() {
        return collectList;
    }

    /**
     * Stores the reference as given, so later changes to the passed list also show here.
     */
    public void setCollectList(List<BookInfo> collectList) {
        this.collectList = collectList;
    }

    /**
     * Returns the advert field; it is null when no advertisement has been set.
     */
    public Advertisement getAdvertisement() {
        return advert;
    }

    /**
     * Replaces the advert field with the given value, which may be null.
     */
    public void setAdvertisement(Advertisement advert) {
        this.advert = advert;
    }
}
