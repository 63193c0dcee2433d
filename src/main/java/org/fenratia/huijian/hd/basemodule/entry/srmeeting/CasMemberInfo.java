/*
 * Holds a term id, a source id and a name for one member, built either empty or through the
 * three-argument constructor, and copyable through clone.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

public class CasMemberInfo implements Serializable, Cloneable {
    private String name;
    private int srcid;
    private int termId;

    public CasMemberInfo() {
    }

    /**
     * Object.clone copies the two ints and the String reference field by field, and because String
     * is immutable the copy shares no mutable state with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return (CasMemberInfo) super.clone();
    }

    public String getName() {
        return this.name;
    }

    public int getSrcid() {
        return this.srcid;
    }

    public int getTermId() {
        return this.termId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CasMemberInfo{termId=");
        stringBuilder.append(termId);
        stringBuilder.append(", srcid=");
        stringBuilder.append(srcid);
        stringBuilder.append(", name='");
        stringBuilder.append(name);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }


    /**
     * Argument order is termId, srcid, name, which matches the order toString prints them.
     */
    public CasMemberInfo(int termId, int srcid, String name) {
        this.termId = termId;
        this.srcid = srcid;
        this.name = name;
    }
}
