/*
 * Holds one table-of-contents entry; isVip and hasOrder are stored as ints and read as booleans
 * through methods of the same names.
 */
package com.ralnelin.free.domain;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookMenu implements Serializable {
    /**
     * bookId : 15699
     * commentCount : 0
     * menuId : 1
     * menuName : 第一章 无法掌控的命运
     * isVip : 0
     * hasOrder : 0
     */

    public int bookId;
    public String commentCount;
    public int menuId;
    public String menuName;
    public String addTime;
    public String contentLittle;
    public int isVip;
    public int hasOrder;
    public boolean isCache;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Only 1 counts as true; 0 or any other value gives false.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public boolean hasOrder() {
        return hasOrder == 1;
    }
}
