/*
 * Callbacks from layout handling back to the UI: a generic result keyed by a callback name with
 * varargs extras, stream selection for a screen, the screen layout alongside the local one, and
 * clearing of bindings.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import android.content.Context;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public interface RLayoutCallBack {

    void onLayoutCallBackResult(Context context, String Callback, Object callbackResult, Object... args);

    void selectByScreenStreamList(int streamCount, List<RLayoutOptions> binds, List<RSelectStreamOptionVideo> selectOptions);

    void createOrUpdateScreenLayoutListener(RLayout screenLayout, RLayout local);

    void clearBindLayout(boolean isShare);
}
