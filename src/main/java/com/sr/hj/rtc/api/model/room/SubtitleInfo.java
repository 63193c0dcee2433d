/*
 * Plain mutable bean of eight subtitle settings, each held in a private field and reached only
 * through a final getter and setter pair; no setter checks or clamps its value, so any int,
 * boolean or string, null included, is stored as given.
 */
package com.sr.hj.rtc.api.model.room;

final public class SubtitleInfo {
    private int displaytime;
    private boolean enableMsgBg;
    private boolean enablemsgroll;
    private String msgbgcolor;
    private String msgcolor;
    private int msgfontsize;
    private int msgpos;
    private int rollspeed;

    public final int getDisplaytime() {
        return this.displaytime;
    }

    public final boolean getEnableMsgBg() {
        return this.enableMsgBg;
    }

    public final boolean getEnablemsgroll() {
        return this.enablemsgroll;
    }

    public final String getMsgbgcolor() {
        return this.msgbgcolor;
    }

    public final String getMsgcolor() {
        return this.msgcolor;
    }

    public final int getMsgfontsize() {
        return this.msgfontsize;
    }

    public final int getMsgpos() {
        return this.msgpos;
    }

    public final int getRollspeed() {
        return this.rollspeed;
    }

    public final void setDisplaytime(int displaytime) {
        this.displaytime = displaytime;
    }

    public final void setEnableMsgBg(boolean enableMsgBg) {
        this.enableMsgBg = enableMsgBg;
    }

    public final void setEnablemsgroll(boolean enablemsgroll) {
        this.enablemsgroll = enablemsgroll;
    }

    public final void setMsgbgcolor(String msgbgcolor) {
        this.msgbgcolor = msgbgcolor;
    }

    public final void setMsgcolor(String msgcolor) {
        this.msgcolor = msgcolor;
    }

    public final void setMsgfontsize(int msgfontsize) {
        this.msgfontsize = msgfontsize;
    }

    public final void setMsgpos(int msgpos) {
        this.msgpos = msgpos;
    }

    public final void setRollspeed(int rollspeed) {
        this.rollspeed = rollspeed;
    }

    /**
     * Sets both colour strings to empty text so a fresh object returns "" rather than null for
     * them until a setter stores null; the four int fields start at 0 and both booleans at false,
     * as Java defaults.
     */
    public SubtitleInfo() {
        msgcolor = "";
        msgbgcolor = "";
    }
}
