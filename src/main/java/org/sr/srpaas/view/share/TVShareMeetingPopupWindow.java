/*
 * Popup that shows a conference id centred over the screen. It takes half the display width and
 * half the height plus 30dp. showPopupWindow toggles it, dismissing it when it is already showing.
 * Focusable and outside-touchable with a transparent background, so a tap outside closes it.
 */
package org.sr.srpaas.view.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class TVShareMeetingPopupWindow extends PopupWindow {
    private static final SRLog log = new SRLog(TVShareMeetingPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private int width, height;
    private String confid = "";

    public TVShareMeetingPopupWindow(Context _context, String confid) {
        // Keeps the application context for display metrics; inflation uses the given context so
        // the caller's theme applies.
        this.mContext = _context.getApplicationContext();
        this.confid = confid;
        View view = LayoutInflater.from(_context).inflate(R.layout.srpaas_tv_share_meeting_dialog, null);
        findview(view);
        DisplayMetrics dm = CommonUtils.getDM(mContext);
        width = dm.widthPixels;
        height = dm.heightPixels;
        this.setContentView(view);
        this.setWidth(width / 2);
        this.setHeight(height / 2 + DisplayUtil.dp(30));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup; ColorDrawable(0)
        // is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void findview(View view) {
        ((TextView)view.findViewById(R.id.tv_share_confid)).setText(confid);
    }

    public void showPopupWindow(View v) {
        // Both branches show the popup centred with no offset.
        if (!this.isShowing()) {
            if (CommonUtils.isFlyme()) {
                if (width < height) {//竖屏
                    CommonUtils.getSmartBarHeight(mContext);
                }
                this.showAtLocation(v, Gravity.CENTER, 0, 0);
            } else {//其他系统
                this.showAtLocation(v, Gravity.CENTER, 0, 0);
            }

        } else {
            this.dismiss();
        }
    }

}
