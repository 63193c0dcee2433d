/*
 * Wraps a list of ChannelMemberEntry under items; the getter hands back the stored list itself, or
 * null when it was never set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.util.List;

public class AllChannelMemberEntry {
    private List<ChannelMemberEntry> items;

    public List<ChannelMemberEntry> getItems() {
        return this.items;
    }

    public void setItems(List<ChannelMemberEntry> items) {
        this.items = items;
    }
}
