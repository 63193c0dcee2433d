/*
 * A secondary-display Presentation for the TV app that shows only a themed background.
 * setBackgroundBg picks it from the saved meeting background setting. It runs in onCreate and
 * again in show, so a setting changed between showings is applied the next time the screen
 * appears.
 */
package org.sr.huijian.video.srlayout.activity;

import android.annotation.SuppressLint;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.RelativeLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

@SuppressLint("NewApi")
public class TVAppAuxiliaryScreen extends Presentation {
    private final String          TAG   = TVAppAuxiliaryScreen.class.getName();
    private final SRLog           log   = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context               outerContext;

    /**
     * Keeps the caller's context, whose resources and saved settings are used to pick the
     * background.
     */
    public TVAppAuxiliaryScreen(Context context, Display display) {
        super(context, display);
        this.outerContext = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        log.E("  SRvideoDifferentDisplay  onDisplayChanged===========dismiss");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_layout_tv_app_auxiliary_screen);
        setBackgroundBg();
    }

    @Override
    public void onDisplayChanged() {
        super.onDisplayChanged();

        log.E("onDisplayChanged===========屏幕变更");

    }

    @Override
    public void onDisplayRemoved() {
        super.onDisplayRemoved();

        log.E("onDisplayChanged===========屏幕remove");

    }

    @Override
    public void show() {
        super.show();
        // Applies the background again on each show, not just at creation.
        setBackgroundBg();

    }

    /**
     * Applies only on a box platform and when the background view is present. Type 0, 1 and 2
     * select one of three drawables and type 3 sets a solid color; any other value leaves the
     * layout's own background.
     */
    private void setBackgroundBg() {
        RelativeLayout mRlBg = findViewById(R.id.tv_rl_bg);
        if (PlatFormTypeUtil.isBox() && mRlBg != null) {
            int type = MeetingSpUtil.getInstance().getMeetingBackGround(outerContext);
            switch (type) {
                case 0:
                    mRlBg.setBackground(outerContext.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_default));
                    break;
                case 1:
                    mRlBg.setBackground(outerContext.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_one));
                    break;
                case 2:
                    mRlBg.setBackground(outerContext.getResources().getDrawable(R.drawable.sr_srlayout__tv_theme_bg_two));
                    break;
                case 3:
                    mRlBg.setBackgroundColor(outerContext.getResources().getColor(R.color.sr_srlayout_color_08193C));
                    break;
            }
        }
    }

}
