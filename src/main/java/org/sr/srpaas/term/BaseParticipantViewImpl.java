/*
 * Builds and refreshes the meeting participant list screen as a process-wide singleton. init reads
 * meeting state from SRVideoPresenter, findTitleview and findviewList bind the title bar, list and
 * footer buttons, and the update methods later re-read that state and push filtered user lists
 * into the adapter. When PlatFormTypeUtil.isBox() is true the list is a four-column RecyclerView
 * fed by TvParicipantListAdapter with no search; otherwise it is a ListView with a search box, a
 * sticky row for the current user and a footer of host controls. selectState and the search text
 * together choose which list the adapter gets. clearData closes related dialogs, drops cached
 * lists and resets the singleton.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.srpaas.adapter.ParicipantListAdapter;
import org.sr.srpaas.adapter.TvParicipantListAdapter;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.listener.NoDoubleClickListener;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.util.RUserInfoUtil;
import org.sr.srpaas.view.SearchLeftView;
import org.sr.srpaas.view.dialog.term.ChangeNameDialogUtil;
import org.sr.srpaas.view.dialog.term.InviteMcuDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * 参会人列表界面
 */
public class BaseParticipantViewImpl implements IBaseParticipantView {

    /**
     * Used both as the SRLog tag and as the tag for PubLogUtil.writeToFile entries.
     */
    private String TAG = BaseParticipantViewImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Shared instance handed out by getInstance; clearData sets it back to null so the next
     * getInstance call builds a new object with fresh state.
     */
    private static BaseParticipantViewImpl instance = null;
    private SearchLeftView searchView;
    private ListView list;
    private TextView searchResults;
    /**
     * more_btn exists only in the non-box layout and is bound in findView; box builds leave it
     * null.
     */
    private Button invite_btn, more_btn;
    private Button tv_back_btn, all_mute, un_all_mute;
    private LinearLayout participant_foot_layout, mute_all_layout;
    /**
     * cancelApply_btn is bound only on box builds; btn_force_id is bound on every platform, and
     * its label tracks isForceMute.
     */
    private Button cancelApply_btn, btn_force_id;
    /**
     * Holds the application context taken in init rather than the caller's context, and is used
     * for resources and inflation.
     */
    private Context mActivity;
    /**
     * Snapshot of every user from the presenter, refreshed by init, updateParticipantList,
     * setParticipantNum and the unfiltered "all" search; its size is the total shown in the
     * participant count.
     */
    private List<RUserInfo> mRUserInfos;
    private ParicipantListAdapter paricipantListAdapter;
    private TvParicipantListAdapter tvParicipantListAdapter;
    /**
     * True when the local user is the host; it decides whether footer controls are shown and is
     * passed to both adapters. It is re-read from the presenter in init and updateParticipantList
     * and recomputed in updateCurrentTerm.
     */
    private boolean isPrestener = false;
    private boolean isForceMute = false;// 是否在强制静音状态
    /**
     * Read from RUserInfoUtil.applyConut() in init and updateParticipantList; getInviteBtnState
     * offers the extra meeting-control entries only while it is above zero.
     */
    private int applyCount = 0;// 申请发言人是数量
    private TextView tvTxt, tvContent, tvBtn;
    private ImageView imgBtn;
    private LinearLayout rightLayout;
    /**
     * Current filter: 1 shows online users, 2 shows users with a raised hand, and any other value
     * (clearData sets 0) shows all users. It starts at 1 and is changed by the filter dialog
     * callback.
     */
    private int selectState = 1;
    /**
     * Cached results of the last online, hand-up and search filtering; updateFiltrateList and
     * setParticipantNum rebuild them, and they are null until first built or after clearList.
     */
    private List<RUserInfo> onlineRUserInfoList = null;
    private List<RUserInfo> handupRUserInfoList = null;
    private List<RUserInfo> searchRUserInfoList = null;
    private View.OnClickListener listener;
    private OnClickParCallBackListener callBackListener;
    /**
     * Screen size stored by setPadSize and passed to the filter dialog so it can size itself.
     */
    private int padWidth = 0;
    private int padHeight = 0;

    /**
     * The local user's record; it drives the sticky row, is passed to the adapters and is replaced
     * in updateCurrentTerm.
     */
    private RUserInfo currentRUserInfo;
    // 粘性头部view
    private boolean isStick = false;
    /**
     * Sticky row laid over the list that repeats the current user's entry once the list is
     * scrolled; its child views are bound in findStickView.
     */
    private RelativeLayout stickView;
    private Button img;
    private ImageView video, device_sign, special, mic,lock;
    private TextView nikeName, state, isMaster;
    // 点名
    private boolean isRollCall = false;
    /**
     * Roll-call state and main user id are read once in init and passed to both adapters on every
     * update.
     */
    private int mainRollUserId = 0;
    // 锁屏用户Id
    private RUserVideoInfo lockId ;

