/*
 * Pairs an int position with a checked flag. The no-argument constructor leaves them at 0 and
 * false, and the two-argument one sets both.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class AddressMessageBean {

    private int position;
    private boolean isChecked;

    public AddressMessageBean() {
    }

    public AddressMessageBean(int position, boolean isChecked) {
        this.position = position;
        this.isChecked = isChecked;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so this bare assignment reaches the field isChecked without
     * needing this.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
