/*
 * Receives room, layout, screen-share, network, video-stream and USB-camera callbacks and fans
 * them out to the registered presenters, using one singleton object for every callback interface.
 * Most handlers hand their work to UIThreadUtil.runOnUiThread, then either call mMainPresenter
 * directly or loop over mBasePresenters, and finally pass the same event to PostmanSendUtil
 * together with the possibly null main presenter. Room-wide data such as the speaking id, lock
 * target, chat users and share sizes is written into the SRVideoPresenter singleton. The lock,
 * live and record flags are one-shot: setState arms one, the matching confirm passes it into
 * SRRoomStatus and then clears it, and join, reconnect and chair transfer reset them. Presenters
 * join the broadcast list through the set*Presenter methods and leave it through the
 * onDestroy*Page methods.
 */
package org.sr.present.business;

import android.content.Context;
import android.text.TextUtils;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rrtcvideo.callback.UsbCameraCallback;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.sr.present.business.chat.ChatPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.business.common.CommonPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.business.share.ShareSubPresenter;
import org.sr.present.business.statistic.StatisticPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.util.ErrorUtil;
import org.sr.present.util.MessageUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.RChatUserInfoUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * One instance serves as the implementation of every listed callback interface, so the same flags
 * and presenter list are visible no matter which callback fires.
 */
public class SRVideoPresenterCallBack implements ISRVideoPresenterCallBack, RVideoStreamCallback, RLayoutCallBack, RRoomCallBack, RScreenShareCallBack, RNetWorkCallback, UsbCameraCallback {
    /**
     * Created lazily by getInstance and set back to null by onDestroyCallBcak, after which the
     * next getInstance builds a fresh object with an empty presenter list and default flags.
     */
    private static SRVideoPresenterCallBack mInstance;
    String TAG = "SRVideoPresenterCallBack_多布局_Presenter";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private MainPresenter mMainPresenter;
    private TermPresenter mTermPresenter;
    private StatisticPresenter mStatisticPresenter;
    /**
     * Broadcast target list. Because it is a CopyOnWriteArrayList, each for-each loop walks a
     * snapshot, so a presenter added or removed while a broadcast runs does not throw
     * ConcurrentModificationException. The setters append without a duplicate check, so
     * registering one presenter twice makes every broadcast reach it twice until it is removed
     * twice.
     */
    private CopyOnWriteArrayList<BasePresenter> mBasePresenters;
    private ChatPresenter mChatPresenter;
    private CommonPresenter mCommonPresenter;
    /**
     * False until the first force-mute confirm after a reset; its value goes into SRRoomStatus as
     * the third argument and is then set true. Join, reconnect, chair transfer and
     * onRoomInfoConfirm reset it.
     */
    private boolean firstForceMic = false;
    private boolean firstMasterBack = false;
    /**
     * Same one-shot pattern for the presidium-apply status; onRoomJoinConfirm resets it to false
     * only when the user joins as audience.
     */
    private boolean firstApplyForPresidium = false;
    /**
     * Set true by onChairTransferConfirm; onRoomInfoConfirm reads it when the local user is
     * master, resets the host flags if it is set, and then clears it.
     */
    public boolean isMasterUpdate;
    /**
     * lockStatus, liveStatus and recordStatus are armed only through setState and consumed by the
     * matching lock, live or record confirm, which passes the value into SRRoomStatus before
     * clearing it.
     */
    private boolean lockStatus;
    private boolean liveStatus;
    private boolean recordStatus;
    /**
     * Passed to onSpeakerSwitch on a playout-device change and cleared after the first dispatch;
     * join as a full participant and reconnect set it back to true.
     */
    private boolean speakToast = true;
    private boolean isInitSpeak = true;

