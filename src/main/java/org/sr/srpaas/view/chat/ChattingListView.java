package org.sr.srpaas.view.chat;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import org.sr.srpaas.activity.ChattingMessageActivity;
import org.sr.srpaas.adapter.ChatListAdapter;
import org.sr.srpaas.listener.OnClickChatCallBackListener;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.view.SearchLeftView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class ChattingListView implements View.OnClickListener{

    SRLog log=new SRLog(ChattingListView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private ListView listView;
    private ChatListAdapter mAdapter;
    private TextView searchResults;
    private SearchLeftView searchView;
    private RChatUserInfo searchRUserInfo;
    private PadChattingMessageDialog padChattingMessageDialog;
    private List<RChatUserInfo> searchParticipantList = new ArrayList<RChatUserInfo>();
    private OnClickChatCallBackListener chatbackListener;

    private List<ChatMessage> allChatMessageList = null;
    private List<RChatUserInfo> participantList = new ArrayList<RChatUserInfo>();

    private void closePadChatMessageDialog(){
        DialogUtil.closeDialog(padChattingMessageDialog);
    }


    private void initData() {
        if (participantList != null) {
            participantList.clear();
        }else{
            participantList=new ArrayList<RChatUserInfo>();
        }
        participantList.addAll(SRVideoPresenter.getInstance().getChatUserList());
        log.E("getChatUserList(): " + GsonUtil.gsonString(SRVideoPresenter.getInstance().getChatUserList()));
        if (allChatMessageList != null) {
            allChatMessageList.clear();
        }else{
            allChatMessageList=new ArrayList<ChatMessage>();
        }
        allChatMessageList.addAll(SRVideoPresenter.getInstance().getAllChatMessageList());
        setChatParticipantListIcon(participantList);
        if (mAdapter == null) {
            mAdapter = new ChatListAdapter(mContext, participantList);
        }
        listView.setAdapter(mAdapter);
        mAdapter.setItemListener(new ChatListAdapter.onChatParticipantListener() {
            @Override
            public void onClickItem(RChatUserInfo item) {
                try {
                    if (item != null) {
                        List<ChatMessage> chatModelList =SRVideoPresenter.getInstance().getChatMessageList(item.getUserId(),true);
                        if(CommonUtils.isPad()){
                            closePadChatMessageDialog();
                            padChattingMessageDialog=new PadChattingMessageDialog(mContext, R.style.srpaas_custom_dialog,participantList, item, chatModelList);
                            padChattingMessageDialog.show();
                            padChattingMessageDialog.setClicklistener(new PadChattingMessageDialog.ClickListenerInterface() {
                                @Override
                                public void onCancel() {
                                    SystemUtils.hideKeyboard(mContext,padChattingMessageDialog);
                                    closePadChatMessageDialog();
                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            DataHolder.getInstance().setData("participantList", participantList);
                            DataHolder.getInstance().setData("chatModelList", chatModelList);
                            intent.setClass(mContext, ChattingMessageActivity.class);
                            intent.putExtra("memberInfo", item);
                            mContext.startActivity(intent);
                        }
                        updateChatParticipantList(SRVideoPresenter.getInstance().getChatUserList(),SRVideoPresenter.getInstance().getAllChatMessageList());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 对搜索框使用回调监听
     */
    private void initSearch() {
        searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {

            @Override
            public void onSearch(boolean isSearch) {
                if(isSearch){
                    listView .setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChange(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    searchResults.setVisibility(View.GONE);
                    if(searchView.getTvClose().getVisibility()==View.VISIBLE){
                        listView.setVisibility(View.INVISIBLE);
                    }else{
                        listView.setVisibility(View.VISIBLE);
                    }
                }
                onSearchTxt(searchView);
            }

            @Override
            public void onFilter() {

            }

            @Override
            public void hideKeyboard() {
                if(chatbackListener!=null){
                    chatbackListener.hideKeyboard();
                }
            }

            @Override
            public void showKeyboard() {
                if(chatbackListener!=null){
                    chatbackListener.showKeyboard();
                }
            }

        });
    }


    private void initView(View rootView) {
        searchResults = rootView.findViewById(R.id.searchTxt);
        searchView = rootView.findViewById(R.id.et_seach);
        listView = rootView.findViewById(R.id.chat_participant_list);
    }

    /**
     * 搜索框条件变化的监听
     */
    private void onSearchTxt(SearchLeftView searchController) {
        if (searchController == null) {
            return;
        }
       if(searchParticipantList!=null){
           searchParticipantList.clear();
       }
        String searTxt = searchController.getEtSearch().getText().toString();
        if (!TextUtils.isEmpty(searTxt)) {
            updateSearchChatParticipantList(searTxt,false);
        } else {
            searchRUserInfo = null;
            if (mAdapter != null) {
                mAdapter.setCurrentParticipantList(participantList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置与会方是否有未读消息
     */
    private void setChatParticipantListIcon(List<RChatUserInfo> participants){
        try{
            if(participants!=null && participants.size()>0){
                int len =participants.size();
                if(allChatMessageList!=null && allChatMessageList.size()>0){
                    int chatMessageSize=allChatMessageList.size();
                    boolean visibleState=false;
                    for (int i=0;i<len;i++){
                        RChatUserInfo chatRoomPeoplePo=participants.get(i);
                        if(chatRoomPeoplePo!=null) {
                            if (chatRoomPeoplePo.getUserId()==0) {
                                visibleState = true;
                                for (int j = chatMessageSize - 1; j >= 0; j--) {
                                    ChatMessage chatMessageItem = allChatMessageList.get(j);
                                    if (chatMessageItem != null && chatMessageItem.getType() == 1) {
                                        if (!chatMessageItem.isRead()) {
                                            visibleState = false;
                                            break;
                                        }
                                    }
                                }
                                chatRoomPeoplePo.setRead(visibleState);
                            }else{
                                visibleState=true;
                                //倒排
                                for (int j=chatMessageSize-1;j>=0;j--){
                                    ChatMessage chatMessageItem=allChatMessageList.get(j);
                                    if(chatMessageItem != null && chatMessageItem.getType()==0){
                                        if(chatRoomPeoplePo.getUserId()==chatMessageItem.getFrom_suid()) {
                                            if (!chatMessageItem.isRead()) {
                                                visibleState = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                                chatRoomPeoplePo.setRead(visibleState);
                            }
                        }
                    }
                }else{
                    for (int i=0;i<len;i++){
                        RChatUserInfo chatRoomPeoplePo=participants.get(i);
                        if(chatRoomPeoplePo!=null) {
                            chatRoomPeoplePo.setRead(true);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 更新 与会列表数据
     */
    private void updateChatParticipantList(List<RChatUserInfo> participantList, List<ChatMessage> chatMessageList) {
        try {
            this.participantList = new ArrayList<RChatUserInfo>(participantList);
            this.allChatMessageList = new ArrayList<ChatMessage>(chatMessageList);
            String searTxt = searchView.getEtSearch().getText().toString();
            if (!TextUtils.isEmpty(searTxt)) {
                if (searchParticipantList != null) {
                    searchParticipantList.clear();
                }
                searchRUserInfo = null;
                updateSearchChatParticipantList(searTxt,true);
            } else {
                setChatParticipantListIcon(this.participantList);
                mAdapter.setCurrentParticipantList(this.participantList);
                mAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新搜索框下的与会列表数据
     */
    private void updateSearchChatParticipantList(String searTxt, boolean isUpdate) {
        try {
            if (participantList != null) {
                int len = participantList.size();
                boolean isAdd = true;
                int slen = searchParticipantList.size();
                for (int i = 0; i < len; i++) {
                    RChatUserInfo people = participantList.get(i);
                    if (people != null) {
                        for (int j = 0; j < slen; j++) {
                            searchRUserInfo = searchParticipantList.get(j);
                            if (searchRUserInfo != null && people.getUserId() == searchRUserInfo.getUserId()) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd && !TextUtils.isEmpty(people.getUserName())&&people.getUserName().contains(searTxt)) {
                            searchParticipantList.add(people);
                        }
                    }
                }
            }
            if (mAdapter != null) {
                if(isUpdate) {
                    setChatParticipantListIcon(searchParticipantList);
                }
                if (searchParticipantList != null && searchParticipantList.size() > 0) {
                    searchResults.setVisibility(View.GONE);
                } else {
                    searchResults.setVisibility(View.VISIBLE);
                }
                mAdapter.setCurrentParticipantList(searchParticipantList);
                mAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public View onCreateView(Context context,OnClickChatCallBackListener chatCallBackListener) {
        mContext = context;
        this.chatbackListener=chatCallBackListener;
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.srpaas_chat_list_common_layout, null);
        initView(rootView);
        initData();
        initSearch();
        return rootView;
    }

    public void clearData(){
        closePadChatMessageDialog();
        try{
            if(participantList !=null){
                participantList.clear();
                participantList =null;
            }
            if(searchParticipantList !=null){
                searchParticipantList.clear();
                searchParticipantList =null;
            }
        }catch (Exception e){
            log.E(e.getMessage() + "   获取数据");
        }

        chatbackListener=null;
    }

    @Override
    public void onClick(View v) {

    }

    public void updateChatMessage(int chatOriginId) {
        EventBusHander.getInstance().handMessageEvent("update_chat_message",chatOriginId);
        updateChatParticipantList(SRVideoPresenter.getInstance().getChatUserList(),SRVideoPresenter.getInstance().getAllChatMessageList());
    }

    //改名时更新聊天信息
    public void updateChatUserListByChangeName(){
        updateChatParticipantList(SRVideoPresenter.getInstance().getChatUserList(),SRVideoPresenter.getInstance().getAllChatMessageList());
        EventBusHander.getInstance().handMessageEvent("update_send_chat_message",participantList);
    }


    //更新成员加入与离开
    public void updateChatUserListByJoinOrLeave() {
        updateChatParticipantList(SRVideoPresenter.getInstance().getChatUserList(),SRVideoPresenter.getInstance().getAllChatMessageList());
        EventBusHander.getInstance().handMessageEvent("update_send_chat_message",participantList);
    }

    //更新成员加入与离开,需要时通知关闭聊天界面
    public void updateOfflineChatUserListByJoinOrLeave(boolean isTMS, int type) {
        updateChatParticipantList(SRVideoPresenter.getInstance().getChatUserList(),SRVideoPresenter.getInstance().getAllChatMessageList());
        EventBusHander.getInstance().handMessageEvent("update_send_chat_message",participantList);
        if (!isTMS) {
            EventBusHander.getInstance().handMessageEvent("offline_close_chat_view",type);
        }
    }
}
