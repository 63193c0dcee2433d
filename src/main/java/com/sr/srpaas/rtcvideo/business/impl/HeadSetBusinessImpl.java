/*
 * Tracks which audio playout device a meeting uses and reacts to the RTC engine's device
 * callbacks. The single instance registers itself with RtcEngine when it is built, and destroy
 * unregisters it and clears the shared reference. onAudioDeviceChanged compares the cached headset
 * flags with the list of available devices to tell a plug from an unplug, then asks for a switch
 * through setControlSpeaker. onAudioSelectedDeviceChanged records the chosen device, adds it to
 * the speaker queue kept by the meet control model, which is then pushed to the engine, and
 * broadcasts an "updateLocalSpeaker" event. When the engine rejects a switch, setControlSpeaker
 * calls onAudioSelectedDeviceChanged itself, so local state still follows the requested device.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.os.Handler;
import android.os.Looper;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.srpaas.rtcvideo.business.IHeadSetBusiness;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.model.IMeetControlModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Description:耳机广播
 */
public class HeadSetBusinessImpl implements IHeadSetBusiness, SRAudioDeviceMgr.Callback {

    private final static String TAG = HeadSetBusinessImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Shared singleton; destroy sets it to null so the next getInstance builds a new object with
     * default fields and registers the callback again.
     */
    private static HeadSetBusinessImpl instance;

    /**
     * Counts wired-headset connect reports on devices matched by SRUtil.isRedMi10x; reset to 0 in
     * destroy.
     */
    private int redMiBroadCount = 0;
    /**
     * Millisecond timestamp read by isReceiveHeadsetBroad to detect reports that arrive less than
     * 1000 ms apart.
     */
    private long lastClickTime = 0L;
    /**
     * Cached plug state; onAudioDeviceChanged compares it with availableAudioDevices, so a stale
     * value would make an unplug look like a plug or the reverse.
     */
    private boolean hasWiredHeadset = false;
    private boolean hasBluetoothHeadset = false;
    /**
     * Defaults to Speakerphone and only onAudioSelectedDeviceChanged changes it; a None report is
     * stored as Speakerphone.
     */
    private int selectedAudioDevice = AudioDevice.Speakerphone.getValue();

    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel = MeetControlModelImpl.getInstance();
    private SRRtcEngine mRtcEngine;

    private HeadSetBusinessImpl() {
        // Engine reference is taken once here; if it is null, the engine-dependent methods below
        // return early or report failure.
        this.mRtcEngine = RtcEngine.getIns().getRtcEngine();
        //注册监听
        RtcEngine.getIns().registerSRAudioDeviceEventHandler(this);

    }

