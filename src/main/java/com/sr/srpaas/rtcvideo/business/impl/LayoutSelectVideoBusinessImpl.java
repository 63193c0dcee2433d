/*
 * Turns layout stream-selection requests into subscribe and unsubscribe calls on the RTC engine.
 * The public entry points build or accept TermInfo lists and hand them to the select-video model
 * together with a callback. When the model reports a TermInfo list back, the private
 * requestSelectRemoteVideo dispatches it to the engine. In audience mode the whole list goes to
 * the room control manager in one call; otherwise share-source entries become screen subscribe or
 * unsubscribe calls, and the rest are batched into one unsubscribe list and one subscribe list.
 * One shared instance holds the engine, the models and the reusable lists.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.Delayflag;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.RequestVideoParam;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.api.model.subVideoParam;
import com.sr.srpaas.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.srpaas.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.ISelectVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.SelectVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.srpaas.rtcvideo.business.model.util.SelectVideoUtil;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.pub.PubLogUtil;

public class LayoutSelectVideoBusinessImpl implements ILayoutSelectVideoBusiness {

    private static LayoutSelectVideoBusinessImpl instance;

    private String TAG = LayoutSelectVideoBusinessImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * 发送sdk的选流，全部在这里添加后一把发送
     */
    private List<TermInfo> termInfos = null;
    /**
     * Scratch object for the entry being built in extendSendSelectToSdk; it is nulled after each
     * add so the next entry gets a fresh object.
     */
    private TermInfo termInfo = null;
    /**
     * Main-stream batches to subscribe and, on the next line, to unsubscribe; each dispatch clears
     * them first so requests from an earlier dispatch are not resent.
     */
    private ArrayList<subVideoParam> selectOpenVideoList = new ArrayList<subVideoParam>();
    private ArrayList<subVideoParam> selectCloseVideoList = new ArrayList<subVideoParam>();

    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private ISelectVideoModel selectVideoModel = SelectVideoModelImpl.getInstance();

    /**
     * The models and the engine are fetched once, at construction; if RtcEngine has no engine at
     * that moment, mRtcEngine stays null and every dispatch returns FAILED.
     */
    private SRRtcEngine mRtcEngine = RtcEngine.getIns().getRtcEngine();

    /**
     * Lazily creates the shared instance; after destroy clears it, the next call builds a new
     * object, which fetches the models and the engine again.
     */
    public static synchronized LayoutSelectVideoBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (LayoutSelectVideoBusinessImpl.class) {
                if (instance == null) {
                    instance = new LayoutSelectVideoBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 发送给sdk的选流
     *
     * @param sdkTermInfos ： 发送给sdk的选流
     */
    private SRResult requestSelectRemoteVideo(List<TermInfo> sdkTermInfos) {
        // A null or empty list sends nothing and reports FAILED.
        if (sdkTermInfos == null || sdkTermInfos.size() <= 0) return SRResult.FAILED;
        SRResult result = SRResult.FAILED;
        if (selectOpenVideoList == null) {
            selectOpenVideoList = new ArrayList<subVideoParam>();
        } else {
            selectOpenVideoList.clear();
        }
        if (selectCloseVideoList == null) {
            selectCloseVideoList = new ArrayList<subVideoParam>();
        } else {
            selectCloseVideoList.clear();
        }
        // Audience mode is read from the meet model on each dispatch; with no meet model it falls
        // back to the per-entry path.
        boolean isCAS = false;
        if (meetVideoModel != null) {
            isCAS = meetVideoModel.isAudience();
        }
        if (isCAS) {
            log.E("XXXX::requestSelectCASVideo.....CAS选流00....");
            // In this branch the open and close lists stay empty, so the result comes from
            // SelectVideo alone, unless the stream-manager check below returns FAILED.
            ArrayList<RequestVideoParam> meets = SelectVideoUtil.getRequestCASVideoParamList(sdkTermInfos);
            if (mRtcEngine != null) {
                result = mRtcEngine.getRoomControlMgr().SelectVideo(meets);
            }
        } else {
            for (TermInfo termInfo : sdkTermInfos) {
                log.E("XXXX::选流问题：requestSelectRemoteVideo...subscribeVideo..选流00....getSuid:"+termInfo.getSuid()
                        +"   getCameraVideoId:"+termInfo.getCameraVideoId()+"    getVideoType:"+termInfo.getVideoType()+
                        " getStreamMode： "+termInfo.getStreamMode()+" getTername:"+termInfo.getTername());
                // An entry whose camera video id equals the shared share source id is handled as
                // the auxiliary screen stream, right away and not batched.
                if (termInfo.getCameraVideoId() == BaseAppConfigure.shareParam.shareSrcId) {//辅流
                    if (termInfo.getVideoType() == BaseConfiguration.selectVideoType.closeShareVideoType) {
                        if (mRtcEngine == null) {
                            result = SRResult.FAILED;
                        } else {
                            result = mRtcEngine.unsubscribeScreen(termInfo.getSuid());
                        }
                    } else {//辅流
                        if (mRtcEngine == null) {
                            result = SRResult.FAILED;
                        } else {
                            result = mRtcEngine.subscribeScreen(termInfo.getSuid(), termInfo.getStreamMode());
                        }
                    }
                } else {//主流
                    // Close entries carry only user id and stream id; open entries also carry
                    // stream mode as stream type and video type as profile type.
                    if (termInfo.getVideoType() == BaseConfiguration.selectVideoType.closeType) {//关闭
                        if (selectCloseVideoList != null) {
                            subVideoParam subVideo = new subVideoParam();
                            subVideo.setUserId(termInfo.getSuid());
                            subVideo.setStreamId(termInfo.getCameraVideoId());
                            selectCloseVideoList.add(subVideo);
                        }
                    } else {//打开
                        if(selectOpenVideoList != null){
                            subVideoParam subVideo = new subVideoParam();
                            subVideo.setUserId(termInfo.getSuid());
                            subVideo.setStreamId(termInfo.getCameraVideoId());
                            subVideo.setStreamType(termInfo.getStreamMode());
                            log.E("XXXX::选流 MeetModelUtil.getSRVideoProfileType(termInfo.getVideoType())==="+MeetModelUtil.getSRVideoProfileType(termInfo.getVideoType()).getValue());
                            subVideo.setProfileType(termInfo.getVideoType());
                            selectOpenVideoList.add(subVideo);
                        }
                    }

                }
            }

        }
        // Checked after the loop, so screen calls and an audience SelectVideo have already been
        // made even when this returns FAILED.
        if (mRtcEngine == null || mRtcEngine.getVideoStreamManager() == null) return SRResult.FAILED;
        // Unsubscribes are sent before subscribes, and each call overwrites result, so the method
        // returns the status of the last call made. Example: one close entry and one open entry
        // give the subscribeVideo result; only screen entries give the last screen call's result.
        if (selectCloseVideoList != null && selectCloseVideoList.size() > 0) {
            log.E("XXXX::getStreamMode=====unsubscribeVideo===" + selectCloseVideoList.toString() );
            if (mRtcEngine == null) {
                result = SRResult.FAILED;
            } else {
                result = mRtcEngine.getVideoStreamManager().unsubscribeVideo(selectCloseVideoList);
            }
        }
        if (selectOpenVideoList != null && selectOpenVideoList.size() > 0) {
            log.E("XXXX::getStreamMode   subscribeVideo===" + selectOpenVideoList.toString());
            if (mRtcEngine == null) {
                result = SRResult.FAILED;
            } else {
                result = mRtcEngine.getVideoStreamManager().subscribeVideo(selectOpenVideoList);
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        // Only the meet model is destroyed; the select model and the lists stay with this object.
        // Clearing instance makes getInstance build a new object next time, and a second destroy
        // only logs.
        if (instance != null) {
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            instance = null;
            PubLogUtil.writeToFile(TAG, "LayoutSelectVideoBusinessImpl....destroy..");
        } else {
            PubLogUtil.writeToFile(TAG, "LayoutSelectVideoBusinessImpl....已经destroy了..");
        }
    }

    /**
     * 所有的关闭流
     */
    @Override
    public void closeExtendClearSelectStream() {
        // Asks the select model for close requests covering all current selections and dispatches
        // them directly, without going through the model callback.
        List<TermInfo> closeSelects = null;
        if (selectVideoModel != null) {
            closeSelects = selectVideoModel.closeExtendAllSelectRemoteVideo();
        }
        if (closeSelects != null && closeSelects.size() > 0) {
            PubLogUtil.writeToFile(TAG, "XXXX::选流问题：退会或其他原因==关闭选流：" + closeSelects.toString());
            requestSelectRemoteVideo(closeSelects);
        }
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> extenders) {
        try {
            log.E("LayoutSelectVideoBusinessImpl::extendSendSelectToSdk...选流...准备发送sdk==start");

            // A null list does nothing; otherwise the shared termInfos list is cleared and
            // refilled, so only this call's entries are sent.
            if (extenders != null) {
                if (termInfos == null) {
                    termInfos = new ArrayList<TermInfo>();
                } else {
                    termInfos.clear();
                }

                // Entries with no terminal source, or with a terminal id of zero or less, are
                // skipped. Example: terminal ids 5, 0 and 7 yield two TermInfo entries.
                for (RSelectOptionsExtender options : extenders) {
                    if (options == null || options.getTermsrcid() == null || options.getTermsrcid().getTermid() <= 0)
                        continue;
                    if (termInfo == null) {
                        termInfo = new TermInfo();
                    }
                    termInfo.setSuid(options.getTermsrcid().getTermid());
                    termInfo.setCameraVideoId(options.getTermsrcid().getVideoid());
                    termInfo.setVideoType(options.getVideotype());
                    // isDelay maps to Delayflag_1, otherwise Delayflag_0; stream mode is not set
                    // on these entries.
                    if (options.isDelay()) {
                        termInfo.setDelayflag(Delayflag.Delayflag_1.getValue());
                    } else {
                        termInfo.setDelayflag(Delayflag.Delayflag_0.getValue());
                    }
                    termInfos.add(termInfo);
                    // Without this reset, every added entry would be the same object, holding the
                    // last extender's values.
                    termInfo = null;
                }
                if (termInfos != null && termInfos.size() > 0) {
                    log.E("LayoutSelectVideoBusinessImpl...发送选流size： " + termInfos.size());
                    // The model decides what to send; its list callback goes to the dispatcher,
                    // and its single-term callback forwards suid and camera video id to
                    // requestIframe.
                    selectVideoModel.requestSelectRemoteVideo(termInfos, new onMemberCallback() {
                        @Override
                        public void onTerm(TermInfo term) {
                            if (term != null) {
                                requestIframe(term.getSuid(), term.getCameraVideoId());
                            }
                        }

                        @Override
                        public void onTermInfoList(List<TermInfo> meets) {
                            requestSelectRemoteVideo(meets);
                        }
                    });
                }

            }
            log.E("LayoutSelectVideoBusinessImpl...准备发送sdk==end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void extendSendSelectVideoToSdk(List<TermInfo> sdkTermInfos) {
        // Same hand-off as extendSendSelectToSdk, for callers that already have TermInfo entries;
        // null or empty input is ignored.
        if (sdkTermInfos != null && sdkTermInfos.size() > 0) {
            log.E("XXXX::LayoutSelectVideoBusinessImpl...发送选流size：" + " " + sdkTermInfos.size());
            selectVideoModel.requestSelectRemoteVideo(sdkTermInfos, new onMemberCallback() {
                @Override
                public void onTerm(TermInfo term) {
                    if (term != null) {
                        requestIframe(term.getSuid(), term.getCameraVideoId());
                    }
                }

                @Override
                public void onTermInfoList(List<TermInfo> meets) {
                    requestSelectRemoteVideo(meets);
                }
            });
        }
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        // Returns null when no select model is held; otherwise returns whatever the model has
        // cached.
        if (selectVideoModel == null) return null;
        return selectVideoModel.getCacheSelectMeetInfos();
    }

    @Override
    public int requestIframe(int suid, int videoid) {
        // Returns 0 for any suid and video id, without contacting the engine.
        return 0;
    }

}
