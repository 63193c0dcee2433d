package com.sr.srpaas.rtcvideo.util.layout;

/**
 * One item of a priority list in rList.xml: its level (the order) and its type (0 sharing, 1 focus,
 * 2 speaking, 3 local).
 */
public class RLevel {

    private int level;
    private int type;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RLevel:{" +
                "  level:" + level +
                ", type:" + type +
                '}';
    }
}
