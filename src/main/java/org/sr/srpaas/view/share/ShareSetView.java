/*
 * Builds the share-settings panel: who may start a share, the share time limit and the share
 * watermark switch. initView reads the share config and roll-call state from the SRVideoPresenter
 * singleton and fills the labels. Taps are refused with a toast while ShareUtils.isOtherShare() is
 * true or a roll call is running; otherwise a picker dialog opens and the choice goes back to the
 * presenter. onCreateView registers with EventBus, so each call needs a matching onDestroy, which
 * unregisters and dismisses any open dialog. The two dialog fields each hold at most one open
 * dialog.
 */
package org.sr.srpaas.view.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.dialog.loop.LoopViewDialog;
import org.sr.srpaas.view.dialog.loop.TimeLoopViewDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/***
 * 共享设置
 * ****/
public class ShareSetView {
    SRLog log = new SRLog(ShareSetView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView m_share_per, m_share_time;
    private Switch onBtnWaterMark;
    private Context mContext;
    private LoopViewDialog loopViewDialog;
    private TimeLoopViewDialog timeLoopViewDialog;
    /**
     * Share config read once in initView; watermark changes are written into it. initView calls
     * isWaterMark on it directly, so it has to be non-null by then.
     */
    private RScreenConfig dualVideo;

    /*** 关闭选择对话框 */
    private void closeLoopViewDialog() {
        try {
            // Dismisses the dialog and drops the reference so the next open builds a new one; an
            // exception from dismiss is only printed.
            if (loopViewDialog != null) {
                loopViewDialog.dismiss();
                loopViewDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*** 关闭选择对话框 */
    private void closeTimeLoopViewDialog() {
        try {
            // Same pattern as closeLoopViewDialog, for the hour/minute dialog.
            if (timeLoopViewDialog != null) {
                timeLoopViewDialog.dismiss();
                timeLoopViewDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Call once per onDestroy: registering the same subscriber twice makes EventBus throw.
     */
    public View onCreateView(Context context) {
        log.E("ShareSetView.....onCreateView......isOtherShare:" + ShareUtils.isOtherShare());
        EventBus.getDefault().register(this);
        mContext = context;
        // With a null root the layout's root params are not applied; the caller attaches the
        // returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.srpaas_share_set_param_layout, null);
        initView(view);
        return view;
    }

    /***
     * 获取当前共享谁发起
     * ***/
    private String getCurSharePerTX(RScreenConfig shareConfig) {
        // Array order must match the branches: index 1 is returned only for Share_ChairAllow, and
        // index 0 for a null config and for every other power value.
        String[] shareType = mContext.getResources().getStringArray(R.array.srpaas_shareType);
        if (shareConfig == null) {
            return shareType[0];
        } else if (shareConfig.getSharePower().getValue() == RConstants.eRScreenSharePower.Share_ChairAllow.getValue()) {
            return shareType[1];
        } else {
            if (shareConfig.getSharePower().getValue() == RConstants.eRScreenSharePower.Share_AllinAllow.getValue()) {
                return shareType[0];
            } else {
                return shareType[0];
            }
        }

    }

    /***
     * 获取当前的共享限制时间
     * ***/
    private String getCurShareTimeTX(RScreenConfig shareConfig) {
        String tx_space = EnContext.get().getResources().getString(R.string.srpaas_space);
        String[] shareTime = mContext.getResources().getStringArray(R.array.srpaas_shareTime);
        if (shareConfig == null) {
            return shareTime[0];
        } else {
            // A limit of 0, like a null config, shows the first shareTime entry.
            int ShareLimitTimes = shareConfig.getShareLimitTimes();
            if (ShareLimitTimes == 0) {
                return shareTime[0];
            } else {
                // SRCommonUtil.getHours/getMins split the limit into hour and minute strings; the
                // text is built from those. For hour "1" and minute "30" it becomes "1",
                // separator, hour unit, separator, "30", separator, minute unit.
                long timeHour = ShareLimitTimes;
                String hour = SRCommonUtil.getHours(timeHour);
                String minute = SRCommonUtil.getMins(timeHour);
                log.E("ShareSetView.....getCurShareTimeTX....hour:" + hour + "  minute:" + minute);
                String hourTx = "";
                String selectTime = "";
                if (!StringUtil.isEmptyOrNull(hour)) {
                    // An hour of "0" adds no hour part, so in that case the minute text starts
                    // with the separator.
                    if (!hour.equals("0")) {
                        hourTx = hour + tx_space + mContext.getResources().getString(R.string.srpaas_m_hour);
                    }
                }
                if (!StringUtil.isEmptyOrNull(minute)) {
                    if (!minute.equals("0")) {
                        // A minute value of "60" rolls into the hour and replaces the whole text.
                        // For hour "2" this gives "3" plus the hour unit, and for hour "0" it
                        // gives "1" plus the hour unit.
                        if (minute.equals("60")) {
                            if (hour.equals("0")) {
                                selectTime = 1 + tx_space + mContext.getResources().getString(R.string.srpaas_m_hour);
                            } else {
                                selectTime = (Integer.parseInt(hour) + 1) + tx_space + mContext.getResources().getString(R.string.srpaas_m_hour);
                            }
                        } else {
                            selectTime = hourTx + tx_space + minute + tx_space + EnContext.get().getResources().getString(R.string.srpaas_m_minute);
                        }
                    } else {
                        // Minute "0", empty or null leaves only the hour part, which may itself be
                        // empty.
                        selectTime = hourTx + "";
                    }
                } else {
                    selectTime = hourTx + "";
                }
                log.E("ShareSetView.....getCurShareTimeTX....selectTime:" + selectTime + EnContext.get().getResources().getString(R.string.srpaas_m_minute));
                return selectTime;
            }
        }
    }


    private void initView(View view) {
        // Snapshot taken at build time; later changes in the presenter are not shown until the
        // view is built again.
        dualVideo = SRVideoPresenter.getInstance().getShareConfig();
        // Captured once; only the time-limit listener uses this value, while the share-type
        // listener queries the presenter on each tap.
        final boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
        log.E("ShareSetView....initView...共享设置...dualVideo:" + GsonUtil.gsonString(dualVideo) +
                "  isRollCall:" + isRollCall);
        m_share_per = view.findViewById(R.id.m_share_per);
        m_share_per.setText(getCurSharePerTX(dualVideo));
        view.findViewById(R.id.share_per_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                0  所有人可共享
//                1  仅主席/主持可共享
                if (ShareUtils.isOtherShare()) {
                    ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_forbid_edit));
                    return;
                }
                if (SRVideoPresenter.getInstance().isRollCall()) {
                    ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                } else {
                    openLoopViewDialog(m_share_per, R.array.srpaas_shareType);
                }
            }
        });
        m_share_time = view.findViewById(R.id.m_share_time);

        m_share_time.setText(getCurShareTimeTX(dualVideo));

        view.findViewById(R.id.share_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ShareUtils.isOtherShare()) {
                    ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_forbid_edit));
                    return;
                }
                if (isRollCall) {
                    ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                } else {
                    // The same LoopViewDialog handles both rows; arrayId tells onItemSelected
                    // which row it is editing.
                    openLoopViewDialog(m_share_time, R.array.srpaas_shareTime);
                }
            }
        });

        //共享水印水印开关设置监听
        onBtnWaterMark = view.findViewById(R.id.onBtnWaterMark);
        // The listener is attached before the initial state is set. Setting the state in code does
        // not press the switch, so the isPressed guard makes the listener ignore it.
        onBtnWaterMark.setOnCheckedChangeListener(new WaterMarkListener());
        boolean waterMarkStatus = dualVideo.isWaterMark();

        log.E("显示共享水印开关状态：" + "  dualVideo:"+waterMarkStatus+ GsonUtil.gsonString(dualVideo));
        // This also pushes the stored watermark value to the presenter during setup, not only on
        // user changes.
        onShowWaterMarkStatus(waterMarkStatus);
    }

    /**
     * 初始化是否显示共享水印，或者切换开关状态
     **/
    private void onShowWaterMarkStatus(boolean isTip) {
        try {
            if (isTip) {
                log.E("onShowWaterMarkStatus.......显示共享水印开关状态......打开");
                // Selected and checked are kept equal because the value stored below is read from
                // isSelected.
                onBtnWaterMark.setSelected(true);
                onBtnWaterMark.setChecked(true);
            } else {
                log.E("onShowWaterMarkStatus.......显示共享水印开关状态......关闭");
                onBtnWaterMark.setSelected(false);
                onBtnWaterMark.setChecked(false);
            }
            // Keeps the local config and the presenter in step with the switch.
            dualVideo.setWaterMark(onBtnWaterMark.isSelected());
            log.E("onBtnWaterMark.isSelected()：  "+onBtnWaterMark.isSelected());
            SRVideoPresenter.getInstance().setShareWaterMark(onBtnWaterMark.isSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openLoopViewDialog(final TextView selectTv, final int arrayId) {
        if (selectTv == null) {
            return;
        }
        try {
            // Closes any earlier picker first so only one is open and referenced.
            closeLoopViewDialog();

            loopViewDialog = new LoopViewDialog(mContext, R.style.srpaas_custom_dialog,
                    selectTv.getText().toString(), arrayId);
            loopViewDialog.show();
            loopViewDialog.setClicklistener(new LoopViewDialog.ClickListenerInterface() {
                @Override
                public void onDismiss() {
                    closeLoopViewDialog();
                }

                @Override
                public void onItemSelected(SpinnerEntry spinnerEntry) {
                    log.E("ShareSetView......onItemSelected....entry:" + GsonUtil.gsonString(spinnerEntry));
                    // A null entry only matters for the time row, where it opens the custom
                    // hour/minute picker; for the type row it is ignored.
                    if (spinnerEntry == null) {
                        if (arrayId == R.array.srpaas_shareTime) {
                            openTimeLoopViewDialog(selectTv);
                            return;
                        }
                    } else {
                        if (arrayId == R.array.srpaas_shareType) {
                            if (selectTv != null)
                                selectTv.setText(spinnerEntry.getTitle());
                            // The label is updated for any entry, but only values 1 and 0 change
                            // the power; other values leave the presenter unchanged.
                            if (spinnerEntry.getValue() == 1) {
                                SRVideoPresenter.getInstance().setSharePower(RConstants.eRScreenSharePower.Share_ChairAllow);
                            } else if (spinnerEntry.getValue() == 0) {
                                SRVideoPresenter.getInstance().setSharePower(RConstants.eRScreenSharePower.Share_AllinAllow);
                            }

                        } else if (arrayId == R.array.srpaas_shareTime) {
                            // The custom entry is recognised by its displayed title, so this
                            // string must match the array item exactly.
                            if (spinnerEntry.getTitle().equals(mContext.getResources().getString(R.string.srpaas_share_time_custom))) {
                                openTimeLoopViewDialog(selectTv);
                                return;
                            }
                            if (selectTv != null)
                                selectTv.setText(spinnerEntry.getTitle());
                            // The chosen title is turned into a limit value by
                            // SRCommonUtil.getSecondShareTime before it is stored.
                            SRVideoPresenter.getInstance().setShareLimitTimes(SRCommonUtil.getSecondShareTime(mContext.getApplicationContext(), spinnerEntry.getTitle()));
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTimeLoopViewDialog(final TextView selectTv) {
        if (selectTv == null) {
            return;
        }
        try {
            String curSelect = selectTv.getText().toString();
            log.E("ShareSetView......openTimeLoopViewDialog....curSelectTime:" + curSelect);
            // The current label text is parsed back into hour and minute strings, so the dialog
            // opens at the present limit.
            String curHourSelect = SRCommonUtil.getLoopShareTimeHour(mContext, curSelect);
            log.E("ShareSetView......openTimeLoopViewDialog....curHourSelect:" + curHourSelect);
            String curMinuteSelect = SRCommonUtil.getLoopShareTimeMinute(mContext, curSelect);
            log.E("ShareSetView......openTimeLoopViewDialog......curHourSelect:" + curHourSelect + "  curMinuteSelect:" + curMinuteSelect);

            closeTimeLoopViewDialog();

            timeLoopViewDialog = new TimeLoopViewDialog(mContext, R.style.srpaas_custom_dialog,
                    curHourSelect,
                    curMinuteSelect, R.array.srpaas_hour, R.array.srpaas_minute);
            timeLoopViewDialog.show();
            timeLoopViewDialog.setClicklistener(new TimeLoopViewDialog.ClickListenerInterface() {
                @Override
                public void onDismiss() {
                    closeTimeLoopViewDialog();
                }

                @Override
                public void onItemSelected(SpinnerEntry hour, SpinnerEntry minute) {
                    log.E("ShareSetView......onHourItemSelected......hourSpinnerEntry:" + GsonUtil.gsonString(hour) +
                            "  minuteSpinnerEntry:" + GsonUtil.gsonString(minute));

                    if (hour != null && minute != null) {
                        String tx_space = EnContext.get().getResources().getString(R.string.srpaas_space);
                        String hourStr = SRCommonUtil.getRealityShareTimeHour(mContext, hour.getTitle());
                        String minuteStr = SRCommonUtil.getRealityShareTimeMinute(mContext, minute.getTitle());
                        String space = "";
                        // The separator is added only when there is an hour part. An empty hour
                        // gives just the minute text, with no leading separator.
                        if (!(StringUtil.isEmptyOrNull(hourStr))) {
                            space = tx_space;
                        }
                        String hourAndMinuteTxt = hourStr + (space + minuteStr);
                        selectTv.setText(hourAndMinuteTxt);
                    } else if (hour == null && minute != null) {
                        String minuteStr = SRCommonUtil.getRealityShareTimeMinute(mContext, minute.getTitle());
                        selectTv.setText(minuteStr);
                    } else if (hour != null && minute == null) {
                        String hourStr = SRCommonUtil.getRealityShareTimeHour(mContext, hour.getTitle());
                        selectTv.setText(hourStr);
                    } else {
                        log.E("ShareSetView......onHourItemSelected...设置出错了...");
                    }

                    // The limit is always taken back from the label text. When both entries are
                    // null, the earlier text is sent again unchanged.
                    String time = selectTv.getText().toString();
                    SRVideoPresenter.getInstance().setShareLimitTimes(SRCommonUtil.getSecondShareTime(mContext.getApplicationContext(), time));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class WaterMarkListener implements CompoundButton.OnCheckedChangeListener {

        private WaterMarkListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips changes not caused by a user press, including the switch states set in code
            // during setup and by setCheckable.
            if (!onBtnWaterMark.isPressed()) return;
            if (ShareUtils.isOtherShare()) {
                ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_forbid_edit));
                // Puts the switch back to its previous state without telling the presenter or the
                // local config.
                setCheckable(!isChecked);
                return;
            }
            if (SRVideoPresenter.getInstance().isRollCall()) {
                ToastUtil.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                setCheckable(!isChecked);
            } else {
                // 设置启动或关闭切换
                onShowWaterMarkStatus(isChecked);
            }
        }
    }

    /**
     * Sets the switch's selected and checked state only; unlike onShowWaterMarkStatus it stores
     * nothing.
     */
    private void setCheckable(boolean isChecked) {
        if (isChecked) {
            log.E("onShowWaterMarkStatus.......显示共享水印开关状态......打开");
            onBtnWaterMark.setSelected(true);
            onBtnWaterMark.setChecked(true);
        } else {
            log.E("onShowWaterMarkStatus.......显示共享水印开关状态......关闭");
            onBtnWaterMark.setSelected(false);
            onBtnWaterMark.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) return;
        try {
            String action = event.getHandle();
            String messageId = event.getEndpoint();
            event.getMessage();
            event.isMessageBoolean();
            event.getObject();

            if (action.equals("sr:huijian:event:message")) {
                // No endpoint of this event is handled here.
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onDestroy() {
        // The isRegistered check lets onDestroy run without an earlier onCreateView, or more than
        // once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeLoopViewDialog();
        closeTimeLoopViewDialog();
    }

}
