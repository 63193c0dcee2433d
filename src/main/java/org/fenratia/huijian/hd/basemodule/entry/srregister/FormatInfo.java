/*
 * Record of one failed password rule, built through whichever of four constructors fits the rule,
 * with no setters afterwards; of its fields only format and formatMsg can be read back.
 */
package org.fenratia.huijian.hd.basemodule.entry.srregister;

/**
 * One password rule that a check failed, with the text to show.
 */
public class FormatInfo {
    private int type;
    private int minLen;
    private int maxLen;
    private String format;
    private String formatMsg;

    public FormatInfo(int type, String formatMsg) {
        this.type = type;
        this.formatMsg = formatMsg;
    }

    public FormatInfo(int type, String format, String formatMsg) {
        this.type = type;
        this.format = format;
        this.formatMsg = formatMsg;
    }

    /**
     * This constructor sets no message or pattern, so for a rule built from only a length range
     * getFormatMsg and getFormat both return null.
     */
    public FormatInfo(int type, int minLen, int maxLen) {
        this.type = type;
        this.minLen = minLen;
        this.maxLen = maxLen;
    }

    public FormatInfo(int type, int minLen, int maxLen, String formatMsg) {
        this.type = type;
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.formatMsg = formatMsg;
    }

    public String getFormat() {
        return format;
    }

    public String getFormatMsg() {
        return formatMsg;
    }
}
