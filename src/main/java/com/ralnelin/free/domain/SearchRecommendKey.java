package com.ralnelin.free.domain;

/**
 * A recommended search word; bookId is a decimal integer string of the book it opens.
 */
public class SearchRecommendKey {

    private String keyword;
    private String bookId;

    public String getKeyword() {
        return keyword;
    }

    public String getBookId() {
        return bookId;
    }
}
