/*
 * Inflates one split-screen layout when constructed and hands it out through getSpliteVideoScence.
 * The layout is chosen from the platform type, the page index and the audience flag, and is
 * inflated with no parent, so it stays detached until a caller places it somewhere.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 分屏场景
 */
public class SpliteScreenVideoScence extends View {

    private SRLog log = new SRLog(SpliteScreenVideoScence.class.getName(), BaseAppConfigure.LOG_LEVE);
    /** 载入本地布局的结构 */
    private LayoutInflater inflater = null;

    private View rootView = null;

    private int page;

    private boolean isAudience;

    /**
     * page and isAudience must be assigned before init, since init reads them to pick the layout.
     */
    public SpliteScreenVideoScence(Context context, int page, boolean isAudience) {
        super(context);
        this.page = page;
        this.isAudience = isAudience;
        init(context);
    }

    /**
     * page stays 0 and isAudience false here, so on mobile this inflates the first-page layout and
     * elsewhere the main layout; the three-argument constructor behaves the same.
     */
    public SpliteScreenVideoScence(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpliteScreenVideoScence(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化分屏
     * @param context
     */
    private void init(final Context context) {
        inflater = LayoutInflater.from(context);
        if (PlatFormTypeUtil.isMobile()) { //移动端
            // On mobile only page 0 for a non-audience user gets the first-page layout; every
            // other page and any audience user gets the main layout.
            if (page == 0) {
                if (isAudience) {//观众端
                    rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout, null);
                } else {
                    rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_first_page_layout, null);
                }
            }else{
                rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout, null);
            }
        } else {
            // Non-mobile audience users get the box layout, whose show/hide toggle and tip text
            // are set INVISIBLE, keeping their space in the layout.
            if (isAudience) {//观众端
                rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout_box, null);
                ImageView imgView = rootView.findViewById(R.id.srlayout_cas_show_hide);
                if (imgView != null) {
                    imgView.setVisibility(View.INVISIBLE);
                }
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the small-window release message with a false value through the
                        // event bus.
                        EventBusHander.getInstance().handMessageEvent("cas_share_release_small_window",false);
                    }
                });
                TextView textView = rootView.findViewById(R.id.srlayout_cas_show_hide_tip);
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
            } else {
                rootView = inflater.inflate(R.layout.sr_video_splite_screen_main_layout, null);
            }
        }
    }

    /**
     * 获取分屏对象上的分屏布局
     */
    public View getSpliteVideoScence() {
        return rootView;
    }


}
