package com.ralnelin.free.domain;

/**
 * A book list card on the discover page: title, description and three covers. id is handed on as
 * a String extra and parsed as an int by BookFormDetailActivity.
 */
public class BookForm {

    private String id;
    private String title;
    private String detail;
    private String webface1;
    private String webface2;
    private String webface3;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getWebface1() {
        return webface1;
    }

    public String getWebface2() {
        return webface2;
    }

    public String getWebface3() {
        return webface3;
    }
}
