/*
 * Shows one chat conversation in a pad dialog wrapping a ChattingMessageView. The constructor
 * registers with EventBus and derives the title, online flag and target id from the given user,
 * where user id 0 means group chat. onCreate passes that state through setInitData before
 * onCreateView builds the panel. EventBus events delivered on the main thread refresh the
 * messages, update the target's info, or close the dialog, and dismiss unregisters. Tapping the
 * back area only calls ClickListenerInterface.onCancel; the dialog does not dismiss itself there.
 */
package org.sr.srpaas.view.chat;


import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadChattingMessageDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent;
    private Context mContext;
    private ClickListenerInterface clickListener;
    private ChattingMessageView chattingMessageView;
    SRLog log = new SRLog(PadChattingMessageDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private RChatUserInfo mRUserInfo;
    private List<ChatMessage> getChatMessageList;
    private List<RChatUserInfo> participantList = null;
    private String toTermName = "";
    private boolean isOnline = false;
    private int toSuid = 0;

    /**
     * Callback for the back area; the owner decides whether to close the dialog.
     */
    public interface ClickListenerInterface {

        public void onCancel();

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public PadChattingMessageDialog(Context context, int theme, List<RChatUserInfo> data, RChatUserInfo ruserInfo, List<ChatMessage> chatMessageList) {
        super(context, theme);
        // Registered at construction, so events can arrive before the dialog is shown; the
        // registration lasts until dismiss.
        EventBus.getDefault().register(this);
        mContext = context;
        participantList = data;
        if (ruserInfo != null) {
            mRUserInfo = ruserInfo;
            String departStr = ruserInfo.getDeptName();
            // For example, dept "Sales" gives the title "Name-Sales", and an empty dept gives just
            // "Name".
            if (!TextUtils.isEmpty(departStr)) {
                departStr = "-" + departStr;
            } else {
                departStr = "";
            }
            // User id 0 is the group target and gets the all-people title instead of a user name.
            if (ruserInfo.getUserId() == 0) {
                toTermName = mContext.getResources().getString(R.string.srpaas_all_chat_people);
            } else {
                toTermName = ruserInfo.getUserName() + departStr;
            }
            isOnline = ruserInfo.isOnLine();
            toSuid = ruserInfo.getUserId();
        }
        getChatMessageList = chatMessageList;
    }

    private void applyCompat() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    private void init() {
        View chatView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_chat_message_title_layout, null);
        applyCompat();
        setContentView(chatView);

        LinearLayout chat_layout = (LinearLayout) findViewById(R.id.message_layout);
        // An existing view is reused if init runs again.
        if (chattingMessageView == null) {
            chattingMessageView = new ChattingMessageView();
        }
        // setInitData has to come before onCreateView, which reads this state while building the
        // panel.
        chattingMessageView.setInitData(participantList, toTermName, isOnline, toSuid, getChatMessageList);
        chat_layout.addView(chattingMessageView.onCreateView(mContext));
        // Runs after setContentView, so the title views can be found.
        findview(chatView);
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ToolsVideoUtil.getPadDialogWidth(mContext);
        p.height = ToolsVideoUtil.getPadDialogHeight(mContext);
        p.dimAmount = (float) 0.6;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void findview(View view) {
        // tvContent is kept as a field so update events can pass it to updateChatUserInfo; tvTxt
        // shows the initial title.
        LinearLayout title_layout = (LinearLayout) view.findViewById(R.id.msg_title).findViewById(R.id.backLayout);
        ImageView back = (ImageView) view.findViewById(R.id.msg_title).findViewById(R.id.btnBack);
        tvContent = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvBtn);
        TextView tvTxt = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvTxt);
        RelativeLayout chat_layout = (RelativeLayout) view.findViewById(R.id.msg_layout);
        chat_layout.setBackgroundResource(R.drawable.srpaas_server_bg);
        RelativeLayout chat_title = (RelativeLayout) view.findViewById(R.id.msg_title);
        chat_title.setBackgroundColor(mContext.getResources().getColor(R.color.srpaas_transparents));
        View line = view.findViewById(R.id.line);
        line.setVisibility(View.VISIBLE);

        tvTxt.setText(toTermName);
        back.setVisibility(View.VISIBLE);
        tvBtn.setVisibility(View.GONE);
        title_layout.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so the view updates below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent fm) {
        if (fm != null) {
            try {
                String handle = fm.getHandle();
                String endpoint = fm.getEndpoint();
                String message = fm.getMessage();
                fm.isMessageBoolean();
                Object object = fm.getObject();
                int messageInt = fm.getMessageInt();
                log.E("ChattingMessage.............handle:" + handle + " ...endpoint:" + endpoint + " message:" + message + " ...object" + object);
                // A null handle or endpoint makes the string switch throw, and the catch below
                // swallows it.
                switch (handle) {
                    case "sr:huijian:event:message":
                        switch (endpoint) {
                            case "update_chat_message":
                                int from_suid = fm.getMessageInt();
                                log.E("ChattingMessage....收到.....from_suid：" + from_suid + "  toSuid:" + toSuid);
                                // Only a refresh from the current target counts; for group chat
                                // both ids are 0.
                                if (from_suid == toSuid && chattingMessageView != null) {
                                    chattingMessageView.setChatMessageList(from_suid);
                                }
                                break;
                            case "update_send_chat_message":
                                if (object != null && chattingMessageView != null) {
                                    // If object is not a List, the cast throws and the catch
                                    // swallows it.
                                    chattingMessageView.updateChatUserInfo((List<RChatUserInfo>) object, tvContent);
                                }
                                break;
                            case "close_chat_message_view":
                                dismiss();
                                break;
                            case "offline_close_chat_view":
                                // This compares against mRUserInfo. If the constructor got a null
                                // user, this throws and is caught.
                                if (messageInt == mRUserInfo.getUserId()) {
                                    dismiss();
                                }
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The isRegistered guard lets dismiss run more than once without an unregister error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        log.E("ChattingMessageDialog............dismiss...");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only notifies the listener; closing is left to the listener.
        if (id == R.id.backLayout) {//返回
            if (clickListener != null) {
                clickListener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


}