    /**
     * Message code the handler reacts to by relabelling the force-mute button from isForceMute.
     */
    private static final int FORCE_TXT = 100;
    /**
     * Uses the no-argument Handler, so it is bound to the looper of the thread that builds this
     * singleton; setCheckForce posts here so the label changes on that thread and not on the
     * caller's. clearData nulls it, after which label updates are skipped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only FORCE_TXT does anything; the label shows the cancel text while force-mute is on
            // and the set text while it is off. Both branches check btn_force_id, because a
            // message can arrive before findView has bound it.
            switch (msg.what) {
                case FORCE_TXT:
                    if (isForceMute) {
                        if (btn_force_id != null) {
                            btn_force_id.setText(EnContext.get().getResources().getString(R.string.srpaas_cancel_force_txt));
                        }
                    } else {
                        if (btn_force_id != null) {
                            btn_force_id.setText(EnContext.get().getResources().getString(R.string.srpaas_set_force_txt));
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Private so that getInstance is the only way to get an object.
     */
    private BaseParticipantViewImpl() {
    }

    /**
     * 得到BaseParticipantViewImpl对象
     */
    public static synchronized BaseParticipantViewImpl getInstance() {
        // synchronized on the class keeps two threads from each creating an instance when instance
        // is null.
        if (instance == null)
            instance = new BaseParticipantViewImpl();
        return instance;
    }

    /**
     * Must run before findTitleview and findviewList, since those read mActivity, listener, the
     * user lists and the presenter flags stored here. Each value is a snapshot of SRVideoPresenter
     * at call time.
     */
    @Override
    public void init(Context context, View.OnClickListener listener) {
        applyCount = RUserInfoUtil.applyConut();
        currentRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        isForceMute = SRVideoPresenter.getInstance().isForceMute();
        lockId = SRVideoPresenter.getInstance().getLockId();
        isRollCall = SRVideoPresenter.getInstance().isRollCall();
        mainRollUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
        this.mActivity = context.getApplicationContext();
        mRUserInfos = getAllRUserInfoList();
        isPrestener = SRVideoPresenter.getInstance().isMaster();
        this.listener = listener;
    }

