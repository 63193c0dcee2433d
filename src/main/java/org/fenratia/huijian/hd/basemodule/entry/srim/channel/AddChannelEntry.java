/*
 * Wraps a single ChannelEntry under a channel property; the getter returns null until it is set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

public class AddChannelEntry {
    private ChannelEntry channel;

    public ChannelEntry getChannel() {
        return this.channel;
    }

    public void setChannel(ChannelEntry channel) {
        this.channel = channel;
    }
}
