/*
 * Gives a default video stream id and three channel service codes through getters on one shared
 * instance. The private constructor makes INSTANCE the only object of this class.
 */
package com.sr.hj.rtc.api.contant;

public final class SRGlobalDefs {

    public static final  SRGlobalDefs INSTANCE = new SRGlobalDefs();

    private static final int G_kDefaultVideoStreamId = 0;

    private static final int G_kChannelServiceMedia = 1;

    private static final int G_kChannelServiceWhiteboard = 2;

    /**
     * The three service codes 1, 2 and 4 are distinct single bits, so any OR of them can be split
     * back into its parts.
     */
    private static final int G_kChannelServiceMessage = 4;

    private SRGlobalDefs() {
    }

    public final int getG_kDefaultVideoStreamId() {
        return G_kDefaultVideoStreamId;
    }

    public final int getG_kChannelServiceMedia() {
        return G_kChannelServiceMedia;
    }

    public final int getG_kChannelServiceWhiteboard() {
        return G_kChannelServiceWhiteboard;
    }

    public final int getG_kChannelServiceMessage() {
        return G_kChannelServiceMessage;
    }
}
