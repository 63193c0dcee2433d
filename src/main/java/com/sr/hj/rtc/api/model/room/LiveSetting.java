/*
 * Mutable holder of four string fields and two int fields; every string starts as an empty string
 * and every int at zero, and each setter stores its argument as given, so null can still be stored
 * afterward.
 */
package com.sr.hj.rtc.api.model.room;

public final class LiveSetting {
    private String chairman = "";
    private String digest = "";
    /**
     * ispublic and isuserec are plain ints; the class gives no meaning to specific values and
     * accepts any int.
     */
    private int ispublic;
    private int isuserec;
    private String livepwd = "";
    private String subject = "";

    public final String getChairman() {
        return this.chairman;
    }

    public final String getDigest() {
        return this.digest;
    }

    public final int getIspublic() {
        return this.ispublic;
    }

    public final int getIsuserec() {
        return this.isuserec;
    }

    public final String getLivepwd() {
        return this.livepwd;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public final void setDigest(String digest) {
        this.digest = digest;
    }

    public final void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }

    public final void setIsuserec(int isuserec) {
        this.isuserec = isuserec;
    }

    public final void setLivepwd(String livepwd) {
        this.livepwd = livepwd;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }
}
