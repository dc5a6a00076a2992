package com.ralnelin.free.domain;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookHistory {
    /**
     * bookName : 平凡的世界
     * authorName : 路遥
     * ftypeName  文学
     * bookId : 37995
     * pagePos : 725170
     * bufBegin : 481
     * bufEnd : 692
     * readContent : 　　孙少平一回到昼夜两百多人的大灶房，就一头扎在井台边那一群面目难辨的人中间给打饭的人帮忙。他用讨好的语气不假思索地回答着：“大，您舀这么少；这是萝卜菜呀？到缸上去舀一碗吧——对对，臊子在哪儿，我给你拿。要不要粉条？拿上这么一点，再来一团。怕压秤吗？以后大吃呀！”
     * maxMenuId : 141
     * menuName : 第四十三节
     * newMenuId : 141
     * newMenuName : 第四十三节
     * percent : 100%
     * nativeFilePath : 38/38003/
     * historyReadTime : 21:48:12
     * commentCount : 0
     * uniqueVisitor : 22492
     * collectCount : 0
     * imageUrl : /4/4327.jpg
     * wordCount : 807000
     * dependType : 1
     * isDelete : 1
     */

    public String bookName;
    public String authorName;
    public String ftypeName;
    public int bookId;
    public int pagePos;
    public int bufBegin;
    public int bufEnd;
    public String readContent;
    public int menuId;

    public int maxMenuId;
    public String menuName;
    /**
     * newMenuId is a String while maxMenuId is an int, so comparing them needs a parse.
     */
    public String newMenuId;
    public String newMenuName;
    /**
     * percent is held as display text such as 100%, not as a number.
     */
    public String percent;
    public String nativeFilePath;
    public String historyReadTime;
    public String commentCount;
    public int uniqueVisitor;
    public int collectCount;
    public String imageUrl;
    public int wordCount;
    public int dependType;

    public boolean isDelete;

    @Override
    public String toString() {
        // Reflection lists every field, so new fields appear in the output without editing this
        // method.
        return ToStringBuilder.reflectionToString(this);
    }
}
