/*
 * Abstract base that gives each group an expand flag, which starts closed and is switched by open
 * and close.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public abstract class BaseGroup {
    private  boolean isExpand = false;
    public  void close(){
        isExpand = false;
    }
    public  void open(){
        isExpand = true;
    }

    public boolean isExpand() {
        return isExpand;
    }
}
