package com.ralnelin.free.domain.respond;

/**
 * One row of the message list. addTime is a unix time in seconds; readStatus "1" means read.
 */
public class MsgItemRqBean {

    private String id;
    private String title;
    private String avatar;
    private String addTime;
    private String readStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

}
