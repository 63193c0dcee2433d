/*
 * Keeps, as a process-wide singleton, the set of remote video streams currently selected toward
 * the SDK, and turns each new full selection request into only the changes it needs.
 * requestSelectRemoteVideo normalizes the request and passes it to the caching step, which diffs
 * it against cacheSelectMeetInfos. Cached streams missing from the request become close entries,
 * requests identical to the cache are dropped and reported through onTerm, and the rest update the
 * cache. Closes and then opens, each open with a chosen stream mode, go to
 * onMemberCallback.onTermInfoList, and decoders of closed streams are stopped. A separate list of
 * remote selections is kept by setSelectCASVideoList, and closeExtendAllSelectRemoteVideo turns
 * the whole cache into close requests.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.contant.Delayflag;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.srpaas.rtcvideo.business.model.ISelectVideoModel;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.StreamVideoType;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.SelectVideo;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Streams are identified throughout by the pair suid and cameraVideoId. When H.264 is enabled, a
 * videoType of 10 or above is treated as an H.264 request and a type below 10 as YUV, apart from
 * desktop opens, which stay YUV.
 */
public class SelectVideoModelImpl implements ISelectVideoModel {
    private SRLog log;
    private String TAG = SelectVideoModelImpl.class.getName();

    /**
     * Filled only by setSelectCASVideoList and returned by getSelectCASVideoList; it is
     * independent of the SDK cache below.
     */
    private List<SelectVideo> videoCASSelectList = null;//远程选流
    /**
     * Holds references to the request TermInfo objects themselves, so stream modes set later on
     * those objects are visible here too; null until the first request and again after
     * closeExtendAllSelectRemoteVideo.
     */
    private List<TermInfo> cacheSelectMeetInfos = null;//缓存针对sdk选流
    /**
     * Reused buffer for the batch passed to onTermInfoList; it is cleared at the start of each
     * assembly and again once the cache is non-empty.
     */
    private List<TermInfo> sendSelectVideoList;//发送到sdk的选流

    private static SelectVideoModelImpl instance;

    /**
     * Lazily creates the single instance; destroy sets it back to null, so the next call builds a
     * new, empty model.
     */
    public synchronized static SelectVideoModelImpl getInstance() {
        if (instance == null) {
            synchronized (SelectVideoModelImpl.class) {
                if (instance == null) {
                    instance = new SelectVideoModelImpl();
                }
            }
        }
        return instance;
    }

    private SelectVideoModelImpl() {
        log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    }

