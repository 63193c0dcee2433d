/*
 * Mutable holder pairing an integer change type with a message string, which stay 0 and null until
 * their setters are called.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class ChangeUserEntry {

    private int changeType;
    private String changeMsg;

    public String getChangeMsg() {
        return changeMsg;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeMsg(String changeMsg) {
        this.changeMsg = changeMsg;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
