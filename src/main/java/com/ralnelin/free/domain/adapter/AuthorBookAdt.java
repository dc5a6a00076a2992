/*
 * Holds one author with a count and up to four book entries, each made of three strings: an id, a
 * name and an image. Three of the entries are numbered 1 to 3; the fourth is the unnumbered
 * bookId, bookName and bookImg. All members are plain accessors with no checks, so unset entries
 * stay null. toString is written by hand and prints the unnumbered entry before the numbered ones.
 */
package com.ralnelin.free.domain.adapter;

/**
 * 作者及其书籍
 */
public class AuthorBookAdt {
    /**
     * Nothing in this class ties count to how many of the book entries are filled.
     */
    private int count;
    private String author;
    /**
     * First numbered entry; its id, name and image are independent fields, so setting one leaves
     * the others unchanged.
     */
    private String bookId1;
    private String bookName1;
    private String bookImg1;
    private String bookId2;
    private String bookName2;
    private String bookImg2;
    private String bookId3;
    private String bookName3;
    private String bookImg3;
    /**
     * The unnumbered entry is separate storage, not another name for any numbered entry.
     */
    private String bookId;
    private String bookName;
    private String bookImg;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBookId1() {
        return bookId1;
    }

    public void setBookId1(String bookId1) {
        this.bookId1 = bookId1;
    }

    public String getBookName1() {
        return bookName1;
    }

    public void setBookName1(String bookName1) {
        this.bookName1 = bookName1;
    }

    public String getBookImg1() {
        return bookImg1;
    }

    public void setBookImg1(String bookImg1) {
        this.bookImg1 = bookImg1;
    }

    public String getBookId2() {
        return bookId2;
    }

    public void setBookId2(String bookId2) {
        this.bookId2 = bookId2;
    }

    public String getBookName2() {
        return bookName2;
    }

    public void setBookName2(String bookName2) {
        this.bookName2 = bookName2;
    }

    public String getBookImg2() {
        return bookImg2;
    }

    public void setBookImg2(String bookImg2) {
        this.bookImg2 = bookImg2;
    }

    public String getBookId3() {
        return bookId3;
    }

    public void setBookId3(String bookId3) {
        this.bookId3 = bookId3;
    }

    public String getBookName3() {
        return bookName3;
    }

    public void setBookName3(String bookName3) {
        this.bookName3 = bookName3;
    }

    public String getBookImg3() {
        return bookImg3;
    }

    public void setBookImg3(String bookImg3) {
        this.bookImg3 = bookImg3;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    @Override
    public String toString() {
        // Hand-written, so a new field must also be added here; a null string prints as 'null'
        // inside the quotes, because string concatenation turns null into that text.
        return "AuthorBookAdt{" +
                "count=" + count +
                ", author='" + author + '\'' +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookImg='" + bookImg + '\'' +
                ", bookId1='" + bookId1 + '\'' +
                ", bookName1='" + bookName1 + '\'' +
                ", bookImg1='" + bookImg1 + '\'' +
                ", bookId2='" + bookId2 + '\'' +
                ", bookName2='" + bookName2 + '\'' +
                ", bookImg2='" + bookImg2 + '\'' +
                ", bookId3='" + bookId3 + '\'' +
                ", bookName3='" + bookName3 + '\'' +
                ", bookImg3='" + bookImg3 + '\'' +
                '}';
    }
}
