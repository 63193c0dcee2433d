/*
 * Contract for the start-live form: take initial values, bind views, follow orientation, start the
 * stream, block editing and reset.
 */
package org.sr.srpaas.view.live;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public interface IBaseOnliveView {
    void init(Context context, String masterName, String subject, String userName, boolean isRecordState, int chairUserId);

    void clear();

    boolean onLive(Context context);

    void findview(View view, View.OnClickListener onClickListener);

    void disableEditViewFocusable();

    void onConfigurationChanged(Configuration newConfig);
}
