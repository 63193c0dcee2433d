// Stand-in for the OPPO (HeyTap) push SDK (not served): a data message as the push service hands it on.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String content;

    public DataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
