/*
 * Builds a settings view with one switch that saves a "share window" hide flag in shared
 * preferences and announces changes. onCreateView inflates the layout, binds the listener and then
 * restores the saved state. Only taps by the user save the flag and call AcceptShareHideEvent.
 */
package org.sr.srpaas.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.huijian.video.srlayout.event.AcceptShareHideEvent;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.SharedPreferencesUtil;

public class CommonHideWindowView {
    private Switch onBtnShareWindow;
    private SRLog log = new SRLog(CommonHideWindowView.class.getName(), BaseAppConfigure.LOG_LEVE);

    private void initShareWindowState() {
        // The flag defaults to false when it has never been saved.
        boolean isHideWindow = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "share_window_state", false);
        log.E("initShareWindowState.......isHideWindow:" + isHideWindow);
        if (onBtnShareWindow != null) {
            onBtnShareWindow.setChecked(isHideWindow);
        }
    }

    private void initView(View view) {
        onBtnShareWindow = (Switch) view.findViewById(R.id.onBtnShareWindow);
        onBtnShareWindow.setOnCheckedChangeListener(new HideWindowListener());
        initShareWindowState();
    }

    public View onCreateView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.srpaas_common_hide_window_layout, null);
        initView(view);
        return view;
    }


    public class HideWindowListener implements CompoundButton.OnCheckedChangeListener {

        private HideWindowListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener is attached before initShareWindowState calls setChecked, which also
            // triggers the listener. Without the isPressed check, restoring the state would
            // rewrite the preference and fire the event.
            if (onBtnShareWindow == null || !onBtnShareWindow.isPressed()) {//只有点击才触发
                return;
            }
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "share_window_state", isChecked);
            onBtnShareWindow.setChecked(isChecked);
            log.E("AcceptShareHideEvent11111111:   "+isChecked);
            AcceptShareHideEvent.getInstance().hideOrShow(isChecked);
        }
    }
}