    /**
     * 终端成员选流请求
     *
     * @param list
     */
    @Override
    public int requestSelectRemoteVideo(List<TermInfo> list, onMemberCallback onMemberCallback) {
        log.E("选流问题====发送选流.....");
        // The whole request runs under the instance lock, so concurrent callers cannot interleave
        // their diffs against the shared cache. The caller's list is changed in place: types, fps,
        // and entries added or removed.
        synchronized (this) {
            if (BaseAppConfigure.isOtherLog && list != null) {
                try {
                    for (TermInfo termInfo : list) {
                        PubLogUtil.writeToFile(TAG,"选流问题:当前界面的选流===....requestSelectRemoteVideo...选流getSuid: "+termInfo.getSuid()+"  getVideoType:"+termInfo.getVideoType()+" getDelayflag:"+termInfo.getDelayflag()+" getReplaceterid:"+termInfo.getReplaceterid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (list != null && list.size() > 0) {
                int result = -1;
                //tv端 大流类型为11时，请求类型改为9
                if (PlatFormTypeUtil.isTV() && BaseConfiguration.selectVideoType.videoBigType == 11) {
                    // On TV, when the configured big-stream type is 11, each entry asking for type
                    // 11 is rewritten to 9 before caching, so the cache and the SDK only see 9;
                    // e.g. a type 11 request for suid 5 is cached and compared as type 9.
                    try {
                        for (int i = 0; i < list.size(); i++) {
                            TermInfo termInfo = list.get(i);
                            if (termInfo.getVideoType() == 11) {
                                termInfo.setVideoType(9);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Every forwarded entry asks for an expected frame rate of 3, overwriting any
                // value the caller set.
                for (TermInfo termInfo : list) {
                    termInfo.setExpectfps(3);
                }
                //缓存动态选流
                result = cacheDelayMessageSelectVideo(list, onMemberCallback);
                return result;
            }
            // Null or empty requests send nothing and return -1.
            return -1;
        }
    }

    /**
     * 缓存选流
     *
     * @param list
     */
    private int cacheDelayMessageSelectVideo(List<TermInfo> list, onMemberCallback onMemberCallback) {
        //请求选流为空
        if (list == null || list.size() == 0) { //没有选流信息
            // Returns 0 when a non-empty batch was handed to onTermInfoList, and -1 otherwise,
            // including when every request matched the cache exactly.
            return -1;
        }
        if (cacheSelectMeetInfos == null) {
            cacheSelectMeetInfos = new ArrayList<>();
        }
        //缓存为空，请求选流的有
        if (cacheSelectMeetInfos.isEmpty() || cacheSelectMeetInfos.size() == 0) {
            // With an empty cache there is nothing to diff against: every non-close request is
            // cached, and the whole list, closes included, goes on to assembly unchanged.
            for (TermInfo curTerm : list) {
                if (curTerm != null) {
                    if (!isCloseVideo(curTerm)) {//非关流才缓存
                        PubLogUtil.writeToFile(TAG,"选流问题: 首次==缓存 getSuid:"+curTerm.getSuid()+" getVideoType:"+curTerm.getVideoType()+" getDelayflag :"+curTerm.getDelayflag());
                        cacheSelectMeetInfos.add(curTerm);
                    }
                }
            }
        } else {
            if (cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0) {
                // Walks the cache backwards so removal by index does not shift entries still to be
                // visited. A cached stream whose suid and cameraVideoId appear nowhere in the
                // request is removed and a close with delay flag 0 is appended to the request;
                // e.g. cache {5/1 type 9, 7/1 type 9} and request {5/1 type 9} yields an appended
                // close for 7/1.
                for (int i = cacheSelectMeetInfos.size() - 1; i >= 0; i--) {
                    TermInfo cacheTermInfo = cacheSelectMeetInfos.get(i);
                    if (cacheTermInfo==null){
                        continue;
                    }
                    int isChecked = isSelectVideo(list, cacheTermInfo, false);
                    if (isChecked < 0) {//请求中，没有已经选中的终端,说明多余流占用，关闭
                        cacheSelectMeetInfos.remove(i);
                        PubLogUtil.writeToFile(TAG,"选流问题:删除缓存中的选流操作，并termlist.add删除流:" + cacheTermInfo.getSuid()+" getVideoType: "+cacheTermInfo.getVideoType());
                        TermInfo closeTermInfo= new TermInfo();
                        closeTermInfo.setTermid(cacheTermInfo.getTermid());
                        closeTermInfo.setSuid(cacheTermInfo.getSuid());
                        closeTermInfo.setCameraVideoId(cacheTermInfo.getCameraVideoId());
                        closeTermInfo.setDelayflag(Delayflag.Delayflag_0.getValue());
                        // A desktop-open entry needs the desktop close type; any other cached type
                        // is closed with the plain video close.
                        if(cacheTermInfo.getVideoType()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()){
                            closeTermInfo.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());//获取关闭看桌面
                        }else{
                            closeTermInfo.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
                        }
                        //放到发送队列做二次去重
                        list.add(closeTermInfo);
                    }
                }
            }
            /** 二次去重 开始*/
            //sdk请求结果 与对应缓存的结果对比, 里面与缓存一样的视频去掉发送
            if (list.size() > 0) {
                // Drops requests whose suid, cameraVideoId and videoType already match a cache
                // entry, so unchanged streams are not re-sent, yet each one is still reported
                // through onTerm. Continuing the example, 5/1 type 9 is removed here, leaving only
                // the close for 7/1.
                for (int i = list.size() - 1; i >= 0; i--) {
                    TermInfo curTerm = list.get(i);
                    if (curTerm == null)
                        continue;

                    boolean isDouExist = isSelectVideo(cacheSelectMeetInfos, curTerm, true) >= 0;
                    if (isDouExist) { //缓存中已有相同选流，不再重复发送
                        log.E("选流问题:去掉重复的选流操作=删除当前====getSuid: " + curTerm.getSuid() + " getVideoType: " + curTerm.getVideoType());
                        list.remove(i);
                        PubLogUtil.writeToFile(TAG,"选流问题：:发送给sdk的I帧率=getSuid:" + curTerm.getSuid() + " getVideoType: " + curTerm.getVideoType() + " size: " + list.size());
                        onMemberCallback.onTerm(curTerm);
                    }
                }
            }

            if (list.size() > 0) {
                // Applies what is left to the cache: a new open is appended, a close for an
                // uncached stream is ignored, a close for a cached stream removes it only when its
                // delay flag is 0, and an open for a cached stream replaces the entry at the last
                // matching index.
                for (int i = list.size() - 1; i >= 0; i--) {
                    TermInfo curTerm = list.get(i);
                    if (curTerm == null)
                        continue;

                    //1 请求中没有缓存
                    int cacheIndex = isSelectVideo(cacheSelectMeetInfos, curTerm, false);
                    log.E("选流问题:===cacheSelectMeetInfos : " + cacheIndex);
                    if (cacheIndex < 0) {
                        //关流情况
                        if (isCloseVideo(curTerm)) {
                            continue;
                        //选流
                        } else {
                            cacheSelectMeetInfos.add(curTerm);
                        }

                    } else {//2 缓存中有此终端
                        if (isCloseVideo(curTerm)) {//但是sdk请求是关闭操作
                            if (cacheSelectMeetInfos.size() > cacheIndex&&curTerm.getDelayflag() == 0) {
                                PubLogUtil.writeToFile(TAG,"选流问题：:cacheSelectMeetInfos====delay == 0的缓存中删除 getSuid:"+curTerm.getSuid()+"   getVideoType: "+curTerm.getVideoType());
                                cacheSelectMeetInfos.remove(cacheIndex);
                            }
                        } else {//sdk请求缓存中有的非关闭操作
                            //如果有更新操作，
                            if (cacheSelectMeetInfos.size() > cacheIndex) {
                                PubLogUtil.writeToFile(TAG,"选流问题：:==非删除选流，缓存更新最新的=====getSuid:"+curTerm.getSuid() + "   getVideoType: "+curTerm.getVideoType());
                                // With H.264 enabled and a non-desktop type, crossing the
                                // threshold of 10 between cached and requested type changes codec:
                                // cached 9 to requested 11 calls updateSelectStream with H.264,
                                // cached 11 to requested 9 with YUV, and 9 to 8 triggers nothing.
                                // This reads the old entry, so it must run before the set below.
                                if (BaseConfiguration.isH264 && curTerm.getVideoType()!=SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()&&
                                        curTerm.getVideoType()!=SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                                    if (cacheIndex >= 0 && cacheIndex < cacheSelectMeetInfos.size()){
                                        TermInfo cacheTermInfo = cacheSelectMeetInfos.get(cacheIndex);
                                        if (cacheTermInfo != null) {
                                            log.E("curTerm.getVideoType()===="+"curTerm.getVideoType():"+curTerm.getVideoType()+"====cacheTermInfo.getVideoType:"+cacheTermInfo.getVideoType());
                                            if(curTerm.getVideoType()>=10 && cacheTermInfo.getVideoType()<10 ){//切换为H264
                                                updateSelectStream(curTerm, StreamVideoType.kSRH264Stream.getValue(),onMemberCallback);
                                            }else if(curTerm.getVideoType()<10 && cacheTermInfo.getVideoType()>=10 ){//切换为YUV
                                                updateSelectStream(curTerm, StreamVideoType.kSRYUVStream.getValue(),onMemberCallback);
                                            }
                                        }
                                    }
                                }
                                // Stores the new request object in place of the old one, keeping
                                // the cache order.
                                cacheSelectMeetInfos.set(cacheIndex, curTerm);
                            }
                        }
                    }
                }
            }
        }
        //组装发送给sdk的选流
        int result = -1;
        // The send buffer is reused, so it is emptied before a new batch is built.
        if(sendSelectVideoList ==null){
            sendSelectVideoList = new ArrayList<>();
        }else{
            sendSelectVideoList.clear();
        }
        if (list.size() > 0) {//关流先放入发送列表
            // Closes are moved first, scanning backwards so removals are safe; they therefore
            // reach the send list in reverse request order and ahead of every open.
            for (int i = list.size() - 1; i >= 0; i--) {
                TermInfo curTerm = list.get(i);
                if (curTerm == null)
                    continue;

                if(curTerm.getVideoType()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue() || curTerm.getVideoType()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()){
                    sendSelectVideoList.add(curTerm);
                    list.remove(i);
                }
            }

            if (list.size() > 0) {
                for (TermInfo curTerm : list) {
                    if (curTerm == null)
                        continue;

                    // Opens get a stream mode: YUV when H.264 is off; with H.264 on, desktop opens
                    // stay YUV, types 10 and up use H.264 and lower types YUV. Because these
                    // objects may also sit in the cache, the mode is recorded there as well.
                    if (!BaseConfiguration.isH264) {
                        PubLogUtil.writeToFile(TAG,"选流问题：===BaseConfiguration.isH264："+BaseConfiguration.isH264+curTerm.getSuid()+"==YUV选流="+curTerm.getVideoType());
                        curTerm.setStreamMode(StreamVideoType.kSRYUVStream.getValue());
                    } else {
                        if (curTerm.getVideoType()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()){
                            curTerm.setStreamMode(StreamVideoType.kSRYUVStream.getValue());
                        }else if(curTerm.getVideoType() >= 10){
                            curTerm.setStreamMode(StreamVideoType.kSRH264Stream.getValue());
                            PubLogUtil.writeToFile(TAG,"选流问题：===BaseConfiguration.isH264："+BaseConfiguration.isH264+curTerm.getSuid()+"==H264选流="+curTerm.getVideoType()+"==getTermid:"+curTerm.getCameraVideoId());
                        }else{
                            curTerm.setStreamMode(StreamVideoType.kSRYUVStream.getValue());
                            PubLogUtil.writeToFile(TAG,"选流问题：===BaseConfiguration.isH264："+BaseConfiguration.isH264+curTerm.getSuid()+"==YUV选流="+curTerm.getVideoType()+"==getTermid:"+curTerm.getCameraVideoId());
                        }
                    }
                    sendSelectVideoList.add(curTerm);
                }
            }
        }


        // Only a non-empty batch is sent. After the callback, each close stops the renderer and
        // decoder for its suid and cameraVideoId, and the result becomes 0.
        if (sendSelectVideoList != null && sendSelectVideoList.size() > 0) {
            onMemberCallback.onTermInfoList(sendSelectVideoList);//发给sdk 去重后
            for (TermInfo curTerm: sendSelectVideoList) {
                if(curTerm!=null && (curTerm.getVideoType()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                        || curTerm.getVideoType()==SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue())){
                    log.E("选流问题：=需要删除解码器===" + curTerm.getSuid() + "_" + curTerm.getCameraVideoId());
                    VideoFramesUtil.getInstance().stopRenderDecodec(curTerm.getSuid(), curTerm.getCameraVideoId());//删除渲染
                }
                PubLogUtil.writeToFile("","132094 选流问题：: 发送给sdk的选流 getSuid: "+curTerm.getSuid() + "===getVideoType:"+curTerm.getVideoType()+" getStreamMode: "+curTerm.getStreamMode());
            }
            result = 0;
        }

        // When the cache is non-empty, the send buffer is emptied again after the callback has
        // received it, and the cache contents are logged.
        if (cacheSelectMeetInfos != null && cacheSelectMeetInfos.size()>0){
            if(sendSelectVideoList ==null){
                sendSelectVideoList = new ArrayList<>();
            }else{
                sendSelectVideoList.clear();
            }
            for (TermInfo termInfo : cacheSelectMeetInfos) {
                PubLogUtil.writeToFile("","选流问题：  本地缓存的选流 getSuid: "+termInfo.getSuid() + "===getVideoType:"+termInfo.getVideoType()+" getStreamMode: "+termInfo.getStreamMode());
            }
        }
        return result;
    }

    /**
     * 判断是否是关闭视频操作
     *
     * @param curTerm
     * @return
     */
    private boolean isCloseVideo(TermInfo curTerm) {
        // True for both the plain video close and the desktop close types; null counts as not
        // closing.
        if (curTerm != null && (curTerm.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                || curTerm.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查找对应位置（返回最后一个匹配项）
     *
     * @param lists
     * @param searchTerm
     * @return
     */
    private int isSelectVideo(List<TermInfo> lists, TermInfo searchTerm, boolean sameVideoType) {
        // Returns -1 for a null list or search term, or when nothing matches. Otherwise it returns
        // the index of the last entry matching suid and cameraVideoId, and also videoType when
        // sameVideoType is true; e.g. entries {5/1 type 9, 5/1 type 11} searched for 5/1 give 1,
        // or 0 when type 9 must match too.
        if (lists == null || searchTerm == null) {
            return -1;
        }

        int sameSuidIndex = -1;
        for (int index = 0; index < lists.size(); index++) {
            TermInfo curTerm = lists.get(index);
            int serverCurSuid = curTerm.getSuid();
            int serverCameraVideoId = curTerm.getCameraVideoId();
            int serverSelectRemoteVideoViewType = curTerm.getVideoType();
            if (sameVideoType) {
                if (serverCurSuid == searchTerm.getSuid() && serverCameraVideoId == searchTerm.getCameraVideoId()) {
                    if (searchTerm.getVideoType() == serverSelectRemoteVideoViewType) {
                        PubLogUtil.writeToFile(TAG,"选流问题:===缓存中找到了相同的选流 userId:" + serverCurSuid + " videoType: " + serverSelectRemoteVideoViewType);
                        sameSuidIndex = index;
                    }
                }
            } else {
                if (serverCurSuid == searchTerm.getSuid() && serverCameraVideoId == searchTerm.getCameraVideoId()) {
                    sameSuidIndex = index;
                }
            }
        }

        return sameSuidIndex;
    }

    /**
     * 更新选流
     *
     * @param curTerm
     * @param streamVideoType
     */
    private void updateSelectStream(TermInfo curTerm, int streamVideoType,onMemberCallback onMemberCallback) {
        // Sends a one-entry batch that closes the stream by setting its type to video close for a
        // moment, then restores the original type and sets the new stream mode. The reopen itself
        // goes out later with the rest of the batch, since curTerm stays in the request list.
        ArrayList<TermInfo> termMembers = new ArrayList<>();
        int oldvideoType = curTerm.getVideoType();
        curTerm.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
        termMembers.add(curTerm);
        onMemberCallback.onTermInfoList(termMembers);//关闭当前流
        // Only a switch to YUV stops the existing decoder; a switch to H.264 just logs.
        if (streamVideoType == StreamVideoType.kSRYUVStream.getValue()) {
            log.E("选流问题：updateSelectStream 停止解码器==："+curTerm.getSuid()+"_"+curTerm.getCameraVideoId());
            VideoFramesUtil.getInstance().stopRenderDecodec(curTerm.getSuid(),curTerm.getCameraVideoId());//删除渲染
        } else if (streamVideoType == StreamVideoType.kSRH264Stream.getValue()) {
            log.E("选流问题：清楚yuv渲染");
        }

        termMembers.clear();
        curTerm.setStreamMode(streamVideoType);
        curTerm.setVideoType(oldvideoType);
        onMemberCallback.onTermInfoList(termMembers);
        log.E("选流问题：updateSelectStream 选关闭当前选流："+curTerm.getSuid()+"_"+curTerm.getCameraVideoId()+" 再切换选流大小:"+oldvideoType+" 选流模式:" +streamVideoType);
    }

    /**
     * 获取缓存远程选流预览信息
     *
     * @return
     */
    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        // Returns the live list, not a copy; it can be null before the first request or after
        // closeExtendAllSelectRemoteVideo.
        return cacheSelectMeetInfos;
    }

    @Override
    public List<SelectVideo> getSelectCASVideoList() {
        return videoCASSelectList;
    }

    @Override
    public void destroy() {
        // Clears both lists and drops the singleton; the cache list stays allocated and
        // sendSelectVideoList is left as it is.
        if (videoCASSelectList != null) {
            videoCASSelectList.clear();
            videoCASSelectList = null;
        }
        if (cacheSelectMeetInfos != null) {
            cacheSelectMeetInfos.clear();
        }
        instance = null;
        PubLogUtil.writeToFile("SelectVideoModelImpl", "SelectVideoModelImpl.......destroy.....");
    }

    /**
     * 设置本地远程选流集合
     *
     * @param termMembers
     */
    @Override
    public void setSelectCASVideoList(List<TermInfo> termMembers) {
        // A null termMembers or any other exception is caught and printed, and changes already
        // made stay in place.
        try {
            if (null == videoCASSelectList) {
                videoCASSelectList = new ArrayList<SelectVideo>();
            }

            // The size is captured before the loop. When the list was empty as the call began,
            // opens are added without searching; otherwise the current list is searched and an
            // open for an unknown member is appended.
            int selectSize = videoCASSelectList.size();
            for (TermInfo remoteSelectInfo : termMembers) {
                // A close removes every entry for that member; any other type updates the first
                // matching entry's videoType or appends a new entry.
                if (remoteSelectInfo.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
                    Iterator<SelectVideo> iter = videoCASSelectList.iterator();
                    while (iter.hasNext()) {
                        SelectVideo selectVideo = iter.next();
                        if (selectVideo.getUserId() == remoteSelectInfo.getSuid() && selectVideo.getCameraVideoId() == remoteSelectInfo.getCameraVideoId()) {
                            iter.remove();
                        }
                    }

                } else {
                    if (selectSize == 0) {
                        SelectVideo member = new SelectVideo();
                        member.setUserId(remoteSelectInfo.getSuid());
                        member.setCameraVideoId(remoteSelectInfo.getCameraVideoId());
                        member.setVideoType(remoteSelectInfo.getVideoType());
                        videoCASSelectList.add(member);
                    } else {
                        //查找重复
                        boolean found = false;
                        for (int i = 0; i < videoCASSelectList.size(); i++) {
                            SelectVideo selectVideo = videoCASSelectList.get(i);
                            //如果存在，则改成最新的
                            if (selectVideo.getUserId() == remoteSelectInfo.getSuid() && selectVideo.getCameraVideoId() == remoteSelectInfo.getCameraVideoId()) {
                                selectVideo.setUserId(remoteSelectInfo.getSuid());
                                selectVideo.setCameraVideoId(remoteSelectInfo.getCameraVideoId());
                                selectVideo.setVideoType(remoteSelectInfo.getVideoType());
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            SelectVideo member = new SelectVideo();
                            member.setUserId(remoteSelectInfo.getSuid());
                            member.setCameraVideoId(remoteSelectInfo.getCameraVideoId());
                            member.setVideoType(remoteSelectInfo.getVideoType());
                            videoCASSelectList.add(member);
                        }
                    }
                }
            }

        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退会关闭特殊的选流
     */
    @Override
    public List<TermInfo> closeExtendAllSelectRemoteVideo() {
        // Builds one close per cached stream, each with delay flag 0, and stops its decoder right
        // away; the closes are only returned, not passed to any callback.
        if (cacheSelectMeetInfos != null) {
            TermInfo serviceBackVideo;
            TermInfo termFilterInfo;
            ArrayList<TermInfo> list = new ArrayList<>();
            for (TermInfo selectVideo : cacheSelectMeetInfos) {
                termFilterInfo = new TermInfo();
                // Desktop opens are closed with the desktop close type, and every other cached
                // type with the plain video close.
                if (selectVideo.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()) {
                    serviceBackVideo = termFilterInfo;
                    serviceBackVideo.setSuid(selectVideo.getSuid());
                    serviceBackVideo.setCameraVideoId(selectVideo.getCameraVideoId());
                    serviceBackVideo.setDelayflag(Delayflag.Delayflag_0.getValue());
                    serviceBackVideo.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());//获取关闭看桌面
                    list.add(serviceBackVideo);
                    log.E("选流问题:===退会关闭选流===getSuid:" + selectVideo.getSuid() + "===16");
                } else {
                    serviceBackVideo = termFilterInfo;
                    serviceBackVideo.setSuid(selectVideo.getSuid());
                    serviceBackVideo.setCameraVideoId(selectVideo.getCameraVideoId());
                    serviceBackVideo.setDelayflag(Delayflag.Delayflag_0.getValue());
                    serviceBackVideo.setVideoType(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue());
                    log.E("选流问题:===退会关闭选流===getSuid:" + selectVideo.getSuid() + "===0");
                    list.add(serviceBackVideo);
                }
                VideoFramesUtil.getInstance().stopRenderDecodec(
                        serviceBackVideo.getSuid(), serviceBackVideo.getCameraVideoId());
            }
            log.E("选流问题:cacheSelectMeetInfos===缓存清除");
            // Clearing and nulling the cache means the next request starts from an empty cache and
            // sends everything it asks for.
            cacheSelectMeetInfos.clear();
            cacheSelectMeetInfos = null;
            return list;
        } else {
            log.E("选流问题====没有缓存数据===");
            // Returns null rather than an empty list when there is no cache.
            return null;
        }
    }
}
