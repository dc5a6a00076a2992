/*
 * Three callbacks: no previous page, no next page, and requestOrder for a chapter index.
 */
package com.ralnelin.free.readpage.listener;

public interface ReadActionListener {

    void hasNoPrePage();

    void requestOrder(int chapterIndex);

    void hasNoNextPage();

}
