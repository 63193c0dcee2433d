/*
 * Shows one chat conversation. The partner or group comes in as a serialized RChatUserInfo intent
 * extra, and the participant list and existing messages come from the DataHolder singleton.
 * initView combines these into a ChattingMessageView, adds it to message_layout and then fills the
 * title bar with the partner's display name. Bus events delivered on the main thread refresh the
 * message list for the current partner, update participant info, or close the screen when the chat
 * is closed or the partner goes offline. Destroying the activity forwards onDestroy to the chat
 * view.
 */
package org.sr.srpaas.activity;


import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.view.BaseActivity;
import org.sr.srpaas.view.chat.ChattingMessageView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class ChattingMessageActivity extends BaseActivity implements View.OnClickListener {
    SRLog log;
    private TextView tvTxt;
    private List<RChatUserInfo> participantList = null;
    private List<ChatMessage> getChatMessageList;
    private RChatUserInfo chatUserInfo;
    private String toTermName = "";
    private boolean isOnline=false;
    /**
     * Stays 0 when there is no memberInfo extra. A user id of 0 also marks the all-participants
     * chat, so Event then refreshes only for update_chat_message events that carry 0.
     */
    private int toSuid=0;  //对方的UserId


    private ChattingMessageView chattingMessageView;


    {
        // Each instance gets its own logger, tagged with the class name and filtered at the
        // app-wide log level.
        log = new SRLog(ChattingMessageActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    }

    /**
     * 查找标题栏控件
     */
    private void findTitleView() {
        LinearLayout backLayout = (LinearLayout) (findViewById(R.id.msg_title).findViewById(R.id.backLayout));
        ImageView btnBack = (ImageView) (findViewById(R.id.msg_title).findViewById(R.id.btnBack));
        TextView tvContent = (TextView) (findViewById(R.id.msg_title).findViewById(R.id.tvContent));
        TextView tvBtn = (TextView) (findViewById(R.id.msg_title).findViewById(R.id.tvBtn));
        // Kept in a field because update_send_chat_message events pass this title view to the chat
        // view; it is null until this method runs.
        tvTxt = (TextView) (findViewById(R.id.msg_title).findViewById(R.id.tvTxt));
        tvBtn.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        // toTermName is filled only by getIntentData, so calling this earlier would leave the
        // title blank.
        tvTxt.setText(toTermName);
        tvContent.setVisibility(View.INVISIBLE);
    }

    /**
     * 获得Intent数据
     */
    private void getIntentData() {
        // Read before the intent check, so the shared lists are loaded even when there is no
        // intent. The unchecked casts assume that whatever stored these keys put lists of these
        // types there.
        participantList =( List<RChatUserInfo>)DataHolder.getInstance().getData("participantList");
        getChatMessageList = (List<ChatMessage>) DataHolder.getInstance().getData("chatModelList");

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        chatUserInfo = (RChatUserInfo) intent.getSerializableExtra("memberInfo");
        if (chatUserInfo != null) {
            String deptName = chatUserInfo.getDeptName();
            if (!TextUtils.isEmpty(deptName)) {
                deptName = "-" + deptName;
            } else {
                deptName = "";
            }
            // User id 0 means chatting with everyone and gets the localized all-participants
            // label. Otherwise the name is joined to the department: user Li in dept Sales gives
            // "Li-Sales", and an empty dept gives just "Li".
            if (chatUserInfo.getUserId() == 0) {
                toTermName = mContext.getResources().getString(R.string.srpaas_all_chat_people);
            }else{
                toTermName = chatUserInfo.getUserName()+deptName;
            }
            isOnline =chatUserInfo.isOnLine();
            toSuid = chatUserInfo.getUserId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null)
            return;
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            String message = event.getMessage();//获取字符串通知
            int msgInt = event.getMessageInt();
            Object object = 	event.getObject();
            log.E("ChattingMessage.............handle:"+handle+" ...endpoint:"+endpoint +" message:"+message +" ....msgInt:"+msgInt +" ...object"+object);
            // A null handle or endpoint makes the string switch throw NullPointerException, which
            // the catch below absorbs along with any other failure in handling.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "close_chat_message_view":
                            finish();
                            break;
                        case "update_chat_message":
                             msgInt = event.getMessageInt();
                            // Only updates addressed to the open partner refresh the list; with
                            // toSuid 5, an event carrying 7 is ignored.
                            if(msgInt==toSuid ){
                                if (chattingMessageView != null) {
                                    chattingMessageView.setChatMessageList(msgInt);
                                }
                            }
                            break;
                        case "offline_close_chat_view":// 用户下线
                            // Closes the screen only if the user who went offline is the one being
                            // chatted with.
                            if(msgInt==chatUserInfo.getUserId()){
                                finish();
                            }
                            break;
                        case "update_send_chat_message":
                            if(object!=null){
                                if (chattingMessageView != null) {
                                    // The event object is cast unchecked to a participant list; an
                                    // object of another type throws ClassCastException, which the
                                    // catch swallows.
                                    chattingMessageView.updateChatUserInfo((List<RChatUserInfo>)object,tvTxt);
                                }
                            }
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onSensorEventChange(boolean isRegisterSensor) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_chat_message_title_layout;
    }

    @Override
    public void initView() {
        LinearLayout message_layout = (LinearLayout) findViewById(R.id.message_layout);
        if (chattingMessageView == null) {
            chattingMessageView = new ChattingMessageView();
        }
        // Must run before setInitData, which receives the fields this call fills.
        getIntentData();
        chattingMessageView.setInitData(participantList,toTermName,isOnline,toSuid,getChatMessageList);
        message_layout.addView(chattingMessageView.onCreateView(this));
        findTitleView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backLayout) {// 返回
            SystemUtils.hideKeyboard(this);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chattingMessageView != null) {
            chattingMessageView.onDestroy();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
