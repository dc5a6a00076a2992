/*
 * Holds a book's chapter directory as a list of BookMenu entries, plus one advertisement, as in
 * the sample data above the fields. Both fields stay null until set.
 */
package com.ralnelin.free.domain;

import java.util.List;

public class BookMenuInfo {

    /**
     * directory : [{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":0,"menuName":"作品相关","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":50953076,"menuName":"TXT全本下载（整理）","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":1,"menuName":"序言","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":2,"menuName":"正文 第一节：蚂蚁","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":3,"menuName":"正文 第二节：蜜蜂和蝴蝶","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":4,"menuName":"正文 第三节：螳螂","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":5,"menuName":"正文 第四节：蟋蟀","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":6,"menuName":"正文 第五节：蝉","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":7,"menuName":"正文 第六节：蝗虫","isVip":0,"hasOrder":0},{"bookId":10429,"commentCount":"0","lastVipchapter":"","menuId":8,"menuName":"后记","isVip":0,"hasOrder":0}]
     * advert : {"click":{"text":"","url":""},"country":1,"img":"","fin":{"text":"图片内容","url":"图片地址"},"openExternal":false,"title":""}
     */

    private List<BookMenu> directory;
    private Advertisement advert;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object; it is null until setDirectory runs.
     */
    public List<BookMenu> getDirectory() {
        return directory;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setDirectory(List<BookMenu> directory) {
        this.directory = directory;
    }

    /**
     * Returns null when no advertisement has been set.
     */
    public Advertisement getAdvert() {
        return advert;
    }

    public void setAdvert(Advertisement advert) {
        this.advert = advert;
    }
}
