/*
 * Runs a small overlay window at the top centre of the screen that shows a share label and the
 * time spent sharing. The constructor inflates the layout, hides the time row, attaches the view
 * to the WindowManager with a wrap-content size, and then updateShareTime fills in the texts. The
 * time row is shown only while the time text is non-empty. show and hide switch the whole window,
 * and destroy also removes it from the WindowManager.
 */
package org.sr.srpaas.screencap;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.util.ScreenShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 共享状态悬浮窗
 */

public class ShareTimeFloatView extends FrameLayout {
    SRLog log = new SRLog(ShareTimeFloatView.class.getName(), BaseAppConfigure.LOG_LEVE);

    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private Context mContext;
    private LinearLayout share_time_layout;
    private TextView m_toast_share, toast_share_time;

    public ShareTimeFloatView(Context context) {
        super(context);
        init(context);
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.srpaas_share_time_layout, null);
        share_time_layout = view.findViewById(R.id.srpaas_share_time_layout);
        findView(view);
        // The window size is WRAP_CONTENT, so this measures the inflated layout at its natural
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        log.E("ShareTimeFloatView.....createView.....");
        return view;
    }

    private void findView(View view) {
        m_toast_share = view.findViewById(R.id.srpaas_toast_share);
        toast_share_time = view.findViewById(R.id.srpaas_toast_share_time);
        // The time row stays hidden until updateShareTime receives a non-empty time.
        share_time_layout.setVisibility(View.GONE);
    }

    private void init(Context context) {
        // With a null context the window is never attached; destroy still returns normally because
        // removeFloatView catches the resulting exception.
        if (context == null) return;
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        //type：窗口类型，resource_id
        ScreenShareUtils.getWindowLayoutParamsType(context, mWmParams);
        //format：显示图片格式位图 摇曳不定
        mWmParams.format = PixelFormat.RGBA_8888;
        //flags：窗口的一些特殊说明
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //显示特殊位置：顶部居中
        mWmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        //宽和高
        mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = createView(context); // 设置容器视图
        addView(view);
        mWindowManager.addView(this, mWmParams); //把自定义View添加进系统窗口中
    }

    private void removeFloatView() {
        try {
            // removeView throws when the view is not attached, for example on a second destroy;
            // the catch absorbs that.
            mWindowManager.removeView(this);
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        hide();
        removeFloatView();
    }

    public void hide() {
        log.E("ShareTimeFloatView.....hide.....隐藏悬浮窗");
        setVisibility(View.GONE);
    }

    public void show() {
        if (getVisibility() != View.VISIBLE) {
            log.E("ShareTimeFloatView.....show.....显示悬浮窗");
            setVisibility(View.VISIBLE);
        }
    }

    public void updateShareTime(String shareText, String shareTime, int sync) {
        if(toast_share_time!=null) {
	        // An empty or null time hides the row, but the time and the label text are still set
	        // below.
	        if (StringUtil.isEmptyOrNull(shareTime)) {
	            if(share_time_layout!=null) share_time_layout.setVisibility(View.GONE);
	        }else{
	            if(share_time_layout!=null) share_time_layout.setVisibility(View.VISIBLE);
	        }
	        toast_share_time.setText(shareTime);
	        // setTextColor takes an ARGB colour value, not a resource id, so sync must be a colour
	        // such as 0xFFFF0000 for red.
	        toast_share_time.setTextColor(sync);
        }
        if(m_toast_share !=null){
            m_toast_share.setText(shareText);
        }
    }
}
