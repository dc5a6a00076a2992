package com.ralnelin.free.domain;

import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseMultiItemEntity;

import java.util.List;

/**
 * One row of the good/short/finished feeds. listType is the row's view type: "1" a section title,
 * "2" a row of four books (list), "3" a single book, "4" a single ranked book. status "1" means
 * ongoing; wordCount is a decimal integer string.
 */
public class BookGoodShort implements BaseMultiItemEntity {

    private String listType;
    private String title;
    private List<BookInfo> list;
    private String bookId;
    private String bookName;
    private String author;
    private String detail;
    private String ftypeName;
    private String webface;
    private String wordCount;
    private String status;

    @Override
    public int getItemViewType() {
        return Integer.parseInt(listType);
    }

    public String getListType() {
        return listType;
    }

    public String getTitle() {
        return title;
    }

    public List<BookInfo> getList() {
        return list;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getDetail() {
        return detail;
    }

    public String getFtypeName() {
        return ftypeName;
    }

    public String getWebface() {
        return webface;
    }

    public String getWordCount() {
        return wordCount;
    }

    public String getStatus() {
        return status;
    }
}
