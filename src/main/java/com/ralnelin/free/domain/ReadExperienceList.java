package com.ralnelin.free.domain;

/**
 * One row of the reading record. addTime is a unix time in seconds.
 */
public class ReadExperienceList {

    private String addTime;
    private String info;
    private String type;

    public String getAddTime() {
        return addTime;
    }

    public String getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }
}
