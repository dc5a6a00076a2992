package com.ralnelin.free.domain.respond;

/**
 * The text of one message.
 */
public class MsgDetailBean {

    private String content;

    public String getContent() {
        return content;
    }
}
