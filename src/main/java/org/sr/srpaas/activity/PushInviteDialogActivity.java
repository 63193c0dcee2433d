/*
 * Shows an incoming meeting invite as a full-window dialog filled from the launching Intent's
 * extras, plays a ringtone, and then joins the meeting or closes. onCreate sets
 * BaseConfiguration.isOpenInvite to false, posts a 30-second timeout message and starts the audio.
 * onConfigurationChanged picks the layout for the orientation and calls initView, which binds the
 * views and calls setData. setData either joins at once when the "isAutoAnswer" preference is set,
 * or wires the accept button (join, then finish) and the refuse button (finish). finish cancels
 * the pending timeout, and onDestroy pauses the audio and sets isOpenInvite back to true.
 */
package org.sr.srpaas.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.base.BaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.AudioPlayUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PreferenceUtil;

public class PushInviteDialogActivity extends BaseActivity {
    SRLog log = new SRLog(PushInviteDialogActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView invite_head;
    private TextView invite_name;
    private TextView invite_subject;
    private TextView invite_accept_txt;
    private TextView invite_refuse_txt;

    private String confId = "";//会议id
    private String content = "";//邀请内容
    private String confName = "";//会议名称
    private String confPwd = "";//入会密码

    private String confSubject;//会议subject
    private String companyId = "";//用户的公司Id
    //邀请人昵称
    private String nikeName = "";
    /**
     * Domain of the inviting account; joinMeeting appends it to the conference id when it is
     * non-empty and differs from the logged-in company ID.
     */
    private String domainName = "";

    /**
     * The "what" code of the delayed message posted in onCreate; when handleMessage receives it,
     * the invite times out as if refused.
     */
    private final int REFUSE_INVITE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Stays false while this dialog lives and is set back to true in onDestroy.
        BaseConfiguration.isOpenInvite = false;
        log.E("PushInviteDialogActivity...........邀请入会...onCreate..");
        if (CommonUtils.isPad()) {
            if (!PlatFormTypeUtil.isPadNanOpi())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Called directly so the layout for the current orientation is inflated and the views are
        // bound and filled before the timer and audio start.
        onConfigurationChanged(getResources().getConfiguration());
        // 30 * 1000 = 30000 ms, so the dialog closes itself after 30 seconds with no answer.
        mHandler.sendEmptyMessageDelayed(REFUSE_INVITE,30*1000);//30秒
        AudioPlayUtil.getInstance(this).setAudio(R.raw.srpaas_mobile);
        AudioPlayUtil.getInstance(this).start();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFUSE_INVITE) {//30秒超时
                log.E("PushInviteDialogActivity..........30秒超时......00......");
                // Skips the pause and finish if the user already accepted or refused and the
                // activity is closing.
                if (!isFinishing()) {
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    log.E("PushInviteDialogActivity..........30秒超时....11........");
                    finish();

                }
            }

        }
    };

    /**
     * Runs after every setContentView, so the fields always point at the views of the current
     * layout, and setData attaches listeners to those new views.
     */
    private void initView() {
        invite_head = getDelegate().findViewById(R.id.invite_head);
        invite_name = getDelegate().findViewById(R.id.invite_name);
        invite_subject = getDelegate().findViewById(R.id.invite_subject);
        invite_accept_txt = getDelegate().findViewById(R.id.invite_accept_txt);
        invite_refuse_txt = getDelegate().findViewById(R.id.invite_refuse_txt);
        invite_accept_txt.setFocusable(true);
        invite_refuse_txt.setFocusable(true);
        Intent intent = getIntent();
        setData(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For any other orientation value, the previous content view stays, but initView still
        // rebinds and refills it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(R.layout.srpaas_push_invite_dialog_land_layout);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            setContentView(R.layout.srpaas_push_invite_dialog_port_layout);
        }
        initView();
    }

    /**
     * getStringExtra returns null for any extra the sender left out, so the fields can hold null
     * after this block.
     */
    private void setData(Intent intent) {
        if (intent != null) {
            confId = intent.getStringExtra("confId");
            confName = intent.getStringExtra("confName");
            confSubject = intent.getStringExtra("confSubject");
            //邀请内容
            content = intent.getStringExtra("inviteContent");
            //会议密码
            confPwd = intent.getStringExtra("password");
            companyId = intent.getStringExtra("companyID");
            nikeName = intent.getStringExtra("nikename");
            domainName = intent.getStringExtra("domainName");
            // Turns a missing password into "" so joinMeeting never passes null as the password.
            if(StringUtil.isEmptyOrNull(confPwd)){
                confPwd = "";
            }
            // The password is logged only as "******" or "", never in clear.
            log.E("PushInviteDialogActivity...MeetHistory...confId:" + confId + "    confName: " + confName + "    confSubject: " + confSubject + "    content: " + content + "     confPwd: " + (StringUtil.isEmptyOrNull(confPwd) ? "" : "******") + "     nikeName: " + nikeName+"   domainName:"+domainName);
            // The head view shows the nickname's first character, e.g. "Alice" gives "A"; a null
            // or empty nickname leaves the head view unchanged.
            if (!TextUtils.isEmpty(nikeName) && nikeName.length() > 0) {
                invite_head.setText(nikeName.substring(0, 1));
            }
            invite_name.setText(nikeName);
            invite_subject.setText("“" + confName + "”");
        }
        // With auto-answer on (default false), no buttons are wired: the meeting is joined and the
        // dialog closes at once, and the ringtone is paused later in onDestroy.
        if (PreferenceUtil.readBooleanValue(this, "isAutoAnswer", false)) {
            joinMeeting(this);
            finish();
        } else {
            invite_accept_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    // 结束对应的activity
                    joinMeeting(PushInviteDialogActivity.this);
                    finish();
                }
            });
            invite_refuse_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    // 结束对应的activity
                    finish();
                }
            });
        }
    }

    /**
     * Builds the conference id from confSubject and companyId, adds the domain if needed, and
     * passes the logged-in user's suid and nickname plus the password to
     * PaasVideoUtil.joinUrlConfByInvite along with the server settings.
     */
    private void joinMeeting(Context mContext) {
        try {
            String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
            String joinConfId = SRBusinessUtils.getRegroupConfId(confSubject, companyId);
            String loginNikeName = LoginSpUtil.getInstance().getLoginNikeName();
            String loginCompanyID = LoginSpUtil.getInstance().getLoginCompanyID();
            // E.g. joinConfId "123456" with domainName "partner" and a different login company ID
            // gives "123456@partner"; an empty domain or the same company leaves the id unchanged.
            if(!StringUtil.isEmptyOrNull(domainName)&&!loginCompanyID.equals(domainName)){//当前账号域名和加入会议账号域名不同时，需要拼接domain
                joinConfId = joinConfId+"@"+domainName;
            }
            log.E("MeetHistory::加入会议....uid:" + loginSuid + "  confid:" + joinConfId + " nickname:" + loginNikeName + " confPwd:" + (StringUtil.isEmptyOrNull(confPwd) ? "" : "******") + " companyID:" + companyId);
            PaasVideoUtil.getInstance().joinUrlConfByInvite(mContext, PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId, BaseConfiguration.secretKey, ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL, loginSuid, loginNikeName, joinConfId, confPwd, 14);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending message, so the 30-second
     * timeout cannot fire after an accept or refuse; the null check covers calls after onDestroy
     * has cleared the handler.
     */
    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        log.E("PushInviteDialogActivity..........取消超时操作......");
    }


    /**
     * Pausing the audio here covers every way out, including auto-answer and the timeout; the
     * handler reference is dropped after that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayUtil.getInstance(this).pause();
        BaseConfiguration.isOpenInvite = true;
        mHandler = null;
        log.E("PushInviteDialogActivity..........onDestroy......");
    }
}
