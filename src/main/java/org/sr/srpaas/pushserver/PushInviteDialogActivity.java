/*
 * Shows a full-screen invitation to join a meeting, built from the extras of the launching intent,
 * and plays a sound while it waits. onCreate picks the orientation and calls
 * onConfigurationChanged directly, which inflates the portrait or landscape layout and then runs
 * initView and setData; it also queues a 30-second REFUSE_INVITE message. Accept pauses the sound,
 * joins through joinMeeting and finishes, while refuse or the timeout only pause and finish.
 * finish drops any queued handler message so the timeout cannot fire later. When the isAutoAnswer
 * preference is true, setData joins and finishes at once without binding the buttons.
 */
package org.sr.srpaas.pushserver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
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

/**
 *推动入会邀请界面
 */
public class PushInviteDialogActivity extends SRBaseActivity {
    SRLog log = new SRLog(PushInviteDialogActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView invite_subject;
    private TextView invite_head,invite_name;
    private TextView invite_accept_txt,invite_refuse_txt;
    private String confId = "", content = "",confName="",confPwd="",companyId="";
    private String confSubject;
    private String nikeName = "";
    private String domainName = "";

    private final int REFUSE_INVITE = 100;

    /**
     * 本地消息
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFUSE_INVITE:
                    log.E("PushInviteDialogActivity..........30秒超时......00......");
                    // The isFinishing guard skips a second pause and finish when the activity is
                    // already closing, for example when auto-answer finished it before this
                    // message was queued.
                    if(!isFinishing()) {
                        AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                        log.E("PushInviteDialogActivity..........30秒超时....11........");
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * This binds the views of the layout just set and re-reads the launching intent, so every
     * configuration change reapplies the texts and rebinds the click listeners.
     */
    private  void initView() {
        invite_head = findViewById(R.id.invite_head);
        invite_name = findViewById(R.id.invite_name);
        invite_subject = findViewById(R.id.invite_subject);
        invite_accept_txt = findViewById(R.id.invite_accept_txt);
        invite_refuse_txt = findViewById(R.id.invite_refuse_txt);
        setData(getIntent());
    }

    private void joinMeeting(Context context){
        try {
            String uid = LoginSpUtil.getInstance().getLoginSuid();

            // The conference id sent to the server is derived from confSubject and companyId, not
            // from the confId extra.
            String regroupConfID = SRBusinessUtils.getRegroupConfId(confSubject,companyId);
            // This local shadows the field, so the join uses the logged-in user's nickname, not
            // the inviter's nickname from the intent.
            String nikeName = LoginSpUtil.getInstance().getLoginNikeName();

            if (!StringUtil.isEmptyOrNull(domainName)) {
                regroupConfID += "@" + domainName;
            }
            log.E("加入会议....uid:" + uid + "  confid:" + regroupConfID + " nickname:" + nikeName+" companyID:"+companyId);
            PaasVideoUtil.getInstance().joinUrlConf(context,
                    PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId, BaseConfiguration.secretKey,
                    ServerSpUtil.getInstance().getSharePreferDoMain(), BaseConfiguration.Resource.CONNECT_JOIN_URL,
                    uid, nikeName, regroupConfID, confPwd, 14);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setData(Intent intent) {
        if (intent != null) {
            confId = intent.getStringExtra("confId");
            confName = intent.getStringExtra("confName");
            confSubject = intent.getStringExtra("confSubject");
            content = intent.getStringExtra("inviteContent");
            confPwd = intent.getStringExtra("password");//会议密码
            companyId = intent.getStringExtra("companyID");
            nikeName = intent.getStringExtra("nikename");
            domainName = intent.getStringExtra("domainName");

            // A missing password extra becomes "", so joinMeeting never passes null as the
            // password.
            if (StringUtil.isEmptyOrNull(confPwd)) {
                confPwd = "";
            }
            log.E("PushInviteDialogActivity..."+confId+"    confName: "+confName+"    confSubject: "+confSubject+"    content: "+content+
                    "     nikeName: "+nikeName+"   domainName:"+domainName);

            // The avatar text is the first character of the inviter's nickname, e.g. "Alice" gives
            // "A"; if the nickname is empty, the text from the layout stays.
            if(!TextUtils.isEmpty(nikeName) && nikeName.length()>0){
                invite_head.setText(nikeName.substring(0,1));
            }
            invite_name.setText(nikeName);
            invite_subject.setText("“"+confName+"”");
        }

        // The preference is read on every call, so a configuration change with auto-answer enabled
        // also joins and finishes.
        boolean isAutoAnswer = PreferenceUtil.readBooleanValue(PushInviteDialogActivity.this,"isAutoAnswer",false);
        if(isAutoAnswer){
            joinMeeting(PushInviteDialogActivity.this);
            finish();
            return;
        }

        invite_accept_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                joinMeeting(PushInviteDialogActivity.this);
                finish();
            }
        });
        invite_refuse_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // onDestroy sets mHandler to null, so finish can run after it without failing.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        log.E("PushInviteDialogActivity..........取消超时操作......");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /** 横竖屏的监听 */
        int ori = newConfig.orientation;// 获取屏幕方向
        // Each rotation inflates a new layout, so initView must run afterwards to rebind views,
        // texts and listeners.
        setContentView(ori == Configuration.ORIENTATION_LANDSCAPE ? R.layout.srpaas_push_invite_dialog_land_layout
                : R.layout.srpaas_push_invite_dialog_port_layout);
        initView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        log.E("PushInviteDialogActivity...........邀请入会...onCreate..");
        // Pads are locked to landscape, except those matched by PlatFormTypeUtil.isPadNanOpi.
        if (CommonUtils.isPad() && !PlatFormTypeUtil.isPadNanOpi()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Calling this directly performs the first setContentView, so creation and later rotations
        // share one layout path.
        onConfigurationChanged(getResources().getConfiguration());
        // 30000 ms is 30 seconds; unless a button is pressed first, the handler then closes the
        // dialog.
        mHandler.sendEmptyMessageDelayed(REFUSE_INVITE, 30000);
        AudioPlayUtil.getInstance(this).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayUtil.getInstance(this).pause();
        // Nulling the handler makes finish skip removeCallbacksAndMessages once the activity is
        // destroyed.
        mHandler = null;
        log.E("PushInviteDialogActivity..........onDestroy......");
    }

}
