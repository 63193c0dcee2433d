/*
 * Holds nine notification settings as strings and prints them through toString. The fields match
 * IMLoginInfoBean.NotifyPropsBean in name and type, but the classes are unrelated, so neither can
 * be cast to the other.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.io.Serializable;

public class NotifypropsInfoBean implements Serializable {

    /**
     * Serialized with the bean, and the class declares no serialVersionUID, so changing its fields
     * changes the computed stream identifier.
     */
    private String channel;
    private String comments;
    private String desktop;
    private String desktop_sound;
    private String email;
    private String first_name;
    /**
     * Held as one string, and nothing here splits it into separate keys.
     */
    private String mention_keys;
    private String push;
    /**
     * Like the other eight fields, it stays null until set because no constructor or initializer
     * assigns it.
     */
    private String push_status;

    public String getChannel() {
        return channel;
    }

    public String getComments() {
        return comments;
    }

    public String getDesktop() {
        return desktop;
    }

    public String getDesktop_sound() {
        return desktop_sound;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getMention_keys() {
        return mention_keys;
    }

    public String getPush() {
        return push;
    }

    public String getPush_status() {
        return push_status;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDesktop(String desktop) {
        this.desktop = desktop;
    }

    public void setDesktop_sound(String desktop_sound) {
        this.desktop_sound = desktop_sound;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setMention_keys(String mention_keys) {
        this.mention_keys = mention_keys;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }

    /**
     * Lists all nine fields in declaration order and quotes each one. A null value prints as null
     * inside the quotes, so it can't be told apart from the text null.
     */
    @Override
    public String toString() {
        return "NotifypropsInfoBean{" +
                "channel='" + channel + '\'' +
                ", comments='" + comments + '\'' +
                ", desktop='" + desktop + '\'' +
                ", desktop_sound='" + desktop_sound + '\'' +
                ", email='" + email + '\'' +
                ", first_name='" + first_name + '\'' +
                ", mention_keys='" + mention_keys + '\'' +
                ", push='" + push + '\'' +
                ", push_status='" + push_status + '\'' +
                '}';
    }
}
