/*
 * Shows the meeting chat list in a centred, dimmed pad dialog. onCreate inflates the title layout,
 * turns on fullscreen on pads that are not boxes, sets up the title bar with a close label, and
 * adds a ChattingListView into the content area. It then sizes the window and makes it
 * non-cancelable, so only the close area dismisses it. The dialog passes itself to the list view
 * as OnClickChatCallBackListener for keyboard show and hide. Its update methods forward to the
 * list view and do nothing until onCreate has created it.
 */
package org.sr.srpaas.view.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.listener.OnClickChatCallBackListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class PadChattingListDialog extends Dialog implements OnClickChatCallBackListener {

    private Activity mContext;
    private ChattingListView mChattingListView;
    SRLog log = new SRLog(PadChattingListDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The Activity is kept for inflating, reading resources and the keyboard helpers.
     */
    public PadChattingListDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    private void applyCompat() {
        // Fullscreen is applied only when the device is a pad and not a box.
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    private void init() {
        View chatView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_chat_list_title_layout, null);
        // Window flags are set before the content view is attached.
        applyCompat();
        setContentView(chatView);
        findview(chatView);
        // This is the class's own private sizing method, not the framework callback; it runs once
        // from init.
        onConfigurationChanged();
    }

    private void findview(View view) {
        LinearLayout chat_view_layout = (LinearLayout) view.findViewById(R.id.chat_view_layout);
        chat_view_layout.setBackgroundResource(R.drawable.srpaas_server_bg);

        RelativeLayout title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        title_layout.setBackgroundColor(mContext.getResources().getColor(R.color.srpaas_transparents));

        // The backLayout area acts as the close control: the back icon is hidden and tvTxt shows
        // the close text instead.
        LinearLayout layoutBack = (LinearLayout) view.findViewById(R.id.title_layout).findViewById(R.id.backLayout);
        ImageView back = (ImageView) view.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
        TextView content = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);
        TextView tvTxt = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
        back.setVisibility(View.GONE);
        tvTxt.setVisibility(View.VISIBLE);
        tvTxt.setText(mContext.getResources().getString(R.string.srpaas_close));
        tvTxt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_929292));
        content.setVisibility(View.VISIBLE);
        content.setText(mContext.getResources().getString(R.string.srpaas_meeting_chat));
        tvBtn.setVisibility(View.GONE);
        // Looked up on the dialog itself, which only works because setContentView already ran in
        // init.
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
        mChattingListView = new ChattingListView();
        // The dialog passes itself as the callback so the list view can show and hide the keyboard
        // through it.
        contentLayout.addView(mChattingListView.onCreateView(mContext, this));

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void onConfigurationChanged() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Size comes from ToolsVideoUtil for pads; the window is centred and dimmed to 0.6 behind
        // it.
        params.width = ToolsVideoUtil.getPadDialogWidth(mContext);
        params.height = ToolsVideoUtil.getPadDialogHeight(mContext);
        params.gravity = Gravity.CENTER;
        params.dimAmount = (float) 0.6;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With both turned off, neither the back key nor a tap outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // After closing, the keyboard is hidden and the list view's data is cleared. The null
        // check covers dismiss before onCreate.
        super.dismiss();
        hideKeyboard();
        if (mChattingListView != null) {
            mChattingListView.clearData();
        }
    }

    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(mContext, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(mContext);
    }

    /**
     * first_def_tag is passed through unchanged to the list view.
     */
    public void updateChatMessage(int first_def_tag) {
        if (mChattingListView != null) {
            mChattingListView.updateChatMessage(first_def_tag);
        }
    }

    public void updateChatUserListByChangeName() {
        if (mChattingListView != null) {
            mChattingListView.updateChatUserListByChangeName();
        }
    }

    public void updateChatUserListByJoinOrLeave() {
        if (mChattingListView != null) {
            mChattingListView.updateChatUserListByJoinOrLeave();
        }
    }

    public void updateOfflineChatUserListByJoinOrLeave(boolean isJoin, int suid) {
        if (mChattingListView != null) {
            mChattingListView.updateOfflineChatUserListByJoinOrLeave(isJoin, suid);
        }
    }
}
