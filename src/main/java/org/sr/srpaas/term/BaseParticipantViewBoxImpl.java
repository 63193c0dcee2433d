/*
 * Drives the participant-list screen as a single shared instance that the screen's lifecycle calls
 * into. init copies meeting state (user list, force-mute flag, apply count, lock, roll call, host
 * role) from the SRVideoPresenter singleton and stores the activity and click listener.
 * findTitleview builds the title bar and a two-page pager (guest page 0, audience page 1) driven
 * by two tab buttons, and findviewList wires the footer mute buttons, so init must run before
 * both. Later refreshes come through updateParticipantList, updateCurrentTerm and
 * updateParticipantListView, and clearData closes dialogs and drops the handler and the singleton.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.listener.OnClickParCallBackListener;
import org.sr.srpaas.term.cas.CASBoxAudienceView;
import org.sr.srpaas.term.cas.CASBoxGuestView;
import org.sr.srpaas.util.RUserInfoUtil;
import org.sr.srpaas.view.SrTvPartivipantBtnLayout;
import org.sr.srpaas.view.dialog.term.ChangeNameDialogUtil;
import org.sr.srpaas.view.dialog.term.InviteMcuDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.widget.NoScrollViewPager;
import org.fenratia.pub.PubLogUtil;

public  class  BaseParticipantViewBoxImpl  implements IBaseParticipantBoxView {
    private  String TAG = BaseParticipantViewBoxImpl.class.getName() ;
    private  SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private  TextView tvTxt, tvContent, tvBtn;
    private  ImageView imgBtn;
    private  Activity mActivity;
    private  Button tv_back_btn;
    private  LinearLayout rightLayout;
    private  Button all_mute, un_all_mute, btn_force_id, cancelApply_btn, invite_btn, more_btn;
    private OnClickParCallBackListener callBackListener;
     private  LinearLayout mute_all_layout;
    /**
     * isPrestener mirrors SRVideoPresenter.isMaster() and decides whether the footer mute controls
     * are shown; isForceMute picks the label on btn_force_id.
     */
    private  boolean isPrestener = false, isForceMute = false;
    private  int applyCount = 0;
    /**
     * Lock value read from the presenter and passed on to the guest page on each box refresh.
     */
    private  RUserVideoInfo lockId = null;
    /**
     * Filter choice from the filter dialog; passed back into the dialog on the next open and reset
     * to 0 by clearData.
     */
    private  int selectState = 0;
    private  View.OnClickListener listener;
    /**
     * Dialog size used only by showParticipantFiltrateDialog; both stay 0 until setPadSize is
     * called.
     */
    private  int padWidth = 0, padHeight = 0;

    /**
     * Cleared by clearData, so the next getInstance call builds a fresh object with default field
     * values.
     */
    private static BaseParticipantViewBoxImpl instance;

    private BaseParticipantViewBoxImpl() {

    }

    /**
     * Synchronized so two threads asking at once cannot each create an instance; the constructor
     * is private, so this is the only way to get one.
     */
    public static synchronized BaseParticipantViewBoxImpl getInstance() {
        if (instance == null) {
            instance = new BaseParticipantViewBoxImpl();
        }
        return instance;
    }

    private  List<RUserInfo> rUserInfoList;
    private  RUserInfo currentRuserInfoInfo;
    private  boolean isRollCall = false;
    private  int mainRollUserId = 0;//点名人员id
    private static final int FORCE_TXT = 100;
     /**
      * Built without a Looper argument, so it binds to the Looper of the thread that creates the
      * instance; label changes are posted here rather than applied directly by setCheckForce.
      */
     private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FORCE_TXT:
                    // The label follows the field value at the time the message is handled, not
                    // when it was sent, so several quick toggles end on the last state.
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
            }

        }
    };

    /**
     * Empties and drops the list; a later init then builds a new synchronized list because the
     * field is null.
     */
    private  void clearList() {
        if (rUserInfoList != null) {
            rUserInfoList.clear();
            rUserInfoList = null;
        }
    }

    private CASBoxAudienceView casBoxAudienceView;
    private CASBoxGuestView casBoxGuestView;
    private  NoScrollViewPager participantVp;
    /**
     * Filled once per findTitleview call with the guest view at index 0 and the audience view at
     * index 1; the pager adapter and setChoosePosition indexes rely on that order.
     */
    private  List<View> mParticipantViews = new ArrayList<>();
    private SrTvPartivipantBtnLayout audienceBtnLayout, guestBtnLayout;
    /**
     * True while the guest tab is the active page; requestFocus reads it to decide which tab
     * button may take focus back.
     */
    private  boolean isGuest = true;


    /**
     * Uses the listener stored by init, so calling this first would register null click listeners
     * on the footer buttons.
     */
    private  void findView(View view) {
        mute_all_layout = (LinearLayout) view.findViewById(R.id.mute_all_layout);
        all_mute = (Button) view.findViewById(R.id.all_mute);
        un_all_mute = (Button) view.findViewById(R.id.un_all_mute);
        btn_force_id = (Button) view.findViewById(R.id.btn_force_id);

        all_mute.setOnClickListener(listener);
        un_all_mute.setOnClickListener(listener);
        btn_force_id.setOnClickListener(listener);


        tv_back_btn = (Button) view.findViewById(R.id.tv_back_btn);
        cancelApply_btn = (Button) view.findViewById(R.id.cancelApply_btn);
        cancelApply_btn.setOnClickListener(listener);
        tv_back_btn.setOnClickListener(listener);

        // Applies the host state captured in init so the footer shows or hides (or, on a box,
        // enables or disables) its buttons as soon as they exist.
        updateCurrentFootBtn(isPrestener);
    }


    /**
     * 初始化
     *
     * @param activity
     * @param listener
     */
    @Override
    public void init(Activity activity, View.OnClickListener listener) {
        // Each value below is a snapshot; later changes only reach this object through the update
        // methods.
        isForceMute = SRVideoPresenter.getInstance().isForceMute();
        applyCount = RUserInfoUtil.applyConut();
        // Reuses the existing list on a second init so its contents are replaced rather than
        // appended to.
        if (rUserInfoList == null) {
            rUserInfoList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        } else {
            rUserInfoList.clear();
        }
        rUserInfoList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        currentRuserInfoInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        lockId = SRVideoPresenter.getInstance().getLockId();
        isRollCall = SRVideoPresenter.getInstance().isRollCall();
        mainRollUserId =  SRVideoPresenter.getInstance().getRollCallMainUserId();

        mActivity = activity;
        isPrestener = SRVideoPresenter.getInstance().isMaster();
        this.listener = listener;
    }

    /**
     * Only a box gets a themed background; a stored value outside 0 to 3, or a missing tv_rl_bg
     * view, leaves the layout's own background.
     */
    @Override
    public  void initBackground(View view){
        RelativeLayout tv_rl_bg = (RelativeLayout) view.findViewById(R.id.tv_rl_bg);
        if (PlatFormTypeUtil.isBox()) {
            if (tv_rl_bg != null) {
                int bg = MeetingSpUtil.getInstance().getMeetingBackGround(mActivity);
                switch (bg) {
                    case 0:
                        tv_rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.srpaas_tv_theme_bg_default));
                        break;
                    case 1:
                         tv_rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_one));
                        break;
                    case 2:
                         tv_rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout__tv_theme_bg_two));
                        break;
                    case 3:
                        tv_rl_bg.setBackgroundColor(mActivity.getResources().getColor(R.color.srpaas_video_color_08193C));
                        break;
                }
            }
        }
    }

    /**
     * Reads mActivity and listener, so init must have run first; each call adds two more views to
     * mParticipantViews.
     */
    @Override
    public  void findTitleview(View view) {
        RelativeLayout tireless_rl = (RelativeLayout) view.findViewById(R.id.participant_list_title);
        LinearLayout participantBackLayout = (LinearLayout) tireless_rl.findViewById(R.id.backLayout);
        ImageView btnBackImg = (ImageView) tireless_rl.findViewById(R.id.btnBack);
         rightLayout = (LinearLayout) tireless_rl.findViewById(R.id.rightLayout);
        tvTxt = (TextView) tireless_rl.findViewById(R.id.tvTxt);
        tvContent = (TextView) tireless_rl.findViewById(R.id.tvContent);
        tvBtn = (TextView) tireless_rl.findViewById(R.id.tvBtn);
        imgBtn = (ImageView) tireless_rl.findViewById(R.id.imgBtn);
        tvBtn.setVisibility(View.VISIBLE);
        btnBackImg.setVisibility(View.VISIBLE);
        tvTxt.setVisibility(View.VISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_all_participant));
        tvBtn.setBackgroundResource(0);
        tvBtn.setPadding(0, 0, 0, 0);
        rightLayout.setOnClickListener(listener);
        participantBackLayout.setOnClickListener(listener);

        // A box hides the whole title bar; other platforms show it, and a pad also swaps the back
        // arrow for a grey close text and a transparent bar.
        if (PlatFormTypeUtil.isBox()) {
            tireless_rl.setVisibility(View.GONE);
        } else {
            tireless_rl.setVisibility(View.VISIBLE);
            if (CommonUtils.isPad()) {
                RelativeLayout sr_participant_layout = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
                sr_participant_layout.setBackgroundResource(R.drawable.srpaas_server_bg);
                tireless_rl.setBackgroundColor(mActivity.getResources().getColor(R.color.srpaas_transparents));
                tvTxt.setVisibility(View.VISIBLE);
                tvTxt.setText(mActivity.getResources().getString(R.string.srpaas_close));
                tvTxt.setTextColor(mActivity.getResources().getColor(R.color.srpaas_video_color_929292));

                btnBackImg.setVisibility(View.GONE);
            }
        }

         audienceBtnLayout = (SrTvPartivipantBtnLayout) view.findViewById(R.id.sr_tv_participant_audience_layout);
         guestBtnLayout = (SrTvPartivipantBtnLayout) view.findViewById(R.id.sr_tv_participant_guest_layout);

        participantVp = (NoScrollViewPager) view.findViewById(R.id.tv_sr_participantsin_vp);
        // Paging by swipe is turned off, so the pager only changes page through setChoosePosition
        // from the tab buttons.
        participantVp.setPagerEnabled(false);
        casBoxAudienceView = new CASBoxAudienceView();
        casBoxGuestView = new CASBoxGuestView();
        View casGventView = casBoxGuestView.onCreateView(mActivity);
        View casAventView = casBoxAudienceView.onCreateView(mActivity);
        mParticipantViews.add(casGventView);
        mParticipantViews.add(casAventView);
        casBoxAudienceView.setOnViewFocus(new CASBoxAudienceView.OnViewFocus() {
            @Override
            public void hasFocusListener(View view, boolean hasFocus, int position) {
                    log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                    // Only the first four items (positions 0 to 3) count as having focus; focus on
                    // any later item clears the flag, so requestFocus will not jump back to the
                    // tab button from deep in the list.
                    if (position <= 3) {
                         hasAudienceFocus = hasFocus;
                    } else {
                         hasAudienceFocus = false;
                    }
            }
        });

        casBoxGuestView.setOnGuestViewItemFocus(new CASBoxGuestView.OnGuestViewItemFocus() {
            @Override
            public void onFocusListener(View view, boolean hasFocus, int position) {
                log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                if (position <= 3) {
                    hasGuestFocus = hasFocus;
                } else {
                    hasGuestFocus = false;
                }
            }
        });

        // A fixed adapter over the prebuilt views: the page count is the list size and each page
        // object is the view itself, which is why isViewFromObject compares by identity.
        participantVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mParticipantViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mParticipantViews.get(position));
                return mParticipantViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mParticipantViews.get(position));
            }
        });

        // Gaining focus on the guest tab unchecks the audience tab and shows page 0, so moving the
        // D-pad onto the tab switches the page without a click.
        guestBtnLayout.setOnLayoutFocusChangeListener(new SrTvPartivipantBtnLayout.onLayoutFocusChangeListener() {
            @Override
            public void onLlFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isGuest = true;
                    setAudienceChecked(false);
                    setChoosePosition(0);
                }
            }
        });


        guestBtnLayout.setOnLayoutClickListener(new SrTvPartivipantBtnLayout.onLayoutClickListener() {
            @Override
            public void onLlClick(View v) {
                setAudienceChecked(false);
                isGuest = true;
                // When the tab already has focus, the focus listener has already switched to page
                // 0, so the click only switches the page if the layout reports no focus.
                if (!guestBtnLayout.isFocus()) {
                    setChoosePosition(0);
                }
            }
        });

        // Same as the guest tab but for page 1; isGuest goes false so requestFocus targets the
        // audience tab.
        audienceBtnLayout.setOnLayoutFocusChangeListener(new SrTvPartivipantBtnLayout.onLayoutFocusChangeListener() {
            @Override
            public void onLlFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setGuestChecked(false);
                    isGuest = false;
                    setChoosePosition(1);
                }
            }
        });

        audienceBtnLayout.setOnLayoutClickListener(new SrTvPartivipantBtnLayout.onLayoutClickListener() {
            @Override
            public void onLlClick(View v) {
                setGuestChecked(false);
                isGuest = false;
                if (!audienceBtnLayout.isFocus()) {
                    setChoosePosition(1);
                }
            }
        });


        // Starting state: the guest tab is checked and page 0 (the pager's default item) is shown.
        setGuestChecked(true);
        isGuest = true;
    }


    /**
     * On a box nothing is shown; on a pad the text goes to tvContent, on a phone to tvTxt, each
     * made visible first if needed.
     */
    private  void setLeftTxt(String txtMsg) {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if (tvContent.getVisibility() != View.VISIBLE) {
                    tvContent.setVisibility(View.VISIBLE);
                }
                tvContent.setText(txtMsg);
            } else {
                if (tvTxt.getVisibility() != View.VISIBLE) {
                    tvTxt.setVisibility(View.VISIBLE);
                }
                tvTxt.setText(txtMsg);
            }
        }

        // Logs whatever tvTxt holds, which on a pad is the close text set by findTitleview rather
        // than txtMsg.
        if (tvTxt != null) {
            PubLogUtil.writeToFile(TAG, "BaseParticipantViewBoxImpl...参会人列表........." + "txtMsg:" + tvTxt.getText().toString());
        }
    }


    /**
     * Footer buttons must exist before the force label is set, so findView runs before the
     * refresh.
     */
    @Override
    public void findviewList(View view) {
        findView(view);
        updateParticipantListView(isForceMute);
    }


    /**
     * 刷新界面
     *
     * @param isForceMute
     */
    @Override
    public  void updateParticipantListView(final boolean isForceMute) {
        // The parameter shadows the field; setCheckForce stores it into the field and posts the
        // label change.
        if (isForceMute) {
            setCheckForce(true);
        } else {
            setCheckForce(false);
        }
    }


    /**
     * 是否禁止
     */
    @Override
    public boolean isForceMute() {
        return isForceMute;
    }

    /**
     * 设置强制
     *
     * @param isForceMute
     */
    private  void setCheckForce(boolean isForceMute) {
        // The field is set before the message is sent, so handleMessage sees the new value; after
        // clearData the handler is null and only the field changes.
        this.isForceMute = isForceMute;
        if (handler != null) {
            handler.sendEmptyMessage(FORCE_TXT);
        }
    }


    /**
     * A null button is skipped, so callers can pass buttons that were never found.
     */
    private  void setEnable(Button btn, boolean isEnable) {
        if (btn == null) {
            return;
        }

        // Disabled buttons are also made non-focusable so remote-control navigation skips them.
        if (isEnable) {
            btn.setFocusable(true);
            btn.setEnabled(true);
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.srpaas_tv_btn1_selector));
            // Padding is set after setBackground because a new background drawable can replace the
            // view's padding with its own.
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


    /**
     * 显示底部菜单
     *
     * @param visibility
     */
    private  void isShowFootLayout(final int visibility) {
        // A non-host always gets GONE whatever visibility is asked for; a host gets the requested
        // value, and setVisibility is only called when it would change something.
        try {
            if (isPrestener) {//是主持人
                if (mute_all_layout != null && mute_all_layout.getVisibility() != visibility) {
                    mute_all_layout.setVisibility(visibility);
                }
            } else {
                if (mute_all_layout != null && mute_all_layout.getVisibility() != View.GONE) {
                    mute_all_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 参会人员数量判断,数据变化时判断是否显示‘全部静音和强制与会人静音’
     *
     * @param size
     */
    private  void updateParticipantSize(final int size) {
        // Only the exact sizes 8 and 0 change the footer; for example 5 or 9 leave it as it is.
        try {
            if (size == 8) {
                isShowFootLayout(View.VISIBLE);
            } else if (size == 0) {
                isShowFootLayout(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 自定义底部菜单
     *
     * @param isShow
     */
    private  void setVisibleMuteAll(boolean isShow) {
        // On a box the footer buttons are enabled in place; on any platform the footer is then
        // shown for a host.
        if (isShow) {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, true);
                setEnable(un_all_mute, true);
                setEnable(btn_force_id, true);
            }
            isShowFootLayout(View.VISIBLE);
        } else {
            // A box keeps the footer as is and only disables its buttons, while other platforms
            // hide the footer and close the force-mute dialog.
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, false);
                setEnable(un_all_mute, false);
                setEnable(btn_force_id, false);
            } else {
                isShowFootLayout(View.GONE);
                ForceMuteDialogUtil.getInstance().closeForceDialog();
            }
        }

        // Runs after the show or hide logic, so when PlatFormTypeUtil.isHikangProject() is true
        // the force button stays hidden even if the footer was just shown.
        if (PlatFormTypeUtil.isHikangProject()) {//屏蔽强制静音
            log.E("setVisibleMuteAll....示例客户需求,屏蔽强制静音");
            if (btn_force_id != null) {
                btn_force_id.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 更新当前主持人按钮状态
     *
     * @param isShow
     */
    private  void updateCurrentFootBtn(boolean isShow) {
        // Hosts get the footer controls and, off a box, the more-control state; non-hosts lose
        // both, and any open host-control dialog is closed.
        if (isShow) {//是主持人
            setVisibleMuteAll(true);
            if (!PlatFormTypeUtil.isBox()) {
                getInviteBtnState();
            }
        } else {
            setVisibleMuteAll(false);
            if (!PlatFormTypeUtil.isBox()) {
                if (more_btn != null) {
                    more_btn.setVisibility(View.GONE);
                }
                MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
            }
        }
    }

    /**
     * 参会人列表中更新当前用户状态
     *
     * @param currRuserInfo
     */

    public void updateCurrentTerm(final RUserInfo currRuserInfo) {
        log.E("BaseParticipantViewBoxImpl..updateCurrentTerm...更新本人的状态");
        try {
            // A null user is still stored, but then the host flag is not refreshed and the
            // previous value decides the footer state.
            currentRuserInfoInfo = currRuserInfo;
            if (currRuserInfo != null) {
                isPrestener = SRVideoPresenter.getInstance().isMaster();
            }
            updateCurrentFootBtn(isPrestener);

            PlatFormTypeUtil.isBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新主持人控制
     *
     * @return
     */
    @Override
    public String[] getInviteBtnState() {
        // tsData stays null unless there are pending applies; for example applyCount 2 passes
        // MORE_MEETCONTROL to the dialog helper, while 0 passes null, and the caller gets the same
        // value back.
        if (more_btn != null) {
            more_btn.setVisibility(View.VISIBLE);
        }
        String[] tsData = null;
        if (applyCount > 0) {
            tsData = SRPresenterConfigure.MeetControl.MORE_MEETCONTROL;
        }
        MasterMoreControlDialogUtil.getInstance().isShowDialog(tsData);
        return tsData;
    }


    /**
     * 更新参会人列表数据
     */
    @Override
    public void updateParticipantList() {
        // Reloads apply count, user list and lock from the presenter before refreshing any view.
        try {
            applyCount = RUserInfoUtil.applyConut();
            // Replaces the field with the list the presenter returns, so after this call the field
            // holds that list rather than the synchronized list built in init.
            rUserInfoList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            lockId = SRVideoPresenter.getInstance().getLockId();
            RUserInfo currentRuserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            // An empty or null list returns before the current user is refreshed, so host state
            // and footer are left unchanged.
            if (rUserInfoList == null || rUserInfoList.size() <= 0) {
                PubLogUtil.writeToFile("", "BaseParticipantViewBoxImpl .更新参会人列表,参会人列表为空，return。");
                return;
            }
            // Off a box only the current-user footer state is refreshed; the guest page is updated
            // only on a box.
            if (!PlatFormTypeUtil.isBox()) {
                updateCurrentTerm(currentRuserInfo);
                return;
            }

            updateCurrentTerm(currentRuserInfo);

            if (casBoxGuestView != null) {
                casBoxGuestView.updateParticipantList(rUserInfoList, lockId, currentRuserInfo, applyCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public  void updateAudienceList() {


        // The audience page is refreshed separately from the guest page and is given no data from
        // here.
        if (casBoxAudienceView != null) {
            casBoxAudienceView.updateList();
        }
    }

   /**
    * Stores only the most recent listener; clearData sets it back to null.
    */
   public @Override  void addClickParCallBackListener(OnClickParCallBackListener listener) {
        this.callBackListener = listener;

    }

    /**
     * Passing false switches pages without the slide animation; nothing happens before
     * findTitleview has created the pager.
     */
    private  void setChoosePosition(final int position){
        if (participantVp != null) {
            participantVp.setCurrentItem(position,false);
        }
    }

    private  void setGuestChecked(boolean isChecked) {
        if (guestBtnLayout != null) {
            guestBtnLayout.setChecked(isChecked);
        }
    }

    private  void setAudienceChecked(boolean isChecked) {
        if (audienceBtnLayout != null) {
            audienceBtnLayout.setChecked(isChecked);
        }
    }

    /**
     * Set by the item focus callbacks in findTitleview and read only by requestFocus.
     */
    private  boolean hasAudienceFocus, hasGuestFocus;

    public @Override  void requestFocus() {
        log.E("isGuest    " + isGuest + "     hasAudienceFocus  "
                + hasAudienceFocus + "    hasGuestFocus  " + hasGuestFocus);

        // Focus goes back to the active page's tab only when that page's first items hold focus
        // and the other page's do not; in any other combination no focus moves.
        if (!isGuest) {


            if (hasAudienceFocus && !hasGuestFocus) {
                if (audienceBtnLayout != null) {
                    audienceBtnLayout.requestFocus();
                }
            }


        }

        if (isGuest) {


            if (!hasAudienceFocus && hasGuestFocus) {
                if (guestBtnLayout != null) {
                    guestBtnLayout.requestFocus();
                }
            }


        }
    }

    public @Override  void clearSearchFocus(){

    }

    /**
     * 设置pad大小
     *
     * @param padWidth
     * @param padHeight
     */
    @Override
    public void setPadSize(int padWidth, int padHeight) {
        // Stored for the filter dialog; no view is resized here.
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    /**
     * 筛选窗口
     *
     * @param mActivity
     */
    @Override
    public void showParticipantFiltrateDialog(Activity mActivity) {
        // Anchors the dialog to rightLayout and passes the last chosen filter so it opens with
        // that choice selected.
        ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(mActivity, padWidth, padHeight, rightLayout, selectState, PaasUiConfigure.filter.normal.ordinal(), new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
            @Override
            public void onFiltrate(int filtrateType) {
                // Only the chosen filter is stored; no list is filtered or refreshed here.
                selectState = filtrateType;

            }
        });
    }

    @Override
    public  void clearData() {
        // Resets the filter so the next screen starts unfiltered, then closes every dialog helper
        // this screen may have opened.
        selectState = 0;

        MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
        ForceMuteDialogUtil.getInstance().closeForceDialog();
        ParticipantFiltrateDialogUtil.getInstance().closeFiltrateDialog();
        ParticipantControlDialogUtil.getInstance().closeParticipantControlDialog();
        MoreCameraSelectDialogUtil.getInstance().closeMoreCameraSelectDialog();
        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
        ChangeNameDialogUtil.getInstance().closeChangeNameDialog();
        InviteMcuDialogUtil.getInstance().closeInviteMcuDialog();

        // After this point the handler is null, so later force-mute changes update only the field
        // and never the label.
        clearList();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        callBackListener = null;
        // Dropping the singleton means the next getInstance returns a fresh object, and init and
        // findTitleview must run again before the other methods are used.
        instance = null;
        PubLogUtil.writeToFile("", "BaseParticipantViewBoxImpl.....clearData....");
    }


}
