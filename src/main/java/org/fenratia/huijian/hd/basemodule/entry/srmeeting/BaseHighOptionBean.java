/*
 * Carries seven String settings for one conference, filled through setters after the no-argument
 * constructor and read back through matching getters with no validation or conversion. The class
 * is Serializable and every field is a String, so serialization captures the whole state. toString
 * renders all seven fields for logging, in a fixed order that differs from the declaration order.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

public class BaseHighOptionBean implements Serializable {
    private String autoRec;
    private String camaraAutoEnable;
    /**
     * A String here, while ScheduleBean keeps its confId as a long, so copying a value between the
     * two classes needs a conversion.
     */
    private String confId;
    private String encryptAlg;
    private String micAutoEnable;
    private String startType;
    private String videoSize;

    public BaseHighOptionBean() {
    }

    public String getAutoRec() {
        return this.autoRec;
    }

    public String getCamaraAutoEnable() {
        return this.camaraAutoEnable;
    }

    public String getConfId() {
        return this.confId;
    }

    public String getEncryptAlg() {
        return this.encryptAlg;
    }

    public String getMicAutoEnable() {
        return this.micAutoEnable;
    }

    public String getStartType() {
        return this.startType;
    }

    public String getVideoSize() {
        return this.videoSize;
    }

    public void setAutoRec(String autoRec) {
        this.autoRec = autoRec;
    }

    public void setCamaraAutoEnable(String camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public void setMicAutoEnable(String micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists startType first and confId last, and wraps each value in single quotes. A field
        // that was never set appears as 'null' because StringBuilder.append writes a null
        // reference as that text, giving for example BaseHighOptionBean{startType='null', ...}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BaseHighOptionBean{startType='");
        stringBuilder.append(startType);
        stringBuilder.append('\'');
        stringBuilder.append(", micAutoEnable='");
        stringBuilder.append(micAutoEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", camaraAutoEnable='");
        stringBuilder.append(camaraAutoEnable);
        stringBuilder.append('\'');
        stringBuilder.append(", encryptAlg='");
        stringBuilder.append(encryptAlg);
        stringBuilder.append('\'');
        stringBuilder.append(", autoRec='");
        stringBuilder.append(autoRec);
        stringBuilder.append('\'');
        stringBuilder.append(", videoSize='");
        stringBuilder.append(videoSize);
        stringBuilder.append('\'');
        stringBuilder.append(", confId='");
        stringBuilder.append(confId);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