    /**
     * 初始化头部
     */
    @Override
    public void findTitleview(View view) {
        // The title layout's children are all looked up inside it, so this layout has to contain
        // them or the calls below throw a NullPointerException.
        RelativeLayout title_Layout = (RelativeLayout) view.findViewById(R.id.participant_list_title);
        LinearLayout backLayout = (LinearLayout) title_Layout.findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) title_Layout.findViewById(R.id.btnBack);
        rightLayout = (LinearLayout) title_Layout.findViewById(R.id.rightLayout);
        tvTxt = (TextView) title_Layout.findViewById(R.id.tvTxt);
        tvContent = (TextView) title_Layout.findViewById(R.id.tvContent);
        tvBtn = (TextView) title_Layout.findViewById(R.id.tvBtn);
        imgBtn = (ImageView) title_Layout.findViewById(R.id.imgBtn);
        tvBtn.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setVisibility(View.VISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        // tvBtn shows the current filter name; updateFiltrateList later rewrites it for each
        // selectState.
        this.tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_online_participant));
        this.tvBtn.setBackgroundResource(0);
        tvBtn.setPadding(0, 0, 0, 0);

        // Both title areas share the click listener given to init, so the caller tells them apart
        // by view id.
        rightLayout.setOnClickListener(listener);
        backLayout.setOnClickListener(listener);
        // Box builds hide the title bar entirely. On pads the back arrow is swapped for a close
        // label in tvTxt, and the participant count moves to tvContent (see setLeftTxt).
        if (PlatFormTypeUtil.isBox()) {
            title_Layout.setVisibility(View.GONE);
        } else {
            title_Layout.setVisibility(View.VISIBLE);
            // Pad新
            if (CommonUtils.isPad()) {
                RelativeLayout participantView = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
                participantView.setBackgroundResource(R.drawable.srpaas_server_bg);
                title_Layout.setBackgroundColor(mActivity.getResources().getColor(R.color.srpaas_transparents));
                tvTxt.setVisibility(View.VISIBLE);
                tvTxt.setText(mActivity.getResources().getString(R.string.srpaas_close));
                tvTxt.setTextColor(SkinCompatResources.getColor(tvTxt.getContext(), R.color.srpaas_video_color_929292));
                btnBack.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 初始化列表
     */
    @Override
    public void findviewList(View view) {
        // Box path: four columns, and the adapter gets the full user list rather than the online
        // list. callBackListener is passed by value here, so addClickParCallBackListener must run
        // before this method for the adapter to receive it.
        if (PlatFormTypeUtil.isBox()) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.participant_list);
            tvParicipantListAdapter = new TvParicipantListAdapter(mActivity, mRUserInfos, isPrestener, currentRUserInfo, isRollCall, mainRollUserId, callBackListener);
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
            recyclerView.setAdapter(tvParicipantListAdapter);
        } else {
            // Non-box path: searchable ListView, sticky row and footer. findStickView must run
            // before the scroll listener uses img, video and the other sticky children.
            searchResults = (TextView) view.findViewById(R.id.searchTxt);
            participant_foot_layout = (LinearLayout) view.findViewById(R.id.participant_foot_layout);
            // Pad新
            if (CommonUtils.isPad()) {
                participant_foot_layout.setBackgroundResource(R.drawable.srpaas_meet_alert_bottom_bg);
            } else {
                participant_foot_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.srpaas_video_color_F3F5FA));
            }
            searchView = (SearchLeftView) view.findViewById(R.id.searchView);
            list = (ListView) view.findViewById(R.id.participant_list);
            stickView = (RelativeLayout) view.findViewById(R.id.stickView);
            findStickView(view);
            View headerView = View.inflate(mActivity.getApplicationContext(), R.layout.srpaas_list_header, null);
            // The header view takes list position 0, which is why the scroll listener treats
            // firstVisibleItem <= 0 as not yet scrolled past the first entry.
            list.addHeaderView(headerView);
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Called before the adapter is built because it fills onlineRUserInfoList for the
            // default filter, and that list is read just below. The adapter starts with the online
            // users, matching selectState 1.
            setParticipantNum();
            paricipantListAdapter = new ParicipantListAdapter(mActivity, getOnlineRUserInfoList(), isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId, "",callBackListener);
            list.setAdapter(paricipantListAdapter);
            searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {
                @Override
                public void onTextChange(Editable s) {
                    // Typing hides the footer so the keyboard area stays clear. With empty text, a
                    // visible close button means the search mode is still open, so the list is
                    // hidden until something is typed; otherwise the normal list and footer come
                    // back. The list is refiltered in every case.
                    if (!TextUtils.isEmpty(s)) {
                        list.setVisibility(View.VISIBLE);
                        isShowFootLayout(View.GONE);
                    } else {
                        searchResults.setVisibility(View.GONE);
                        if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                            list.setVisibility(View.INVISIBLE);
                            isShowFootLayout(View.GONE);
                        } else {
                            list.setVisibility(View.VISIBLE);
                            isShowFootLayout(View.VISIBLE);
                        }
                    }
                    updateFiltrateList();
                }

                @Override
                public void onSearch(boolean clickSearch) {
                    // clickSearch opens search mode: the list hides and the title drops its count.
                    // Leaving search mode only restores the footer, and isShowFootLayout still
                    // keeps it hidden for non-hosts.
                    if (clickSearch) {
                        list.setVisibility(View.INVISIBLE);
                        setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant));
                        isShowFootLayout(View.GONE);
                    } else {
                        isShowFootLayout(View.VISIBLE);
                    }
                }

                @Override
                public void showKeyboard() {
                    // Keyboard show and hide requests are passed to the outside listener when one
                    // is set.
                    if (callBackListener != null) {
                        callBackListener.showKeyboard();
                    }
                }

                @Override
                public void hideKeyboard() {
                    if (callBackListener != null) {
                        callBackListener.hideKeyboard();
                    }
                }

                @Override
                public void onFilter() {
                }

            });

            list.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    try {
                        // The sticky row is hidden while a search term is present, because the
                        // filtered list may not start with the local user.
                        if (searchView != null && searchView.getEtSearch() != null && !TextUtils.isEmpty(searchView.getEtSearch().getText().toString())) {
                            updateStickView(View.GONE);
                            return;
                        }
                        // The sticky row only mirrors the first adapter entry when that entry is
                        // the local user; with a null first entry or a null current user it is
                        // hidden.
                        RUserInfo rUserInfo =  paricipantListAdapter.getFirstRUserInfo();
                        if(rUserInfo != null && currentRUserInfo != null){
                            if(rUserInfo.getUserId() != currentRUserInfo.getUserId()){
                                updateStickView(View.GONE);
                                return;
                            }
                        }else{
                            updateStickView(View.GONE);
                            return;
                        }

                        // Position 0 is the header, so the row appears only once the list has
                        // scrolled past it, and the adapter fills the sticky views from
                        // currentRUserInfo just as it fills a list item.
                        if (firstVisibleItem <= 0) {
                            updateStickView(View.GONE);
                        } else {
                            updateStickView(View.VISIBLE);
                            paricipantListAdapter.setViewData(currentRUserInfo, currentRUserInfo, null, img, video, nikeName, isMaster, mic, special, device_sign, lock, state);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
        // Both platforms bind the footer after the list, then apply the stored force-mute flag so
        // btn_force_id shows the right label from the start.
        findView(view);
        updateParticipantListView(isForceMute);
    }

    /**
     * 初始化底部按钮
     */
    private void findView(View view) {
        // all_mute, un_all_mute and btn_force_id are dereferenced without checks, so the layout
        // passed in must contain them on every platform.
        mute_all_layout = (LinearLayout) view.findViewById(R.id.mute_all_layout);
        this.all_mute = (Button) view.findViewById(R.id.all_mute);
        this.un_all_mute = (Button) view.findViewById(R.id.un_all_mute);
        this.btn_force_id = (Button) view.findViewById(R.id.btn_force_id);
        all_mute.setOnClickListener(listener);
        un_all_mute.setOnClickListener(listener);
        btn_force_id.setOnClickListener(listener);
        // Box builds add a back button and a cancel-apply button; other builds add more_btn, which
        // is styled as the left half of a pair with btn_force_id on pads and as a plain button
        // elsewhere.
        if (PlatFormTypeUtil.isBox()) {
            this.tv_back_btn = (Button) view.findViewById(R.id.tv_back_btn);
            this.cancelApply_btn = (Button) view.findViewById(R.id.cancelApply_btn);
            cancelApply_btn.setOnClickListener(listener);

            tv_back_btn.setOnClickListener(listener);
        } else {
            more_btn = (Button) view.findViewById(R.id.more_btn);
            more_btn.setOnClickListener(listener);
            if (CommonUtils.isPad()) {
                more_btn.setBackgroundResource(R.drawable.srpaas_participant_btn_left_selector);
                btn_force_id.setBackgroundResource(R.drawable.srpaas_participant_btn_right_selector);
            } else {
                more_btn.setBackgroundResource(R.drawable.srpaas_participant_btn_selector);
                btn_force_id.setBackgroundResource(R.drawable.srpaas_participant_btn_selector);
            }
        }
        // Runs last because on non-box builds it calls getInviteBtnState or hides more_btn, and
        // both need more_btn, which is bound just above.
        updateCurrentFootBtn(isPrestener);
    }

    /**
     * 初始化粘性头部
     */
    private void findStickView(View view) {
        // Every sticky child is looked up inside R.id.stickView, so it reuses the ids of a normal
        // list item.
        img = (Button) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_img);
        video = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_video);
        nikeName = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item__name);
        isMaster = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_master);
        mic = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_mic);
        special = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_special);
        device_sign = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.device_sign);
        lock = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_lock);
        state = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_state);

        // NoDoubleClickListener filters repeated taps. The tap reports the local user to the
        // outside listener along with the host flag and whether that user has more than one video
        // device (see setRUserInfoCameraOn).
        stickView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (callBackListener != null) {
                    boolean isOpen = setRUserInfoCameraOn(currentRUserInfo);
                    callBackListener.onClickItem(currentRUserInfo, isPrestener, isOpen);
                }
            }

        });
    }

    /**
     * 控制显示底部菜单
     */
    private void isShowFootLayout(int isvisible) {
        // Only the host gets the requested visibility; for everyone else both footer layouts are
        // forced to GONE whatever is passed. Visibility is set only when it differs from the
        // current value.
        try {
            if (isPrestener) {
                if (participant_foot_layout != null) {
                    if (participant_foot_layout.getVisibility() != isvisible)
                        participant_foot_layout.setVisibility(isvisible);
                }
                if (mute_all_layout != null) {
                    if (mute_all_layout.getVisibility() != isvisible)
                        mute_all_layout.setVisibility(isvisible);
                }
            } else {
                if (participant_foot_layout != null) {
                    if (participant_foot_layout.getVisibility() != View.GONE)
                        participant_foot_layout.setVisibility(View.GONE);
                }
                if (mute_all_layout != null) {
                    if (mute_all_layout.getVisibility() != View.GONE)
                        mute_all_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有人员
     */
    private List<RUserInfo> getAllRUserInfoList() {
        // A new synchronized copy is built on each call, so callers may clear or keep it without
        // touching the presenter's list.
        List<RUserInfo> allRUserInfoList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        allRUserInfoList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        return allRUserInfoList;
    }

    /**
     * 获取在线人员
     */
    private List<RUserInfo> getOnlineRUserInfoList() {
        // Returns null rather than an empty list when there are no users at all, so callers must
        // check for null. For example, 5 users of whom 3 are online give a list of those 3, in the
        // same order.
        List<RUserInfo> onlineRUserInfoList = null;
        List<RUserInfo> allRUserInfoList = getAllRUserInfoList();
        if (allRUserInfoList != null && allRUserInfoList.size() > 0) {
            onlineRUserInfoList = new ArrayList<RUserInfo>();
            int len = allRUserInfoList.size();
            for (int i = 0; i < len; i++) {
                RUserInfo rUserInfo = allRUserInfoList.get(i);
                if (rUserInfo != null && rUserInfo.isOnLine()) {
                    onlineRUserInfoList.add(rUserInfo);
                }
            }
        }
        return onlineRUserInfoList;
    }

    /**
     * 获取举手人员
     */
    private List<RUserInfo> getHandupRUserInfoList() {
        // Same pattern as the online list: null when there are no users, otherwise the users whose
        // isHandup() is true, in their original order.
        List<RUserInfo> handupRUserInfoList = null;
        List<RUserInfo> allRUserInfoList = getAllRUserInfoList();
        if (allRUserInfoList != null && allRUserInfoList.size() > 0) {
            handupRUserInfoList = new ArrayList<RUserInfo>();
            int len = allRUserInfoList.size();
            for (int i = 0; i < len; i++) {
                RUserInfo rUserInfo = allRUserInfoList.get(i);
                if (rUserInfo != null && rUserInfo.isHandup()) {
                    handupRUserInfoList.add(rUserInfo);
                }
            }
        }
        return handupRUserInfoList;
    }

    /**
     * 按名称搜索人员
     */
    private List<RUserInfo> getSearchRUserInfoList(List<RUserInfo> rUserInfoList, String searchText) {
        // Case-sensitive substring match on the user name; users with an empty name never match.
        // For example, names "Anna" and "Bob" with the text "nn" give ["Anna"]. A null or empty
        // input list gives null.
        List<RUserInfo> searchList = null;
        if (rUserInfoList != null && rUserInfoList.size() > 0) {
            searchList = new ArrayList<RUserInfo>();
            int len = rUserInfoList.size();
            for (int i = 0; i < len; i++) {
                RUserInfo rUserInfo = rUserInfoList.get(i);
                if (rUserInfo != null && !TextUtils.isEmpty(rUserInfo.getUserName()) && rUserInfo.getUserName().contains(searchText)) {
                    searchList.add(rUserInfo);
                }
            }
        }
        return searchList;
    }

    /***
     * 设置按钮失效效果
     */
    private void setEnable(Button btn, boolean enable) {
        // Used for box footer buttons. Padding is set again after setBackground because a new
        // background drawable can replace the view's padding with its own.
        if (btn == null)
            return;
        if (enable) {
            btn.setFocusable(true);
            btn.setEnabled(true);
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.srpaas_tv_btn1_selector));
            btn.setPadding(30, 0, 30, 0);
            btn.setTextColor(mActivity.getResources().getColor(R.color.srpaas_white));
        } else {
            btn.setFocusable(false);
            btn.setEnabled(false);
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.srpaas_tv_btn2_selector));
            btn.setPadding(30, 0, 30, 0);
            btn.setTextColor(mActivity.getResources().getColor(R.color.srpaas_video_color_bfb4b4));
        }
    }

    @Override
    public String[] getInviteBtnState() {
        // Shows more_btn and passes the extra control entries only while applyCount > 0, otherwise
        // null. The dialog helper gets the same array, so an open dialog can follow the current
        // count.
        String[] listTxt = null;
        more_btn.setVisibility(View.VISIBLE);
        if (applyCount > 0) {
            listTxt = SRPresenterConfigure.MeetControl.MORE_MEETCONTROL;
        }
        MasterMoreControlDialogUtil.getInstance().isShowDialog(listTxt);
        return listTxt;
    }

    @Override
    public void addClickParCallBackListener(OnClickParCallBackListener callBackListener) {
        // Stored for the sticky row, keyboard calls and adapters created afterwards; adapters
        // already built keep the value they were given.
        this.callBackListener = callBackListener;
    }

    private void setVisibleMuteAll(boolean visible) {
        // On box builds the mute buttons stay visible and are only enabled or disabled, and the
        // footer is shown only when enabling. On other builds removing host rights hides the
        // footer and closes any open force-mute dialog.
        if (visible) {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, true);
                setEnable(un_all_mute, true);
                setEnable(btn_force_id, true);
            }
            isShowFootLayout(View.VISIBLE);
        } else {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, false);
                setEnable(un_all_mute, false);
                setEnable(btn_force_id, false);
            } else {
                isShowFootLayout(View.GONE);
                ForceMuteDialogUtil.getInstance().closeForceDialog();
            }
        }
        // When PlatFormTypeUtil.isHikangProject() is true, the force-mute button is hidden
        // whatever the host state.
        if (PlatFormTypeUtil.isHikangProject()) {
            log.E("setVisibleMuteAll....海康需求,屏蔽强制静音");
            if (btn_force_id != null) {
                btn_force_id.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新本人状态
     */
    public void updateCurrentTerm(RUserInfo rUserInfo) {
        log.E("BaseParticipantViewImpl..updateCurrentTerm...更新本人的状态");
        try {
            // A null user is still stored, but then isPrestener keeps its previous value instead
            // of being recomputed.
            this.currentRUserInfo = rUserInfo;
            if (rUserInfo != null) {
                isPrestener = RUserInfoUtil.isPreside(rUserInfo.getUserId());
            }

            // Footer controls are redone first so host rights take effect even when the search
            // part below is skipped.
            updateCurrentFootBtn(isPrestener);

            // 搜索控制
            if (!PlatFormTypeUtil.isBox()) {

                // When the search box is focusable, the title is reset to the plain participant
                // text and the same visibility rules as the text-change listener are applied again
                // before refiltering, so a user update does not undo an ongoing search.
                if (searchView != null && searchView.getEtSearch() != null && searchView.getEtSearch().isFocusable()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant));
                    if (!TextUtils.isEmpty(searchView.getEtSearch().getText().toString())) {
                        log.E("BaseParticipantViewImpl.....更新参会人.....有搜索...");
                            list.setVisibility(View.VISIBLE);
                        isShowFootLayout(View.GONE);
                    } else {
                        if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                            log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..INVISIBLE.");
                                list.setVisibility(View.INVISIBLE);
                            isShowFootLayout(View.GONE);
                        } else {
                            log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..VISIBLE.");
                            list.setVisibility(View.VISIBLE);
                            isShowFootLayout(View.VISIBLE);
                        }
                    }
                    updateFiltrateList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    control底部菜单显示
   */
    private void updateCurrentFootBtn(boolean isPrestener) {
        // Hosts get the mute controls and, outside box builds, the more button with its menu
        // state. Non-hosts lose them, and any open host menu dialog is closed.
        if (isPrestener) {
            setVisibleMuteAll(true);
            if (!PlatFormTypeUtil.isBox()) {
                getInviteBtnState();
            }
        } else {
            setVisibleMuteAll(false);
            if (!PlatFormTypeUtil.isBox()) {
                more_btn.setVisibility(View.GONE);
                MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
            }
        }
    }


    /**
     * 过滤条件展示列表
     */
    public void updateFiltrateList() {
        // Every branch first clears the previous search results, then either filters a freshly
        // rebuilt source list by the search text or calls setParticipantNum, which refreshes the
        // count and the cached list the branch then hands to the adapter. searchView is
        // dereferenced, so this must not run on box builds.
        try {

            log.E("BaseParticipantViewImpl......updateFiltrateList.........selectState:" + selectState);
            switch (selectState) {
                case 1:// 在线
                    tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_online_participant));
                    if (searchRUserInfoList != null)
                        searchRUserInfoList.clear();
                    String onlineSearchText = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(onlineSearchText)) {
                        // A non-empty result sends GONE to updateParticipantSize, which shows the
                        // list; no match sends VISIBLE, which shows the no-result text and hides
                        // the list.
                        onlineRUserInfoList = getOnlineRUserInfoList();
                        searchRUserInfoList = getSearchRUserInfoList(onlineRUserInfoList, onlineSearchText);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            updateParticipantSize(View.GONE);
                        } else {
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    } else {
                        // setParticipantNum has just refreshed onlineRUserInfoList, so the adapter
                        // gets the current online users here.
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(onlineRUserInfoList, isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    }
                    break;
                case 2:// 举手
                    tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_hand_up));
                    if (searchRUserInfoList != null)
                        searchRUserInfoList.clear();
                    String handUpSearchText = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(handUpSearchText)) {
                        handupRUserInfoList = getHandupRUserInfoList();
                        searchRUserInfoList = getSearchRUserInfoList(handupRUserInfoList, handUpSearchText);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            updateParticipantSize(View.GONE);
                        } else {
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    } else {
                        // setParticipantNum rebuilds handupRUserInfoList in its case 2, which the
                        // adapter receives next.
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(handupRUserInfoList, isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");

                    }
                    break;
                default:// 所有
                    tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_all_participant));

                    if (searchRUserInfoList != null)
                        searchRUserInfoList.clear();
                    String allSearchText = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(allSearchText)) {
                        mRUserInfos = getAllRUserInfoList();
                        searchRUserInfoList = getSearchRUserInfoList(mRUserInfos, allSearchText);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            log.E("BaseParticipantViewImpl..全部...GONE........");
                            updateParticipantSize(View.GONE);
                        } else {
                            log.E("BaseParticipantViewImpl...全部..VISIBLE........");
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    } else {
                        // In this branch setParticipantNum refreshes mRUserInfos as well, so the
                        // adapter gets every user.
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(mRUserInfos, isPrestener, currentRUserInfo, lockId, isRollCall, mainRollUserId,"");
                    }

                    break;
            }
            // Called once after the switch so the adapter redraws whichever list was chosen.
            paricipantListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果提示与列表的切换
     */
    private void updateParticipantSize(int visibility) {
        try {
            // GONE means there are results: hide the no-result text and show the list and footer.
            // VISIBLE means there are none: show the text and hide the list and footer. Other
            // values do nothing.
            if (visibility == View.GONE) {
                searchResults.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                isShowFootLayout(View.VISIBLE);
            } else if (visibility == View.VISIBLE) {
                searchResults.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                isShowFootLayout(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有多路视频
     */
    private boolean setRUserInfoCameraOn(RUserInfo rUserInfo) {
        // True only when the user has more than one video device; for example 2 devices give true
        // and 1 gives false. A null user, no devices, or sticky views not yet bound (video is
        // null) give false.
        if (rUserInfo == null || video == null) {
            return false;
        }
        List<RDeviceInfo> listDevices = rUserInfo.getListVideoInfo();
        if (listDevices == null || listDevices.size() <= 0) {
            return false;
        }
        if (listDevices.size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * 设置强制静音字体
     */
    private void setCheckForce(boolean isCheck) {
        // The flag is stored at once so isForceMute() reports it right away, while the button text
        // changes later through the handler.
        isForceMute = isCheck;
        if (handler != null) {
            handler.sendEmptyMessage(FORCE_TXT);
        }

    }

    /**
     * 更新强制静音显示文本
     */
    @Override
    public void updateParticipantListView(boolean isCheck) {
        // Both branches just forward isCheck to setCheckForce.
        if (isCheck) {
            setCheckForce(true);
        } else {
            setCheckForce(false);
        }
    }

    @Override
    public boolean isForceMute() {
        return isForceMute;
    }

    /**
     * 设置内容
     */
    private void setLeftTxt(String text) {
        // On pads the count goes to tvContent, because tvTxt there holds the close label set in
        // findTitleview; on phones it goes to tvTxt. Box builds write nothing, but the log line
        // still runs when tvTxt exists.
        if (!PlatFormTypeUtil.isBox()) {

            if (CommonUtils.isPad()) {
                if (tvContent.getVisibility() != View.VISIBLE)
                    tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(text);
            } else {
                if (tvTxt.getVisibility() != View.VISIBLE)
                    tvTxt.setVisibility(View.VISIBLE);
                tvTxt.setText(text);
            }
        }
        if (tvTxt != null) {
            PubLogUtil.writeToFile(TAG, "BaseParticipantViewImpl...参会人列表.........txtMsg:" + tvTxt.getText().toString());
        }
    }

    /**
     * 更新list
     */
    @Override
    public void updateParticipantList() {
        // Re-reads the apply count, lock id, user list and host flag from the presenter, then
        // applies them through updateCurrentTerm, which also stores the current user.
        try {
            applyCount = RUserInfoUtil.applyConut();
            lockId = SRVideoPresenter.getInstance().getLockId();
            mRUserInfos = getAllRUserInfoList();
            RUserInfo currentRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            isPrestener = SRVideoPresenter.getInstance().isMaster();
            log.E("BaseParticipantViewImpl  updateParticipantList" + (list == null) + "    "
                    + (mRUserInfos == null ? "为空了" : mRUserInfos.size()));
            if (!PlatFormTypeUtil.isBox()) {
                // Outside box builds this is skipped until findviewList has bound the list and
                // while there are no users at all, so an empty snapshot never clears the screen.
                if (list != null && mRUserInfos.size() > 0) {
                    updateCurrentTerm(currentRUserInfo);
                    updateFiltrateList();
                } else {
                    PubLogUtil.writeToFile("", "BaseParticipantViewImpl .更新参会人列表,参会人列表为空，return。");
                }
            } else {
                // Box builds have no search or filter, so the adapter just gets the full list and
                // the host flag.
                updateCurrentTerm(currentRUserInfo);
                tvParicipantListAdapter.updateData(mRUserInfos, isPrestener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新人数
     */
    private void setParticipantNum() {
        // Counts use the snapshot in mRUserInfos as the total. Case 1 shows online/total, e.g. 3
        // of 5 online gives "(3/5)" after a tab; case 2 shows hand-up/total. The count is added
        // only when searchView exists and is not searching, otherwise the plain participant text
        // is used.
        int totalCount = mRUserInfos.size();
        int onlineCount = 0;
        switch (selectState) {
            case 1:
                onlineRUserInfoList = getOnlineRUserInfoList();
                onlineCount = onlineRUserInfoList != null ? onlineRUserInfoList.size() : 0;
                if (searchView != null && !searchView.isSearching()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant) + "\t(" + onlineCount + "/"
                            + totalCount + ")");
                } else {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant));
                }
                break;
            case 2:
                handupRUserInfoList = getHandupRUserInfoList();
                onlineCount = handupRUserInfoList.size();
                if (searchView != null && !searchView.isSearching()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant) + "\t(" + onlineCount + "/"
                            + totalCount + ")");
                } else {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant));
                }
                break;
            default:
                // For the all filter both shown numbers are totalCount, e.g. "(5/5)"; mRUserInfos
                // is refreshed only after totalCount has been read.
                onlineRUserInfoList = getOnlineRUserInfoList();
                onlineCount = onlineRUserInfoList.size();
                mRUserInfos = getAllRUserInfoList();
                log.E("参会人数：  " + totalCount + "    " + totalCount);
                if (searchView != null && !searchView.isSearching()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant) + "\t(" + totalCount + "/"
                            + totalCount + ")");
                } else {
                    setLeftTxt(mActivity.getResources().getString(R.string.srpaas_participant));
                }
                break;
        }
    }

    @Override
    public void setPadSize(int width, int height) {
        this.padWidth = width;
        this.padHeight = height;
    }

    /**
     * 过滤条件
     */
    @Override
    public void showParticipantFiltrateDialog(Activity activity) {
        // The dialog is anchored on rightLayout and opened with the current filter; choosing one
        // stores the new selectState and refilters at once.
        ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(activity, padWidth, padHeight, rightLayout, selectState, PaasUiConfigure.filter.normal.ordinal(),
                new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
                    @Override
                    public void onFiltrate(int select) {
                        selectState = select;
                        updateFiltrateList();
                    }
                });
    }

    @Override
    public void clearSearchFocus() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void clearData() {
        // Undo in order: search off, filter reset to 0 (all users), every related dialog closed,
        // cached lists dropped, pending handler messages removed, handler and listener released,
        // adapter detached, singleton reset.
        if (searchView != null) {
            searchView.focusable(false);
        }
        selectState = 0;
        MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
        ForceMuteDialogUtil.getInstance().closeForceDialog();
        ParticipantFiltrateDialogUtil.getInstance().closeFiltrateDialog();
        ParticipantControlDialogUtil.getInstance().closeParticipantControlDialog();
        MoreCameraSelectDialogUtil.getInstance().closeMoreCameraSelectDialog();
        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
        ChangeNameDialogUtil.getInstance().closeChangeNameDialog();
        InviteMcuDialogUtil.getInstance().closeInviteMcuDialog();
        clearList();
        if (handler != null) {
            // Removing pending messages first keeps a queued FORCE_TXT from relabelling a button
            // after teardown; with handler null, setCheckForce then only sets the flag.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        callBackListener = null;
        if (list != null) {
            list.setAdapter(null);
        }
        instance = null;
        PubLogUtil.writeToFile("", "BaseParticipantViewImpl.....clearData....");

    }

    /**
     * mRUserInfos is emptied before being released, which is harmless since it is a copy built by
     * getAllRUserInfoList; the other lists are only released.
     */
    private void clearList() {
        if (mRUserInfos != null) {
            mRUserInfos.clear();
            mRUserInfos = null;
        }
        if (onlineRUserInfoList != null) {
            onlineRUserInfoList = null;
        }
        if (handupRUserInfoList != null) {
            handupRUserInfoList = null;
        }
        if (searchRUserInfoList != null) {
            searchRUserInfoList = null;
        }
    }

    /**
     * 控制粘性头部显示
     */
    public void updateStickView(int visibility) {
        // The requested visibility applies only while isStick is true; otherwise the row is forced
        // to GONE, and visibility is changed only when it differs.
        if (stickView != null) {
            if (isStick) {
                if (stickView.getVisibility() != visibility)
                    stickView.setVisibility(visibility);
            } else {
                if (stickView.getVisibility() != View.GONE)
                    stickView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置背景
     */
    @Override
    public void initBackground(View view) {
        RelativeLayout backGround = (RelativeLayout) view.findViewById(R.id.tv_rl_bg);
        // Box builds only: the stored meeting background value 0 to 3 picks one of three drawables
        // or a plain colour; any other value leaves the background as it is.
        if (PlatFormTypeUtil.isBox()) {
            if (backGround != null) {
                int state = MeetingSpUtil.getInstance().getMeetingBackGround(mActivity);

                switch (state) {
                    case 0:
                        backGround.setBackground(mActivity.getResources().getDrawable(R.drawable.srpaas_tv_theme_bg_default));
                        break;
                    case 1:
                        backGround.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_one));
                        break;
                    case 2:
                        backGround.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout__tv_theme_bg_two));
                        break;
                    case 3:
                        backGround.setBackgroundColor(mActivity.getResources().getColor(R.color.srpaas_video_color_08193C));
                        break;
                }
            }
        }
    }

}
