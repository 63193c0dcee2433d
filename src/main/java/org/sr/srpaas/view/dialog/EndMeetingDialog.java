/*
 * Offers end, leave and cancel actions for a meeting and forwards them to ClickListenerInterface.
 * init builds one of two layouts: box uses the tv_* view ids and an orientation-based width, while
 * other devices use the btn* ids, show a title and size themselves through onConfigurationChanged.
 * One inner clickListener accepts both id sets, so the same callbacks fire on either layout. isEnd
 * decides whether the end button is visible, and updateEndOrLeaveMeetingDialog changes it and the
 * title after creation; every dismissal also reports onCancelMeeting.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class EndMeetingDialog extends Dialog {
    SRLog log = new SRLog(EndMeetingDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ClickListenerInterface clickListener;
    private Context mContext;
    private TextView btnEMeet,btnLMeet,btnCMeet;
    private TextView btnTitle;
    private boolean isEnd;
    private String title;
    /**
     * isEnd and title reach the views only when init runs or through
     * updateEndOrLeaveMeetingDialog.
     */
    public EndMeetingDialog(Context context, int themeResId,boolean isEnd,String title) {
        super(context, themeResId);
        this.mContext = context;
        this.isEnd=isEnd;
        this.title=title;
    }

    private void init() {
        if(PlatFormTypeUtil.isBox()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_tv_sr_end_meeting_layout_v2, null);
            setContentView(view);
            initTVLayout(view);

            int screenWidth = DisplayUtil.getScreenWidthPixels(
                    mContext);
            int screenHeight = DisplayUtil.getScreenHeightPixels(
                    mContext);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = screenWidth;
            lp.height = -2;
            // Portrait box screens get the full width minus 80 px (1080 gives 1000); landscape
            // ones get a third (1920 gives 640). Height -2 is WRAP_CONTENT.
            if (screenWidth < screenHeight) {
                width -= 80;
                lp.width = width;
            } else {
                lp.width = width/3;
            }
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.srpaas_end_meeting_layout, null);
            setContentView(view);
            btnEMeet=(TextView)view.findViewById(R.id.btnEMeet);
            btnLMeet=(TextView)view.findViewById(R.id.btnLMeet);
            btnCMeet=(TextView)view.findViewById(R.id.btnCMeet);
            btnTitle=(TextView) view.findViewById(R.id.content);
            btnEMeet.setOnClickListener(new clickListener());
            btnLMeet.setOnClickListener(new clickListener());
            btnCMeet.setOnClickListener(new clickListener());
            // The title is applied only on this branch; on box it is stored but never displayed.
            btnTitle.setText(title);
            if(isEnd){
                btnEMeet.setVisibility(View.VISIBLE);
            }else{
                btnEMeet.setVisibility(View.GONE);
            }
            onConfigurationChanged();
        }
        // Fires on every dismissal, whether by back press, outside touch or the host dismissing
        // after end or leave, so listeners receive onCancelMeeting in all those cases; after the
        // cancel button, both the click and the later dismiss report it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null)
                    clickListener.onCancelMeeting();
            }
        });
    }

    /**
     * Mirrors the handset setup with the box view ids; the same fields hold whichever layout's
     * views were inflated.
     */
    private void initTVLayout(View view){
        btnLMeet = (TextView) view.findViewById(R.id.tv_leave_meeting_txt);
        btnEMeet = (TextView) view.findViewById(R.id.tv_end_meeting_txt);
        btnCMeet = (TextView) view.findViewById(R.id.tv_cancel_meeting_txt);
        btnLMeet.setOnClickListener(new clickListener());
        btnEMeet.setOnClickListener(new clickListener());
        btnCMeet.setOnClickListener(new clickListener());
        if(isEnd){
            btnEMeet.setVisibility(View.VISIBLE);
        }else{
            btnEMeet.setVisibility(View.GONE);
        }
    }

    /**
     * No change on box; otherwise bottom gravity, dim 0.6 on pads and 0.3 on phones, widths from
     * ToolsVideoUtil, and back press or outside touch cancels.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f; // 设置对话框之外的区域，透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f; // 设置对话框之外的区域，透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 点击按钮的监听器
     */
    public interface ClickListenerInterface {

        void onEndMeeting();

        void onCancelMeeting();

        public void onLeaveMeeting();
    }

    /**
     * Read at click and dismiss time, so it can be replaced while showing; null silences every
     * callback.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    /**
     * Fields are set first, so a later init picks up the new values. Before onCreate the view
     * fields are still null; the resulting NullPointerException is caught and printed, and only
     * the stored values change.
     */
    public void updateEndOrLeaveMeetingDialog(boolean isEnd, String title) {
        try {
            this.isEnd=isEnd;
            this.title=title;
            if (PlatFormTypeUtil.isBox()) {
                if (isEnd) {
                    btnEMeet.setVisibility(View.VISIBLE);
                } else {
                    btnEMeet.setVisibility(View.GONE);
                }
            } else {
                btnTitle.setText(title);
                if (isEnd) {
                    btnEMeet.setVisibility(View.VISIBLE);
                } else {
                    btnEMeet.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 按钮点击事件
     */
    public class clickListener implements View.OnClickListener {

        private clickListener() {
        }

        public void onClick(View v) {
            int id = v.getId();
            // Each action matches either layout's id; any other id does nothing.
            if (id == R.id.btnEMeet || id == R.id.tv_end_meeting_txt) {
                if (clickListener != null)
                    clickListener.onEndMeeting();
            } else if (id == R.id.btnLMeet || id == R.id.tv_leave_meeting_txt) {
                if (clickListener != null)
                    clickListener.onLeaveMeeting();
            } else if (id == R.id.btnCMeet || id == R.id.tv_cancel_meeting_txt) {
                if (clickListener != null)
                    clickListener.onCancelMeeting();
            }
        }
    }
}
