/*
 * Describes one channel: its identity, naming, timestamps and message counts, plus local view
 * state such as an unread counter and a chatting flag. Most accessors only store and return a
 * value. setNoReadNum is the exception: it treats some inputs as commands rather than values, so
 * the unread count depends on the order of calls. The class is Serializable, and its toString
 * gives a one-line dump for logging.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.io.Serializable;

public class ChannelEntry implements Serializable {
    private int conftype;
    private long create_at;
    private String creator_id;
    private long delete_at;
    private String display_name;
    private int extra_update_at;
    /**
     * group_constrained, props and scheme_id are typed as Object, so their content has no fixed
     * shape here. Java serialization of this entry succeeds only if whatever these fields hold is
     * itself Serializable.
     */
    private Object group_constrained;
    private String header;
    private String id;
    /**
     * Exposed through isChatting and setChatting, so JavaBeans introspection names this property
     * chatting, not isChatting.
     */
    private boolean isChatting;
    private String last_post;
    private long last_post_at;
    private String name;
    /**
     * Unread counter owned by this object; it changes only through setNoReadNum, where an input of
     * 1 means one more rather than the value 1.
     */
    private int noReadNum;
    private Object props;
    private String purpose;
    private Object scheme_id;
    private String team_id;
    private int total_msg_count;
    private String type;
    private long update_at;

    public int getConftype() {
        return this.conftype;
    }

    public long getCreate_at() {
        return this.create_at;
    }

    public String getCreator_id() {
        return this.creator_id;
    }

    public long getDelete_at() {
        return this.delete_at;
    }

    public String getDisplay_name() {
        return this.display_name;
    }

    public int getExtra_update_at() {
        return this.extra_update_at;
    }

    public Object getGroup_constrained() {
        return this.group_constrained;
    }

    public String getHeader() {
        return this.header;
    }

    public String getId() {
        return this.id;
    }

    public String getLast_post() {
        return this.last_post;
    }

    public long getLast_post_at() {
        return this.last_post_at;
    }

    public String getName() {
        return this.name;
    }

    public int getNoReadNum() {
        return this.noReadNum;
    }

    public Object getProps() {
        return this.props;
    }

    public String getPurpose() {
        return this.purpose;
    }

    public Object getScheme_id() {
        return this.scheme_id;
    }

    public String getTeam_id() {
        return this.team_id;
    }

    public int getTotal_msg_count() {
        return this.total_msg_count;
    }

    public String getType() {
        return this.type;
    }

    public long getUpdate_at() {
        return this.update_at;
    }

    public boolean isChatting() {
        return this.isChatting;
    }

    public void setChatting(boolean chatting) {
        this.isChatting = chatting;
    }

    public void setConftype(int conftype) {
        this.conftype = conftype;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setExtra_update_at(int extra_update_at) {
        this.extra_update_at = extra_update_at;
    }

    public void setGroup_constrained(Object group_constrained) {
        this.group_constrained = group_constrained;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_post(String last_post) {
        this.last_post = last_post;
    }

    public void setLast_post_at(long last_post_at) {
        this.last_post_at = last_post_at;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Zero clears the counter, one adds one to the current count, and any other value replaces it.
     * For example, starting from 3, calling with 1 gives 4, calling with 1 again gives 5, calling
     * with 0 gives 0, and calling with 7 gives 7. A count of exactly one therefore cannot be set
     * directly from a nonzero count: pass 0 first, then 1. Negative values are stored as given.
     */
    public void setNoReadNum(int noReadNum) {
        if (noReadNum == 0) {
            this.noReadNum = 0;
        } else if (noReadNum == 1) {
            this.noReadNum++;
        } else {
            this.noReadNum = noReadNum;
        }
    }

    public void setProps(Object props) {
        this.props = props;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setScheme_id(Object scheme_id) {
        this.scheme_id = scheme_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTotal_msg_count(int total_msg_count) {
        this.total_msg_count = total_msg_count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * The dump leaves out conftype, isChatting, last_post and noReadNum, and prints last_post_at
     * inside quotes even though it is a number.
     */
    public String toString() {
        return "ChannelEntry{id='" + this.id + '\'' + ", create_at=" + this.create_at + ", update_at=" + this.update_at + ", delete_at=" + this.delete_at + ", team_id='" + this.team_id + '\'' + ", type='" + this.type + '\'' + ", display_name='" + this.display_name + '\'' + ", name='" + this.name + '\'' + ", header='" + this.header + '\'' + ", purpose='" + this.purpose + '\'' + ", last_post_at='" + this.last_post_at + '\'' + ", total_msg_count=" + this.total_msg_count + ", extra_update_at=" + this.extra_update_at + ", creator_id='" + this.creator_id + '\'' + ", scheme_id=" + this.scheme_id + ", props=" + this.props + ", group_constrained=" + this.group_constrained + '}';
    }
}
