package com.ralnelin.free.contract.event;

/**
 * RankType之event: the ranking the rank list is to show next, one of FragmentRank.RANK_*.
 */

public class RankTypeEventMessage {

    private int type;

    public RankTypeEventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
