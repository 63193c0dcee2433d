/*
 * Shows the meeting chat screen: a title bar with a back button above a ChattingListView added in
 * code, driven by ChatPresenter callbacks taken from the SRVideoPresenter singleton. Join, leave
 * and rename events and incoming messages are passed to that view, and meeting end, room-state
 * changes and errors close the page. The page is also registered on the event bus so a message
 * event can close it from outside. On destroy it hides the keyboard, tells listeners to close the
 * message view, clears the list and detaches from the presenter.
 */
package org.sr.srpaas.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.ChatPresenter;
import org.sr.present.configure.ChatConfigure;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.chat.IChatPage;
import org.sr.srpaas.listener.OnClickChatCallBackListener;
import org.sr.srpaas.view.chat.ChattingListView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * 聊天列表到聊天信息显示总界面
 */
public class ChattingListActivity extends BaseMvpActivity<ChatPresenter> implements IChatPage, OnClickChatCallBackListener {

    SRLog log = new SRLog(ChattingListActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ChattingListView mChattingListView;
    /**
     * Runs on the main thread. Only handle "sr:huijian:event:message" with endpoint "finish"
     * closes the page, and only when not already finishing. A null handle or endpoint makes the
     * string switch throw NullPointerException, which the catch below logs and ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        try {
            if (msg != null) {
                String handle = msg.getHandle();
                String refresh = msg.getEndpoint();
                switch (handle) {
                    case "sr:huijian:event:message":
                        switch (refresh) {
                            case "finish":
                                if (!isFinishing()) {
                                    finish();
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Must stay true, or the Event subscriber above is never delivered and outside close
        // requests stop working.
        return true;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_chat_list_title_layout;
    }

    @Override
    public void initView() {
        // The title bar is configured first, then the list view is built in code and appended to
        // the content container.
        findView();
        LinearLayout contentView = (LinearLayout) this.findViewById(R.id.content);
        mChattingListView = new ChattingListView();
        contentView.addView(mChattingListView.onCreateView(this, this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing zero for both animations turns off the transition when the page goes away.
        overridePendingTransition(0, 0);
        clearData();
        // Detaches the chat page from the presenter after local cleanup, mirroring the participant
        // page's teardown.
        SRVideoPresenter.getInstance().onDestroyChatPage();
    }

    private void findView() {
        LinearLayout back = (LinearLayout) this.findViewById(R.id.backLayout);
        ImageView backImg = (ImageView) this.findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) this.findViewById(R.id.tvTxt);
        backImg.setVisibility(View.VISIBLE);
        tvTxt.setText(getResources().getString(R.string.srpaas_meeting_chat));
        tvTxt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_000000));
        // INVISIBLE keeps the title's content slot taking space, while GONE removes the right-hand
        // layout from the row entirely.
        findViewById(R.id.tvContent).setVisibility(View.INVISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void clearData() {
        hideKeyboard();
        // Broadcasts "close_chat_message_view" with an empty endpoint so any open message view can
        // close along with this list.
        EventBusHander.getInstance().handMessageEvent("close_chat_message_view", "");
        if (mChattingListView != null) {
            mChattingListView.clearData();
        }
    }

    @Override
    public ChatPresenter createPresenter() {
        // Shares the ChatPresenter held by SRVideoPresenter rather than creating a new one.
        return SRVideoPresenter.getInstance().getChatPresenter();
    }

    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(this);
    }

    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    @Override
    public void onErrorDisplay(int errorCode, String errorMsg) {
        finish();
    }


    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onLoadingDisplay(boolean isShow) {

    }

    @Override
    public void onMasterUpdate(int userId) {

    }

    @Override
    public void onSensorEventChange(boolean openProx) {

    }

    @Override
    public void onOfflineJoinOrLive(boolean add, int userId) {
        if (mChattingListView != null) {
            // Offline members pass the join flag and user id, while online joins and leaves below
            // just make the view rebuild its user list.
            mChattingListView.updateOfflineChatUserListByJoinOrLeave(add,userId);
        }
    }


    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo userInfo) {
        if (mChattingListView != null) {
            mChattingListView.updateChatUserListByJoinOrLeave();
        }
    }

    @Override
    public void onLiveOrEndMeet(String s) {
        finish();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        // Any channel-state confirmation closes the chat page, whatever the new state is.
        finish();
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean success) {

    }
    @Override
    public void onRoomChatMessage(int userId, String msg) {
        log.E("接收到新消息  "+userId + "    " + msg);
        if (mChattingListView != null) {
            // The payload is parsed as JSON only when the view exists. Group messages update
            // conversation key 0, and private ones are keyed by the sender's suid: a private
            // message from suid 15 updates conversation 15.
            SendChatMessage msgInfo = GsonUtil.gsonToBean(msg, SendChatMessage.class);

            if (msgInfo.getType() == ChatConfigure.Chat.GROUP.getType()) {//群聊信息
                mChattingListView.updateChatMessage(0);
            } else {//单人消息
                mChattingListView.updateChatMessage(msgInfo.getFrom_suid());
            }
        }
    }


    @Override
    public void onUserChangeNameConfirm(int userId, String name) {
        if (mChattingListView != null) {
            mChattingListView.updateChatUserListByChangeName();
        }
    }

}
