/*
 * Declares the CAS enum of four constants, nested in an otherwise empty holder class.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant;

public class Constant {

    public enum CAS {
        agree, refuse, upgraded, moved
    }
}