    /**
     * Double-checked lazy creation under the class lock, so concurrent first calls still build
     * only one object.
     */
    public static SRVideoPresenterCallBack getInstance() {
        if (mInstance == null) {
            synchronized (SRVideoPresenterCallBack.class) {
                if (mInstance == null) {
                    mInstance = new SRVideoPresenterCallBack();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so instances come only from getInstance; the list is created here and never
     * reassigned, which is why the later null checks on mBasePresenters never fail.
     */
    private SRVideoPresenterCallBack() {
        mBasePresenters = new CopyOnWriteArrayList<BasePresenter>();
    }

    /**
     * These accessors all return this, so registering the layout, room, share, stream, network or
     * USB callback with the SDK always hooks up this same object.
     */
    public RLayoutCallBack getRLayoutCallBack() {
        return this;
    }

    public RRoomCallBack getRRoomCallBack() {
        return this;
    }

    public RScreenShareCallBack getRScreenShareCallBack() {
        log.E("SRVideoPresenterCallBack.....getRScreenShareCallBack...." + this);
        return this;
    }

    public RVideoStreamCallback getRVideoStreamCallback() {
        return this;
    }

    public RNetWorkCallback getRNetWorkCallback() {
        return this;
    }

    public UsbCameraCallback getUsbCameraCallback() {
        return this;
    }

    @Override
    public void OnCameraChange(final boolean isAdd, final SRCameraDevice camera) {
        log.E("usb热插拔" + "    OnCameraChange " + "isAdd: " + isAdd + "    camera:" + GsonUtil.gsonString(camera));
        // The event-bus message is posted on the calling thread before the UI hop and dereferences
        // camera, so a null camera throws here before the main presenter is reached.
        EventBusHander.getInstance().handMessageEvent("USB_CAMERA_ADD_OR_REMOVE", camera.getUniqueId());
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCameraChange(isAdd, camera);
                } else {
                    PubLogUtil.writeToFile(TAG, "OnCameraChange" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("多布局业务 ....清除数据....    isReconnect：" + isReconnect);
        // Copies the non-final parameter into a final local so the anonymous Runnable can capture
        // it.
        final boolean finalIsReconnect = isReconnect;
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On reconnect only, the one-shot flags are cleared and speakToast re-armed, so
                // the first lock, live, record or force-mute confirm after reconnecting passes
                // false as its third SRRoomStatus argument and the next speaker change passes
                // true.
                if (finalIsReconnect) {
                    firstForceMic = false;
                    lockStatus = false;
                    liveStatus = false;
                    recordStatus = false;
                    speakToast = true;
                    log.E("clearBindLayout:断线重连:  firstForceMic:" + firstForceMic + "  lockStatus:" + lockStatus + "  liveStatus:" + liveStatus + "   recordStatus:" + recordStatus + "   speakToast:" + speakToast);
                }
                if (mMainPresenter != null) {
                    mMainPresenter.clearBindLayout(finalIsReconnect);
                } else {
                    PubLogUtil.writeToFile(TAG, "clearBindLayout" + "   mMainPresenter 为 null");
                }
                // Runs even when the main presenter is null; PostmanSendUtil then receives null as
                // its presenter argument.
                PostmanSendUtil.clearBindLayout(mMainPresenter, finalIsReconnect);
            }
        });
    }

    @Override
    public void createOrUpdateScreenLayoutListener(RLayout rLayout, RLayout oldLayout) {
        log.E("多布局化界面 :      " + GsonUtil.gsonString(rLayout) + "     ");
        if (mMainPresenter != null) {
            RLayoutScreenData layoutScreenData = new RLayoutScreenData(rLayout, oldLayout);
            mMainPresenter.createOrUpdateScreenLayoutListener(layoutScreenData);
        } else {
            PubLogUtil.writeToFile(TAG, "createOrUpdateScreenLayoutListener" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.createOrUpdateScreenLayoutListener(mMainPresenter, rLayout, oldLayout);
    }

    @Override
    public void onAcceptToPresidiumConfirm() {
        log.E("主持人同意升为嘉宾回调(研讨会模式)");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onAcceptToPresidiumConfirm(true);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAcceptToPresidiumConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onAcceptToPresidiumConfirm(mMainPresenter);
            }
        });
    }

    @Override
    public void onAllUserHandDownConfirm() {
        log.E("所有人放下手回调：   onAllUserHandDownConfirm  ");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.All_HandsDown, true));
                        }
                    }
                }
                PostmanSendUtil.onAllUserHandDownConfirm(mMainPresenter);
            }
        });
    }

    @Override
    public void onAllUserMuteAudioConfirm(final boolean isMute) {
        log.E("onAllUserMuteAudioConfirm.....全体静音/取消静音.....isMute：" + isMute);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.AllMute_SRConfStatus, isMute));
                        }
                    }
                }
                PostmanSendUtil.onAllUserMuteAudioConfirm(mMainPresenter, isMute);
            }
        });
    }

    @Override
    public void onAnnotationConfirm(final RAnnotationInfo annoInfo) {
        log.E("共享标注通知   " + GsonUtil.gsonString(annoInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onAnnotationConfirm(annoInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAnnotationConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onAnnotationConfirm(mMainPresenter, annoInfo);
            }
        });
    }

    @Override
    public void onApplyForPresidiumStatusChangeConfirm(final boolean apply) {
        log.E("收到主持人禁止/允许申请进入主席团回调(研讨会模式)" + apply);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Webinar_SRConfStatus, apply, firstApplyForPresidium));
                            firstApplyForPresidium = true;
                        }
                    }
                }
                PostmanSendUtil.onApplyForPresidiumStatusChangeConfirm(mMainPresenter, apply);

            }
        });
    }

    @Override
    public void onAudientJoinConfirm(final RAudientInfo audientInfo) {
        log.E("updateAudienceList....有人加入主席团回调（研讨会模式）");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTermPresenter != null) {
                    mTermPresenter.onAudientUpdate(true, audientInfo);
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onAudientUpdate(true, audientInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAudientJoinConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onAudientJoinConfirm(mMainPresenter, audientInfo);
            }
        });
    }

    @Override
    public void onAudientLeaveConfirm(final RAudientInfo audientInfo) {
        log.E("updateAudienceList....有人退出主席团回调（研讨会模式）");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTermPresenter != null) {
                    mTermPresenter.onAudientUpdate(false, audientInfo);
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onAudientUpdate(false, audientInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAudientLeaveConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onAudientLeaveConfirm(mMainPresenter, audientInfo);
            }
        });
    }

    @Override
    public void onAudioPlayOutDevChangeConfirm(final RConstants.eRPlayoutType audioType) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            SRVideoPresenter.getInstance().updateSpeakerQueue(audioType, true);
                            int meetState = SRVideoPresenter.getInstance().getMeetState();
                            log.E("FFFFFF：：HeadsetReceiver..start.扬声器状态变化 audioType：" + String.valueOf(audioType) + "  speakToast:" + speakToast + "  meetState:" + meetState);
                            if (meetState != 0) {
                                baseFragment.onSpeakerSwitch(audioType, speakToast);
                                speakToast = false;
                                log.E("FFFFFF：：HeadsetReceiver..end.扬声器状态变化 audioType：" + String.valueOf(audioType) + "  speakToast:" + speakToast);
                            }
                        }
                    }
                }
                PostmanSendUtil.onAudioPlayOutDevChangeConfirm(mMainPresenter, audioType);
            }
        });
    }

    @Override
    public void onCASScreenShareConfigConfirm(final RScreenConfig config) {
        log.E("CAS共享配置信息改变  " + GsonUtil.gsonString(config));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SHARE_CONFIG);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCASScreenShareConfigConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onCASScreenShareLimitTimeConfirm(final int shareTime) {
        log.E("改变CAS共享时长的通知  " + shareTime);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SHARE_TIME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCASScreenShareLimitTimeConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onCASScreenShareWaterMarkConfirm(final boolean waterMark) {
        log.E("CAS共享水印  " + waterMark);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SHARE_MARK);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCASScreenShareWaterMarkConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onChairTransferConfirm(final int userId) {
        log.E("onChairTransferConfirm.....主持人转移通知...userId:" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //主持人转移
                int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                if (firstForceMic) {
                    firstForceMic = false;
                }
                if (lockStatus) {
                    lockStatus = false;
                }
                if (liveStatus) {
                    liveStatus = false;
                }
                if (recordStatus) {
                    recordStatus = false;
                }
                isMasterUpdate = true;
                //主持人 转移给我
                if (userId == currentUserId) {
                    // getUserInfo is dereferenced without a check, so this path needs the new
                    // chair to be present in SRVideoPresenter's user data. A raised hand is passed
                    // to changeHandStatus with the value true; a lowered hand is left alone.
                    boolean handup = SRVideoPresenter.getInstance().getUserInfo(userId).isHandup();
                    if (handup) {
                        SRVideoPresenter.getInstance().changeHandStatus(handup);
                    }
                }
                PubLogUtil.writeToFile("SRVideoPresenterCallBack", "转移主持人:  " + userId);
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onMasterUpdate(userId);
                        }
                    }
                }
                //存储主持人的id
                PresentSpUtil.getInstance().setMasterId(userId);
                PostmanSendUtil.onChairTransferConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onCheckPermission(final String... permission) {
        log.E("onCheckPermission....permission：" + GsonUtil.gsonString(permission));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.checkPermission(permission);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCheckPermission" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onCheckPermission(mMainPresenter, permission);
            }
        });
    }

    @Override
    public void onDestroy() {
        log.E("application instanceof SRPresentApplication" + "...onDestroy.. ");
        onDestroyMainPage();
        onDestroyTermPage();
        onDestroyStatisticPage();
        onDestroyChatPage();
        ShareSubPresenter.getInstance().destroy();
        ChatPresenter.getInstance().onDestroy();
        PresentSpUtil.getInstance().setMasterId(0);//此时存储主持人id
    }

    @Override
    public void onDestroyCallBcak() {
        onDestroy();
        mInstance = null;
        log.E("SRVideoPresenterCallBack......." + "onDestroyCallBcak...");
    }

    @Override
    public void onDestroyChatPage() {
        if (mChatPresenter != null) {
            mBasePresenters.remove(mChatPresenter);
        }
        mChatPresenter = null;
    }

    @Override
    public void onDestroyInvitePage() {
        if (mCommonPresenter != null) {
            mBasePresenters.remove(mCommonPresenter);
        }
        CommonPresenter.getInstance().onDestroy();
        mCommonPresenter = null;
    }

    @Override
    public void onDestroyMainPage() {
        if (mMainPresenter != null) {
            mBasePresenters.remove(mMainPresenter);
        }
        MainPresenter.getInstance().onDestroy();
        mMainPresenter = null;
    }

    @Override
    public void onDestroyStatisticPage() {
        if (mStatisticPresenter != null) {
            mBasePresenters.remove(mStatisticPresenter);
        }
        StatisticPresenter.getInstance().onDestroy();
        mStatisticPresenter = null;
    }

    @Override
    public void onDestroyTermPage() {
        if (mTermPresenter != null) {
            log.E("PresentCallBack 参会人 移除了参会人页面");
            mBasePresenters.remove(mTermPresenter);
        }
        TermPresenter.getInstance().onDestroy();
        mTermPresenter = null;
    }

    @Override
    public void onExternalAudioDevRemoveConfirm(final RConstants.eRPlayoutType audioType) {
        log.E("断开扬声器外接设备：  " + audioType);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SRVideoPresenter.getInstance().updateSpeakerQueue(audioType, false);
                PostmanSendUtil.onExternalAudioDevRemoveConfirm(mMainPresenter, audioType);
            }
        });
    }

    @Override
    public void onLayoutCallBackResult(final Context context, final String tag, final Object result, final Object... objects) {
        PubLogUtil.writeToFile(TAG, "onLayoutCallBackResult(多布局业务创建布局) :     " + "      tag: " + tag + "    mMainPresenter!= null：   " + (mMainPresenter != null) + "   obj:" + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (objects.length > 0) {
                    RLayouts rLayouts = (RLayouts) objects[0];
                    log.E("onLayoutCallBackResult(多布局业务创建布局) :     " + "      tag: " + tag + "  rLayouts:  " + GsonUtil.gsonString(rLayouts));
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onLayoutCallBackResult(context, tag, result, objects);
                } else {
                    PubLogUtil.writeToFile(TAG, "onLayoutCallBackResult(多布局业务创建布局) : mMainPresenter is null" + ",not->onLayoutCallBackResult");
                }
                PostmanSendUtil.onLayoutCallBackResult(mMainPresenter, context, tag, result, objects);
            }
        });
    }

    @Override
    public void onLocalVideoRenderCallback(final ByteBuffer y, final ByteBuffer u, final ByteBuffer v, final int width, final int height) {
        log.E("onLocalVideoRenderCallback..." + "........y:" + y + "  u:" + u + "  v:" + v + "   width:" + width + "   height:" + height);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PostmanSendUtil.onLocalVideoRenderCallback(mMainPresenter, y, u, v, width, height);
            }
        });
    }

    @Override
    public void onLockFocusVideoConfirm(final RUserVideoInfo videoInfo, final boolean type) {
        if (videoInfo == null) {
            return;
        }
        log.E("锁定焦点视频的通知onLockFocusVideoConfirm..." + GsonUtil.gsonString(videoInfo) + "    type:  " + type);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type) {
                    SRVideoPresenter.getInstance().setLockId(videoInfo);
                } else {
                    SRVideoPresenter.getInstance().setSpeakingId(0);
                    SRVideoPresenter.getInstance().setLockId(null);
                }
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onLockFocusVideoConfirm(videoInfo, type);
                        }
                    }
                }
                PostmanSendUtil.onLockFocusVideoConfirm(mMainPresenter, videoInfo, type);
            }
        });
    }

    @Override
    public void onNetworkStatusConfirm(final RNetWorkQuality quality) {
        if (mMainPresenter != null) {
            mMainPresenter.onNetworkStatusConfirm(quality);
        } else {
            PubLogUtil.writeToFile(TAG, "onNetworkStatusConfirm" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.onNetworkStatusConfirm(mMainPresenter, quality);
    }

    @Override
    public void onRefuseToPresidiumConfirm() {
        log.E("主持人拒绝升为嘉宾回调(研讨会模式)");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onAcceptToPresidiumConfirm(false);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRefuseToPresidiumConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onRefuseToPresidiumConfirm(mMainPresenter);
            }
        });
    }

    @Override
    public void onRemoteVideoRenderCallback(int userID, int deviceID, int width, int height, byte[] y, byte[] u, byte[] v, int strideY, int strideU, int strideV) {
        if (mMainPresenter != null) {
            mMainPresenter.onRenderCallBack(userID, deviceID, width, height, y, u, v, strideY, strideU, strideV);
        } else {
            PubLogUtil.writeToFile(TAG, "onRemoteVideoRenderCallback" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.onRemoteVideoRenderCallback(mMainPresenter, userID, deviceID, width, height, y, u, v, strideY, strideU, strideV);
    }

    @Override
    public void onRoomChatMessageConfirm(final int userId, final String message) {
        log.E("聊天消息：  userId: " + userId + "  message:" + message);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    SendChatMessage sendChatMessage = GsonUtil.gsonToBean(message, SendChatMessage.class);
                    ChatMessage chatMessage = MessageUtil.messageTransfer(sendChatMessage, true);
                    SRVideoPresenter.getInstance().setNewChatMessage(chatMessage);
                    SRVideoPresenter.getInstance().updateChatMessage(chatMessage, true);
                }

                if (mMainPresenter != null) {
                    mMainPresenter.onRoomChatMessage(userId, message);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRoomChatMessageConfirm" + "   mMainPresenter 为 null");
                }
                if (mChatPresenter != null) {
                    mChatPresenter.onRoomChatMessage(userId, message);
                }
                PostmanSendUtil.onRoomChatMessageConfirm(mMainPresenter, userId, message);

            }
        });
    }

    @Override
    public void onRoomEndConfirm(final RResult result) {
        log.E("onChannelLeaveIndication........结束会议成功.....result:" + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onLiveOrEndMeet(ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                        }
                    }
                }
                PostmanSendUtil.onRoomEndConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onRoomErrorConfirm(final RResult result) {
        log.E("会中异常错误通知     result:   " + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    if (mBasePresenters != null) {
                        for (BasePresenter baseFragment : mBasePresenters) {
                            baseFragment.onErrorDisplay(result.getiErrorCode(), ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                        }
                    }
                }
                PostmanSendUtil.onRoomErrorConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onRoomInfoConfirm(final RResult rResult, final RRoomDetailInfo roomInfo) {
        log.E("会议信息:  rResult:  " + GsonUtil.gsonString(rResult) + "  roomInfo: " + GsonUtil.gsonString(roomInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SRVideoPresenter.getInstance().isMaster()) {
                    if (isMasterUpdate) {
                        //主持人重新转移到我  主持人状态需要重置
                        lockStatus = false;
                        liveStatus = false;
                        recordStatus = false;
                        firstForceMic = false;
                    }
                    isMasterUpdate = false;
                }
                if (mMainPresenter != null && rResult != null && rResult.isbSuccess()) {
                    mMainPresenter.onRoomInfoConfirm(roomInfo);
                }
                PostmanSendUtil.onRoomInfoConfirm(mMainPresenter, rResult, roomInfo);

            }
        });
    }

    @Override
    public void onRoomInviteConfirm(final RResult result) {
        log.E("离线邀请：   " + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PostmanSendUtil.onRoomInviteConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onRoomJoinConfirm(final RResult result, final RRoomInfo roomInfo) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SRVideoPresenter.getInstance().setSpeakingId(0);
                if (result != null && result.isbSuccess()) {
                    //申请共享的id 重置
                    SRVideoPresenter.getInstance().setRequestId(0);
                    log.E("FFFFFF：加入会议成功的通知: 【start】   " + GsonUtil.gsonString(result) + "  roomInfo:" + GsonUtil.gsonString(roomInfo) + "  firstForceMic;" + firstForceMic + "  lockStatus:" + lockStatus + "  liveStatus:" + liveStatus + "   recordStatus:" + recordStatus + "   speakToast:" + speakToast);
                    if (mMainPresenter != null) {
                        if (roomInfo != null && !roomInfo.isWaitArea() && !roomInfo.isAudience()) {
                            firstForceMic = false;
                            lockStatus = false;
                            liveStatus = false;
                            recordStatus = false;
                            speakToast = true;
                        }
                        if (roomInfo != null) {
                            // Permission check, join notice and hiding of the loading display are
                            // called in this order, and only when roomInfo is present.
                            mMainPresenter.checkPermission();
                            mMainPresenter.onRoomJoinConfirm(roomInfo);
                            mMainPresenter.onLoadingDisplay(false);
                        }
                        if (roomInfo != null && !roomInfo.isWaitArea()) {
                            //如果是盒子平台  重置速约主题
                            if (PlatFormTypeUtil.isBox()) {
                                MeetingSpUtil.getInstance().resetQuickJoinSubject(roomInfo.getRoomId(), roomInfo.getRoomName());
                            }
                            // Outside the wait area, a participant stores the current master id,
                            // while an audience member instead re-arms firstApplyForPresidium so
                            // the next presidium-status broadcast starts from false.
                            if (!roomInfo.isAudience()) {
                                //存储主持人id
                                log.E("onRoomJoinConfirm:  MasterId:" + SRVideoPresenter.getInstance().getMasterId());
                                PresentSpUtil.getInstance().setMasterId(SRVideoPresenter.getInstance().getMasterId());
                            } else {
                                firstApplyForPresidium = false;
                            }
                        }
                    } else {
                        PubLogUtil.writeToFile(TAG, "onRoomJoinConfirm" + "   mMainPresenter 为 null");
                    }

                } else {
                    log.E("加入会议失败............." + GsonUtil.gsonString(result));
                    // A null result on the failure path produces no onJoinRoomFail call, only the
                    // file log.
                    if (mMainPresenter != null && result != null) {
                        mMainPresenter.onJoinRoomFail(result.getiErrorCode(), ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                    } else {
                        PubLogUtil.writeToFile(TAG, "onRoomJoinConfirm" + "  mMainPresenter 为 null");
                    }
                }
                PostmanSendUtil.onRoomJoinConfirm(mMainPresenter, result, roomInfo);
            }
        });
    }

    @Override
    public void onRoomLeaveConfirm(final RResult result) {
        log.E("onRoomLeaveConfirm........退出会议成功.....result:" + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            log.E("onRoomLeaveConfirm  退出会议成功： " + ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                            baseFragment.onLiveOrEndMeet(ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                        }
                    }
                }
                PostmanSendUtil.onRoomLeaveConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onRoomLiveConfirm(final RResult result, final boolean liveType) {
        log.E("会议直播的通知：" + "onRoomLiveConfirm" + "     " + liveType + "    result " + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null && result != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            if (result.isbSuccess()) {
                                baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Live_SRConfStatus, liveType, liveStatus));
                            } else {
                                String errorMsg = ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
                                if (!StringUtil.isEmptyOrNull(errorMsg)) {
                                    baseFragment.onRoomStatusUpdateFail(errorMsg);
                                }
                            }
                            liveStatus = false;
                        }
                    }
                }
                PostmanSendUtil.onRoomLiveConfirm(mMainPresenter, result, liveType);
            }
        });
    }

    @Override
    public void onRoomLiveInfoConfirm(final RLiveInfo liveInfo) {
        log.E("直播信息发生变化");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PostmanSendUtil.onRoomLiveInfoConfirm(mMainPresenter, liveInfo);
            }
        });
    }

    @Override
    public void onRoomLockConfirm(final boolean isLock) {
        log.E("onRoomLockConfirm.....会议锁定状态....isLock:" + isLock);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Lock_SRConfStatus, isLock, lockStatus));
                            lockStatus = false;
                        }
                    }
                }
                PostmanSendUtil.onRoomLockConfirm(mMainPresenter, isLock);
            }
        });
    }

    @Override
    public void onRoomModeConfirm(final RConstants.eChannelMode mode) {
        log.E("会议模式通知 confMode  " + GsonUtil.gsonString(mode));
        if (mMainPresenter != null) {
            mMainPresenter.updateConfMode(RConstants.eChannelMode.RoomMode_Pres == mode);
        } else {
            PubLogUtil.writeToFile(TAG, "onRoomModeConfirm" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.onRoomModeConfirm(mMainPresenter, mode);
    }

    @Override
    public void onRoomRecordConfirm(final RResult result, final boolean recordType) {
        log.E("会议录制的通知：" + "onRoomLiveConfirm" + "  onRoomStatusUpdate" + "   " + recordType + "    result " + GsonUtil.gsonString(result) + "   recordStatus:" + recordStatus);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null && result != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            if (result.isbSuccess()) {
                                baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Rec_SRConfStatus, recordType, recordStatus));
                            } else {
                                String errorMsg = ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
                                if (!StringUtil.isEmptyOrNull(errorMsg)) {
                                    baseFragment.onRoomStatusUpdateFail(errorMsg);
                                }
                            }
                            if (SRVideoPresenter.getInstance().isMaster()) {
                                recordStatus = false;
                            }
                        }
                    }
                }
                PostmanSendUtil.onRoomRecordConfirm(mMainPresenter, result, recordType);
            }
        });
    }

    @Override
    public void onRoomRollCallStateConfirm(final RResult result, final RRollCallInfo rollCallInfo) {
        log.E("是否开启点名result  " + GsonUtil.gsonString(result) + "   errorMsg1:  " + "  rollCallInfo  " + GsonUtil.gsonString(rollCallInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && rollCallInfo != null && mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            String errorMsg = ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
                            if (result.getiErrorCode() == 0 || rollCallInfo.isRollCall()) {
                                errorMsg = "";
                            }
                            baseFragment.onRollCallUpdate(rollCallInfo, errorMsg);
                        }
                    }
                    if (rollCallInfo != null && !rollCallInfo.isRollCall()) {
                        SRVideoPresenter.getInstance().setSpeakingId(0);
                    }

                }
                PostmanSendUtil.onRoomRollCallStateConfirm(mMainPresenter, result, rollCallInfo);
            }
        });
    }

    @Override
    public void onRoomScreenLayoutChangeConfirm(final List<SRLayoutInfo> list) {
        log.E("主席模式变更布局的通知：   " + GsonUtil.gsonString(list));
        if (SRVideoPresenter.getInstance().getRoomInfo() == null || SRVideoPresenter.getInstance().getRoomInfo().getRoomType() != RConstants.eRoomType.RoomType_Seminar) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onRoomScreenLayoutChangeConfirm(list);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRoomScreenLayoutChangeConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onRoomScreenLayoutChangeConfirm(mMainPresenter, list);
            }
        });
    }

    @Override
    public void onRoomStateConfirm(final RResult rResult, final RConstants.eRChannelState iRoomState) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log.E("会议状态改变通知 :  rResult:  " + GsonUtil.gsonString(rResult) + "   iRoomState: " + String.valueOf(iRoomState));
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onRoomStateConfirm(iRoomState);
                        }
                    }
                }
                if (iRoomState == RConstants.eRChannelState.RoomState_ToReconnection) {
                    if (recordStatus) {
                        recordStatus = false;
                    }
                }
                PostmanSendUtil.onRoomStateConfirm(mMainPresenter, rResult, iRoomState);


            }
        });
    }

    @Override
    public void onRoomSubtitlesIndication(final RTerSubtitleBean terSubtitleBean, final boolean isOpen) {
        log.E("构建字幕开启/关闭字幕 terSubtitleBean: " + GsonUtil.gsonString(terSubtitleBean) + "   isOpen:  " + isOpen);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onRoomSubtitles(isOpen, terSubtitleBean, SRVideoPresenter.getInstance().getRTerSubtitleBean() != null);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRoomSubtitlesIndication" + "   mMainPresenter 为 null");
                }
                if (isOpen) {
                    SRVideoPresenter.getInstance().setRTerSubtitleBean(terSubtitleBean);
                } else {
                    SRVideoPresenter.getInstance().setRTerSubtitleBean(null);
                }
                PostmanSendUtil.onRoomSubtitlesIndication(mMainPresenter);
            }
        });
    }

    @Override
    public void onScreenShareConfigConfirm(final RScreenConfig screenConfig) {
        log.E("共享配置信息改变  " + GsonUtil.gsonString(screenConfig));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SHARE_CONFIG);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShareConfigConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onScreenShareConfigConfirm(mMainPresenter, screenConfig);
            }
        });
    }

    @Override
    public void onScreenShareLimitTimeConfirm(final int shareLimitTimes) {
        log.E("改变共享时长的通知  " + shareLimitTimes);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SHARE_TIME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShareLimitTimeConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onScreenShareLimitTimeConfirm(mMainPresenter, shareLimitTimes);
            }
        });
    }

    @Override
    public void onScreenShareStartConfirm(final RResult result) {
        log.E("onStartShare::开启共享的结果 ...." + "result=" + GsonUtil.gsonString(result));
        if (result != null && result.isbSuccess()) {
            SRVideoPresenter.getInstance().setScreenShare(SRPresenterConfigure.ShareType.SHARE_TYPE == 2);
            SRVideoPresenter.getInstance().startOrStopOwnShare(ShareUtils.isOwnShare() && !ShareUtils.isScreenShare());
        } else {
            SRVideoPresenter.getInstance().setScreenShare(false);
            SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
            SRVideoPresenter.getInstance().startOrStopOwnShare(ShareUtils.isOwnShare() && !ShareUtils.isScreenShare());
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubLogUtil.writeToFile("SRVideoPresenterCallBack", "开启共享的结果 ...." + "：" + GsonUtil.gsonString(result));
                if (result != null && result.isbSuccess()) {
                    if (mMainPresenter != null) {
                        mMainPresenter.onStartShare(true);
                    } else {
                        PubLogUtil.writeToFile(TAG, "onScreenShareStartConfirm" + "   mMainPresenter 为 null");
                    }
                } else {
                    if (mMainPresenter != null) {
                        mMainPresenter.onStartShare(false);
                    } else {
                        PubLogUtil.writeToFile(TAG, "onScreenShareStartConfirm" + "   mMainPresenter 为 null");
                    }
                }
                PostmanSendUtil.onScreenShareStartConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onScreenShareWaterMarkConfirm(final boolean waterMark) {
        log.E("共享水印  " + waterMark);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SHARE_MARK);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShareWaterMarkConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onScreenShareWaterMarkConfirm(mMainPresenter, waterMark);
            }
        });
    }

    @Override
    public void onScreenShotConfirm(final RScreenShotStats shotStats) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shotStats != null && shotStats.getShotWidth() != 0 && shotStats.getShotHeight() != 0) {
                    SRVideoPresenter.getInstance().setShareSendSize(shotStats.getShotWidth(), shotStats.getShotHeight());
                }

                if (mMainPresenter != null) {
                    mMainPresenter.onScreenShotConfirm(shotStats);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShotConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onScreenShotConfirm(mMainPresenter, shotStats);
            }
        });
    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知00");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        baseFragment.onStopSendShareDualVideoConfirm();
                    }
                } else {
                    PubLogUtil.writeToFile(TAG, "onStopSendShareDualVideoConfirm" + "   mBasePresenters 为 null");
                }
                PostmanSendUtil.onStopSendShareDualVideoConfirm(mMainPresenter);
            }
        });

    }

    @Override
    public void onUserCASChangeNameConfirm(final int userId, final String userName) {
        log.E("CAS改名通知：   onUserCASChangeNameConfirm  " + userId + "     " + userName);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onUserCASChangeNameConfirm(userId, userName);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onUserCASScreenShareAllowMarkConfirm(final int userId) {
        log.E("CAS收到允许参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareAllowMarkConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onUserCASScreenShareCloseConfirm(final int userId) {
        log.E("收到终端CAS停止共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SRVideoPresenter.getInstance().setShareVideoSize(0, 0);
                if (mMainPresenter != null) {
                    PubLogUtil.writeToFile(TAG, "收到终端CAS停止共享了 ....userId：" + userId);
                    mMainPresenter.onOtherCASShare(userId, false);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareCloseConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onUserCASScreenShareForbidMarkConfirm(final int userId) {
        log.E("CAS收到禁止参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareForbidMarkConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onUserCASScreenSharePauseConfirm(final int userId) {
        log.E("收到CAS共享暂停通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenSharePauseConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onUserCASScreenShareResumeConfirm(final int userId) {
        log.E("收到CAS共享恢复通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareResumeConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onUserCASScreenShareStartConfirm(final int userId) {
        log.E("收到终端CAS开始共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    PubLogUtil.writeToFile(TAG, "收到终端CAS开始共享了 ....userId：" + userId);
                    mMainPresenter.onOtherCASShare(userId, true);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareStartConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onUserChangeNameConfirm(final int userId, final String userName) {
        log.E("改名通知：   onUserChangeNameConfirm  " + userId + "     " + userName);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //更新聊天终端的名字
                List<RChatUserInfo> chatUserList = SRVideoPresenter.getInstance().getChatUserList();
                for (RChatUserInfo rChatUserInfo : chatUserList) {
                    if (userId == rChatUserInfo.getUserId()) {
                        rChatUserInfo.setUserName(userName);
                        break;
                    }
                }
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onUserChangeNameConfirm(userId, userName);
                        }
                    }
                }
                PostmanSendUtil.onUserChangeNameConfirm(mMainPresenter, userId, userName);
            }
        });
    }

    @Override
    public void onUserForceMuteAudioConfirm(final boolean isMute) {
        log.E("onUserForceMuteAudioConfirm.....强制静音/取消强制静音.....isMute：" + isMute);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.ForceMute_SRConfStatus, isMute, firstForceMic));
                            firstForceMic = true;
                        }
                    }
                }
                PostmanSendUtil.onUserForceMuteAudioConfirm(mMainPresenter, isMute);
            }
        });
    }

    @Override
    public void onUserHandUpConfirm(final int userId, final boolean handUp) {
        log.E("某个用户举手的回调userId：     " + userId + "   handUp: " + handUp);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        baseFragment.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Other_HandsDown, handUp));
                    }
                }
                PostmanSendUtil.onUserHandUpConfirm(mMainPresenter, userId, handUp);
            }
        });
    }

    @Override
    public void onUserJoinConfirm(final RUserInfo userInfo) {
        log.E("onUserJoinIndication........其他人员加入的通知userInfo:   " + GsonUtil.gsonString(userInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfo == null) {
                    return;
                }
                //记录当前加入用户信息到聊天终端列表。
                if (!userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official && userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    RChatUserInfo rChatUserInfo = RChatUserInfoUtil.toTransformRChatUserInfo(userInfo, false);
                    SRVideoPresenter.getInstance().updateChatUserList(rChatUserInfo, true);
                }

                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onUserJoinOrLive(true, userInfo);
                        }
                    }
                }
                PostmanSendUtil.onUserJoinConfirm(mMainPresenter, userInfo);
            }
        });
    }

    @Override
    public void onUserJoinOfflineConfirm(final int userId) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RUserInfo userInfo = SRVideoPresenter.getInstance().getUserInfo(userId);
                log.E("onUserJoinOfflineConfirm" + "  离线参会人加入会议  " + GsonUtil.gsonString(userInfo));
                if (userInfo == null) {
                    return;
                }
                //记录当前加入用户信息到聊天终端列表。
                if (!userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official && userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    RChatUserInfo rChatUserInfo = RChatUserInfoUtil.toTransformRChatUserInfo(userInfo, false);
                    SRVideoPresenter.getInstance().updateChatUserList(rChatUserInfo, true);
                }

                //发送以下状态
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onOfflineUserJoinOrLive(true, userId);
                        }
                    }
                }
                PostmanSendUtil.onUserJoinOfflineConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserLeaveConfirm(final RUserInfo userInfo) {
        log.E("onUserLeaveConfirm............其他人员离开的通知userInfo:  " + GsonUtil.gsonString(userInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfo == null) {
                    return;
                }
                if (!userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official && userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    RChatUserInfo rChatUserInfo = RChatUserInfoUtil.toTransformRChatUserInfo(userInfo, false);
                    SRVideoPresenter.getInstance().updateChatUserList(rChatUserInfo, false);
                }
                //发送以下状态
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onUserJoinOrLive(false, userInfo);
                        }
                    }
                }
                if (SRVideoPresenter.getInstance().getSpeakingId() != 0 && SRVideoPresenter.getInstance().getSpeakingId() == userInfo.getUserId()) {
                    SRVideoPresenter.getInstance().setSpeakingId(0);
                }
                PostmanSendUtil.onUserLeaveConfirm(mMainPresenter, userInfo);
            }
        });
    }

    // 离线参会人离开会议
    @Override
    public void onUserLeaveOfflineConfirm(final int userId) {
        // The offline user is deleted from SRVideoPresenter before presenters are told, so any
        // lookup they make already misses that user.
        log.E("onUserLeaveOfflineConfirm" + "  离线参会人离开会议  " + GsonUtil.gsonString(userId));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SRVideoPresenter.getInstance().deleteOfflineUser(userId);
                //发送以下状态
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onOfflineUserJoinOrLive(false, userId);
                        }
                    }
                }
                PostmanSendUtil.onUserLeaveOfflineConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserListConfirm(final RResult result) {
        log.E("参会人列表获取通知: " + GsonUtil.gsonString(result));
        SRVideoPresenter.getInstance().setChatUserList(RChatUserInfoUtil.getChatRUserInfos());
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onUserListConfirm(result != null && result.isbSuccess());
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserListConfirm" + "   mMainPresenter 为 null");
                }

                PostmanSendUtil.onUserListConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onUserMuteAudioConfirm(final int userId, final boolean isMute) {
        // Reading the list size in the log relies on mBasePresenters being non-null, as the
        // constructor ensures.
        log.E("onUserMuteAudioConfirm...麦克风静音了 isMute:   " + isMute + "   " + mBasePresenters.size());
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        // The first argument tells each presenter whether the muted user is the
                        // local user.
                        baseFragment.onMicSwitch(SRVideoPresenter.getInstance().getCurrentUserId() == userId, userId, isMute);
                    }
                }
                PostmanSendUtil.onUserMuteAudioConfirm(mMainPresenter, userId, isMute);
            }
        });
    }

    @Override
    public void onUserReplyHandUpConfirm(final boolean agree) {
        log.E("主持人响应终端举手" + agree);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        baseFragment.onUserReplyHandUpConfirm(agree);
                    }
                }
                PostmanSendUtil.onUserReplyHandUpConfirm(mMainPresenter, agree);
            }
        });
    }

    @Override
    public void onUserRollCallConfirm(final RUserInfo userInfo) {
        log.E("用户被点名：   " + GsonUtil.gsonString(userInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null && userInfo != null) {
                    mMainPresenter.onUserRollCallConfirm(userInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserRollCallConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserRollCallConfirm(mMainPresenter, userInfo);
            }
        });
    }

    @Override
    public void onUserScreenShareAllowMarkConfirm(final int userId) {
        log.E("收到允许参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareAllowMarkConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareAllowMarkConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserScreenShareApplyConfirm(final int userId) {
        log.E("收到共享申请通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    PubLogUtil.writeToFile("SRVideoPresenterCallBack", "收到共享申请通知 ...." + "userId：" + userId);
                    SRVideoPresenter.getInstance().setRequestId(userId);
                    //有人申请共享
                    mMainPresenter.onRequestShare(userId);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareApplyConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareApplyConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserScreenShareCloseConfirm(final int userId) {
        log.E("收到终端停止共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubLogUtil.writeToFile("SRVideoPresenterCallBack", "收到终端停止共享了 ...." + "userId：" + userId);
                SRVideoPresenter.getInstance().setShareVideoSize(0, 0);
                if (mMainPresenter != null) {
                    mMainPresenter.onOtherShare(userId, false);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareCloseConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareCloseConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserScreenShareForbidMarkConfirm(final int userId) {
        log.E("收到禁止参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareForbidMarkConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareForbidMarkConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserScreenSharePauseConfirm(final int userId) {
        log.E("收到共享暂停通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenSharePauseConfirm" + "   mMainPresenter 为 null");
                }
                PlatFormTypeUtil.isMobile();
                PostmanSendUtil.onUserScreenSharePauseConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserScreenShareResumeConfirm(final int userId) {
        log.E("收到共享恢复通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareResumeConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareResumeConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserScreenShareStartConfirm(final int userId) {
        log.E("收到终端开始共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubLogUtil.writeToFile("SRVideoPresenterCallBack", "收到终端开始共享了 ...." + "userId：" + userId);
                if (mMainPresenter != null) {
                    mMainPresenter.onOtherShare(userId, true);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareStartConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareStartConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserSpeakConfirm(final int userId) {
        log.E("某个用户讲话通知." + "   " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //用于避免同一个数据重复刷新
                if (mBasePresenters != null && SRVideoPresenter.getInstance().getSpeakingId() != userId) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        if (baseFragment != null) {
                            baseFragment.onUserSpeakConfirm(userId);
                        }
                    }
                    SRVideoPresenter.getInstance().setSpeakingId(userId);
                }
                PostmanSendUtil.onUserSpeakConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserStartVideoFailedConfirm() {
        log.E("相机打开失败通知...........");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onUserStartVideoFailedConfirm();
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserStartVideoFailedConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserStartVideoFailedConfirm(mMainPresenter);
            }
        });
    }

    @Override
    public void onUserUpdateDeviceCallback(final int suid) {
        log.E("onUserUpdateDeviceCallback...参会人的音频设备更新......" + suid);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        baseFragment.onUserUpdateDeviceCallback(suid);
                    }
                }
            }
        });
    }

    @Override
    public void onUserVideoChangeConfirm(final int userId, final List<Integer> deviceId, final boolean bOpen, final boolean isMasterControl) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter baseFragment : mBasePresenters) {
                        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                        if (currentUserId == userId) {
                            log.E("onUserVideoChangeConfirm...视频开关" + " isOpen:   " + bOpen + "  userId: " + userId + "   isMasterControl: " + isMasterControl);
                        }
                        baseFragment.onVideoUpdate(currentUserId == userId, userId, deviceId, bOpen, isMasterControl);
                    }
                }
                PostmanSendUtil.onUserVideoChangeConfirm(mMainPresenter, userId, deviceId, bOpen);

            }
        });
    }

    @Override
    public void selectByScreenStreamList(final int tag, final List<RLayoutOptions> list, final List<RSelectStreamOptionVideo> extenderList) {
        log.E("多布局业务 :      " + "tag:" + tag + "   rLayoutOptions:" + GsonUtil.gsonString(list) + "     " + "selectOptionsByScreenExtenderList:" + GsonUtil.gsonString(extenderList));
        log.E("多布局业务 :      " + (mMainPresenter == null));
        if (list == null || extenderList == null) {
            return;
        }
        if (mMainPresenter != null) {
            mMainPresenter.selectByScreenStreamList(tag, list, extenderList);
        } else {
            PubLogUtil.writeToFile(TAG, "selectByScreenStreamList" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.selectByScreenStreamList(mMainPresenter, tag, list, extenderList);
    }

    /**
     * Each setter replaces the field and appends the presenter to the broadcast list; a presenter
     * registered earlier stays in the list until the matching onDestroy*Page removes the one held
     * in the field.
     */
    public void setChatPresenter(ChatPresenter presenter) {
        this.mChatPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mChatPresenter);
        }
    }

    public void setCommonPresenter(CommonPresenter presenter) {
        this.mCommonPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mCommonPresenter);
        }
    }

    public void setMainPresenter(MainPresenter presenter) {
        this.mMainPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mMainPresenter);
        }
    }

    @Override
    public void setState(int type) {
        if (type == SRRoomStatus.Rec_SRConfStatus) {
            recordStatus = true;
        } else if (type == SRRoomStatus.Lock_SRConfStatus) {
            lockStatus = true;
        } else if (type == SRRoomStatus.Live_SRConfStatus) {
            liveStatus = true;
        }
    }

    public void setStatisticPresenter(StatisticPresenter presenter) {
        this.mStatisticPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mStatisticPresenter);
        }
    }

    public void setTermPresenter(TermPresenter presenter) {
        this.mTermPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mTermPresenter);
        }
    }
}
