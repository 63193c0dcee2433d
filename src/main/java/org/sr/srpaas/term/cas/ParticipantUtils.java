/*
 * Lazily created singleton for participant UI helpers: styling a Button as enabled or disabled,
 * and gating a view's visibility on the isStick flag.
 */
package org.sr.srpaas.term.cas;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ParticipantUtils {
    private static ParticipantUtils instance = null;
    private String TAG = ParticipantUtils.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * While false, updateStickView hides its view regardless of the requested state.
     */
    private boolean isStick = false;

    private ParticipantUtils() {

    }

    /**
     * Synchronized so concurrent first calls create and share a single instance.
     */
    public static synchronized ParticipantUtils getInstance() {
        if (instance == null) {
            instance = new ParticipantUtils();
        }

        return instance;
    }

    /**
     * Focusability and enabled state always change together. Padding is set after the background
     * because a new background drawable can replace the view's padding. A null button is ignored.
     */
    public void setEnable(Button view, boolean enable) {
        if (view == null) return;
        if (enable) {
            view.setFocusable(true);
            view.setEnabled(true);
            view.setBackground(EnContext.get().getResources().getDrawable(
                    R.drawable.srpaas_tv_btn1_selector));
            view.setPadding(30, 0, 30, 0);
            view.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_white));
        } else {
            view.setFocusable(false);
            view.setEnabled(false);
            view.setBackground(EnContext.get().getResources().getDrawable(
                    R.drawable.srpaas_tv_btn2_selector));
            view.setPadding(30, 0, 30, 0);
            view.setTextColor(EnContext.get().getResources().getColor(R.color.srpaas_video_color_bfb4b4));
        }
    }



    /**
     * With isStick true the requested visibility is applied; otherwise the view is forced to GONE.
     * Setting visibility only when it differs avoids redundant updates, and a null view is
     * ignored.
     */
    public void updateStickView(ViewGroup view, int viewState) {
        if (view == null) {
            return;
        }

        if (isStick) {
            if (view.getVisibility() != viewState) {
                view.setVisibility(viewState);
            }
        } else {
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
