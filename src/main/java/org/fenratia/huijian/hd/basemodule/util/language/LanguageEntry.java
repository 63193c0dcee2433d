package org.fenratia.huijian.hd.basemodule.util.language;

/**
 * A chosen app language: its display name, language and country codes, and type (0 system,
 * 1 Chinese, 2 English).
 */
public class LanguageEntry {
    private String name;
    private String lang;
    private String country;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
