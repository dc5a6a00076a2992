package com.ralnelin.free.domain;

import java.io.Serializable;

/**
 * A book category, handed to ClassifyDetailActivity as the "classify" extra.
 */
public class Classify implements Serializable {

    private static final long serialVersionUID = 1L;

    private int typeId;
    private String typeName;
    private String webface;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWebface() {
        return webface;
    }
}
