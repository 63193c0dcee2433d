/*
 * Holds one channel record: ids, names, header and purpose text, a message count and several time
 * values kept as long. It only stores and returns values, and toString prints every field for
 * logging. It implements Serializable without declaring a serialVersionUID, so the stream
 * identifier comes from the class structure and adding, removing or retyping a field stops older
 * serialized copies from loading.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.io.Serializable;

public class DirectChannelBean implements Serializable {

    /**
     * All five *_at fields are long, so they can hold numbers past the int range, unlike the int
     * delete_at in IMLoginInfoBean.
     */
    private long create_at;
    private String creator_id;
    private long delete_at;
    private String display_name;
    private long extra_update_at;
    private String header;
    /**
     * Stored as given, with no check here that it is non-null or unique.
     */
    private String id;
    private long last_post_at;
    private String name;
    private String purpose;
    private String team_id;
    /**
     * Also long, and it is only ever set, never incremented, in this class.
     */
    private long total_msg_count;
    /**
     * Free text, and no set of allowed values is enforced here.
     */
    private String type;
    private long update_at;

    public long getCreate_at() {
        return create_at;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public long getExtra_update_at() {
        return extra_update_at;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public long getLast_post_at() {
        return last_post_at;
    }

    public String getName() {
        return name;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getTeam_id() {
        return team_id;
    }

    public long getTotal_msg_count() {
        return total_msg_count;
    }

    public String getType() {
        return type;
    }

    public long getUpdate_at() {
        return update_at;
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

    public void setExtra_update_at(long extra_update_at) {
        this.extra_update_at = extra_update_at;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_post_at(long last_post_at) {
        this.last_post_at = last_post_at;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public void setTotal_msg_count(long total_msg_count) {
        this.total_msg_count = total_msg_count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Prints id first and creator_id last, which differs from the declaration order. Strings are
     * quoted and numbers are not, and a null string prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "DirectChannelBean{" +
                "id='" + id + '\'' +
                ", create_at=" + create_at +
                ", update_at=" + update_at +
                ", delete_at=" + delete_at +
                ", team_id='" + team_id + '\'' +
                ", type='" + type + '\'' +
                ", display_name='" + display_name + '\'' +
                ", name='" + name + '\'' +
                ", header='" + header + '\'' +
                ", purpose='" + purpose + '\'' +
                ", last_post_at=" + last_post_at +
                ", total_msg_count=" + total_msg_count +
                ", extra_update_at=" + extra_update_at +
                ", creator_id='" + creator_id + '\'' +
                '}';
    }
}
