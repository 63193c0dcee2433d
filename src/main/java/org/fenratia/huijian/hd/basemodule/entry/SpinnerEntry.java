package org.fenratia.huijian.hd.basemodule.entry;

/**
 * One choice of a picker: its text and its value.
 */
public class SpinnerEntry {
    private String title;
    private int value;

    public SpinnerEntry(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
