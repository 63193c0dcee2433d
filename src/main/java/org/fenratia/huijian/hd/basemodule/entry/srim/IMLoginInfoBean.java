/*
 * Holds a user's profile after login: account ids, names, email, locale, roles, position, time
 * values, a marketing flag, and two nested objects for notification settings and time zone. Values
 * go in through setters and come out through getters with no checks or conversions. The three
 * types together form the graph that Java serialization writes, so any field type added to them
 * must also be Serializable, or writing a bean with that field set fails.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.io.Serializable;

/**
 * Java serialization also writes notify_props and timezone. NotifyPropsBean and TimezoneBean
 * implement Serializable, so both are written along with this bean.
 */
public class IMLoginInfoBean implements Serializable {

    /**
     * Like every field here it is non-transient, so it is written out with the rest of the bean.
     */
    private String auth_data;
    private String auth_service;
    private long create_at;
    /**
     * This is an int while create_at and update_at are long, so it can't hold a value past
     * 2147483647.
     */
    private int delete_at;
    private String email;
    private String first_name;
    /**
     * Stored as given. The class has no equals or hashCode, so two instances with the same id are
     * still different objects to collections.
     */
    private String id;
    private String last_name;
    /**
     * This is long, like the other time values except delete_at.
     */
    private long last_password_update;
    private String locale;
    private String nickname;
    /**
     * Stays null until set, and serialization writes a null here as null and reads it back as
     * null.
     */
    private NotifyPropsBean notify_props;
    private String position;
    /**
     * Held as one string rather than a list, and nothing here splits it.
     */
    private String roles;
    private TimezoneBean timezone;
    private long update_at;
    private String username;
    /**
     * A primitive boolean that is false until set and is read through isAllow_marketing.
     */
    private boolean allow_marketing;

    public String getAuth_data() {
        return auth_data;
    }

    public String getAuth_service() {
        return auth_service;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getDelete_at() {
        return delete_at;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getId() {
        return id;
    }

    public String getLast_name() {
        return last_name;
    }

    public long getLast_password_update() {
        return last_password_update;
    }

    public String getLocale() {
        return locale;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the stored object itself, so setter calls on it change this bean's notification
     * settings.
     */
    public NotifyPropsBean getNotify_props() {
        return notify_props;
    }

    public String getPosition() {
        return position;
    }

    public String getRoles() {
        return roles;
    }

    public TimezoneBean getTimezone() {
        return timezone;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAllow_marketing() {
        return allow_marketing;
    }

    public void setAllow_marketing(boolean allow_marketing) {
        this.allow_marketing = allow_marketing;
    }

    public void setAuth_data(String auth_data) {
        this.auth_data = auth_data;
    }

    public void setAuth_service(String auth_service) {
        this.auth_service = auth_service;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(int delete_at) {
        this.delete_at = delete_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLast_password_update(long last_password_update) {
        this.last_password_update = last_password_update;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the reference it is given, so later changes to that object show through this bean.
     */
    public void setNotify_props(NotifyPropsBean notify_props) {
        this.notify_props = notify_props;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setTimezone(TimezoneBean timezone) {
        this.timezone = timezone;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * Has the same nine fields as NotifypropsInfoBean but is a separate type. Moving values
     * between them needs a field-by-field copy.
     */
    public static class NotifyPropsBean implements Serializable {

        /**
         * All nine values are strings, so any check on them compares text rather than booleans or
         * numbers.
         */
        private String channel;
        private String comments;
        private String desktop;
        private String desktop_sound;
        /**
         * email and first_name repeat names from the outer bean but hold separate values, so
         * setting one never changes the other.
         */
        private String email;
        private String first_name;
        private String mention_keys;
        private String push;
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
    }

    public static class TimezoneBean implements Serializable {

        /**
         * These are plain strings, and no time zone id is validated.
         */
        private String automaticTimezone;
        private String manualTimezone;
        /**
         * This is a String, not a boolean, so code that reads it has to compare text. The class is
         * Serializable, so a TimezoneBean set on the outer bean is written with it.
         */
        private String useAutomaticTimezone;

        public String getAutomaticTimezone() {
            return automaticTimezone;
        }

        public String getManualTimezone() {
            return manualTimezone;
        }

        public String getUseAutomaticTimezone() {
            return useAutomaticTimezone;
        }

        public void setAutomaticTimezone(String automaticTimezone) {
            this.automaticTimezone = automaticTimezone;
        }

        public void setManualTimezone(String manualTimezone) {
            this.manualTimezone = manualTimezone;
        }

        public void setUseAutomaticTimezone(String useAutomaticTimezone) {
            this.useAutomaticTimezone = useAutomaticTimezone;
        }
    }
}
