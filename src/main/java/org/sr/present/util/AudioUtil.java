/*
 * Audio helpers for a meeting. One checks whether a headset-type output is connected. The other
 * decides whether the local mic may be turned on and returns an int code. That decision reads mic,
 * force-mute, host, roll-call and hands-up state from SRVideoPresenter. Where allowed, it asks for
 * audio permission through RequestPermissionsUtil and reports the outcome through the static
 * tipMicState flag.
 */
package org.sr.present.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.util.Log;

import com.fenratia.srpaas.base.util.EnContext;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class AudioUtil {

    /**
     * Set to true by onAudio and never set back to false in this class, so once permission has
     * been granted, later permission paths return 1.
     */
    private static boolean tipMicState = false;

    public static boolean checkIsWired() {
        AudioManager audioManager = (AudioManager) EnContext.get().getSystemService(Context.AUDIO_SERVICE);
        //API23及以上
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : devices) {
            int type = device.getType();
            // Bluetooth A2DP and SCO outputs count, as well as wired headsets and headphones.
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    public static int localMicAudio(final Activity activity, int closeType) {
        try {
            boolean isMicState = SRVideoPresenter.getInstance().getMicState();
            RRoomDetailInfo roomDetailInfo = SRVideoPresenter.getInstance().getRoomDetailInfo();
            Log.e("AudioUtil","获取当前参会人详情： "+ GsonUtil.gsonString( SRVideoPresenter.getInstance().getCurrentRUserInfo())  );
            Log.e("AudioUtil","获取当前参会人详情：      会议详情： "+ GsonUtil.gsonString( roomDetailInfo )  );
            // Return codes: 0 when getMicState is false; 1 or -1 from the permission paths. A
            // force-muted non-host who is not the roll-call main user gets 4 when closeType is 3;
            // otherwise that user gets 2 with hands up and 3 without.
            if (isMicState) {
                // Force mute binds only non-hosts; a host, or any user without force mute, goes
                // straight to the permission request.
                if (SRVideoPresenter.getInstance().isForceMute() && !SRVideoPresenter.getInstance().isMaster()) {
                    if (closeType == 3) {
                        if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                            RequestPermissionsUtil.getInstance().initAudioPermission(activity, 103, new RequestPermissionsUtil.AudioPermissionsListener() {
                                @Override
                                public void onAudio() {
                                    tipMicState = true;
                                }

                                @Override
                                public void onRejected() {
                                    EventBusHander.getInstance().handMessageEvent("audio_permission_rejected", "");
                                }
                            });
                            // The flag is read as soon as initAudioPermission returns, so the
                            // result is 1 only if onAudio has run by then; otherwise it is -1.
                            if (tipMicState) {
                                return 1;
                            } else {
                                return -1;
                            }
                        } else {
                            return 4;
                        }
                    } else {
                        if (SRVideoPresenter.getInstance().isRollCallMainUser()) {
                            RequestPermissionsUtil.getInstance().initAudioPermission(activity, 103, new RequestPermissionsUtil.AudioPermissionsListener() {
                                @Override
                                public void onAudio() {
                                    tipMicState = true;
                                }

                                @Override
                                public void onRejected() {
                                    EventBusHander.getInstance().handMessageEvent("audio_permission_rejected", "");
                                }
                            });
                            if (tipMicState) {
                                return 1;
                            } else {
                                return -1;
                            }
                        } else {
                            Log.e("micIsOn  ", "micIsOn    " + SRVideoPresenter.getInstance().getMicState());
                            // Example: force-muted, not host, closeType 1, not the roll-call main
                            // user, hands up gives 2; with hands down it gives 3.
                            if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    }
                } else {

                    RequestPermissionsUtil.getInstance().initAudioPermission(activity, 103, new RequestPermissionsUtil.AudioPermissionsListener() {
                        @Override
                        public void onAudio() {
                            tipMicState = true;
                        }

                        @Override
                        public void onRejected() {
                            // A rejection is only posted as an event; the return value still
                            // follows tipMicState.
                            EventBusHander.getInstance().handMessageEvent("audio_permission_rejected", "");
                        }
                    });
                    if (tipMicState) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            } else {
                return 0;
            }
        }catch (NullPointerException e){
            e.printStackTrace();
            return -1;
        }

    }
}
