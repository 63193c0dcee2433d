package org.fenratia.huijian.hd.basemodule.callback;

import android.content.Context;

/**
 * Answer of a layout (video scene) change.
 */
public interface OnLayoutCallBack {
    void onLayoutCallBackResult(Context context, Object... objects);
}
