/*
 * Carries a terminal's change of video source as two pairs of lists: preset infos and source
 * infos, each with an old and a new list. The setters keep the caller's list reference rather than
 * a copy, so later edits to that list show through the getters. Every field is null until set.
 */
package com.sr.hj.rtc.api.model.room;

import java.util.ArrayList;

/**
 * 终端图像源选择回调通知
 *
 */
public final class SameTermChangeVideoDeviceInfo {
    
    private ArrayList<SRPresetInfo> newpresetinfos;
    
    private ArrayList<SRSourceInfo> newsrcinfos;
    
    private ArrayList<SRPresetInfo> oldpresetinfos;
    
    private ArrayList<SRSourceInfo> oldsrcinfos;

    public ArrayList<SRPresetInfo> getNewpresetinfos() {
        return newpresetinfos;
    }

    public ArrayList<SRSourceInfo> getNewsrcinfos() {
        return newsrcinfos;
    }

    public ArrayList<SRPresetInfo> getOldpresetinfos() {
        return oldpresetinfos;
    }

    public ArrayList<SRSourceInfo> getOldsrcinfos() {
        return oldsrcinfos;
    }

    public void setNewpresetinfos(ArrayList<SRPresetInfo> newpresetinfos) {
        this.newpresetinfos = newpresetinfos;
    }

    public void setNewsrcinfos(ArrayList<SRSourceInfo> newsrcinfos) {
        this.newsrcinfos = newsrcinfos;
    }

    public void setOldpresetinfos(ArrayList<SRPresetInfo> oldpresetinfos) {
        this.oldpresetinfos = oldpresetinfos;
    }

    public void setOldsrcinfos(ArrayList<SRSourceInfo> oldsrcinfos) {
        this.oldsrcinfos = oldsrcinfos;
    }
}
