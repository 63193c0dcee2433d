/*
 * Serializable participant record with an int uid and a nickname, set and read through plain
 * accessors with no checks.
 */
package org.sr.srpaas.entry;

import java.io.Serializable;

/**参会者
 */
public class Participant implements Serializable {

    private int uid;
    private String nikeName;

    public String getNikeName() {
        return nikeName;
    }

    public int getUid() {
        return uid;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
