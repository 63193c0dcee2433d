/*
 * Carries the description of an audio stream: sample format code, sample rate, bytes per sample
 * and channel count, with plain getters and setters and no checks on values.
 */
package com.sr.hj.rtc.api.model;

import com.sr.hj.rtc.api.contant.SRAudioType;

public final class SRAudioFormat {
    /**
     * Defaults to the PCM code from SRAudioType; the other fields start at 0 until set.
     */
    private int type = SRAudioType.PCM.getValue(); // SRAudioType音频采样格式
    private int sampleRate;      ///< 采样率
    private int bytesPerSample;  ///< 单个采样的字节数
    private int channels;        ///< 通道个数

    public final int getBytesPerSample() {
        return this.bytesPerSample;
    }

    public final int getChannels() {
        return this.channels;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final int getType() {
        return this.type;
    }

    public final void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    public final void setChannels(int channels) {
        this.channels = channels;
    }

    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
