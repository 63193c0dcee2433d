/*
 * Single-method callback through which implementers perform SDK initialization.
 */
package org.fenratia.huijian.hd.basemodule.listener;

public interface ISdkListener {
    void initSDK();
}
