package com.ralnelin.free.domain;

import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseMultiItemEntity;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One flat class for every list row, covering book fields, shelf state, the chapter list and a
 * recommendation strip, with type choosing the layout.
 */
public class OverBookInfo implements BaseMultiItemEntity {
    /**
     * attr : 0
     * author : 唐家三少
     * bookId : 15504
     * bookName : 斗罗大陆
     * bookScore : 0.0
     * collectCount : 3
     * commentCount : 60581.0w
     * dependType : 1
     * ftypeName : 小说
     * isCollected : 1
     * pv : 184
     * uv : 20
     * wordCount : 1463.3w
     * publishName : 红网文学网
     * nativeFilePath : mnt/sdcard/book/mengmeng/%e6%96%97%e7%bd%97%e5%a4%a7%e9%99%86_[[%e5%94%90%e5%ae%b6%e4%b8%89%e5%b0%91]].txt
     * updateTime : 06-08 17:18
     * historyMenuName : 第六千二百九十三节 傩愿
     * historyMenuId : 6293
     * newMenuName : 第六千二百七十三节 生意
     * newMenuId : 6271
     * menuCount : 6293
     * history : 第六千二百九十三节 傩愿!6293!11:00:39
     * newMenu : 第六千二百七十三节 生意
     * maxMenuTime : 2017-06-16 10:51:50
     * isDelete : 1
     * isAdd : 1
     * title : 精品推荐
     * horizontalBookList : [{"bookId":23479,"bookName":"伏天氏","imageUrl":"/2/2748.jpg"},{"bookId":12855,"bookName":"龙符","imageUrl":"/1/1642.jpg"},{"bookId":11660,"bookName":"尘寰相思","imageUrl":"/2/2291.jpg"},{"bookId":20708,"bookName":"邪王狠佛","imageUrl":"/3/3470.jpg"},{"bookId":34221,"bookName":"冥王","imageUrl":"/3/3915.jpg"},{"bookId":27387,"bookName":"明朝败家","imageUrl":"/3/3241.jpg"},{"bookId":54400,"bookName":"剑道第一仙Ⅱ初入江湖","imageUrl":"/4/4800.jpg"},{"bookId":51230,"bookName":"神圣纪元","imageUrl":"/4/4653.jpg"}]
     * status : 0
     * detail :
     * isAdv : false
     * type : 1
     */
    public int status;
    public String detail;
    public boolean isAdv;
    public String title;
    public int type;

    public String author;
    public int attr;
    public int bookId;
    public String bookName;
    public double bookScore;
    public int collectCount;
    /**
     * commentCount is display text such as 60581.0w.
     */
    public String commentCount;
    public int dependType;
    public String ftypeName;
    public int isCollected;
    public int pv;
    public int uv;
    public int wordCount;
    public String webface;
    public String publishName;
    public String historyReadTime;

    //本地数据
    public String nativeFilePath;
    public String updateTime;
    public String historyMenuName;
    public int historyMenuId;
    public String newMenuName;
    public String newMenuId;
    public int menuCount;
    /**
     * history packs chapter name, id and time with '!' separators, as in the sample's
     * name!6293!11:00:39.
     */
    public String history;
    public String newMenu;
    public String maxMenuTime;
    public boolean isDelete;

    //书架
    public boolean isAdd;
    //目录数据
    public List<BookMenu> menuInfoList;
    //精品推荐列表
    public List<BookInfo> horizontalBookList;
    //推荐id
    public String recommendId;
    public String tags;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }


    /**
     * Returns type unchanged, so the adapter's view types must match the values the server sends,
     * such as 1 in the sample.
     */
    @Override
    public int getItemViewType() {
        return type;
    }
}
