/*
 * Builds and drives a chat panel for one conversation, made of a message list, a text box and a
 * send button. setInitData must run before onCreateView, because initView hands the stored message
 * list and online flag to the adapter and the send button state. A successful send goes through
 * SRVideoPresenter, which stores the message, and setChatMessageList then reloads the list from
 * the presenter for the current target. updateChatUserInfo refreshes the target's name and online
 * flag from a new participant list. The send button is enabled only while the box has text and the
 * target is online.
 */
package org.sr.srpaas.view.chat;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.util.MessageUtil;
import org.sr.srpaas.adapter.ChatMessageAdapter;
import org.sr.srpaas.util.InputFilterForSpaceUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SoftKeyboardStateHelperUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChattingMessageView implements View.OnClickListener {

    SRLog log = new SRLog(ChattingMessageView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * List shown by the adapter; setChatMessageList replaces it with a fresh copy, so the adapter
     * must be handed the new list each time.
     */
    private List<ChatMessage> getChatMessageList;
    private ListView message_list;
    private Button btn_message_send;
    private EditText btn_edit_message;
    private ChatMessageAdapter messageAdapter;
    private Context mContext;
    /**
     * Character cap used twice: by the input filter while typing, and again in onClick before
     * sending.
     */
    private int mMaxLength = 256;
    private LinearLayout edit_message_layout;
    private List<RChatUserInfo> participantList = null;
    private String toTermName = "";
    private boolean isOnline = false;
    private int toSuid = 0;//0：群聊 ；大于0：单聊
    private int fromSuid = 0;

    private void initView(View view) {

        // On pads the bottom bar gets its own background drawable; other devices keep the layout
        // default.
        if (CommonUtils.isPad()) {
            LinearLayout bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
            bottom_layout.setBackgroundResource(R.drawable.srpaas_im_chat_bottom_bg);
        }

        edit_message_layout = view.findViewById(R.id.edit_message_layout);
        message_list = view.findViewById(R.id.message_list);
        btn_edit_message = view.findViewById(R.id.btn_edit_message);
        btn_message_send = view.findViewById(R.id.btn_message_send);

        // The list may still be null here if setInitData was not called or was given null, which
        // is why the scroll below is guarded.
        messageAdapter = new ChatMessageAdapter(mContext, getChatMessageList);
        message_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        message_list.setAdapter(messageAdapter);
        if (getChatMessageList != null) {
            // Selecting position size, one past the last index, is used to bring the newest
            // message into view.
            message_list.setSelection(getChatMessageList.size());
        }

        btn_message_send.setOnClickListener(this);
        // Sets the initial state before any typing, using the isOnline flag from setInitData.
        updateBtnSendState();

        // Limits typed input to mMaxLength, passing the same over-length message that onClick
        // shows.
        btn_edit_message.setFilters(new InputFilter[]{//设置过滤器
                new InputFilterForSpaceUtil(mContext, mMaxLength, mContext.getResources().getString(R.string.srpaas_chat_message_beyond))
        });
        // Both text callbacks recompute the button state, so it follows every edit, including the
        // clear after a send.
        btn_edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnSendState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateBtnSendState();
            }
        });
        // When the soft keyboard opens and shrinks the visible area, the list scrolls to the
        // newest message again.
        new SoftKeyboardStateHelperUtil(edit_message_layout).addSoftKeyboardStateListener(new SoftKeyboardStateHelperUtil.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int i) {
                if (message_list != null && getChatMessageList != null) {
                    message_list.setSelection(getChatMessageList.size());
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
            }
        });
    }

    /**
     * TextUtils.isEmpty only checks length, so text made only of spaces still counts as sendable.
     */
    private boolean isEnable() {
        if (btn_edit_message != null && btn_edit_message.getText() != null && !TextUtils.isEmpty(btn_edit_message.getText().toString())) {
            return true;
        }
        return false;
    }

    private void updateBtnSendState() {
        // For example, text "hi" with isOnline false leaves the button disabled.
        btn_message_send.setEnabled(isEnable() && isOnline);
    }


    @Override
    public void onClick(View view) {
        // 发送聊天消息
        int id = view.getId();
        if (id == R.id.btn_message_send) {
            try {
                // Online is checked again at send time; while offline a toast is shown and nothing
                // is sent.
                if (!isOnline) {
                    ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_term_leave_conf));
                    return;
                }
                if (btn_edit_message != null) {
                    String message = btn_edit_message.getText().toString();
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_send_message_null));
                        return;
                    }
                    log.E("ChattingMessageDialog...chatMessage....message=" + message + "    length=" + message.length() + "  getBytes:" + message.getBytes().length);
                    // length() counts UTF-16 chars, not the byte count logged above.
                    if (message.length() > mMaxLength) {
                        ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_chat_message_beyond));
                        return;
                    }
                    // The one-element list is passed only for a private chat; toSuid 0 sends null,
                    // meaning the whole room.
                    List<Integer> sendSuid = new ArrayList<>();
                    sendSuid.add(toSuid);
                    if (SRVideoPresenter.getInstance().setRoomChatMessage(toSuid == 0 ? null : sendSuid, message)) {
                        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                        // The second argument is 1 for group chat and 0 for private chat. For
                        // example, toSuid 42 gives (message, 0, 42, currentUserId).
                        SendChatMessage sendChatMessage = new SendChatMessage(message, toSuid == 0 ? 1 : 0, toSuid, currentUserId);
                        ChatMessage chatMessage = MessageUtil.messageTransfer(sendChatMessage, false);
                        SRVideoPresenter.getInstance().setNewChatMessage(chatMessage);
                        SRVideoPresenter.getInstance().updateChatMessage(chatMessage, false);
                        // The list is reloaded from the presenter instead of appending locally, so
                        // the shown history matches what the presenter stored.
                        setChatMessageList(toSuid);
                    }
                    // The box is cleared whether or not the send succeeded, and the text watcher
                    // then disables the button.
                    if (btn_edit_message != null) {
                        btn_edit_message.setText("");
                    }
                }
            } catch (NullPointerException e) {
                StringUtil.Exceptionex("", "ChattingMessageDialog......NullPointerException........", e);
                e.printStackTrace();
            } catch (Exception e) {
                StringUtil.Exceptionex("", "ChattingMessageDialog......Exception........", e);
                e.printStackTrace();
            }

        }
    }

    /**
     * mContext must be set first because initView reads it for the adapter, the filter and the
     * strings.
     */
    public View onCreateView(Context context) {
        mContext = context;
        RUserInfo selfInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        if (selfInfo != null) {
            fromSuid = selfInfo.getUserId();
        }

        // Inflated with no parent; the caller adds the returned view to its own layout.
        View chatView = LayoutInflater.from(mContext).inflate(R.layout.srpaas_chat_message_layout, null);
        initView(chatView);
        return chatView;
    }

    /**
     * Detaches the adapter and drops the list view; the other fields are kept.
     */
    public void onDestroy() {
        if (message_list != null) {
            message_list.setAdapter(null);
        }
        message_list = null;
    }

    //临时聊天记录
    public void setChatMessageList(int toSuid) {
        try {
            // Copied into a new ArrayList so the adapter does not hold the presenter's own list.
            // If this runs before onCreateView, messageAdapter is still null and the resulting
            // exception is caught and printed.
            getChatMessageList = new ArrayList<>(SRVideoPresenter.getInstance().getChatMessageList(toSuid, true));
            log.E("ChattingMessageDialog.....更新聊天记录....." + GsonUtil.gsonString(getChatMessageList));

            messageAdapter.setChatMessageList(getChatMessageList);
            messageAdapter.notifyDataSetChanged();
            message_list.setSelection(getChatMessageList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before onCreateView. Here isOnline and toSuid only set the starting state;
     * updateChatUserInfo can change them later.
     */
    public void setInitData(List<RChatUserInfo> data, String title, boolean isOnline, int toSuid, List<ChatMessage> chatMessageList) {
        this.participantList = data;
        this.toTermName = title;
        this.isOnline = isOnline;
        this.toSuid = toSuid;
        this.getChatMessageList = chatMessageList;
    }

    public void updateChatUserInfo(List<RChatUserInfo> data, TextView tvContent) {
        try {
            this.participantList = data;
            // A null data list throws here, and the catch below swallows it.
            int size = participantList.size();
            for (int i = 0; i < size; i++) {
                RChatUserInfo mRUserInfo = participantList.get(i);
                // Only private chats can match, because toSuid 0 is never tested. In group chat,
                // name and online state stay as they were, but the title and button state are
                // still refreshed below.
                if (mRUserInfo != null && toSuid != 0 && mRUserInfo.getUserId() == toSuid) {
                    this.toTermName = mRUserInfo.getUserName();
                    this.isOnline = mRUserInfo.isOnLine();
                    this.toSuid = mRUserInfo.getUserId();
                    break;
                }
            }
            if (tvContent != null) {
                tvContent.setText(toTermName);
            }
            updateBtnSendState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
