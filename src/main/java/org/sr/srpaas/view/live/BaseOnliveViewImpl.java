/*
 * Backs the start-live form. init stores the meeting values and an application context. findview
 * binds the form's widgets, fills them and attaches listeners. onLive checks the fields and hands
 * the result to SRVideoPresenter. One shared object comes from getInstance, and clear drops it so
 * the next getInstance builds a fresh one. Text watchers and the password switch call
 * changeBtnState, which enables or disables both start buttons through isEnable. init must run
 * before findview, because findview and the listeners read mActivity for resources.
 */
package org.sr.srpaas.view.live;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class BaseOnliveViewImpl implements IBaseOnliveView {
    private SRLog log = new SRLog(BaseOnliveViewImpl.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Filled by onLive, which creates it on first use and reuses it on later calls until clear
     * sets it back to null.
     */
    private LiveSetting info = null;
    /**
     * Shared object handed out by getInstance; clear resets it to null.
     */
    private static BaseOnliveViewImpl instance = null;
    /**
     * Holds the application context taken in init rather than the context passed in; it is used
     * for strings, colours and configuration.
     */
    private Context mActivity;
    private EditText onlive_subject_txt, onlive_master_txt, onlive_pwd_txt, onlive_introduce_txt;
    /**
     * Values from init. findview copies subject and masterName into the form, and builds a subject
     * from userName when subject is empty.
     */
    private String masterName = "", subject = "", userName = "";
    /**
     * Passed to RLiveInfo.setChairSuid by onLive; it stays 0 until init sets it.
     */
    private int chairUserId = 0;
    /**
     * Whether a recording is already running. findview replaces it with the result of
     * setCurrentRecord, so it becomes false when BaseConfiguration.isRecord is off.
     */
    private boolean isRecordState = false;
    /**
     * Mirrors the password switch. When true, isEnable and onLive require a password and the
     * stream is sent as not public.
     */
    private boolean isOpenPermission = false;

    /**
     * Whether onLive should ask for a recording. It starts true and follows btnRecord. findview
     * clears it when a recording already runs or recording is off.
     */
    private boolean isOpenRecord = true;
    /**
     * Start button in the form body; tvBtn is the start button in the title bar.
     * changeTitleRightBtn shows one of the two, and changeBtnState sets the enabled state of both.
     */
    private Button onBtnLive;
    private RelativeLayout onlive_layout, record_layout;
    private LinearLayout rightLayout;
    private Switch btnOpenOrClose, btnRecord;
    private RelativeLayout onlive_pwd_layout;
    private TextView tvBtn;

    /**
     * Creates the single object on first call. It is synchronized, so two threads calling at once
     * get the same object. The constructor is private, so this is the only way to get one.
     */
    public static synchronized BaseOnliveViewImpl getInstance() {
        if (instance == null) {
            instance = new BaseOnliveViewImpl();
        }
        return instance;
    }

    private BaseOnliveViewImpl() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        try {
            // Landscape moves the start action to the title bar (except on pads) and refreshes the
            // enabled state; portrait puts it back in the form. Any other orientation value
            // changes nothing.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeTitleRightBtn(mActivity, tvBtn, true);
                changeBtnState();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeTitleRightBtn(mActivity, tvBtn, false);
            }
        } catch (Exception e) {
            log.E("exception:  " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one start button. On pads it is always onBtnLive. On other devices it is tvBtn
     * when isRight is true and onBtnLive otherwise. onBtnLive must already be bound by findview.
     */
    public void changeTitleRightBtn(Context mContext, TextView onlivebtn, boolean isRight) {
        if (mContext == null || onlivebtn == null) {
            return;
        }
        if (CommonUtils.isPad()) {
            onlivebtn.setVisibility(View.GONE);
            onBtnLive.setVisibility(View.VISIBLE);
        } else {
            if (isRight) {
                onlivebtn.setVisibility(View.VISIBLE);
                onBtnLive.setVisibility(View.GONE);
            } else {
                onlivebtn.setVisibility(View.GONE);
                onBtnLive.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true only when the subject has text that is not all spaces, the presenter name is
     * non-empty, and, with the password switch on, the password is non-empty. Example: subject "
     * " gives false; subject "Demo", presenter "A", switch off gives true even with an empty
     * password. The presenter name is not checked for spaces.
     */
    private boolean isEnable() {
        if (onlive_subject_txt == null || onlive_subject_txt.getText() == null || TextUtils.isEmpty(onlive_subject_txt.getText().toString())) {
            return false;
        } else {
            if (StringUtil.isAllSpace(onlive_subject_txt.getText().toString())) {
                return false;
            }
        }
        if (onlive_master_txt == null || onlive_master_txt.getText() == null || TextUtils.isEmpty(onlive_master_txt.getText().toString())) {
            return false;
        }
        if (isOpenPermission) {
            if (onlive_pwd_txt == null || onlive_pwd_txt.getText() == null || TextUtils.isEmpty(onlive_pwd_txt.getText().toString())) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Applies isEnable to both start buttons. The title button also gets its label, white text and
     * padding of 8dp horizontal by 5dp vertical (converted to pixels by DisplayUtil.dip2px) in
     * both states. It reads mActivity, so init must have run first.
     */
    private void changeBtnState() {
        if (isEnable()) {
            if (onBtnLive != null) {
                onBtnLive.setEnabled(true);
            }
            if (tvBtn != null) {
                tvBtn.setEnabled(true);
                tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_start_onlive_txt));
                tvBtn.setTextColor(mActivity.getResources().getColor(R.color.srpaas_white));
                int vSpade = DisplayUtil.dip2px(5);
                int hSpade = DisplayUtil.dip2px(8);
                tvBtn.setPadding(hSpade, vSpade, hSpade, vSpade);
            }
        } else {
            if (onBtnLive != null) {
                onBtnLive.setEnabled(false);
            }
            if (tvBtn != null) {
                tvBtn.setEnabled(false);
                tvBtn.setText(mActivity.getResources().getString(R.string.srpaas_start_onlive_txt));
                tvBtn.setTextColor(mActivity.getResources().getColor(R.color.srpaas_white));
                int vSpade = DisplayUtil.dip2px(5);
                int hSpade = DisplayUtil.dip2px(8);
                tvBtn.setPadding(hSpade, vSpade, hSpade, vSpade);
            }

        }

    }

    @Override
    public void init(Context context, String masterName, String subject, String userName, boolean isRecordState, int chairUserId) {
        log.E("BaseOnliveViewImpl========init=========masterName:" + masterName + "   subject:" + subject + "   userName:" + userName + "   isRecordState:" + isRecordState);
        // The application context outlives any single screen, which matters because this singleton
        // keeps the reference after the screen closes.
        this.mActivity = context.getApplicationContext();
        this.masterName = masterName;
        this.subject = subject;
        this.userName = userName;
        this.isRecordState = isRecordState;
        this.chairUserId = chairUserId;
    }

    @Override
    public void clear() {
        info = null;
        instance = null;
        PubLogUtil.writeToFile("", "BaseOnliveViewImpl======clear=======");
    }

    @Override
    public boolean onLive(Context context) {
        return onLive(context, onlive_subject_txt, onlive_master_txt, onlive_pwd_txt, onlive_introduce_txt, isOpenPermission, isOpenRecord, isRecordState);
    }

    @Override
    public void findview(View view, View.OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        onlive_layout = view.findViewById(R.id.onlive_layout);
        View line = view.findViewById(R.id.line);
        if (CommonUtils.isPad()) {
            onlive_layout.setBackgroundResource(R.drawable.srpaas_server_bg);
            line.setVisibility(View.VISIBLE);
        } else {
            onlive_layout.setBackgroundResource(R.color.srpaas_white);
            line.setVisibility(View.GONE);
        }
        RelativeLayout title_layout = view.findViewById(R.id.title_layout);
        title_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.srpaas_transparents));
        ScrollView layout = view.findViewById(R.id.onlive_scroll);
        layout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View titleLayout = view.findViewById(R.id.title_layout);
        LinearLayout backLayout = titleLayout.findViewById(R.id.backLayout);
        ImageView btnBack = titleLayout.findViewById(R.id.btnBack);
        TextView tvContent = titleLayout.findViewById(R.id.tvContent);
        TextView tvTxt = titleLayout.findViewById(R.id.tvTxt);
        tvBtn = titleLayout.findViewById(R.id.tvBtn);
        rightLayout = titleLayout.findViewById(R.id.rightLayout);
        if (rightLayout != null) {
            rightLayout.setVisibility(View.VISIBLE);
        }
        onlive_subject_txt = view.findViewById(R.id.onlive_subject_txt);
        onlive_master_txt = view.findViewById(R.id.onlive_master_txt);
        onlive_pwd_txt = view.findViewById(R.id.onlive_pwd_txt);
        onlive_introduce_txt = view.findViewById(R.id.onlive_introduce_txt);
        // The introduction is limited by InputLengthFilterUtil with 160. The subject uses 40 and
        // the presenter 30, set in their own setters.
        InputFilter[] filters = {new InputLengthFilterUtil(160, false)};
        onlive_introduce_txt.setFilters(filters);

        btnOpenOrClose = view.findViewById(R.id.btnOpenOrClose);
        btnRecord = view.findViewById(R.id.btnRecord);
        TextView record_tv = view.findViewById(R.id.record_tv);
        record_layout = view.findViewById(R.id.record_layout);
        onlive_pwd_layout = view.findViewById(R.id.onlive_pwd_layout);
        onBtnLive = view.findViewById(R.id.onBtnLive);
        // These setters run before the text watchers are attached near the end, so filling the
        // fields here does not call changeBtnState.
        setTitleLeftBtn(mActivity, btnBack, tvTxt);
        setTitleMiddleBtn(mActivity, tvContent);
        setSubject(mActivity, onlive_subject_txt, subject, userName);
        setMasterName(mActivity, onlive_master_txt, masterName);

        // When the password field loses focus while empty, its hint switches to the warning
        // colour.
        onlive_pwd_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isEmptyOrNull(onlive_pwd_txt.getText().toString())) {
                        onlive_pwd_txt.setHintTextColor(mActivity.getResources().getColor(R.color.srpaas_video_color_D0111B));
                    }
                }
            }
        });
        // setCurrentRecord returns false when recording is disabled, which overwrites the stored
        // state. If a recording is already running or recording is disabled, isOpenRecord is
        // cleared so onLive will not request one.
        isRecordState = setCurrentRecord(mActivity, record_layout, btnRecord, record_tv, isRecordState);
        if (isRecordState || !BaseConfiguration.isRecord) {
            isOpenRecord = false;
        }
        // Applies the stored isOpenPermission. When it is false, this hides the password row and
        // empties the password.
        setCurrentPermission(mActivity, onlive_pwd_layout, btnOpenOrClose, isOpenPermission, onlive_pwd_txt);
        backLayout.setOnClickListener(onClickListener);
        onBtnLive.setOnClickListener(onClickListener);
        tvBtn.setOnClickListener(onClickListener);
        // The record switch only updates isOpenRecord and has no effect on which start button is
        // enabled.
        btnRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnRecord.setSelected(isChecked);
                isOpenRecord = isChecked;
            }
        });
        // Toggling the password switch updates the row's visibility and reruns the enable check,
        // because the password becomes required or not.
        btnOpenOrClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOpenPermission = isChecked;
                setCurrentPermission(mActivity, onlive_pwd_layout, btnOpenOrClose, isOpenPermission, onlive_pwd_txt);
                changeBtnState();
            }
        });
        // Each field gets its own watcher, and any edit reevaluates both start buttons.
        onlive_subject_txt.addTextChangedListener(new MyTextWatcher());
        onlive_master_txt.addTextChangedListener(new MyTextWatcher());
        onlive_pwd_txt.addTextChangedListener(new MyTextWatcher());

        // Runs the orientation logic once, so the right start button is visible and its enabled
        // state is set before any input.
        onConfigurationChanged(mActivity.getResources().getConfiguration());

    }

    /**
     * Calls changeBtnState in both onTextChanged and afterTextChanged, so each edit runs the same
     * check twice with the same result.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeBtnState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            changeBtnState();
        }
    }

    /**
     * 设置当前权限
     */
    public void setCurrentPermission(Context mContext, RelativeLayout onlive_pwd_layout, Switch btnOpenOrClose, boolean isOpenPermission, EditText onlive_pwd_txt) {
        // Returns without changes if any view or the context is missing.
        if (mContext == null || onlive_pwd_layout == null || btnOpenOrClose == null || onlive_pwd_txt == null) {
            return;
        }
        if (isOpenPermission) {
            // setChecked is called only when the switch differs from the wanted state, so the
            // switch listener in findview does not call back into this method in a loop.
            if (!btnOpenOrClose.isChecked()) {
                btnOpenOrClose.setChecked(isOpenPermission);
            }
            if (onlive_pwd_layout.getVisibility() != View.VISIBLE) {
                onlive_pwd_layout.setVisibility(View.VISIBLE);
            }

        } else {
            if (btnOpenOrClose.isChecked()) {
                btnOpenOrClose.setChecked(isOpenPermission);
            }
            if (onlive_pwd_layout.getVisibility() != View.GONE) {
                onlive_pwd_layout.setVisibility(View.GONE);
            }
            // Turning protection off also empties the password, so switching it on again starts
            // with a blank field.
            onlive_pwd_txt.setText("");
        }
    }

    /**
     * 设置当前录制状态
     */
    public boolean setCurrentRecord(Context mContext, RelativeLayout record_layout, Switch btnRecord, TextView record_tv, boolean isRecordState) {
        // Returns false when any view or the context is missing.
        if (mContext == null || record_layout == null || btnRecord == null || record_tv == null) {
            return false;
        }
        // With BaseConfiguration.isRecord off, the section is hidden and false is returned
        // whatever isRecordState was.
        if (!BaseConfiguration.isRecord) {
            if (record_layout.getVisibility() != View.GONE) {
                record_layout.setVisibility(View.GONE);
            }
            return false;
        } else {
            if (record_layout.getVisibility() != View.VISIBLE) {
                record_layout.setVisibility(View.VISIBLE);
            }
            // A running recording replaces the switch with a fixed label. Otherwise the switch
            // shows and is checked. During findview the record listener is attached afterwards, so
            // isOpenRecord keeps its default true here.
            if (isRecordState) {
                btnRecord.setVisibility(View.GONE);
                record_tv.setVisibility(View.VISIBLE);
                record_tv.setText(mContext.getResources().getString(R.string.srpaas_already_record));
            } else {
                record_tv.setVisibility(View.GONE);
                btnRecord.setVisibility(View.VISIBLE);
                btnRecord.setChecked(true);

            }
        }
        return isRecordState;
    }

    /**
     * 设置主讲人名称
     */
    public void setMasterName(Context mContext, EditText onlive_master_txt, String masterName) {
        if (mContext == null || onlive_master_txt == null) {
            return;
        }
        // The filter is set after the text, so a longer name from init is kept as is and only
        // later edits are limited to 30.
        onlive_master_txt.setText(masterName);
        InputFilter[] filters = {new InputLengthFilterUtil(30, false)};
        onlive_master_txt.setFilters(filters);
    }

    /**
     * 设置会议主题
     */
    public void setSubject(Context mContext, EditText onlive_subject_txt, String subject, String userName) {
        if (mContext == null || onlive_subject_txt == null) {
            return;
        }
        // An empty subject becomes userName followed by the srpaas_promptly_meet string. For
        // example, "user1" gives "user1" plus that suffix. A null userName appends the text
        // "null".
        if (StringUtil.isEmptyOrNull(subject)) {
            onlive_subject_txt.setText(new StringBuilder().append(userName).append(mContext.getResources().getString(R.string.srpaas_promptly_meet)).toString());
        } else {
            onlive_subject_txt.setText(subject);
        }
        // As with the presenter, the 40 limit is set after the text and so only limits later
        // edits.
        InputFilter[] filters = {new InputLengthFilterUtil(40, false)};
        onlive_subject_txt.setFilters(filters);
    }

    /**
     * 设置左边标题按钮
     */
    public void setTitleLeftBtn(Context mContext, ImageView btnBack, TextView tvTxt) {
        if (mContext == null || btnBack == null || tvTxt == null) {
            return;
        }
        // On pads, the left side shows a close text in place of the back icon. On phones, the back
        // icon shows and tvTxt gets the form title, with its visibility left as the layout set it.
        if (CommonUtils.isPad()) {
            btnBack.setVisibility(View.GONE);
            tvTxt.setVisibility(View.VISIBLE);
            tvTxt.setText(mContext.getResources().getString(R.string.srpaas_close));
            tvTxt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_929292));
        } else {
            btnBack.setVisibility(View.VISIBLE);
            tvTxt.setText(mContext.getResources().getString(R.string.srpaas_onlive_meeting));
            tvTxt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_000000));
        }
    }

    /**
     * 设置中间标题
     */
    public void setTitleMiddleBtn(Context mContext, TextView tvContent) {
        if (mContext == null || tvContent == null) {
            return;
        }
        // The middle title shows only on pads. INVISIBLE on phones keeps its space in the layout.
        if (CommonUtils.isPad()) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mContext.getResources().getString(R.string.srpaas_onlive_meeting));
        } else {
            tvContent.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Checks the trimmed subject, the presenter and, with the password switch on, the password. At
     * the first failure it shows a toast and returns false. On success it fills the reused
     * LiveSetting and a new RLiveInfo, and passes the latter to SRVideoPresenter with status true.
     * The parameters shadow the fields of the same names.
     */
    private boolean onLive(Context context, EditText onlive_subject, EditText onlive_master, EditText onlive_pwd, EditText onlive_introduce, boolean isOpenPermission, boolean isOpenRecord, boolean isRecordState) {
        if (context == null) {
            return false;
        }
        if (info == null) {
            info = new LiveSetting();
        }
        String subject = "";
        if (onlive_subject == null) {
            return false;
        }
        subject = onlive_subject.getText().toString().trim();
        if (StringUtil.isEmptyOrNull(subject)) {
            Toast.makeText(context, context.getResources().getString(R.string.srpaas_please_onlive_subject), Toast.LENGTH_SHORT).show();
            return false;
        }
        String master = "";
        if (onlive_master == null) {
            return false;
        }
        // The presenter name is not trimmed, so " " passes this check, while a subject of " "
        // fails.
        master = onlive_master.getText().toString();

        if (StringUtil.isEmptyOrNull(master)) {
            Toast.makeText(context, context.getResources().getString(R.string.srpaas_onlive_master_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        String pwd = "";
        if (isOpenPermission) {
            if (onlive_pwd == null) {
                return false;
            }
            pwd = onlive_pwd.getText().toString();
            if (StringUtil.isEmptyOrNull(pwd)) {
                Toast.makeText(context, context.getResources().getString(R.string.srpaas_please_onlive_pwd), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        info.setSubject(subject);
        info.setChairman(master);
        if (onlive_introduce != null) {
            info.setDigest(onlive_introduce.getText().toString());
        }
        // pwd stays empty when the switch is off, so both objects then carry an empty password.
        info.setLivepwd(pwd);
        // setIspublic takes 0 for a protected stream and 1 for a public one; RLiveInfo gets the
        // same choice as a boolean.
        if (isOpenPermission) {
            info.setIspublic(0);
        } else {
            info.setIspublic(1);
        }
        RLiveInfo liveInfo = new RLiveInfo();
        liveInfo.setSubject(subject);
        liveInfo.setChairName(master);
        liveInfo.setPublic(!isOpenPermission);
        if (isOpenPermission) {
            liveInfo.setLivePwd(pwd);
        } else {
            liveInfo.setLivePwd("");
        }
        liveInfo.setChairSuid(chairUserId);
        liveInfo.setDigest(onlive_introduce.getText().toString());
        // A recording is requested only if the user wants one and none is running. isOpenRecord
        // true with isRecordState false gives true; any other pair gives false.
        liveInfo.setRecord(isOpenRecord ? !isRecordState : false);
        SRVideoPresenter.getInstance().setOnLiveStatus(true, liveInfo);
        return true;
    }

    @Override
    public void disableEditViewFocusable() {
        disableEditViewFocusable(onlive_subject_txt, onlive_master_txt, onlive_pwd_txt, onlive_introduce_txt);
    }

    /**
     * 使编辑框失去焦点
     */
    private void disableEditViewFocusable(EditText onlive_subject, EditText onlive_master, EditText onlive_pwd, EditText onlive_introduce) {
        if (onlive_subject != null) {
            onlive_subject.setFocusable(false);
            onlive_subject.setFocusableInTouchMode(false);
        }
        if (onlive_master != null) {
            onlive_master.setFocusable(false);
            onlive_master.setFocusableInTouchMode(false);
        }
        if (onlive_pwd != null) {
            onlive_pwd.setFocusable(false);
            onlive_pwd.setFocusableInTouchMode(false);
        }
        if (onlive_introduce != null) {
            onlive_introduce.setFocusable(false);
            onlive_introduce.setFocusableInTouchMode(false);
        }
    }

}
