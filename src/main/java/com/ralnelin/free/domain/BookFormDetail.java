/*
 * Holds a book list's title, description, book count and books, which this class only reads out
 * through getters.
 */
package com.ralnelin.free.domain;

import java.util.List;

/**
 * A book list with its books.
 */
public class BookFormDetail {

    private String title;
    private String detail;
    /**
     * bookCount is a field of its own, not worked out from the size of bookList.
     */
    private int bookCount;
    private List<BookInfo> bookList;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<BookInfo> getBookList() {
        return bookList;
    }
}
