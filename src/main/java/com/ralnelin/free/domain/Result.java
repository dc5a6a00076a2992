package com.ralnelin.free.domain;

/**
 * The wrapper of every server answer, e.g.
 * {"code":200,"success":true,"errorMsg":"","content":...} or
 * {"code":400,"success":false,"errorMsg":"no_data","content":null}.
 * errorMsg carries meaning on failure: "no_data", "no_login".
 */
public class Result<T> {

    private int code;
    private boolean success;
    private String errorMsg = "";
    private T content;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getContent() {
        return content;
    }
}
