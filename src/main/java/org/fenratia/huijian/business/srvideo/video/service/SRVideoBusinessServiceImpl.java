/*
 * Routes conference lifecycle messages into shared video state. init binds the process-wide
 * SRVideoDaoimpl and SRLayoutDaoImpl instances, handerMessage turns enter, leave, wait and
 * reconnect actions into meeting flags plus event-bus posts, and exitClearDataConference tears the
 * state down. The other methods forward to the video DAO only after init has run, and otherwise
 * return false or 0 or do nothing. On exit and on reconnect, each selected stream is switched to
 * its matching close type, and the list is passed to sendSdkSelect.
 */
package org.fenratia.huijian.business.srvideo.video.service;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import com.sr.srpaas.rtcvideo.dao.ISRLayoutDao;
import com.sr.srpaas.rtcvideo.dao.impl.SRLayoutDaoImpl;
import org.fenratia.huijian.business.srvideo.video.dao.ISRVideoDao;
import org.fenratia.huijian.business.srvideo.video.dao.impl.SRVideoDaoimpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.ResultEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Registered under this route path so the router can look the service up by path.
 */
@Route(path = "/srbusiness/srvideo/layout/service")
public class SRVideoBusinessServiceImpl implements ISRVideoBusinessService {
    private String TAG = "SRVideoBusinessServiceImpl";
    private SRLog log = new SRLog(SRVideoBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Both DAOs stay null until init runs; each method checks them for null before use.
     */
    ISRVideoDao srVideoDao = null;
    ISRLayoutDao isrLayoutDao = null;
    Context mContext = null;

    @Override
    public void exitClearDataConference(boolean exitSdk) {
        if (srVideoDao != null && exitSdk) {
            PubLogUtil.writeToFile(TAG, "...clearConference getUboxIsMeeting:" + srVideoDao.getUboxIsMeeting());
            srVideoDao.setUboxIsMeeting(false);
            srVideoDao.setExtenderMeeting(BaseAppConfigure.MeetingStatus.meeting_status_default);
            srVideoDao.clearConfersnce();
        }
        if (isrLayoutDao != null) {
            // setVideotype is applied to the entries exactly as returned, not to copies made here.
            List<RSelectOptionsExtender> safeSelets = isrLayoutDao.getSdkSelectStreams();
            if (safeSelets != null) {
                List<RSelectOptionsExtender> selets = new ArrayList<RSelectOptionsExtender>();
                for (RSelectOptionsExtender entry : safeSelets) {
                    // Null entries are skipped, so the list sent can be shorter than the one read.
                    if (entry != null) {
                        // Example: an entry whose type equals SR_CFG_DESKTOP_OPEN's value becomes
                        // SR_CFG_DESKTOP_CLOSE; any other type, including one already closed,
                        // becomes SR_CFG_VIDEO_CLOSE.
                        if (entry.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                            entry.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
                        } else {
                            entry.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
                        }
                        selets.add(entry);
                    }
                }

                // If the video DAO is unbound, the built list is dropped, but the layout data is
                // still cleared below.
                if (srVideoDao != null) {
                    srVideoDao.sendSdkSelect(selets);
                }
            }
            log.E(" clearLayoutData 清除会中的数据: ");
            if (isrLayoutDao != null) {
                isrLayoutDao.exitClearLayoutUIData();
            }
        }
    }

    @Override
    public int getExtenderMeetingStatus() {
        if (srVideoDao != null) {
            return srVideoDao.getExtenderMeeting();
        }
        // Falls back to 0 when init has not run, which matches the DAO's initial status.
        return 0;
    }

    @Override
    public boolean getMeetingActivity() {
        if (srVideoDao != null) {
            return srVideoDao.getMeetingActivity();
        }
        return false;
    }

    @Override
    public boolean getMeetingStatus() {
        if (srVideoDao != null) {
            return srVideoDao.getUboxIsMeeting();
        }
        return false;
    }

    @Override
    public void handerMessage(String action, String data) {
        try {
            if (data == null || data.equals("")) {
                return;
            }
            String noNameSpaceEndpoint = ToolsUtil.getNoNameSpaceEndPoint("action:conference:", action);
            log.E("srvideo业务功能 handerMessage : " + action + " noNameSpaceEndpoint: " + noNameSpaceEndpoint);
            switch (noNameSpaceEndpoint) {
                case "enter":
                    // A parse that yields null, or any code other than 100 or 200, leaves the
                    // state unchanged and posts no event.
                    ResultEntry resultEntry = GsonUtil.gsonToBean(EndPointUtil.getData(data), ResultEntry.class);
                    if (resultEntry != null) {
                        if (resultEntry.getCode() == 100 || resultEntry.getCode() == 200) {
                            //入会成功
                            if (srVideoDao != null) {
                                PubLogUtil.writeToFile(TAG, "7a转发入会.conference_enter..成功");
                                srVideoDao.setUboxIsMeeting(true);
                                srVideoDao.setExtenderMeeting(BaseAppConfigure.MeetingStatus.meeting_status_ing);
                            }
                            // The success event carries empty data, unlike the wait and reconnect
                            // branches, which pass the reformatted payload under the same event
                            // name.
                            EventBusHander.getInstance().handMessageEvent("conference_enter_or_rejoin_wait", "");
                        }
                    }
                    break;
                // This branch handles leaving: both meeting fields return to their idle values
                // before conference_leave is posted with the reformatted payload.
                case "id":
                    data = JsonUtil.stringToJsonStr(EndPointUtil.getData(data));
                    PubLogUtil.writeToFile(TAG, "7a转发..退会 leave: " + data);
                    if (srVideoDao != null) {
                        srVideoDao.setUboxIsMeeting(false);
                        srVideoDao.setExtenderMeeting(BaseAppConfigure.MeetingStatus.meeting_status_default);
                    }
                    EventBusHander.getInstance().handMessageEvent("conference_leave", data);
                    break;
                case "enterwait":
                    data = JsonUtil.stringToJsonStr(EndPointUtil.getData(data));
                    PubLogUtil.writeToFile(TAG, "7a转发呼叫等待 :" + data);
                    if (srVideoDao != null) {
                        // Waiting does not count as being in the meeting: the flag goes false
                        // while the status becomes wait.
                        srVideoDao.setUboxIsMeeting(false);
                        srVideoDao.setExtenderMeeting(BaseAppConfigure.MeetingStatus.meeting_status_wait);
                    }
                    EventBusHander.getInstance().handMessageEvent("conference_enter_or_rejoin_wait", data);
                    break;
                case "state:change":
                    data = JsonUtil.stringToJsonStr(EndPointUtil.getData(data));
                    PubLogUtil.writeToFile(TAG, "7a转发。。断线重连...:" + data);
                    if (srVideoDao != null) {
                        srVideoDao.setUboxIsMeeting(false);
                        // A reconnect also clears the meeting flag, and it closes the selected
                        // streams the same way exitClearDataConference does.
                        srVideoDao.setExtenderMeeting(BaseAppConfigure.MeetingStatus.meeting_status_rejoin);//断线重连
                        //断线重连--清除选流
                        if (isrLayoutDao != null) {
                            PubLogUtil.writeToFile(TAG, "断线重连--清除选流----clearSelect");
                            List<RSelectOptionsExtender> safeSelets = isrLayoutDao.getSdkSelectStreams();
                            if (safeSelets != null) {
                                List<RSelectOptionsExtender> selets = new ArrayList<RSelectOptionsExtender>();
                                for (RSelectOptionsExtender entry : safeSelets) {
                                    if (entry != null) {
                                        if (entry.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                                            entry.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
                                        } else {
                                            entry.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
                                        }
                                        selets.add(entry);
                                    }
                                }
                                if (srVideoDao != null) {
                                    srVideoDao.sendSdkSelect(selets);
                                    // The layout data is cleared only after a non-null stream list
                                    // has been sent; if the layout DAO returns null, the layout
                                    // data stays as it is.
                                    isrLayoutDao.exitClearLayoutUIData();
                                }
                            }

                        }

                    }
                    // Posted even when the DAOs are unbound, so listeners hear of the reconnect
                    // whether or not the state was updated.
                    EventBusHander.getInstance().handMessageEvent("conference_enter_or_rejoin_wait", data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        // The context is replaced on every call, but each DAO is bound only while still null, so
        // repeated calls keep the first instances.
        mContext = context;
        if (srVideoDao == null) {
            srVideoDao = SRVideoDaoimpl.getInstance();
        }
        if (isrLayoutDao == null) {
            isrLayoutDao = SRLayoutDaoImpl.getInstance();
        }
    }

    @Override
    public boolean isInitSdk() {
        if (srVideoDao != null) {
            return srVideoDao.isInitSdk();
        }
        return false;
    }

    @Override
    public void removeSdkCallBackListener() {
        if (srVideoDao != null) {
            srVideoDao.removeSdkCallBackListener();
        }
    }

    @Override
    public void sendSdkSelect(List<RSelectOptionsExtender> selets) {
        if (srVideoDao != null) {
            // A null list is still forwarded to the DAO; only the size log is skipped.
            if(selets != null){
                log.E("sendSdkSelect: selets 发送给sdk size===" + selets.size());
            }
            srVideoDao.sendSdkSelect(selets);
        }
    }


    @Override
    public void setExtenderMeetingStatus(int isexMeeting) {
        if (srVideoDao != null) {
            // Each status change is written to the log file before it is stored, which gives a
            // trail of status transitions.
            PubLogUtil.writeToFile(TAG, "setExtenderMeetingStatus： " + isexMeeting);
            srVideoDao.setExtenderMeeting(isexMeeting);
        }
    }

    @Override
    public void setFinishedUI(boolean isFinish) {
        if (srVideoDao != null) {
            srVideoDao.setFinishedUI(isFinish);
        }
    }

    @Override
    public void setMeetingActivity(boolean isMeetingAc) {
        if (srVideoDao != null) {
            srVideoDao.setMeetingActivity(isMeetingAc);
        }
    }

    @Override
    public void setSdkCallBackListener(ISRVideoRenderListener sdkCallBackListener) {
        if (srVideoDao != null) {
            srVideoDao.setSdkCallBackListener(sdkCallBackListener);
        }
    }
}
