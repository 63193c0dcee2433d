/*
 * Static helpers for the conference video screens. They format second counts as "HH : MM : SS"
 * text, and they convert localized share-duration labels (built from the hour, minute and space
 * string resources) into seconds, into two-digit hour and minute fields, and back into label
 * pieces. They also pick menu key arrays for the "more" settings and participant control menus
 * from global configuration flags, platform checks and the SRVideoPresenter singleton, and they
 * choose a network status icon. Smaller helpers map the saved audio type to an audio mode, show
 * permission toasts and copy text to the clipboard. The methods hold no state between calls apart
 * from the shared static logger.
 */
package org.sr.srpaas.util;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.config.SRPaasTvConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class SRCommonUtil {
    /**
     * Shared logger for every method here, with its level taken from BaseAppConfigure.LOG_LEVE;
     * all diagnostics in this class go through its E level.
     */
    private final static SRLog log = new SRLog(SRCommonUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Formats a second count as "HH : MM : SS", with spaces around each colon. Minutes and seconds
     * are always padded to two digits, and hours are padded only below 10. For example, 3725
     * splits into hour 1, minutes (3725-3600)/60 = 2 and seconds 5, which gives "01 : 02 : 05".
     */
    public static String getShareLimitTime(long limitTime) {
        String time = "00 : 00 : 00";
        // Below 10 seconds only the seconds field needs its leading zero, so the whole string is
        // built directly.
        if (limitTime < 10) {
            time = "00 : 00 : 0" + limitTime;
        } else if (limitTime < 60) {
            time = "00 : 00 : " + limitTime;
        } else if (limitTime < 60 * 60) {
            // Under an hour, the input splits into whole minutes and leftover seconds. For
            // example, 605 gives min 10 and sec 5, which prints as "00 : 10 : 05".
            long min = limitTime / 60;
            long sec = limitTime - min * 60;
            if (min < 10) {
                if (sec < 10) {
                    time = "00 : 0" + min + " : 0" + sec;
                } else {
                    time = "00 : 0" + min + " : " + sec;
                }
            } else {
                if (sec < 10) {
                    time = "00 : " + min + " : 0" + sec;
                } else {
                    time = "00 : " + min + " : " + sec;
                }
            }
        } else {
            // From one hour up, the whole hours are removed first, and the remainder is split into
            // minutes and seconds. Hours are not capped at 24, so 90000 prints as "25 : 00 : 00".
            long hour = limitTime / (60 * 60);
            long min = (limitTime - hour * 60 * 60) / 60;
            long sec = (limitTime - hour * 60 * 60) - min * 60;
            if (hour < 10) {// 不足十小时
                if (min < 10) {
                    if (sec < 10) {
                        time = "0" + hour + " : 0" + min + " : 0" + sec;
                    } else {
                        time = "0" + hour + " : 0" + min + " : " + sec;
                    }
                } else {
                    if (sec < 10) {
                        time = "0" + hour + " : " + min + " : 0" + sec;
                    } else {
                        time = "0" + hour + " : " + min + " : " + sec;
                    }
                }
            } else {
                // At 10 hours or more the hour value is printed as it stands, with no padding;
                // 36000 gives "10 : 00 : 00".
                if (min < 10) {
                    if (sec < 10) {
                        time = hour + " : 0" + min + " : 0" + sec;
                    } else {
                        time = hour + " : 0" + min + " : " + sec;
                    }
                } else {
                    if (sec < 10) {
                        time = hour + " : " + min + " : 0" + sec;
                    } else {
                        time = hour + " : " + min + " : " + sec;
                    }
                }
            }
        }
        return time;
    }

    /**
     * Returns, as a string, the minute part of a duration given in seconds. Up to and including
     * 3600 it is plain division, so 3600 gives "60" and 150 gives "2".
     */
    public static String getMins(long time) {
        long mins = 0;
        // Only above one hour, the minutes come from the remainder after whole hours, and the
        // remainder must exceed 60 to count. For example, 3900 leaves 300 and gives "5", while
        // 3660 leaves 60 and gives "0".
        if (time > 60 * 60) {// 大于1小时
            long haveSec = time % (60 * 60);
            if (haveSec != 0 && haveSec > 60) {
                mins = haveSec / 60;
            } else {
                mins = 0;
            }
        } else {
            mins = time / 60;
        }
        return mins + "";
    }

    /**
     * Whole hours of a duration as a string, counted only when the duration is strictly above
     * 3600. So 3600 gives "0", and 7300 gives "2"; paired with getMins this splits a duration for
     * display.
     */
    public static String getHours(long time) {
        long hours = 0;
        if (time > 60 * 60) {// 大于1小时
            hours = time / (60 * 60);
        } else {
            hours = 0;
        }
        return hours + "";
    }

    /**
     * Turns a localized share-time label into seconds by finding the hour and minute unit strings
     * from resources. It returns 0 for null or empty text, for the unlimited label, and for any
     * parse failure, because every exception is caught and only printed.
     */
    public static int getSecondShareTime(Context context, String rateText) {
        int second = 0;
        if (StringUtil.isEmptyOrNull(rateText)) {
            return second;
        }
        try {
            String minute = context.getResources().getString(R.string.srpaas_m_minute);
            String hour = context.getResources().getString(R.string.srpaas_m_hour);
            String space = EnContext.get().getResources().getString(R.string.srpaas_space);
            if (rateText.contains(context.getResources().getString(R.string.srpaas_not_limit))) {
                log.E("SRCommonUtil.....getSecondShareTime【不限制】....second:" + second);
            } else if (!rateText.contains(hour)) {
                String rate = rateText.substring(0, rateText.indexOf(minute)).trim();
                int minutes = Integer.parseInt(rate);
                second = minutes * 60;
                log.E("SRCommonUtil.....getSecondShareTime【分钟数】....second:" + second + "   minute:" + minutes);
            } else if (!rateText.contains(minute)) {
                String hourNumber = rateText.substring(0, rateText.indexOf(hour)).trim();
                int hours = Integer.parseInt(hourNumber);
                second = hours * 60 * 60;
                log.E("SRCommonUtil.....getSecondShareTime【小时数】....second:" + second + "   hour:" + hours);
            } else {
                String hourNumber = rateText.substring(0, rateText.indexOf(hour)).trim();
                int hours = Integer.parseInt(hourNumber);
                // With both units, the minute number starts right after a prefix rebuilt as
                // hours+space+hour unit, so the label must have exactly that spacing. For example,
                // if the resources gave "h", "min" and " ", then "1 h 30 min" yields hours 1, the
                // slice " 30 " is trimmed to 30, and the result is 3600+1800 = 5400.
                String minuteNumber = rateText.substring((hours + space + hour).length(), rateText.indexOf(minute)).trim();
                int minutes = Integer.parseInt(minuteNumber);
                second = hours * 60 * 60 + minutes * 60;
                log.E("SRCommonUtil.....getSecondShareTime【小时分钟数】....second:" + second + "   hour:" + hours + "   minute:" + minutes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    public static boolean isScreenOrientationPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined orientations both
        // return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 拍照权限的弹出拒绝，自动拒绝
     */
    public static void onCameraPermission(Context mContext) {
        // On mobile, the app name is the application label resource; on other platforms it is the
        // configured TV name. The toast text is the set-up string, the name and the access-camera
        // string joined with no separator.
        String appName = "";
        if (PlatFormTypeUtil.isMobile()) {
            appName = mContext.getString(mContext.getApplicationInfo().labelRes);

        } else {
            appName = SRPaasTvConfigure.TV_APP_NAME;
        }
        Toast.makeText(mContext, mContext.getResources().getString(R.string.srpaas_set_up) + appName + mContext.getResources().getString(R.string.srpaas_access_camera), Toast.LENGTH_SHORT).show();
    }

    /**
     * 麦克风权限的弹出拒绝，自动拒绝
     */
    public static void onMicPermission(Context mContext) {
        // Same name selection as onCameraPermission; only the trailing resource (access-mic)
        // differs.
        String appName = "";
        if (PlatFormTypeUtil.isMobile()) {
            appName = mContext.getString(mContext.getApplicationInfo().labelRes);
        } else {
            appName = SRPaasTvConfigure.TV_APP_NAME;
        }
        Toast.makeText(mContext, mContext.getResources().getString(R.string.srpaas_set_up) + appName + mContext.getResources().getString(R.string.srpaas_access_mic), Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制文本到粘贴板
     */
    public static void onTxtClipboardManager(Context mContext, ViewGroup parent, String showCopyComplet, String txtContent) {
        try {
            // The toast is shown before the clipboard is touched, so the message appears even if
            // the copy step then throws. Any exception here is caught and printed, not passed to
            // the caller.
            ToastUtil.getInstance().ToastShowCenter(mContext, parent, showCopyComplet, 5);
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses the plain-text setText of android.content.ClipboardManager, so only the string
            // itself is placed on the clipboard.
            clipboardManager.setText(txtContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更多里面的设置
     */
    public static String[] getMoreSetList() {
        // Builds the ordered key list for the "more" settings menu. It returns null, never an
        // empty array, when no item applies or when anything throws, so callers must check for
        // null.
        String[] meetSetList = null;
        try {
            // The return value is ignored; the call runs before any static flag below is read.
            ServerSpUtil.getInstance().getVideoProperties();
            log.E("SRVideoActivity......getMoreSetList....isOnlive:" + BaseConfiguration.isOnlive + "    isRecord:" +
                    BaseConfiguration.isRecord + "    isChat:" + BaseConfiguration.isChat + "    isLockConference:" + BaseConfiguration.isLockConference + "    isStreamInfo:" + BaseConfiguration.isStreamInfo +
                    "    uvcCameraCapture: " + BaseAppConfigure.cameraCaptureSdk + "    isMaster:" + SRVideoPresenter.getInstance().isMaster());
            ArrayList<String> list = new ArrayList<>();
            // The host gets lockmeet, live, record and invite ahead of the shared items. Other
            // users only get chat, disconnect_audio and statistics. The order of the add calls
            // fixes the order of the menu.
            if (SRVideoPresenter.getInstance().isMaster()) {
                if (BaseConfiguration.isLockConference) {
                    list.add("lockmeet");
                }
                if (BaseConfiguration.isOnlive) {
                    list.add("live");
                }
                if (BaseConfiguration.isRecord) {
                    list.add("record");
                }
                // Box devices never get invite. Elsewhere invite appears if either the global
                // isMoreInvite flag or the plugin manager's isInvite flag is set.
                if (!PlatFormTypeUtil.isBox()) {
                    if (BaseConfiguration.isMoreInvite) {
                        list.add("invite");
                    } else {
                        if (VideoPlugManage.getManager().isInvite) {
                            list.add("invite");
                        }
                    }
                }
                if (BaseConfiguration.isChat) {
                    list.add("chat");
                }
                if (BaseConfiguration.isDisConnectAudio) {
                    list.add("disconnect_audio");
                }
                if (BaseConfiguration.isStreamInfo) {
                    list.add("statistics");
                }
            } else {
                if (BaseConfiguration.isChat) {
                    list.add("chat");
                }
                if (BaseConfiguration.isDisConnectAudio) {
                    list.add("disconnect_audio");
                }
                if (BaseConfiguration.isStreamInfo) {
                    list.add("statistics");
                }
            }

            // The items from here down are added for host and non-host alike, after the
            // role-specific ones.
            if (BaseConfiguration.isOpenAudioDenoise) {
                list.add("audio_set");
            }

            // allowlabel needs both: the current user owns the share, and labeling is allowed.
            if (ShareUtils.isOwnShare() && BaseConfiguration.isAllowLabel) {
                list.add("allowlabel");
            }

            if (PlatFormTypeUtil.isBox()) {
                if (BaseAppConfigure.isControlPtz) {
                    list.add("ptz_control");
                }
            }

            // Only a non-empty list becomes an array, so meetSetList stays null when nothing was
            // added.
            if (list.size() > 0) {
                meetSetList = list.toArray(new String[list.size()]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetSetList;

    }

    /**
     * 根据上行和下行的网络状态获取网络图标
     */
    public static int getNetWorkDrawable(int sendnet, int recvnet) {
        // Picks a status icon from the upload and download network states; 0 means no icon. For
        // example, sending Poor with receiving Good gives net1. Both links General or Good, or any
        // value other than the four listed statuses, falls through to 0.
        int sendNetwork = 0;
        //设置上行和下行的网络强弱
        if ((sendnet == RConstants.eRNetworkStatus.NetWork_None.getValue() || sendnet == RConstants.eRNetworkStatus.NetWork_Poor.getValue()) &&
                (recvnet == RConstants.eRNetworkStatus.NetWork_General.getValue() || recvnet == RConstants.eRNetworkStatus.NetWork_Good.getValue())) {
            sendNetwork = R.drawable.srpaas_status_net1_icon;
        } else if ((recvnet == RConstants.eRNetworkStatus.NetWork_None.getValue() || recvnet == RConstants.eRNetworkStatus.NetWork_Poor.getValue()) &&
                (sendnet == RConstants.eRNetworkStatus.NetWork_General.getValue() || sendnet == RConstants.eRNetworkStatus.NetWork_Good.getValue())) {
            sendNetwork = R.drawable.srpaas_status_net2_icon;
        } else if ((recvnet == RConstants.eRNetworkStatus.NetWork_None.getValue() || recvnet == RConstants.eRNetworkStatus.NetWork_Poor.getValue()) &&
                (sendnet == RConstants.eRNetworkStatus.NetWork_None.getValue() || sendnet == RConstants.eRNetworkStatus.NetWork_Poor.getValue())) {
            // Both directions None or Poor. This has to come after the two mixed cases, which each
            // require the other side to be General or Good, so the three cases never overlap.
            sendNetwork = R.drawable.srpaas_status_net3_icon;
        }
        return sendNetwork;
    }

    /**
     * 获取参会人的控制列表
     * <p>
     * isPrestener: true：主持人权限列表   false：普通参会人权限列表
     */
    public static String[] getPritipantControl(RUserInfo rUserInfo, boolean isPrestener) {
        // Chooses the action keys for a participant's control menu, using the viewer's role,
        // whether the entry is the viewer, online state, user, terminal and device type, platform,
        // and force-mute state. It returns null for a null user, for a non-presenter looking at
        // someone else, or when anything throws. The arrays come from SRPresenterConfigure and are
        // only replaced, never edited in place.
        String[] meetControlList = null;
        try {
            if (null != rUserInfo) {
                log.E("getPritipantControl.....getuserId:" + rUserInfo.getUserId() + "  getTername:" + rUserInfo.getUserName() + " getCurrentUserId:" + SRVideoPresenter.getInstance().getCurrentUserId() + " isPrestener:" + isPrestener);
                log.E("getPritipantControl.....rUserInfo:  " + GsonUtil.gsonString(rUserInfo));
                if (isPrestener) {
                    // Presenter looking at their own entry: box, audio-only meeting and the
                    // hide-edit-name flag pick the self list, checked in that order.
                    if (rUserInfo.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                        if (PlatFormTypeUtil.isBox()) {
                            meetControlList = SRPresenterConfigure.MeetControl.tv_prestentSelfList;
                        } else {
                            if (SRVideoPresenter.getInstance().isAudioMeet()) {
                                meetControlList = SRPresenterConfigure.MeetControl.audioPerstentList;
                            } else {
                                if (BaseConfiguration.isHideEditName) {
                                    meetControlList = SRPresenterConfigure.MeetControl.presenterSelfListNoUpdateName;
                                } else {
                                    meetControlList = SRPresenterConfigure.MeetControl.prestentSelfList;
                                }
                            }
                        }
                    } else {
                        log.E("getPritipantControl.....isOnline:" + rUserInfo.isOnLine() + " getUsertype:" + rUserInfo.getUserType());
                        if (rUserInfo.isOnLine()) {
                            // The standard user type is checked before the isProScreen flag, so a
                            // standard user with that flag set still gets the standard list.
                            if (rUserInfo.getUserType() == RConstants.eRUserType.User_Standard) {
                                if (PlatFormTypeUtil.isBox()) {
                                    meetControlList = SRPresenterConfigure.MeetControl.tv_OnlineStandard;
                                } else {
                                    meetControlList = SRPresenterConfigure.MeetControl.OnlineStandard;
                                }
                            } else if (rUserInfo.isProScreen()) {// 辅流设备
                                if (PlatFormTypeUtil.isBox()) {
                                    meetControlList = SRPresenterConfigure.MeetControl.tv_specialList;
                                } else {
                                    meetControlList = SRPresenterConfigure.MeetControl.specialList;
                                }
                            } else {
                                // WebRTC terminals and all other terminals use parallel lists.
                                // Each is split by box platform, and then by force mute combined
                                // with a raised hand.
                                if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Webrtc) {  // webrtc
                                    if (PlatFormTypeUtil.isBox()) {
                                        // The apply-speak list is used only when force mute is on
                                        // and the user's hand is raised; every other case uses the
                                        // master presenter list.
                                        if (SRVideoPresenter.getInstance().isForceMute()) { //强制静音有申请或者没有申请
                                            if (rUserInfo.isHandup()) {
                                                meetControlList = SRPresenterConfigure.MeetControl.tv_applySpeakList_webRtc;
                                            } else {
                                                meetControlList = SRPresenterConfigure.MeetControl.tv_masterPrestenerList_webRtc;
                                            }
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.tv_masterPrestenerList_webRtc;
                                        }
                                    } else {
                                        if (SRVideoPresenter.getInstance().isForceMute()) { //强制静音有申请或者没有申请
                                            if (rUserInfo.isHandup()) {
                                                meetControlList = SRPresenterConfigure.MeetControl.applySpeakList_webRtc;
                                            } else {
                                                meetControlList = SRPresenterConfigure.MeetControl.masterPrestenerList_webRtc;
                                            }
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.masterPrestenerList_webRtc;
                                        }
                                    }
                                } else {
                                    if (PlatFormTypeUtil.isBox()) {
                                        if (SRVideoPresenter.getInstance().isForceMute()) { //强制静音有申请或者没有申请
                                            if (rUserInfo.isHandup()) {
                                                meetControlList = SRPresenterConfigure.MeetControl.tv_applySpeakList;
                                            } else {
                                                meetControlList = SRPresenterConfigure.MeetControl.tv_masterPrestenerList;
                                            }
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.tv_masterPrestenerList;
                                        }
                                    } else {
                                        if (SRVideoPresenter.getInstance().isForceMute()) { //强制静音有申请或者没有申请
                                            if (rUserInfo.isHandup()) {
                                                meetControlList = SRPresenterConfigure.MeetControl.applySpeakList;
                                            } else {
                                                meetControlList = SRPresenterConfigure.MeetControl.masterPrestenerList;
                                            }
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.masterPrestenerList;
                                        }
                                    }
                                }
                            }
                            //移除设为主持人
                            if (null != meetControlList && rUserInfo.getUserType() == RConstants.eRUserType.User_Monitor) {
                                // The copy into a new ArrayList is required because Arrays.asList
                                // is fixed-size and backed by the shared configuration array.
                                // Removing through it would throw UnsupportedOperationException,
                                // or would alter the shared list for every later call.
                                List<String> meetList = new ArrayList<>(Arrays.asList(meetControlList));
                                Iterator<String> iterator = meetList.iterator();
                                while (iterator.hasNext()) {
                                    String meetSet = iterator.next();
                                    if ("set_prestener".equals(meetSet)) {
                                        iterator.remove();
                                    }
                                }
                                meetControlList = meetList.toArray(new String[0]);
                            }
                            log.E("getPritipantControl...在线参会人..." + GsonUtil.gsonString(meetControlList) + "  :" + rUserInfo.getTermType() + " :" + rUserInfo.getUserType());
                        } else {
                            log.E("getPritipantControl....离线参会人....isParticipantsInvite:" + BaseConfiguration.isParticipantsInvite + "    isParticipantsInvite:" + VideoPlugManage.getManager().isParticipantsInvite);
                            // Offline entries with device invitation enabled get a list chosen by
                            // user type. WebRTC users and unknown types fall back to the temp-user
                            // list.
                            if (BaseConfiguration.isParticipantsInvite) {// 离线参会人 是否开启邀请会议设备入会
                                if (rUserInfo.getUserType() == RConstants.eRUserType.User_UBox) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineMeetDevice;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineMeetDevice;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Official) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineDevice;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineDevice;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Standard) {
                                    // An offline standard user on an MCU device gets the MCU list
                                    // on every platform; the box check applies only to other
                                    // devices.
                                    if (rUserInfo.getDeviceType() == RConstants.eRDevType.Dev_MCU) {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineMCUDevice;
                                    } else {
                                        if (PlatFormTypeUtil.isBox()) {
                                            meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineStandard;
                                        } else {
                                            meetControlList = SRPresenterConfigure.MeetControl.notOnlineStandard;
                                        }
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_3288) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineMobile;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.notOnlineMobile;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Temp) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_tempUserList;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.tempUserList;
                                    }
                                } else if (rUserInfo.getUserType() == RConstants.eRUserType.User_Webrtc) {
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_tempUserList;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.tempUserList;
                                    }
                                } else {
                                    log.E("当前的用户类型....getUsertype:" + rUserInfo.getUserType());
                                    if (PlatFormTypeUtil.isBox()) {
                                        meetControlList = SRPresenterConfigure.MeetControl.tv_tempUserList;
                                    } else {
                                        meetControlList = SRPresenterConfigure.MeetControl.tempUserList;
                                    }
                                }
                            } else {
                                // With device invitation off, the plugin manager's
                                // isParticipantsInvite flag chooses between the two integration
                                // lists.
                                if (VideoPlugManage.getManager().isParticipantsInvite) {
                                    meetControlList = SRPresenterConfigure.MeetControl.Invite_Integration;
                                } else {
                                    meetControlList = SRPresenterConfigure.MeetControl.notInvite_Integration;
                                }
                            }

                            // This check runs last in the offline branch and replaces whatever
                            // list was chosen above.
                            if (PlatFormTypeUtil.isHikangProject()) {
                                meetControlList = SRPresenterConfigure.MeetControl.tv_notOnlineHik;
                            }
                        }
                    }
                } else {
                    // A non-presenter gets a menu only for their own entry; for anyone else
                    // meetControlList stays null.
                    if (SRVideoPresenter.getInstance().getCurrentUserId() == rUserInfo.getUserId()) {
                        if (PlatFormTypeUtil.isBox()) {
                            meetControlList = SRPresenterConfigure.MeetControl.tv_controlList;
                        } else {
                            if (SRVideoPresenter.getInstance().isAudioMeet()) {
                                meetControlList = SRPresenterConfigure.MeetControl.audioControlList;
                            } else {
                                meetControlList = SRPresenterConfigure.MeetControl.controlList;
                            }
                        }
                    }
                }
            }
            log.E("getPritipantControl.....meetControlList:" + GsonUtil.gsonString(meetControlList));
            // This final filter runs for every branch. When the user's audio device state is
            // Dev_No, mute_control is removed, again working on a copy so the shared array is
            // untouched.
            if (null != meetControlList && null != rUserInfo && rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                List<String> meetList = new ArrayList<>(Arrays.asList(meetControlList));
                Iterator<String> iterator = meetList.iterator();
                while (iterator.hasNext()) {
                    String meetSet = iterator.next();
                    if ("mute_control".equals(meetSet)) {
                        iterator.remove();
                    }
                }
                meetControlList = meetList.toArray(new String[0]);
            }
            log.E("getPritipantControl.....meetControlList11:" + GsonUtil.gsonString(meetControlList));
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the method returns null rather than a partly built list.
            return null;
        }
        return meetControlList;
    }

    public static int getAudioMode() {
        int audioMode = 0;
        // 将保存的音频类型转换为音频模式
        int sharedAudio = (int) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "audio_type", 1);
        if (sharedAudio == 1) {
            audioMode = 2;
        } else if (sharedAudio == 2) {
            audioMode = 3;
        } else {
            audioMode = 0;
        }
        return audioMode;
    }

    public static String getJoinMeetCompanyId(String meetingId) {
        // Never returns null: a null or empty company ID from SRBusinessUtils becomes "".
        String companyId = SRBusinessUtils.getConfCompanyID(meetingId);
        if (TextUtils.isEmpty(companyId)) {
            companyId = "";
        }
        return companyId;
    }

    /**
     * Extracts the hour field of a share-time label for a two-field picker. It returns "00" for
     * empty text, for the custom-time label, or when no hour unit is present.
     */
    public static String getLoopShareTimeHour(Context context, String shareTime) {
        String hoursMin = "00";
        if (StringUtil.isEmptyOrNull(shareTime)) {
            return hoursMin;
        }
        String timeCustom = context.getResources().getString(R.string.srpaas_share_time_custom);
        if (shareTime.equals(timeCustom)) {
            return hoursMin;
        }
        String hour = context.getResources().getString(R.string.srpaas_m_hour);
        if (shareTime.contains(hour)) {
            // The text before the hour unit is taken untrimmed and always gets exactly one "0" in
            // front. A label starting "1" followed by the unit gives "01"; whatever lies between
            // the digit and the unit is kept.
            hoursMin = shareTime.substring(0, shareTime.indexOf(hour));
            hoursMin = "0" + hoursMin;
        }
        return hoursMin;
    }

    /**
     * Extracts the minute field of a share-time label as two or more characters. It returns "00"
     * for empty text, for the custom-time label, or when no minute unit is present.
     */
    public static String getLoopShareTimeMinute(Context context, String shareTime) {
        String minute = context.getResources().getString(R.string.srpaas_m_minute);
        String hour = context.getResources().getString(R.string.srpaas_m_hour);
        String minuteMin = "00";
        if (StringUtil.isEmptyOrNull(shareTime)) {
            return minuteMin;
        }
        String timeCustom = context.getResources().getString(R.string.srpaas_share_time_custom);
        if (shareTime.equals(timeCustom)) {
            return minuteMin;
        }
        if (shareTime.contains(hour) && shareTime.contains(minute)) {
            // With both units, the minute text starts at offset hour.length()+1 from the start of
            // the label, which skips exactly one character plus the hour unit. For example, if the
            // hour unit were "h" and the minute unit "min", "1h30min" would slice "30".
            minuteMin = shareTime.substring(hour.length() + 1, shareTime.indexOf(minute));
            // An empty slice becomes "00", a single character is left-padded ("5" to "05"), and a
            // longer slice is kept as it is.
            if (StringUtil.isEmptyOrNull(minuteMin)) {
                minuteMin = "00";
            } else if (minuteMin.length() > 1) {
            } else {
                minuteMin = "0" + minuteMin;
            }
        } else if (shareTime.contains(minute)) {
            // With only the minute unit, everything before it is the minute field, padded in the
            // same way.
            minuteMin = shareTime.substring(0, shareTime.indexOf(minute));
            if (StringUtil.isEmptyOrNull(minuteMin)) {
                minuteMin = "00";
            } else if (minuteMin.length() > 1) {
            } else {
                minuteMin = "0" + minuteMin;
            }
        }
        return minuteMin;
    }

    /**
     * Rebuilds the hour piece of a label from a two-character hour field. It returns "" for empty
     * input or "00", so no hour part is shown.
     */
    public static String getRealityShareTimeHour(Context context, String loopHour) {
        String time = "";
        if (StringUtil.isEmptyOrNull(loopHour)) {
            return time;
        }
        if (loopHour.equals("00")) {
            return time;
        }
        String minuteMin = "";
        String space = EnContext.get().getResources().getString(R.string.srpaas_space);
        String hour = context.getResources().getString(R.string.srpaas_m_hour);
        // Only the second character is kept, dropping the leading "0" that getLoopShareTimeHour
        // adds; "02" becomes "2" followed by the space and hour unit. Input shorter than two
        // characters throws here, because nothing catches the error.
        minuteMin = loopHour.substring(1, 2);
        minuteMin = minuteMin + space + hour;
        return minuteMin;
    }

    /**
     * Rebuilds the minute piece of a label from a minute field. It returns "" for empty input or
     * "00".
     */
    public static String getRealityShareTimeMinute(Context context, String loopminute) {
        String minute = "";
        if (StringUtil.isEmptyOrNull(loopminute)) {
            return minute;
        }
        if (loopminute.equals("00")) {
            return minute;
        }
        String minuteMin = "";
        String space = EnContext.get().getResources().getString(R.string.srpaas_space);
        minute = context.getResources().getString(R.string.srpaas_m_minute);
        String onceMiunte = loopminute.substring(0, 1);
        // A field that does not start with "0" is kept whole ("15" stays "15"), while "05" drops
        // to "5". A lone "0" reaches substring(1, 2) and throws.
        if (!onceMiunte.equals("0")) {
            minuteMin = loopminute;
        } else {
            minuteMin = loopminute.substring(1, 2);
        }
        // The space and minute unit strings are appended, giving, for example, "5" followed by
        // them, to match the pieces that getSecondShareTime parses.
        minuteMin = minuteMin + space + minute;
        return minuteMin;
    }
}
