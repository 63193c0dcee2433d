/*
 * Builds and refreshes a four-column grid of meeting participants, taking every row from the
 * SRVideoPresenter singleton's full user list. onCreateView must run first: it inflates the
 * layout, finds the RecyclerView and creates the adapter over a synchronized list that later
 * refreshes clear and refill in place. This object registers itself as the adapter's click
 * callback, so a clicked participant opens the shared ParticipantControlDialogUtil dialog. Focus
 * changes on grid items are passed on to an OnGuestViewItemFocus set by the host. clearData tears
 * this down by emptying the state and detaching the adapter.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.adapter.TvParicipantListGuestAdapter;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.term.ParticipantControlDialogUtil;
import org.sr.srpaas.util.RUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.pub.PubLogUtil;

public class CASBoxGuestView implements OnClickParCallBackListener {
    SRLog log = new SRLog(CASBoxGuestView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The same list instance is handed to the adapter in initData, and refreshes reuse it with
     * clear and addAll while it is non-null, so the adapter keeps reading the current rows.
     */
    private List<RUserInfo> mRUserInfos; //创建线程安全的集合
    private TvParicipantListGuestAdapter tvParicipantListGuestAdapter;
    private boolean isRollCall = false;//是否是点名
    private int mainRollUserId;
    private boolean isPrestener;//是否是主持人
    private RUserInfo mRUserInfo;
    private boolean forceMute;
    private Activity activity;
    private RecyclerView participant_list;
    private int applyCount;
    private OnClickParCallBackListener callBackListener;
    private RUserVideoInfo lockId = null;
    private int selectState = 0;

    /**
     * Receives the cell view, its focus state and its adapter position for each focus change
     * inside the grid.
     */
    public interface OnGuestViewItemFocus {
        void onFocusListener(View convertView, boolean hasFocus, int position);
    }

    private OnGuestViewItemFocus onGuestViewItemFocus;

    public void setOnGuestViewItemFocus(OnGuestViewItemFocus onGuestViewItemFocus) {
        this.onGuestViewItemFocus = onGuestViewItemFocus;
    }

    /**
     * Nulls the list, and mRUserInfo only when the list existed, so a later refresh creates a new
     * list that the detached adapter no longer sees.
     */
    private void clearList() {
        if (mRUserInfos != null) {
            mRUserInfos.clear();
            mRUserInfos = null;
            mRUserInfo = null;
        }
    }

    /**
     * Also drops the self-reference used as the click callback. The adapter field is kept, so
     * updateGuestList would still target the detached adapter until onCreateView builds a new one.
     */
    public void clearData() {
        selectState = 0;
        clearList();
        callBackListener = null;

        if (participant_list != null) {
            participant_list.setAdapter(null);
        }
    }

    /**
     * Snapshots the roll-call state and host flag once and passes them to the adapter constructor;
     * later, only the host flag reaches the adapter, through updateData.
     */
    private void initData() {
        forceMute = SRVideoPresenter.getInstance().isForceMute();//获取当前是否开启全体静音
        isRollCall = SRVideoPresenter.getInstance().isRollCall();
        mainRollUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
        isPrestener = SRVideoPresenter.getInstance().isMaster();

        if (mRUserInfos == null) {
            mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
        } else {
            mRUserInfos.clear();
        }
        List<RUserInfo> userList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
        mRUserInfos.addAll(userList);

        // This local variable shadows the field, so the field stays unset here and is filled only
        // by updateCurrentTerm.
        RUserInfo mRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        tvParicipantListGuestAdapter = new TvParicipantListGuestAdapter(activity, mRUserInfos, isPrestener, mRUserInfo, isRollCall, mainRollUserId, callBackListener);
        // Four columns, so for example 10 participants lay out as rows of 4, 4 and 2.
        GridLayoutManager mgr = new GridLayoutManager(activity, 4);
        participant_list.setLayoutManager(mgr);
        participant_list.setAdapter(tvParicipantListGuestAdapter);
        tvParicipantListGuestAdapter.setOnGusetItemFocus(new TvParicipantListGuestAdapter.OnGusetItemFocus() {
            @Override
            public void itemFocusListener(View convertView, boolean hasFocus, int position) {
                // The call is passed on without a null check, so setOnGuestViewItemFocus has to be
                // called before any grid cell can gain focus.
                onGuestViewItemFocus.onFocusListener(convertView, hasFocus, position);
            }
        });
    }


    private void initView(View rootView) {
        participant_list = (RecyclerView) rootView.findViewById(R.id.sr_tv_participant_guest_rv);

    }

    /**
     * 更新 参会人控制对话框
     */
    private void updateParControlDialog(int updatePrestener) {
        try {
            // Reads the host status at call time rather than using the cached isPrestener field.
            boolean isMaster = SRVideoPresenter.getInstance().isMaster();//是否是主持人

            ParticipantControlDialogUtil.getInstance().updateParControlDialog(updatePrestener, isMaster);
        } catch (Exception e) {
            // Failures are logged to file and swallowed, so a dialog error never interrupts the
            // list refresh that called this method.
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity...Exception...." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The adapter calls this because onCreateView registered this object as its listener; it opens
     * the per-participant control dialog over the stored activity.
     */
    @Override
    public void onClickItem(RUserInfo RUserInfo, boolean control_status, boolean control_auto_spelling) {
        try {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity, RUserInfo, control_status, control_auto_spelling);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewActivity...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void showKeyboard() {

    }

    @Override
    public void hideKeyboard() {

    }

    /**
     * Order matters: the activity and callback must be set before initData passes both to the
     * adapter constructor, and initView must find the RecyclerView before initData configures it.
     */
    public View onCreateView(Activity activity) {
        this.activity = activity;
        callBackListener = this;
        // Inflated with a null parent, so the caller has to attach the returned view itself.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.srpaas_tv_participant_guest_layout, null);
        initView(rootView);
        initData();
        return rootView;
    }

    public void updateParticipantList(Object type) {
        try {
            log.E("CASParticipantListViewActivity...........更新参会人界面...........");
            // Pending applications count only while force mute is on; for example, 3 applicants
            // with mute off are reported as 0.
            int applyCount = RUserInfoUtil.applyConut();//获取申请人数
            boolean o = SRVideoPresenter.getInstance().isForceMute();// 开启全体静音状态
            if (!o) {
                applyCount = 0;
            }

            RUserVideoInfo lockId = SRVideoPresenter.getInstance().getLockId();
            // This local list only serves the emptiness check in the overload, which fetches the
            // user list from the presenter again.
            List<RUserInfo> mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>()); //创建线程安全的集合
            List<RUserInfo> userList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            mRUserInfos.addAll(userList);
            RUserInfo mRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            updateParticipantList(mRUserInfos, lockId, mRUserInfo, applyCount);

            // An Integer payload also refreshes the control dialog with that value; any other
            // payload refreshes only the grid.
            if (type != null && type instanceof Integer) {
                updateParControlDialog((int) type);
            }
        } catch (Exception e) {
            log.E("CASParticipantListViewActivity...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * Returns early without touching the grid when the supplied list is null or empty, so the
     * previous rows stay on screen.
     */
    public void updateParticipantList(List<RUserInfo> RUserInfos, RUserVideoInfo lockId, RUserInfo mRUserInfo, int applyCount) {
        try {
            if (RUserInfos == null || RUserInfos.size() <= 0) {
                PubLogUtil.writeToFile("", "BaseParticipantViewImpl .更新参会人列表,参会人列表为空，return。");
                return;
            }
            log.E("BaseParticipantViewImpl..........更新参会人列表数据..list:" + RUserInfos.size() + "    applyCount:" + applyCount);
            if (mRUserInfos == null) {
                mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
            } else {
                mRUserInfos.clear();
            }
            List<RUserInfo> userList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            mRUserInfos.addAll(userList);
            this.applyCount = applyCount;
            this.lockId = lockId;
            updateCurrentTerm(mRUserInfo);
            log.E("BaseParticipantViewImpl   tvParicipantListGuestAdapter: " + (tvParicipantListGuestAdapter == null));
            boolean isMaster = SRVideoPresenter.getInstance().isMaster();
            // The host flag is read fresh so that the adapter reflects host changes made since it
            // was created.
            updateGuestList(mRUserInfos, isMaster);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateGuestList(List<RUserInfo> guestInfos, boolean isMaster) {
        // Before onCreateView creates the adapter, this refresh is silently dropped.
        if (tvParicipantListGuestAdapter != null) {
            tvParicipantListGuestAdapter.updateData(guestInfos, isMaster);
        }
    }

    /**
     * @param mRUserInfo 更改自身的状态
     */
    public void updateCurrentTerm(RUserInfo mRUserInfo) {
        log.E("BaseParticipantViewImpl..updateCurrentTerm...更新本人的状态");
        try {
            this.mRUserInfo = mRUserInfo;
            // isPrestener is refreshed only when a user is supplied; a null argument still clears
            // the stored user.
            if (mRUserInfo != null) {
                isPrestener = SRVideoPresenter.getInstance().isMaster();//是否是主持人

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
