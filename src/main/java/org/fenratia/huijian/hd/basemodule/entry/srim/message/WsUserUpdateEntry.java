/*
 * Has the same outer shape as WsMessageEntry, with an event name, an int seq, a BroadcastBean and
 * a DataBean. Its DataBean carries only channel, team and user ids plus remover_id. Unlike
 * WsMessageEntry, none of its three classes implements Serializable, and none has any logic beyond
 * getters and setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

public class WsUserUpdateEntry {


    private BroadcastBean broadcast;
    private DataBean data;
    private String event;
    /**
     * Primitive int, so an unset sequence number reads 0.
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
     * Same four fields as WsMessageEntry.BroadcastBean, declared again as a separate nested type,
     * so values must be copied field by field to move between the two.
     */
    public static class BroadcastBean {

        private String channel_id;
        /**
         * Held as Object with no type check here; inspect its runtime type before using it.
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
     * Four string ids, all null until set; nothing in the class relates one to another.
     */
    public static class DataBean {

        private String channel_id;
        private String remover_id;
        private String team_id;
        private String user_id;

        public String getChannel_id() {
            return channel_id;
        }

        public String getRemover_id() {
            return remover_id;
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

        public void setRemover_id(String remover_id) {
            this.remover_id = remover_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
