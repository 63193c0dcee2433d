/*
 * Bundles what the SDK needs at setup: Android context, app id, secret key, room callback, domains
 * and a layout flag. The fields are public and read or assigned directly.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;

public class RConfiguration {

    public Context context;
    public String appId;// sdk用的appid
    public String secretKey;// sdk提供
    public RRoomCallBack callback;
    public String domains;
    /**
     * True unless a caller assigns false.
     */
    public boolean isManyLayout = true;//是否多画面

    public RConfiguration() {
    }
}
