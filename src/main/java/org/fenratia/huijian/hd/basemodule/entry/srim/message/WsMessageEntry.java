/*
 * Models one event message in four parts: an event name, an int sequence number, a BroadcastBean
 * of routing ids and a DataBean of channel and sender details. All three classes are mutable
 * holders with no logic, and each implements Serializable, so an entry can be Java-serialized as
 * long as the value held in omit_users is Serializable too. The post payload stays a String and is
 * never a PostsBean here.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.io.Serializable;

public class WsMessageEntry implements Serializable {

    private BroadcastBean broadcast;
    private DataBean data;
    private String event;
    /**
     * Primitive int, so a missing sequence number reads 0 and looks the same as a real 0.
     */
    private int seq;

    public BroadcastBean getBroadcast() {
        return broadcast;
    }

    public DataBean getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public int getSeq() {
        return seq;
    }

    public void setBroadcast(BroadcastBean broadcast) {
        this.broadcast = broadcast;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Routing fields for the event. WsUserUpdateEntry.BroadcastBean has the same four fields, but
     * the two are separate types and cannot be assigned to each other.
     */
    public static class BroadcastBean implements Serializable {

        private String channel_id;
        /**
         * Typed Object, so any value is accepted. Callers must check its runtime type before
         * casting, and the value must itself be Serializable for the enclosing entry to serialize.
         */
        private Object omit_users;
        private String team_id;
        private String user_id;

        public String getChannel_id() {
            return channel_id;
        }

        public Object getOmit_users() {
            return omit_users;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setOmit_users(Object omit_users) {
            this.omit_users = omit_users;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Event details, all strings except set_online; each reads null until set.
     */
    public static class DataBean implements Serializable {

        private String channel;
        private String channel_display_name;
        private String channel_name;
        private String channel_type;
        /**
         * mentions and post are raw strings, and nothing in this class parses them into PostsBean
         * or any other type.
         */
        private String mentions;
        private String post;
        private String sender_name;
        /**
         * Primitive boolean, so an unset value reads false.
         */
        private boolean set_online;
        private String team_id;

        public String getChannel() {
            return channel;
        }

        public String getChannel_display_name() {
            return channel_display_name;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public String getMentions() {
            return mentions;
        }

        public String getPost() {
            return post;
        }

        public String getSender_name() {
            return sender_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public boolean isSet_online() {
            return set_online;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setChannel_display_name(String channel_display_name) {
            this.channel_display_name = channel_display_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public void setMentions(String mentions) {
            this.mentions = mentions;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public void setSet_online(boolean set_online) {
            this.set_online = set_online;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }
    }
}
