package com.ralnelin.free.readpage.been;

/**
 * One swatch of the background chooser: its drawable and whether it is the chosen theme.
 */
public class ReadBgRes {
    private int res;
    private boolean select;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
