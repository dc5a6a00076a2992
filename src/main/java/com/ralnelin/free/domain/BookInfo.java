package com.ralnelin.free.domain;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after fields are added, as long
     * as the value stays unchanged.
     */
    private static final long serialVersionUID = 8666561754786625537L;
    /**
     * attr : 0
     * author : 斗罗大陆 Ⅱ绝世唐门
     * authorAvatar :
     * bookId : 53629
     * bookName : 斗罗大陆 Ⅱ绝世唐门
     * bookScore : 0.0
     * collectCount : 1
     * commentCount : 0.0w
     * dependType : 0
     * ftypeName : 小说
     * isCollected : 1
     * pv : 147
     * uniqueVisitor : 17
     * uv : 12
     * wordCount : 0.0w
     * publishName : 咪咕游戏
     * historyReadTime : 06-01 13:53
     * <p>
     * isAdd 是否加入书架
     * recommendId 推荐id
     * linkUrl links
     * type 样式
     * bookName 书名
     */

    public String detail;
    public String author;
    public int attr;
    public int bookId;
    public String bookName;
    public double bookScore;
    public int collectCount;
    /**
     * commentCount is display text such as 0.0w, not a number.
     */
    public String commentCount;
    public int dependType;
    public String ftypeName;
    public int isCollected;
    public int pv;
    public String uniqueVisitor;
    public int uv;
    public int wordCount;
    public String webface;
    public String publishName;
    public String historyReadTime;
    public String authorAvatar;
    public List<BookMenu> menuInfoList;

    //本地数据
    public String nativeFilePath;
    public String updateTime;
    public String historyMenuName;
    public int historyMenuId;
    public String newMenuName;
    public String newMenuId;
    public int menuCount;
    public String history;
    public String newMenu;
    public String maxMenuTime;
    public boolean isDelete;

    //书架
    public boolean isAdd;

    //书架广告
    public boolean isAdvert;

    // 广告
    public String recommendId;
    public String linkUrl;
    public int type;
    public int advertType;
    public String tags;
    public String collectionCount;
    public String status;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
