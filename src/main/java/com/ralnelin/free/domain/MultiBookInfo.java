package com.ralnelin.free.domain;

import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseMultiItemEntity;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Represents one row of a mixed list holding either a book or an advertisement; getItemViewType
 * returns type, which is compared against BOOK_ITEM (1) or ADV (2).
 */
public class MultiBookInfo implements BaseMultiItemEntity, Serializable {
    public static final int BOOK_ITEM = 1;
    public static final int ADV = 2;
    /**
     * Defaults to 0, which matches neither constant, until it is set.
     */
    public int type;
    public int bookId;
    public String bookName;
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int getItemViewType() {
        return type;
    }

}
