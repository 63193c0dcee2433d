/*
 * Turns terminal records into RequestVideoParam entries for a CAS meeting video request, one per
 * non-null TermInfo. The entries are returned in a single static list that every call clears and
 * refills.
 */
package com.sr.srpaas.rtcvideo.business.model.util;

import android.util.Log;

import com.sr.hj.rtc.api.contant.SR_CFG_VIDEO_RAWDATA_STREAM_MODE;
import com.sr.hj.rtc.api.model.room.RequestVideoParam;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class SelectVideoUtil {

    // reused between calls; cleared at the start of each request
    private static ArrayList<RequestVideoParam> videoParamList;

    /**
     * get the video param list that have selected , CAS meeting
     *
     * @param  mTermInfoList list of terminals
     */
    public static ArrayList<RequestVideoParam> getRequestCASVideoParamList(List<TermInfo> mTermInfoList) {
        if (videoParamList == null) {
            videoParamList = new ArrayList<RequestVideoParam>();
        } else {
            videoParamList.clear();
        }

        // A null terminal list throws NullPointerException here, after the shared list has already
        // been cleared.
        for (TermInfo mTermInfo : mTermInfoList) {
            if (mTermInfo != null) {
                RequestVideoParam param = new RequestVideoParam();

                param.setSterm_id(mTermInfo.getSuid());
                param.setVideo_type(MeetModelUtil.getVideoType(mTermInfo.getVideoType()));
                param.setDelayflag(mTermInfo.getDelayflag());
                param.setStream_mode(SR_CFG_VIDEO_RAWDATA_STREAM_MODE.fromInt(mTermInfo.getStreamMode()));
                // A replacement id of 0, and an expected fps or camera video id of -1, mean not
                // set, so those fields keep whatever default RequestVideoParam has.
                if(mTermInfo.getReplaceterid()!=0){
                    param.setReplaceterid(mTermInfo.getReplaceterid());
                }
                    if (mTermInfo.getExpectfps() != -1) {
                        param.setExpectfps(mTermInfo.getExpectfps());
                    }
                    if (mTermInfo.getCameraVideoId() != -1) {
                        param.setMp_screen_id(mTermInfo.getCameraVideoId());
                    }
                Log.e("","getRequestCASVideoParamList....param="+ GsonUtil.gsonString(param));
                videoParamList.add(param);
            }

        }

        // Every call returns the same object, so a caller holding an earlier result sees its
        // contents replaced by the next call.
        return videoParamList;
    }


}
