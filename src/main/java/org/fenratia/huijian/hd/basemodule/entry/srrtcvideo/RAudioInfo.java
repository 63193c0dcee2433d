/*
 * Names one audio entry by id, name and type, with plain accessors and no checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * Description:     音频信息类
 */
public class RAudioInfo {

    private int audioId;
    private String audioName;
    /**
     * Explicitly starts at 0, the same value an int field gets by default, so leaving out the
     * initializer would change nothing.
     */
    private int audioType = 0;

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }
}
