/*
 * Describes one option by name, hidden flag and mode id; it declares no constructor, so is_hidden
 * starts false and modeid starts 0 until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

public class RInitOptions {

    private String name;
    private boolean is_hidden;
    private int modeid;

    public int getModeid() {
        return modeid;
    }

    public String getName() {
        return name;
    }

    /**
     * The getter keeps the field name, giving isIs_hidden() and a JavaBeans property named
     * is_hidden.
     */
    public boolean isIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(boolean is_hidden) {
        this.is_hidden = is_hidden;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "RInitOptions{" +
                "name='" + name + '\'' +
                ", is_hidden=" + is_hidden +
                ", modeid=" + modeid +
                '}';
    }
}
