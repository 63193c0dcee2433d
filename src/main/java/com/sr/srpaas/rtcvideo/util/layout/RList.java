/*
 * Holds an integer type and a list of RLevel entries. getRList returns the stored list itself, so
 * changes made through it alter this object.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import java.util.ArrayList;
import java.util.List;

public class RList {

    private int rType;
    List<RLevel> rLevelList = new ArrayList<RLevel>();

    public List<RLevel> getRList() {
        return rLevelList;
    }

    public void setRList(List<RLevel> rLevelList) {
        this.rLevelList = rLevelList;
    }


    public int getRType() {
        return rType;
    }

    public void setRType(int rType) {
        this.rType = rType;
    }

    @Override
    public String toString() {
        return "RList:{" +
                "  rType:" + rType +
                ", rLevelList:" + rLevelList +
                '}';
    }
}
