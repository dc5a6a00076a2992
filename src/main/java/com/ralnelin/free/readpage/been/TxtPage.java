/*
 * Holds one laid-out page of text: its chapter title, lines and title line count.
 */
package com.ralnelin.free.readpage.been;

import java.util.List;

/**
 * 一页文本的内容
 */
public class TxtPage {
    public int position;
    public String title; //该章节名
    public List<String> lines;//一页内容
    public int titleLines;//该页如果是章节的第一页要显示标题，标题占的行数
}
