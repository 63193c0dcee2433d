/*
 * Generic callback taking an integer type code plus any number of arguments.
 */
package org.fenratia.huijian.hd.basemodule.listener;

public interface OnFragmentCallBack {
    void onCallBack(int type, Object... args);
}
