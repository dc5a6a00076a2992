package com.ralnelin.free.domain;

/**
 * The payload of the H5 page's calls for a channel page, e.g. {"attr":1}: 1 male, 2 female.
 */
public class BookAttr {

    private int attr;

    public int getAttr() {
        return attr;
    }
}
