/*
 * Runs a demo screen that signs a user in, then starts or joins video meetings by launching
 * SRPaasVideoActivity with settings taken from its switches. When it is created it loads the
 * server version and client configuration, then connects the RTC engine's socket. It also opens a
 * socket to a test platform and registers meeting and invite listeners that only write to the log.
 * The stored login state, read in onResume, chooses between the login panel and the meeting panel.
 * The stored server domain, written after a good login, decides whether the configuration load and
 * the socket connection use an address at all.
 */
package org.sr.srpaas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.present.rtc.PresentRtcConfig;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.view.BaseActivity;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.paasEvent.MeetingListener;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.plug.VideoConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Serves as its own click handler for the three buttons and the title's logout button, and as its
 * own change listener for the test switch. It is also the socket callback handed to
 * SRRtcEngine.connect, and both of those callbacks are empty here.
 */
public class MainActivityDemo extends BaseActivity implements  View.OnClickListener, RWebSocketCallBack, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = MainActivityDemo.class.getSimpleName();
    /**
     * Every log call in this class goes through this logger, tagged with the simple class name.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Address of the test platform; onSave reads it together with mSrpaasTestClientEdt.
     */
    private EditText p_postman_addr;
    private Button p_btn_start_meet;
    /**
     * Status line for login results, the test connection result and the sign-in prompt;
     * startOrStopTest clears it each time it runs.
     */
    private TextView p_log_tv;
    private Button p_btn_join_meet;

    /**
     * The typed server address has two uses: login sends it with "/api/v3" appended, and a good
     * login stores it unchanged as the shared domain.
     */
    private EditText mPServerAddressEdit;
    private EditText mPUserNameEdit;
    private EditText mPUserPasswordEdit;
    private Button mPBtnLogin;
    private EditText mPUserConfNumEdit;
    private EditText mPUserConfPswEdit;


    /**
     * Exactly one of these two panels is shown at a time; login, logout, login failure and
     * onResume each set both.
     */
    private LinearLayout mSrpaasLoginLl;
    private LinearLayout mSrpaasMeetLl;
    /**
     * The mute and video switches work inverted: checked means the mic or camera starts off (see
     * getSRConfProperty).
     */
    private Switch mSrpaasSwitchMute;
    private Switch mSrpaasSwitchVideo;

    private EditText mSrpaasTestClientEdt;
    private Switch mSrpaasSwitchStatistics; //统计信息
    private Switch mSrpaasSwitchSharePower; // 共享画面
    private Switch mSrpaasSwitchOfflineInvite;
    private Switch mSrpaasSwitchMoreInvite; // 邀请联系人
    private Switch mSrpaasSwitchMoreLock; // 会议锁定
    private Switch mSrpaasSwitchMoreLive; // 直播
    private Switch mSrpaasSwitchMoreRecord; // 录制
    private Switch mSrpaasSwitchMoreChat; // 聊天
    private Switch mSrpaasSwitchLiveOrJoinMessage; // 入会通知
    /**
     * Mirrors TestConfigure.USER_POSTMAN_TEST; both onCheckedChanged and startOrStopTest copy it
     * there.
     */
    private Switch mSrpaasSwitchTest;

    /**
     * Watermark text, sent by startRoom and joinURLRoom but not by joinRoom.
     */
    private EditText mSrpaasWaterCustom;


    private ImageView btnBack;
    private TextView tvTxt, tvContent;
    private TextView tvBtn;
    /**
     * The three services are fetched from ModuleUtil on first use; onDestroy clears the first two.
     */
    private ISRServerConfigureBusinessService serverConfigureBusinessService;
    private ISRLoginBusinessService isrLoginBusinessService;
    private ISRIMBusinessService isrimBusinessService;

    @Override
    public int setStatusColor() {
        return getResources().getColor(R.color.srpaas_white);
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_activity_main;
    }

    @Override
    public void initData() {
        // startOrStopTest reads the test switch and the log view, so initView must have run before
        // this.
        initConfig();
        startOrStopTest(false);

        addMeetingListener();

        setOnClickInviteListener();

    }

    @Override
    public void initView() {
        mPServerAddressEdit = findViewById(R.id.p_server_address_edit);
        mPUserNameEdit = findViewById(R.id.p_user_name_edit);
        mPUserPasswordEdit = findViewById(R.id.p_user_password_edit);
        mPBtnLogin = findViewById(R.id.p_btn_login);

        initTitle();

        mPUserConfNumEdit = findViewById(R.id.p_user_conf_num_edit);
        p_btn_start_meet = findViewById(R.id.p_btn_start_meet);
        p_log_tv = findViewById(R.id.p_log_tv);

        p_btn_join_meet = findViewById(R.id.p_btn_join_meet);

        mSrpaasLoginLl = findViewById(R.id.srpaas_login_ll);
        mSrpaasMeetLl = findViewById(R.id.srpaas_meet_ll);
        mSrpaasSwitchMute = findViewById(R.id.srpaas_switch_mute);
        mSrpaasSwitchVideo = findViewById(R.id.srpaas_switch_video);
        mSrpaasSwitchStatistics = findViewById(R.id.srpaas_switch_statistics);
        mSrpaasSwitchSharePower = findViewById(R.id.srpaas_switch_share_power);
        mSrpaasSwitchOfflineInvite = findViewById(R.id.srpaas_switch_offline_invite);
        mSrpaasSwitchMoreInvite = findViewById(R.id.srpaas_switch_more_invite);
        mSrpaasSwitchMoreLock = findViewById(R.id.srpaas_switch_more_lock);
        mSrpaasSwitchMoreLive = findViewById(R.id.srpaas_switch_more_live);
        mSrpaasSwitchMoreRecord = findViewById(R.id.srpaas_switch_more_record);
        mSrpaasSwitchMoreChat = findViewById(R.id.srpaas_switch_more_chat);
        mSrpaasSwitchLiveOrJoinMessage = findViewById(R.id.srpaas_switch_live_or_join_message);
        mSrpaasSwitchTest = findViewById(R.id.srpaas_switch_test);
        mSrpaasWaterCustom = findViewById(R.id.srpaas_water_custom);

        p_postman_addr = findViewById(R.id.p_postman_addr);
        mPUserConfPswEdit = findViewById(R.id.p_user_conf_psw_edit);
        mSrpaasTestClientEdt = findViewById(R.id.srpaas_test_client_edt);

        // Sends this screen's log output to a file under "/logs/ui".
        PubLogUtil.initWriteLogToFile(this, "/logs/ui");

    }

    /**
     * Turns the shared title bar into this screen's header: the back button and left text are
     * hidden, and the right text becomes the logout button, which is shown only while signed in.
     */
    private void initTitle() {
        View title = findViewById(R.id.title);
        btnBack = title.findViewById(R.id.btnBack);
        tvTxt = title.findViewById(R.id.tvTxt);
        tvContent = title.findViewById(R.id.tvContent);
        tvBtn = title.findViewById(R.id.tvBtn);
        // 返回键隐藏
        btnBack.setVisibility(View.GONE);
        tvTxt.setVisibility(View.INVISIBLE);
        tvContent.setText("会见PaasUi6.0");
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.srpaas_sp_21));
        tvBtn.setText("退出登录");
        tvBtn.setTextColor(getResources().getColor(R.color.srpaas_white));
        tvBtn.setBackgroundResource(R.drawable.srpaas_head_cancel_selector);
        // Padding of 5 dp vertically and 14 dp horizontally, converted to pixels before
        // setPadding.
        int verticalPadding = DisplayUtil.dip2px(5);
        int horizontalPadding = DisplayUtil.dip2px(14);
        tvBtn.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tvBtn.setOnClickListener(this);
    }

    /**
     * Defaults applied after each good login: camera and mic switches unchecked, so both start on,
     * and every feature switch listed here checked.
     */
    private void initSwitchState() {
        mSrpaasSwitchVideo.setChecked(false);
        mSrpaasSwitchMute.setChecked(false);
        mSrpaasSwitchStatistics.setChecked(true);
        mSrpaasSwitchSharePower.setChecked(true);
        mSrpaasSwitchOfflineInvite.setChecked(true);
        mSrpaasSwitchMoreLock.setChecked(true);
        mSrpaasSwitchMoreLive.setChecked(true);
        mSrpaasSwitchMoreRecord.setChecked(true);
        mSrpaasSwitchMoreChat.setChecked(true);
        mSrpaasSwitchLiveOrJoinMessage.setChecked(true);
        mSrpaasSwitchTest.setChecked(true);

    }

    /**
     * A single meeting listener is registered here; onDestroy removes it. Only the state change
     * and join or leave events log anything.
     */
    private void addMeetingListener() {
        HuiJianSDKEvent.getInstance().addMeetingListener(new MeetingListener() {
            @Override
            public void onMeetingState(String callId, int state, String reason) {
                log.E("会议状态变化:  " + "code:  " + state + "  "+ " message: " + reason);
            }

            @Override
            public void onTermLeaveCallBack(String confId, TermInfo termInfo) {

            }

            @Override
            public void onNewTermJoinCallBack(String confId, TermInfo termInfo) {

            }

            @Override
            public void onCameraRotation(int rotation, int termId) {

            }


            @Override
            public void onUserJoinOrLeave(boolean join, RUserInfo rUserInfo) {
                log.E("参会人入离会:  " + "isJoin:  " + join  + "   rUserInfo: " + GsonUtil.gsonString(rUserInfo));
            }
        });
    }

    /**
     * Offline invites reach accept with false and contact invites with true; the invite data
     * arrives in the bundle.
     */
    private void setOnClickInviteListener() {
        HuiJianSDKEvent.getInstance().setOnClickInviteListener(new HuiJianSDKEvent.OnClickInviteListener() {
            @Override
            public void onInviteOffline(Bundle bundle) {
                accept(false, bundle);
            }

            @Override
            public void onInviteContacts(Bundle bundle) {
                accept(true, bundle);
            }
        });
    }

    /**
     * Only logs the invite. Missing string keys read as "", and a missing term id reads as 0. The
     * participant list and the "extra_member" data from DataHolder may be null, and the Gson
     * output then shows that.
     */
    private void accept(boolean isParticipantsInvite, Bundle bundle) {
        if (null != bundle) {
            String subject = bundle.getString("extra_subject", "");
            String confId = bundle.getString("extra_confid", "");
            String meetingPsw = bundle.getString("extra_meeting_psw", "");

            // Unchecked cast: whatever is stored under this key is taken as a list of strings.
            List<String> participantList = (List<String>) bundle.getSerializable("extra_participant_list");
            String meetingId = bundle.getString("extra_meeting_id", "");
            int termId = bundle.getInt("extra_termid", 0);
            String meetingUserId = bundle.getString("extra_username", "");
            String invite_url = bundle.getString("extra_invite_url", "");
            String proxy_invite_url = bundle.getString("extra_proxy_invite_url", "");
            List<RUserInfo> rsUser =
                    (List<RUserInfo>) DataHolder.getInstance().getData("extra_member");
            StringBuilder builder = new StringBuilder("接收到：");
            builder.append(" 是否是通讯录邀请:");
            builder.append(isParticipantsInvite);
            builder.append("  会议主题:  ");
            builder.append(subject);
            builder.append(" 会议号:  ");
            builder.append(meetingId);
            builder.append("  会议密码:  ");
            builder.append(meetingPsw);
            builder.append("  参会人信息: ");
            builder.append(GsonUtil.gsonString(participantList));
            builder.append("  会议号： ");
            builder.append(confId);
            builder.append("   termId: ");
            builder.append(termId);
            builder.append("  当前用户： ");
            builder.append(meetingUserId);
            builder.append("  邀请链接： ");
            builder.append(invite_url);
            builder.append("    ");
            builder.append(proxy_invite_url);
            builder.append("   ");
            builder.append(GsonUtil.gsonString(rsUser));
            builder.append("   邀请链接：");
            builder.append(GsonUtil.gsonString(SRVideoPresenter.getInstance().getMeetInviteUrl()));

            log.E(builder.toString());

        } else {
            log.E("没有接收到邀请信息  ");
        }
    }

    /**
     * Gets the configuration service on first use, then asks the stored domain for its version
     * with the stored token and company id. On a result, the domain inside that result drives
     * loadProperties. If the service cannot be had, nothing loads and initWS is never reached from
     * here.
     */
    private void initConfig() {
        if (null == serverConfigureBusinessService) {
            serverConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(this);
        }

        String token = LoginSpUtil.getInstance().getLoginToken();
        String companyID = LoginSpUtil.getInstance().getLoginCompanyID();
        String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
        // 通过地址获取版本信息
        if (serverConfigureBusinessService != null) {
            serverConfigureBusinessService.loadRestfulVersion(doMain, BaseConfiguration.secretKey, token, companyID, "/api/version/get", new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int code, Object... results) {

                    // An empty result array does nothing.
                    if (results.length > 0) {
                        // The first result must be a RestfulVersioSuccess; any other type throws a
                        // ClassCastException here.
                        RestfulVersioSuccess restfulVersioSuccess = (RestfulVersioSuccess) results[0];
                        if (restfulVersioSuccess != null) {
                            String doMain = restfulVersioSuccess.getDoMain();
                            restfulVersioSuccess.getRestfulVersion();
                            log.E("loadProperties....setVersion..." + "doMain:" + "." + doMain + " : " + PassSdkUtil.getInstance().getServerUrl());

                            // 加载汇见的配置文件
                            loadProperties(doMain);
                        }
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    // Without the app's secret key, which the client configuration carries, no
                    // version lookup goes out: the configuration comes from the stored address.
                    loadProperties(doMain);
                }
            });
        }
    }

    /**
     * The client configuration (app id and key, the push socket's port, the features), then the
     * push socket, which connects on that port.
     */
    private void loadProperties(String doMain) {
        // This load reports back, and both outcomes move to the UI thread and call initWS, so the
        // socket attempt happens whether or not the configuration loaded.
        serverConfigureBusinessService.loadHuiJianProperties(doMain, false, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int code, Object... results) {
                runOnUiThread(MainActivityDemo.this::initWS);
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {
                runOnUiThread(MainActivityDemo.this::initWS);
            }
        });
        // A second load with the flag set to true follows at once. It does not wait for the first
        // and has no callback.
        serverConfigureBusinessService.loadHuiJianProperties(doMain, true, null);
    }

    /**
     * Handles the intent that opened this screen, for example an invite link, once a domain is
     * stored. The login flag is true only when the presenter's meet state is 1. The callbacks
     * route login requests to the IM service and pick the meeting screen to open.
     */
    private void joinUrl() {
        if (null == isrLoginBusinessService) {
            isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        }
        if (null != isrLoginBusinessService) {
            final String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
            if (!StringUtil.isEmptyOrNull(doMain)) {
                Intent inviteIntent = getIntent();
                boolean isLogin = false;
                if (SRVideoPresenter.getInstance().getMeetState() == 1) {
                    isLogin = true;
                }
                isrLoginBusinessService.initUrlConf(doMain, inviteIntent, isLogin, new IntentCallbackListener() {
                    @Override
                    public void onHJLogin(String loginDoMain, AuthInfo authInfo, RouterCallBack callBack) {
                        if (null == isrimBusinessService) {
                            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(MainActivityDemo.this);
                        }
                        if (isrimBusinessService != null)
                            isrimBusinessService.RMM_LoginV3(loginDoMain, authInfo, callBack);

                    }

                    @Override
                    public void onIMLogin(String loginDoMain, AuthInfo authInfo, RouterCallBack callBack) {
                        if (null == isrimBusinessService) {
                            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(MainActivityDemo.this);
                        }
                        if (isrimBusinessService != null)
                            isrimBusinessService.RMM_LoginV2(loginDoMain, authInfo, callBack);

                    }

                    @Override
                    public void onJumpActivity(int intentType, boolean isConf) {
                        log.E("MainActivity.....onJumpActivity.....uitype:" + intentType + "    islinkConf:" + isConf);
                        if ((intentType == 1) && isConf) {
                            joinURLRoom();
                        } else if (intentType == 2 && isConf) {
                            backRoom();
                        } else if (!isConf) {
                            if (MeetUtil.isVideoConnecting()) {
                                log.E("MainActivity111.....onJumpActivity.....uitype:" + intentType + "    islinkConf:" + isConf);
                                backRoom();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the buttons and the test switch get listeners; the other switches are read when a
     * meeting starts.
     */
    @Override
    public void initListener() {
        mPBtnLogin.setOnClickListener(this);

        p_btn_start_meet.setOnClickListener(this);
        p_btn_join_meet.setOnClickListener(this);
        mSrpaasSwitchTest.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }


    /**
     * Dispatches by view id to login, start meeting, join meeting or logout.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p_btn_login) {
            log.E("p_btn_login....onClick");
            ISRLoginBusinessService srLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
            // A typed address "x" is sent as "x/api/v3", while the success path stores plain "x"
            // as the domain.
            String doMain = mPServerAddressEdit.getText().toString() + "/api/v3";
            AuthInfo authInfo = new AuthInfo();
            authInfo.setAccount(mPUserNameEdit.getText().toString());
            authInfo.setPwd(mPUserPasswordEdit.getText().toString());
            authInfo.setAppid(BaseConfiguration.appId);
            // The login sends an empty company id and type "1", with the app id from
            // BaseConfiguration.
            authInfo.setCompanyID("");
            authInfo.setType("1");
            // The password is masked in this log line.
            log.E("SRLoginBusinessServiceImpl地址：  " + doMain + "   user:   " + authInfo.getAccount() + "    " + "******" +
                    "    " + authInfo.getAppid() + "    " + authInfo.getCompanyID() + "     " + authInfo.getType() + " isrLoginBusinessService: " + srLoginBusinessService);
            if (srLoginBusinessService != null) {
                srLoginBusinessService.reqLogin(doMain, authInfo, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... results) {

                        p_log_tv.setText("登录成功...." + GsonUtil.gsonString(results));
                        String companyID = LoginSpUtil.getInstance().getLoginCompanyID();
                        log.E("登录成功....开始会议..." + GsonUtil.gsonString(results) + "   companyID：" + companyID + "  serverAddress:" + mPServerAddressEdit.getText().toString());
                        // The domain must be stored before initConfig runs: the configuration comes
                        // from it, and initWS then connects only when a stored domain is present.
                        ServerSpUtil.getInstance().setSharePreferDoMain(mPServerAddressEdit.getText().toString());
                        // The exclusive conference name is read only to be logged below.
                        String confName = LoginSpUtil.getInstance().getExclusiveConf();
                        PresentRtcConfig.doMain = mPServerAddressEdit.getText().toString();
                        // Runs the configuration load and socket connection again, now against the
                        // domain just stored.
                        initConfig();

                        mSrpaasLoginLl.setVisibility(View.GONE);
                        mSrpaasMeetLl.setVisibility(View.VISIBLE);

                        tvBtn.setVisibility(View.VISIBLE);
                        Toast.makeText(EnContext.get(), "登录成功", Toast.LENGTH_SHORT).show();
                        initSwitchState();
                        log.E(" domain    " + ServerSpUtil.getInstance().getSharePreferDoMain() + "  111  " + doMain + "   exclusiveConf:" + confName);

                        // Restarts the test socket so the test flag matches the switch defaults
                        // just applied.
                        startOrStopTest(false);

                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        p_log_tv.setText("登录失败...." + GsonUtil.gsonString(error));
                        log.E("登录失败...." + GsonUtil.gsonString(error));
                        mSrpaasLoginLl.setVisibility(View.VISIBLE);
                        mSrpaasMeetLl.setVisibility(View.GONE);
                        tvBtn.setVisibility(View.GONE);
                    }
                });
            }

        } else if (id == R.id.p_btn_start_meet) {
            log.E("p_btn_start_meet..onClick..");
            startRoom();

        } else if (id == R.id.p_btn_join_meet) {
            log.E("p_btn_join_meet....onClick");

            joinRoom();

        } else if (id == R.id.tvBtn) {
            log.E("登录状态 :  " + LoginSpUtil.getInstance().getLoginState());
            outLogin();
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "audio_type", 1);
            LoginSpUtil.getInstance().setExclusiveConfName("");
            LoginSpUtil.getInstance().setLoginState(0);
            ToolsUtil.clearTempAccount();

            // Both accounts are read only for logging.
            String inputAccount = LoginSpUtil.getInstance().getLoginAccount();
            String account = LoginSpUtil.getInstance().getAccount();
            log.E("inputAccount  " + inputAccount + "  account: " + account);
            log.E("登录状态 1:  " + LoginSpUtil.getInstance().getLoginState());
            mSrpaasLoginLl.setVisibility(View.VISIBLE);
            mSrpaasMeetLl.setVisibility(View.GONE);
            tvBtn.setVisibility(View.GONE);

            p_log_tv.setText("");

        }
    }

    /**
     * Requires a conference number that is not empty once spaces are removed; "  " shows a toast.
     * The extra carries the text as typed, and the meeting password goes with it.
     */
    private void joinRoom() {
        log.E("加入会议： " + "mPUserConfNumEdit.getText().toString()   " + mPUserConfNumEdit.getText().toString());
        if (!TextUtils.isEmpty(mPUserConfNumEdit.getText().toString().replaceAll(" ", ""))) {
            initSetting();

            Intent i = new Intent(EnContext.get(), SRPaasVideoActivity.class);
            i.putExtra("confid", mPUserConfNumEdit.getText().toString());
            SRConfProperty srConfProperty = getSRConfProperty();
            i.putExtra("SRConfProperty", srConfProperty);
            i.putExtra("conf_pwd", mPUserConfPswEdit.getText().toString());
            // The start goes through EnContext.get() rather than this activity, and the flag
            // allows a start from a context that is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EnContext.get().startActivity(i);
        } else {
            ToastUtil.getInstance().showCenterText(this, "会议号不能为空");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        outLogin();
        serverConfigureBusinessService = null;
        isrLoginBusinessService = null;
        RtcWsUtil.getInstance().release();
        HuiJianSDKEvent.getInstance().reMoveMeetingListener();
    }

    /**
     * 退出
     */
    private void outLogin() {
        SRRtcEngine.getIns().disConnect();
    }

    /**
     * Inverts both switches. After initSwitchState both are unchecked, so the camera and mic are
     * on; checking mute gives micOn false.
     */
    private SRConfProperty getSRConfProperty() {
        SRConfProperty SRConfProperty = new SRConfProperty();
        SRConfProperty.setCameraOn(!mSrpaasSwitchVideo.isChecked());
        SRConfProperty.setMicOn(!mSrpaasSwitchMute.isChecked());
        return SRConfProperty;
    }

    /**
     * Opens a new meeting: an empty conference id, the switch settings and the watermark, with no
     * number check and no password.
     */
    private void startRoom() {
        initSetting();
        Intent i = new Intent(EnContext.get(), SRPaasVideoActivity.class);
        i.putExtra("confid", "");
        SRConfProperty srConfProperty = getSRConfProperty();
        i.putExtra("SRConfProperty", srConfProperty);
        i.putExtra("CONF_WATER_MARK", mSrpaasWaterCustom.getText().toString());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();

        log.E("登录状态：  " + LoginSpUtil.getInstance().getLoginState());
        if (LoginSpUtil.getInstance().getLoginState() == 0) {
            mSrpaasLoginLl.setVisibility(View.VISIBLE);
            mSrpaasMeetLl.setVisibility(View.GONE);
            p_log_tv.setText("请登录账号");
            tvBtn.setVisibility(View.GONE);
        } else {
            mSrpaasLoginLl.setVisibility(View.GONE);
            mSrpaasMeetLl.setVisibility(View.VISIBLE);
            tvBtn.setVisibility(View.VISIBLE);

            joinUrl();
        }
    }

    private void initWS() {
        // Connects only if a domain has been stored; this activity receives the socket callbacks.
        if (!TextUtils.isEmpty(ServerSpUtil.getInstance().getSharePreferDoMain())) {
            SRRtcEngine.getIns().connect(this);
        }
    }

    /**
     * Sets the test flag from the switch, clears the log view and opens the test socket. The
     * callback may come on another thread, so the text is set on the UI thread. When show is
     * false, or the result is null, the view is cleared instead of showing the result.
     */
    private void startOrStopTest(boolean show) {
        if (mSrpaasSwitchTest.isChecked()) {
            TestConfigure.USER_POSTMAN_TEST = true;
        } else {
            TestConfigure.USER_POSTMAN_TEST = false;
        }
        p_log_tv.setText("");
        RtcWsUtil.getInstance().onCreateWebSocket(this, new CallBack<String>() {
            @Override
            public void getResult(String result) {
                log.E("测试结果RtcWsUtil  " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (show && null != result) {
                            p_log_tv.setText("连接结果： " + result);
                        } else {
                            p_log_tv.setText("");
                        }
                    }
                });

            }
        });
    }

    /**
     * An empty address does nothing. Otherwise the address and client name go to the TestConfigure
     * fields and setters, and the test socket reopens with its result shown.
     */
    public void onSave(View v) {
        String address = p_postman_addr.getText().toString();
        String clientName = mSrpaasTestClientEdt.getText().toString();
        if (!StringUtil.isEmptyOrNull(address)) {
            TestConfigure.postMain = address;
            TestConfigure.clientName = clientName;
            TestConfigure.setTestConfigureDomain(address);
            TestConfigure.setTestConfigureClientName(clientName);
            log.E("MainActivity.....连接测试平台ws...........postman:" + address + "  postMain:" + TestConfigure.postMain + "   TestConfigure.clientName: "
                    + TestConfigure.clientName);
            startOrStopTest(true);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.srpaas_switch_test) {
            TestConfigure.USER_POSTMAN_TEST = isChecked;
            startOrStopTest(false);

        }
    }

    @Override
    public void onInviteToMeeting(String domain, MeetingInfo info) {

    }

    @Override
    public void onSensorEventChange(boolean isProximetry) {

    }

    /**
     * Called only from joinUrl's callback, so the login service is already set. It opens the
     * linked meeting only when the link carries a conference id, then clears the link data so a
     * later resume does not join again.
     */
    private void joinURLRoom() {
        initSetting();
        UrlConfInfo urlCofInfo = isrLoginBusinessService.getUrlCofInfo();
        if (null != urlCofInfo && !TextUtils.isEmpty(urlCofInfo.getConfId())) {
            Intent i = new Intent(EnContext.get(), SRPaasVideoActivity.class);
            i.putExtra("confid", urlCofInfo.getConfId());
            i.putExtra("CONF_WATER_MARK", mSrpaasWaterCustom.getText().toString());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

            isrLoginBusinessService.setUrlCofInfo(null);
        }
    }

    /**
     * Opens the meeting screen with no extras, so no conference id is passed.
     */
    private void backRoom() {
        Intent intent = new Intent(EnContext.get(), SRPaasVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Applies the switches to the video plugin. Traced both ways, the last configuration passed to
     * init has the invite flag true. The switch decides only whether init runs once or twice, and
     * whether BaseConfiguration.isParticipantsInvite is set to true here.
     */
    private void initSetting() {
        VideoConfiguration configuration = switchesBuilder()
                .setSRParticipantsInvite(mSrpaasSwitchOfflineInvite.isChecked())
                .build();
        VideoPlugManage.getManager().init(configuration);
        if (mSrpaasSwitchOfflineInvite.isChecked()){
            BaseConfiguration.isParticipantsInvite = mSrpaasSwitchOfflineInvite.isChecked();
        } else {
            VideoConfiguration inviteConfiguration = switchesBuilder()
                    .setSRParticipantsInvite(true)
                    .build();
            VideoPlugManage.getManager().init(inviteConfiguration);
        }

    }

    /** Every switch chosen on this screen except offline invite, which the caller sets. */
    private VideoConfiguration.VideoConfigBuilder switchesBuilder() {
        // The notification app name is fixed, the SR log is on and the file log is off; each other
        // flag copies its switch.
        return new VideoConfiguration.VideoConfigBuilder(this)
                .notifAppName("会见")
                .setSRLog(true)
                .setSRMessageAlert(mSrpaasSwitchLiveOrJoinMessage.isChecked())
                .setSRChat(mSrpaasSwitchMoreChat.isChecked())
                .setSROnlive(mSrpaasSwitchMoreLive.isChecked())
                .setSRRecord(mSrpaasSwitchMoreRecord.isChecked())
                .setSRFileLog(false)
                .setSRShareSet(mSrpaasSwitchSharePower.isChecked())
                .setSRStatisticInfo(mSrpaasSwitchStatistics.isChecked())
                .setSRLockConference(mSrpaasSwitchMoreLock.isChecked());
    }
}
