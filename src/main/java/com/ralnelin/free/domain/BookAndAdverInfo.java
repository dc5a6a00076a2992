package com.ralnelin.free.domain;

import java.util.List;

/**
 * One page of a book list together with the ad of the page.
 */
public class BookAndAdverInfo {

    private List<BookInfo> list;
    private Advertisement advert;

    public List<BookInfo> getList() {
        return list;
    }

    public Advertisement getAdvert() {
        return advert;
    }
}
