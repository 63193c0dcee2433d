/*
 * Describes one channel member: account identity, names, contact details, role text, timestamps
 * and a timezone, plus a local selection flag. It is a plain property holder with no checks.
 * Getters return what was last set, or null, zero or false by default. toString gives a one-line
 * dump, and the nested TimezoneBean holds the member's three timezone settings.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.io.Serializable;

public class ChannelMemberEntry implements Serializable {
    /**
     * account and username are separate fields; nothing here links them or derives one from the
     * other.
     */
    private String account;
    private String auth_data;
    private String auth_service;
    private long create_at;
    private long delete_at;
    private String duty;
    private String email;
    private String first_name;
    private String id;
    /**
     * Read through getIsSelect and written through setSelect. JavaBeans introspection therefore
     * reports two different properties: isSelect, which can only be read, and select, which can
     * only be written. Code that binds by property name must call these methods directly.
     */
    private boolean isSelect;
    private String last_name;
    private String locale;
    private String nickname;
    private String phone;
    private String position;
    /**
     * roles is a single String; any split into separate roles happens outside this class.
     */
    private String roles;
    private TimezoneBean timezone;
    private long update_at;
    private String username;

    /**
     * Holds the same three text fields as TimezoneInfoBean but is a separate type, so values must
     * be copied field by field to move between the two. It is Serializable, so the outer entry can
     * still be serialized while a timezone is set.
     */
    public static class TimezoneBean implements Serializable {
        private String automaticTimezone;
        private String manualTimezone;
        /**
         * A String, not a boolean, so callers choose between the automatic and manual values by
         * comparing its text.
         */
        private String useAutomaticTimezone;

        public String getAutomaticTimezone() {
            return this.automaticTimezone;
        }

        public String getManualTimezone() {
            return this.manualTimezone;
        }

        public String getUseAutomaticTimezone() {
            return this.useAutomaticTimezone;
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

    public String getAccount() {
        return this.account;
    }

    public String getAuth_data() {
        return this.auth_data;
    }

    public String getAuth_service() {
        return this.auth_service;
    }

    public long getCreate_at() {
        return this.create_at;
    }

    public long getDelete_at() {
        return this.delete_at;
    }

    public String getDuty() {
        return this.duty;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirst_name() {
        return this.first_name;
    }

    public String getId() {
        return this.id;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public String getLast_name() {
        return this.last_name;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPosition() {
        return this.position;
    }

    public String getRoles() {
        return this.roles;
    }

    public TimezoneBean getTimezone() {
        return this.timezone;
    }

    public long getUpdate_at() {
        return this.update_at;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDuty(String duty) {
        this.duty = duty;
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

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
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
     * The dump omits account, duty, phone and isSelect. TimezoneBean has no toString of its own,
     * so timezone appears in the default class-name-and-hash form, or as null when unset.
     */
    public String toString() {
        return "ChannelMemberEntry{id='" + this.id + '\'' + ", create_at=" + this.create_at + ", update_at=" + this.update_at + ", delete_at=" + this.delete_at + ", username='" + this.username + '\'' + ", auth_data='" + this.auth_data + '\'' + ", auth_service='" + this.auth_service + '\'' + ", email='" + this.email + '\'' + ", nickname='" + this.nickname + '\'' + ", first_name='" + this.first_name + '\'' + ", last_name='" + this.last_name + '\'' + ", position='" + this.position + '\'' + ", roles='" + this.roles + '\'' + ", locale='" + this.locale + '\'' + ", timezone=" + this.timezone + '}';
    }
}
