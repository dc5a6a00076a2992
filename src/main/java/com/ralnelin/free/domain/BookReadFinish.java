/*
 * Holds the end-of-book page, read only through getters; its two nested beans each describe one
 * entry, a book of the author or a recommended book.
 */
package com.ralnelin.free.domain;

import java.util.List;

/**
 * The end-of-book page: the book's status ("2" finished), other books of its author and the
 * recommended books.
 */
public class BookReadFinish {

    private String bookName;
    /**
     * status is a String, so the finished value "2" has to be matched with equals and not compared
     * as a number.
     */
    private String status;
    private List<AuthorBookListBean> authorBookList;
    private List<RecommendBookListBean> recommendBookList;

    public String getBookName() {
        return bookName;
    }

    public String getStatus() {
        return status;
    }

    public List<AuthorBookListBean> getAuthorBookList() {
        return authorBookList;
    }

    public List<RecommendBookListBean> getRecommendBookList() {
        return recommendBookList;
    }

    /**
     * It is a static nested class, so it can be built without an outer BookReadFinish instance.
     */
    public static class AuthorBookListBean {
        private String bookId;
        private String bookName;
        private String bookImg;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookImg() {
            return bookImg;
        }
    }

    /**
     * Unlike the author entry, a recommended book carries no name here; its text is deputyTitle
     * and recommendWord.
     */
    public static class RecommendBookListBean {
        private String bookId;
        private String bookImg;
        private String deputyTitle;
        private String recommendWord;

        public String getBookId() {
            return bookId;
        }

        public String getBookImg() {
            return bookImg;
        }

        public String getDeputyTitle() {
            return deputyTitle;
        }

        public String getRecommendWord() {
            return recommendWord;
        }
    }
}
