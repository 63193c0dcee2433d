/*
 * Mutable holder for five audio frame properties, read and written only through its final getters
 * and setters; it performs no validation, conversion or copying, so callers see exactly the values
 * last set, and zero or negative ints are accepted as given.
 */
package com.sr.hj.rtc.api.model.room;

public final class AudioFrame {

    /**
     * A boxed Byte, so it stays null until setBuffer is called, unlike the int fields, which start
     * at zero.
     */
    private Byte buffer;
    private int bytesPerSample;
    private int channels;
    private int sampleCountPerChannel;
    private int sampleRate;

    public AudioFrame() {
    }

    public final Byte getBuffer() {
        return this.buffer;
    }

    public final int getBytesPerSample() {
        return this.bytesPerSample;
    }

    public final int getChannels() {
        return this.channels;
    }

    public final int getSampleCountPerChannel() {
        return this.sampleCountPerChannel;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final void setBuffer(Byte buffer) {
        this.buffer = buffer;
    }

    public final void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    public final void setChannels(int channels) {
        this.channels = channels;
    }

    public final void setSampleCountPerChannel(int sampleCountPerChannel) {
        this.sampleCountPerChannel = sampleCountPerChannel;
    }

    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
