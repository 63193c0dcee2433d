/*
 * Holds an outgoing message with its type and the receiving and sending ids; all four are set at
 * construction and can be changed later through the setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

public class SendMessage {
    private int from_suid;
    private String message;
    private int to_suid;
    private int type;

    /**
     * Parameters come in the order message, type, to_suid, from_suid. Both ids are ints, so
     * swapping receiver and sender compiles without error. There is no no-argument constructor, so
     * every instance starts with all four values supplied.
     */
    public SendMessage(String message, int type, int to_suid, int from_suid) {
        this.message = message;
        this.type = type;
        this.to_suid = to_suid;
        this.from_suid = from_suid;
    }

    public int getFrom_suid() {
        return this.from_suid;
    }

    public String getMessage() {
        return this.message;
    }

    public int getTo_suid() {
        return this.to_suid;
    }

    public int getType() {
        return this.type;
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
