/*
 * A RelativeLayout that inflates the same auxiliary-screen layout into itself and applies the same
 * saved background choice, so the screen can be placed inside an existing view tree instead of on
 * its own display. The background is chosen once, when the view is built.
 */
package org.sr.huijian.video.srlayout.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class TvAppSplitScreen extends RelativeLayout {
    private final String TAG = TVAppAuxiliaryScreen.class.getName();
    private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context outerContext;

    public TvAppSplitScreen(Context context) {
        super(context);
        this.outerContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById call in setBackgroundBg can find the background view.
        LayoutInflater.from(context).inflate(R.layout.sr_layout_tv_app_auxiliary_screen,
                this, true);
        setBackgroundBg();
    }

    /**
     * Same mapping as the presentation: on a box platform, type 0 to 2 pick a drawable and type 3
     * a solid color, e.g. type 1 gives the first theme image. Other values, or a non-box platform,
     * keep the layout default.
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
