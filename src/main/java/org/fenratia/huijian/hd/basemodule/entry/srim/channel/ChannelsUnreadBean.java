/*
 * Carries per-channel unread figures as a list of UnreadBean items, each tying a channel id and a
 * team id to a message count and a mention count. The outer getter returns the stored list itself,
 * so changes made through it show in this bean. The list is null until setItems runs.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.util.List;

public class ChannelsUnreadBean {
    private List<UnreadBean> items;

    /**
     * Counts are plain ints with no range checks, so zero or negative values are stored as given.
     */
    public static class UnreadBean {
        private String channel_id;
        private int mention_count;
        private int msg_count;
        private String team_id;

        public String getChannel_id() {
            return this.channel_id;
        }

        public int getMention_count() {
            return this.mention_count;
        }

        public int getMsg_count() {
            return this.msg_count;
        }

        public String getTeam_id() {
            return this.team_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setMention_count(int mention_count) {
            this.mention_count = mention_count;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }
    }

    public List<UnreadBean> getItems() {
        return this.items;
    }

    public void setItems(List<UnreadBean> items) {
        this.items = items;
    }
}
