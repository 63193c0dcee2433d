/*
 * Carries one outgoing chat message with its type and sender and receiver suids, all four set
 * together through the only constructor.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

public class SendChatMessage {
    private String message;
    private int type;
    private int to_suid;
    private int from_suid;

    /**
     * to_suid comes before from_suid and both are ints, so swapping them compiles and silently
     * reverses the direction.
     */
    public SendChatMessage(String message, int type, int to_suid, int from_suid) {
        this.message = message;
        this.type = type;
        this.to_suid = to_suid;
        this.from_suid = from_suid;
    }

    public int getFrom_suid() {
        return from_suid;
    }

    public String getMessage() {
        return message;
    }

    public int getTo_suid() {
        return to_suid;
    }

    public int getType() {
        return type;
    }

    public void setFrom_suid(int from_suid) {
        this.from_suid = from_suid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
