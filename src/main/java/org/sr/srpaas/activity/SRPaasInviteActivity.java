/*
 * Shows a read-only text summary of a meeting invitation. initData reads the subject, meeting
 * number, password, participant list, terminal id, user name and an optional proxy link from the
 * launching intent's extras. It merges in the invite links held by the SRVideoPresenter singleton
 * and writes the assembled text into the page's text view, which initView must have looked up
 * first. The page closes itself on a presenter error, on meeting end, on a room-state change or
 * when the current user is no longer master. onDestroy notifies the shared presenter that the
 * invite page is gone.
 */
package org.sr.srpaas.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.common.CommonPresenter;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.ICommonBaseView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Acts as the view for the shared CommonPresenter, so the ICommonBaseView callbacks below come
 * from meeting events rather than from this page.
 */
public class SRPaasInviteActivity extends BaseMvpActivity<CommonPresenter> implements ICommonBaseView {

    private LinearLayout back;
    private ImageView btnBack;
    /**
     * Title-bar views plus mInvitePageTv, the single text view that receives the whole invitation
     * text.
     */
    private TextView tvTxt, tvContent, tvBtn, mInvitePageTv;

    private SRLog log = new SRLog(SRPaasInviteActivity.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    @Override
    public int getLayoutId() {
        return R.layout.srpaas_invite_activity;
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            //重要数据,谨慎修改
            String subject = bundle.getString("extra_subject", "");
            String meeting_id = bundle.getString("extra_meeting_id", "");
            String meeting_psw = bundle.getString("extra_meeting_psw", "");
            // Raw cast of a Serializable extra; the list is only turned into JSON for display, so
            // its element type is never relied on.
            List participantList = (List) bundle.getSerializable("extra_participant_list");
            int termID = bundle.getInt("extra_termid", 0);
            String username = bundle.getString("extra_username", "");
            String proxy_url = bundle.getString("extra_proxy_invite_url", "");

            List member_url = (List) DataHolder.getInstance().getData("extra_member");

            String invite_url = "";
            String invite_proxy_url = "";
            // Each map in this list is scanned for the two known keys, compared case-sensitively.
            // If several maps hold the same key, the last one scanned wins.
            List<Map<String, String>> meetingUrlAndCopyPasteBoard = SRVideoPresenter.getInstance().getMeetInviteUrl();
            log.E("meetingUrlAndCopyPasteBoard： " + GsonUtil.gsonString(meetingUrlAndCopyPasteBoard));
            if (meetingUrlAndCopyPasteBoard != null) {
                for (Map<String, String> value : meetingUrlAndCopyPasteBoard) {
                    Iterator<Map.Entry<String, String>> entrys = value.entrySet().iterator();
                    while (entrys.hasNext()) {
                        Map.Entry<String, String> entry = entrys.next();
                        log.E("key:   " + entry.getKey() + "   value: " + entry.getValue());
                        if ("invite_Url".equals(entry.getKey())) {
                            invite_url = entry.getValue();
                        } else if ("proxy_invite_Url".equals(entry.getKey())) {
                            invite_proxy_url = entry.getValue();
                        }
                    }
                }
            }

            // A proxy link passed in the intent takes precedence; the presenter's proxy link is
            // used only when the extra is null or empty.
            if (StringUtil.isEmptyOrNull(proxy_url)) {
                proxy_url = invite_proxy_url;
            }

            // Appends the proxy link on its own line, e.g. invite "A" and proxy "B" give "A\nB";
            // with no invite link found the result starts with a newline, "\nB".
            if (!StringUtil.isEmptyOrNull(proxy_url)){
                invite_url += "\n" + proxy_url;
            }
            StringBuilder sb = new StringBuilder();
            // Fixed field order: subject, meeting number, password, participants as JSON, terminal
            // id (0 when the extra is missing), user name, links.
            sb.append("邀请:\n" + "会议主题:  ").append(subject).
                    append("\n会议号:  ").append(meeting_id).
                    append("\n会议密码:  ").append(meeting_psw).
                    append("\n参会人信息: ").append(GsonUtil.gsonString(participantList)).
                    append("\nId: ").append(String.valueOf(termID)).
                    append("\n当前用户： ").append(username).
                    append("\n邀请链接： ").append(invite_url);
            log.E(sb.toString());
            // Depends on initView having already assigned mInvitePageTv.
            mInvitePageTv.setText(sb.toString());
        }else {
            // Without extras the text view keeps whatever the layout defines.
            log.E("没有接收到邀请信息  ");
        }
    }

    @Override
    public void initView() {
        // The title-bar widgets live inside the included R.id.title layout, so each one is looked
        // up through that container.
        btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        back = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        tvBtn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);

        btnBack.setVisibility(View.VISIBLE);
        tvTxt.setText("返回");
        tvContent.setText("邀请");
        // getDimension returns pixels, hence the pixel unit rather than sp.
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.srpaas_sp_21));
        tvBtn.setVisibility(View.INVISIBLE);

        // The whole back layout, not only the arrow icon, closes the page.
        back.setOnClickListener(v -> handleBackClick(v));
        mInvitePageTv = (TextView) findViewById(R.id.invite_page_tv);
    }

    @Override
    public CommonPresenter createPresenter() {
        // Reuses the CommonPresenter owned by the SRVideoPresenter singleton instead of creating
        // one, so this page shares its state with the meeting screens.
        return SRVideoPresenter.getInstance().getCommonPresenter();
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onLoadingDisplay(boolean isDisplay) {

    }

    /**
     * Any error code closes the page; the message is not shown.
     */
    @Override
    public void onErrorDisplay(int error, String msg) {
        finish();
    }

    @Override
    public void onSensorEventChange(boolean isOpen) {

    }

    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo rUserInfo) {

    }

    @Override
    public void onOfflineJoinOrLive(boolean isJoin, int userID) {

    }

    @Override
    public void onMasterUpdate(int oldMasterID) {
        // oldMasterID is ignored; the page stays open only while the current user is still master.
        if (!SRVideoPresenter.getInstance().isMaster()){
            finish();
        }
    }

    @Override
    public void onUserChangeNameConfirm(int userID, String displayName) {

    }

    @Override
    public void onLiveOrEndMeet(String subject) {
        finish();
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isPass) {

    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState rChannelState) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter learns of the closed page whichever path led
        // to the finish.
        SRVideoPresenter.getInstance().onDestroyInvitePage();
    }

    public void handleBackClick(View v){
        finish();
    }

}