    /**
     * Double-checked lock, so concurrent first calls create only one instance and register only
     * one callback.
     */
    public static HeadSetBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (HeadSetBusinessImpl.class) {
                if (instance == null) {
                    instance = new HeadSetBusinessImpl();
                }
            }
        }

        return instance;
    }


    /**
     * Linear scan of the reported device ids; a null or empty list always gives false.
     */
    private boolean isConnectDevice(List<Integer> availableAudioDevices, int device) {
        if (availableAudioDevices == null || availableAudioDevices.size() <= 0) {
            return false;
        }
        for (Integer defaultValue : availableAudioDevices) {
            if (defaultValue == device) {
                return true;
            }
        }
        return false;
    }


    /**
     * @return true 是一直点：判断两次的时间差
     */
    private boolean isReceiveHeadsetBroad() {
        long currentClickTime = System.currentTimeMillis();
        long intervalTime = currentClickTime - lastClickTime;
        // Example: lastClickTime 10000 and now 10500 gives 500, so true and the timestamp stays at
        // 10000; now 11200 gives 1200, so false and lastClickTime becomes 11200. A zero or
        // negative gap counts as not repeated.
        if (0 < intervalTime && intervalTime < 1000) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;

    }

    /**
     * 设置蓝牙耳机状态
     *
     * @param connected
     */
    private void onBluetoothStatusChanged(boolean connected) {
        hasBluetoothHeadset = connected;
    }

    /**
     * 设置有线耳机状态
     *
     * @param connected
     */
    private void onWiredHeadsetStatusChanged(boolean connected) {

        //启动时，插上有线耳机处理
        if (connected) {
            // Only ever sets the flag; on unplug, onAudioDeviceChanged clears hasWiredHeadset
            // before calling this with false.
            hasWiredHeadset = true;
        }

        //是否第一次使用耳机;
        if (connected || Configure.isHeadsetSpeakerOn) {
            //判断当前耳机是否可用(即是否是一次已经使用过的耳机，由于检测耳机插上可用，耳机是否可用不准确)
            Configure.isHeadsetSpeakerOn = true;

            if (SRUtil.isRedMi10x()) {
                //可能蓝牙可用 也能被会监听耳机
                ++redMiBroadCount;
                // The first counted report (count 1) only records the time and returns; from the
                // second report on, the 1000 ms check runs.
                if (redMiBroadCount < 2) {
                    lastClickTime = System.currentTimeMillis();
                    return;
                }
                boolean is = isReceiveHeadsetBroad();
                int mode = getPlayoutDevice();
                if (!is) {
                    AudioDevice wiredHeadset = AudioDevice.WiredHeadset;
                    if (mode == wiredHeadset.getValue()) {
                    }
                }
            }

        } else {
            Configure.isHeadsetSpeakerOn = true;
        }
    }

    // 删除和添加扬声器队列
    private void setSpeakerQueue(int type, boolean isAdd) {
        // The model's queue is updated first, then the whole list is read back and given to the
        // engine as the allowed playout devices; with no model, null is passed.
        if (meetControlModel != null) {
            meetControlModel.updateSpeakerQueue(type,isAdd);
        }
        List<Integer> list = meetControlModel == null ? null : meetControlModel.getSpeakerQueueList();

        if (mRtcEngine != null) {
            mRtcEngine.getAudioDevMgr().setAvailablePlayoutDevices(list);
        }
    }


    public int getCurrentSpeakerQueue() {
        // Returns -1 when there is no control model; the wired-unplug branch maps -1 to
        // Speakerphone.
        return meetControlModel == null ? -1 : meetControlModel.getSpeakerQueue();
    }


    private void updateLocalSpeaker(int mode) {
        // Each known device sends an "updateLocalSpeaker" event with its value; any other value,
        // such as None, sends nothing.
        if (mode == AudioDevice.Earpiece.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了听筒!!!");
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", AudioDevice.Earpiece.getValue());
        } else if (mode == AudioDevice.Speakerphone.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了扬声器!!!");
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", AudioDevice.Speakerphone.getValue());
        } else if (mode == AudioDevice.WiredHeadset.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了有线耳机!!!");
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", AudioDevice.WiredHeadset.getValue());
        } else if (mode == AudioDevice.Bluetooth.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl::updateLocalSpeaker......连接上了蓝牙耳机!!!");
            EventBusHander.getInstance().handMessageEvent("updateLocalSpeaker", AudioDevice.Bluetooth.getValue());
        }
    }

    @Override
    public int getPlayoutDevice() {
        // Returns the last value recorded from a callback, not a live query to the engine.
        return selectedAudioDevice;
    }

    @Override
    public boolean hasBluetoothHeadset() {
        return hasBluetoothHeadset;
    }

    @Override
    public boolean hasWiredHeadset() {
        return hasWiredHeadset;
    }

    @Override
    public boolean isLoudspeakerOn() {
        // Asks the engine directly; false when there is no engine.
        return mRtcEngine == null ? false : mRtcEngine.isLoudspeakerOn();
    }

    @Override
    public void destroy() {
        // Only the fields listed are reset; the rest go away with this object because instance is
        // cleared. A second call only logs.
        if (instance != null) {
            log.E("FFFFFF::HeadSetBusinessImpl..........退出会议时，关闭蓝牙........" + Thread.currentThread().getName());
            Configure.isHeadsetSpeakerOn = false;
            hasWiredHeadset = false;
            redMiBroadCount = 0;
            lastClickTime = 0L;
            RtcEngine.getIns().removeSRAudioDeviceEventHandler(this);
            instance = null;
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl....destroy..");

        } else {
            PubLogUtil.writeToFile(TAG, "FFFFFF::HeadSetBusinessImpl....已经destroy了..");
        }
    }


    @Override
    public void onAudioDeviceChanged(int selectedAudioDevice, List<Integer> availableAudioDevices) {
        log.E("FFFFFF::HeadSetBusinessImpl.......onAudioDeviceChanged...监听监听监听..." + "selectedAudioDevice:" + selectedAudioDevice + "     availableAudioDevices:" + GsonUtil.gsonString(availableAudioDevices) + "      hasWiredHeadset:" + hasWiredHeadset + "      hasBluetoothHeadset:" + hasBluetoothHeadset);
        //当前接入有线耳机

        if (selectedAudioDevice == AudioDevice.WiredHeadset.getValue()) {
            //一、有线耳机插上
            if (!hasWiredHeadset && isConnectDevice(availableAudioDevices, AudioDevice.WiredHeadset.getValue())) {
                log.E("FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...有线耳机插上了！！！");
                // Plug case: not yet cached but present in the list. hasWiredHeadset becomes true
                // later, when onAudioSelectedDeviceChanged reports WiredHeadset and calls
                // onWiredHeadsetStatusChanged(true).
                setControlSpeaker(AudioDevice.WiredHeadset.getValue());

            }
            //二、有线耳机断开
            else if (hasWiredHeadset && !isConnectDevice(availableAudioDevices, AudioDevice.WiredHeadset.getValue())) {
                int mode = getCurrentSpeakerQueue();
                log.E("FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...有线耳机断开了！！！...mode=" + mode);
                // Unplug case: the flag is cleared first so a repeated report with the same list
                // does not enter this branch again.
                hasWiredHeadset = false;
                onWiredHeadsetStatusChanged(false);
                setSpeakerQueue(AudioDevice.WiredHeadset.getValue(), false);

                EventBusHander.getInstance().handMessageEvent("removeLocalSpeaker", RConstants.eRPlayoutType.WiredHeadset);
                //当前断开有线耳机，则切换到扬声器
                mode = getCurrentSpeakerQueue();
                if (mode == -1) {
                    mode = AudioDevice.Speakerphone.getValue();
                }
                log.E("FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...断开有线耳机切换成mode=" + mode);
                setControlSpeaker(mode);
            }

        } else if (selectedAudioDevice == AudioDevice.Bluetooth.getValue()) {
            //三、蓝牙耳机插上
            if (!hasBluetoothHeadset && isConnectDevice(availableAudioDevices, AudioDevice.Bluetooth.getValue())) {

                log.E("FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...蓝牙耳机插上了,但是蓝牙SCO音频没有连接，需连接蓝牙SCO音频！！！");
                // hasBluetoothHeadset is set only when onAudioSelectedDeviceChanged later reports
                // Bluetooth.
                setControlSpeaker(AudioDevice.Bluetooth.getValue());

            }
            //四、蓝牙耳机断开
            else if (hasBluetoothHeadset && !isConnectDevice(availableAudioDevices, AudioDevice.Bluetooth.getValue())) {
                int mode = getCurrentSpeakerQueue();
                log.E("FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...蓝牙已断开连接....mode:" + mode);
                onBluetoothStatusChanged(false);
                setSpeakerQueue(AudioDevice.Bluetooth.getValue(), false);

                EventBusHander.getInstance().handMessageEvent("removeLocalSpeaker", RConstants.eRPlayoutType.Bluetooth);
                //当前断开蓝牙耳机，则切换到扬声器队列中的当前设备
                mode = getCurrentSpeakerQueue();
                log.E("FFFFFF::HeadSetBusinessImpl.......onWiredHeadsetStatusChanged...断开蓝牙切换成mode=" + mode);
                setControlSpeaker(mode);
            }


        }

    }

    @Override
    public void onAudioSelectedDeviceChanged(int selectedAudioDevice) {
        if (selectedAudioDevice == AudioDevice.None.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听...当前无音频设备...");

            // None updates local state and the event as Speakerphone but leaves the speaker queue
            // unchanged.
            this.selectedAudioDevice = AudioDevice.Speakerphone.getValue();
            updateLocalSpeaker(AudioDevice.Speakerphone.getValue());

        } else if (selectedAudioDevice == AudioDevice.Speakerphone.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged...监听监听监听...当前扬声器...");
            this.selectedAudioDevice = AudioDevice.Speakerphone.getValue();
            // Each concrete device is added to the queue before the event, so listeners of
            // "updateLocalSpeaker" see the queue already updated.
            setSpeakerQueue(this.selectedAudioDevice, true);
            updateLocalSpeaker(AudioDevice.Speakerphone.getValue());

        } else if (selectedAudioDevice == AudioDevice.WiredHeadset.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听..当前有线耳机...");
            this.selectedAudioDevice = AudioDevice.WiredHeadset.getValue();
            setSpeakerQueue(this.selectedAudioDevice, true);
            // Also marks the wired headset as present and runs the RedMi repeat check.
            onWiredHeadsetStatusChanged(true);
            updateLocalSpeaker(AudioDevice.WiredHeadset.getValue());

        } else if (selectedAudioDevice == AudioDevice.Earpiece.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged....监听监听监听....当前听筒...");
            this.selectedAudioDevice = AudioDevice.Earpiece.getValue();
            setSpeakerQueue(this.selectedAudioDevice, true);
            updateLocalSpeaker(AudioDevice.Earpiece.getValue());

        } else if (selectedAudioDevice == AudioDevice.Bluetooth.getValue()) {
            log.E("FFFFFF::HeadSetBusinessImpl.......onAudioSelectedDeviceChanged...监听监听监听...当前蓝牙设备...");
            this.selectedAudioDevice = AudioDevice.Bluetooth.getValue();
            setSpeakerQueue(this.selectedAudioDevice, true);
            onBluetoothStatusChanged(true);
            updateLocalSpeaker(AudioDevice.Bluetooth.getValue());
        }
    }


    @Override
    public void setControlSpeaker(int mode) {
        // Without an engine nothing happens, and local state is not updated either.
        if (mRtcEngine == null) return;

        // MeetModelUtil.getAudioDevice converts the int id into the engine's device type.
        SRResult result = mRtcEngine.getAudioDevMgr().setPlayoutDevice(MeetModelUtil.getAudioDevice(mode));
        //设置失败时，直接按所选设备更新本地状态
        if (null != result && result.getValue() != SRResult.OK.getValue()) {
            // A non-OK result updates local state, the queue and the event as if the switch had
            // worked; an OK or null result leaves local state untouched here.
            this.onAudioSelectedDeviceChanged(mode);
        }

    }

    @Override
    public void resetLoudSpeakerForCall() {
        log.E("FFFFFF::HeadSetBusinessImpl::resetLoudSpeakerForCall...会中来电了...selectedAudioDevice=" + selectedAudioDevice);
        // On an incoming call only speakerphone is moved to the earpiece; headsets and the
        // earpiece stay as they are.
        if (selectedAudioDevice == AudioDevice.Speakerphone.getValue()) {
            setControlSpeaker(AudioDevice.Earpiece.getValue());
        }

    }

    @Override
    public void isResetBluetoothHeadset(SREnum.Session type) {
        // Applies only to FRONT or CALL sessions whose current queue device is Bluetooth; other
        // sessions or devices do nothing.
        if ((type == SREnum.Session.FRONT || type == SREnum.Session.CALL) && getCurrentSpeakerQueue() == AudioDevice.Bluetooth.getValue()) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::isResetBluetoothHeadset::重连蓝牙.....session=" + type);
            Handler handler = new Handler(Looper.getMainLooper()); // 在主线程中执行
            // Bluetooth is re-selected on the main thread 1000 ms later, and setControlSpeaker
            // then runs on that thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PubLogUtil.writeToFile(TAG, "FFFFFF::isResetBluetoothHeadset::重连蓝牙,1秒后.....session=" + type);
                    setControlSpeaker(AudioDevice.Bluetooth.getValue());
                }
            }, 1000);
        }

    }


    @Override
    public RResult startAudio() {
        boolean audience = meetVideoModel == null ? false : meetVideoModel.isAudience();
        // Audience members skip the engine and always get OK.
        if (audience) {//观众直接返回成功
            return RResult.OK();
        }
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.startAudio();
        // With no engine, FAILED's code is returned inside an error result with an empty message.
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }

    @Override
    public RResult stopAudio() {
        boolean audience = meetVideoModel == null ? false : meetVideoModel.isAudience();
        // Same rule as startAudio: audience gets OK without stopping anything in the engine.
        if (audience) {//观众直接返回成功
            return RResult.OK();
        }
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.stopAudio();
        return result.getValue() == SRResult.OK.getValue() ? RResult.OK() : RResult.error(result.getValue(), "");
    }
}
