package com.sr.srpaas.rtcvideo.util.layout;

import app.task.TaskHelpers;

import com.google.crypto.tink.aead.d_2;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;

/**
 * 绑定布局实现类
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * isDebug gates the detailed dumps. mLogStr only keeps the last string printDebugLog returned.
     */
    private boolean isDebug = false;
    private boolean isCloseRect = true;
    private String mLogStr = "";

    /**
     * Compares the old and new layouts screen by screen and gathers the old rects whose streams
     * must be closed. The local terminal is never queued. Either list may be null.
     */
    private List<RLayoutOptions> closeRects1(String type,
                                            List<RLayoutOptions> oldRLayoutOptions,
                                             List<RLayoutOptions> rLayoutOptions) {
        RLayoutOptions oldBindRectRLayout = null;
        RLayoutOptions oldSharingRectRLayout = null;
        RLayoutOptions curBindRectRLayout = null;
        RLayoutOptions curSharingRectRLayout = null;
        List<RLayoutRectOptions> oldBindRect = null;
        List<RLayoutRectOptions> curBindRect = null;
        List<RLayoutRectOptions> oldSharingRect = null;
        List<RLayoutRectOptions> curSharingRect = null;
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        printDebugLog(TaskHelpers.concat("closeRects(): 需要关闭数据流: type:", type));
        // Full dumps of both layouts are built only when isDebug is set, so the string building is
        // skipped otherwise.
        if (isDebug) {
            if (oldRLayoutOptions == null) {
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            } else {
                mLogStr = printDebugLog(d_2.c(oldRLayoutOptions, new StringBuilder("closeRects(): 需要关闭数据流: curBindRects:")));
            }
            if (rLayoutOptions == null) {
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            } else {
                mLogStr = printDebugLog(d_2.c(rLayoutOptions, new StringBuilder("closeRects(): 需要关闭数据流: changeBindRects:")));
            }

        }
        //旧布局：10001 为主屏，10002 为辅屏
        for( int i = 0;  oldRLayoutOptions != null && i <  oldRLayoutOptions.size(); i++) {
            RLayoutOptions layout = oldRLayoutOptions.get(i);
            // A null entry ends the scan, so layouts after it are ignored. If two layouts share a
            // modeid, the later one wins.
            if (layout == null) break;
            if (layout.getModeid() == 10002) {
                oldSharingRectRLayout = layout;
            } else if (layout.getModeid() == 10001) {
                oldBindRectRLayout = layout;
            }
        }
        //新布局：10001 为主屏，10002 为辅屏
        for( int i = 0;  rLayoutOptions != null && i <   rLayoutOptions.size(); i++) {
            RLayoutOptions layout = rLayoutOptions.get(i);
            if (layout == null) break;
            if (layout.getModeid() == 10002) {
                curSharingRectRLayout = layout;
            } else if (layout.getModeid() == 10001) {
                curBindRectRLayout = layout;
            }
        }
        if (oldBindRectRLayout == null){
            oldBindRect = null;
        }else {
            oldBindRect = oldBindRectRLayout.getRects();
        }
        if (oldSharingRectRLayout == null){
            oldSharingRect = null;
        }else {
            oldSharingRect = oldSharingRectRLayout.getRects();
        }
        if (curBindRectRLayout == null){
            curBindRect = null;
        }else {
            curBindRect = curBindRectRLayout.getRects();
        }
        if (curSharingRectRLayout == null){
            curSharingRect = null;
        }else {
            curSharingRect = curSharingRectRLayout.getRects();
        }

        if (oldSharingRect != null && oldSharingRect.size() > 0) {

            // After this loop, oldSharingRect holds the old secondary-screen rects with no termid
            // match in the new secondary layout, plus sharing rects whose match is not sharing.
            // Only termid is compared, never videoid.
            for ( int i = 0; i < oldSharingRect.size() && i >= 0; i++) {
                RLayoutRectOptions oldRect = oldSharingRect.get(i);
                if (isSelf(oldRect.getTermid())) {//去掉自己终端
                    // Removing shifts the next rect into index i. The decrement makes the loop's
                    // i++ land on that rect again, so none is skipped.
                    oldSharingRect.remove(i);
                    i--;
                    continue;
                }
                // With no new secondary layout, every old rect except the local terminal's stays
                // queued for closing.
                if (curSharingRect == null || curSharingRect.size() <= 0) continue;
                for ( int j = 0; j < curSharingRect.size(); j++) {
                    RLayoutRectOptions curRect = curSharingRect.get(j);
                    if (curRect == null) continue;
                    // For an old sharing rect with the same termid, a new sharing rect keeps the
                    // stream open. A new non-sharing rect breaks out without removing it, so that
                    // old sharing stream stays queued for closing.
                    if (curRect.getTermid() == oldRect.getTermid() && oldRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        if (curRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            mLogStr = isDebug ? printDebugLog(d_2.f(curRect, new StringBuilder("closeRects(): 辅屏 不需要关闭数据流: closeRects:33333333333:"))) : "";
                            oldSharingRect.remove(i);
                            i--;
                            break;
                        } else {
                            break;
                        }
                    }
                    if (curRect.getTermid() == oldRect.getTermid()) {
                        mLogStr = isDebug ? printDebugLog(d_2.f(curRect, new StringBuilder("closeRects(): 辅屏 不需要关闭数据流: closeRects:4444444444444:"))) : "";
                        oldSharingRect.remove(i);
                        i--;
                        break;
                    }
                }

            }
            //得到要关闭的辅屏数据
            if (oldSharingRect.size() > 0) {
                // Secondary-screen rects fill closeRects first and main-screen rects are appended
                // after them below. When nothing is left, closeRects stays the empty list created
                // at the top.
                closeRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(oldSharingRect);
                mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 需要关闭数据流: closeRects:4444444444444:" + (closeRects == null ? "" : closeRects.toString())) : "";
            }
        }
        if (oldBindRect != null && oldBindRect.size() > 0) {

            for ( int m = 0; m < oldBindRect.size() && m >= 0; m++) {
                RLayoutRectOptions mbindRect = oldBindRect.get(m);
                if (isSelf(mbindRect.getTermid())) {//去掉自己终端
                    mLogStr = isDebug ? printDebugLog(d_2.f(mbindRect, new StringBuilder("closeRects(): 主屏 不需要关闭数据流: closeRects:555555555555:"))) : "";
                    oldBindRect.remove(m);
                    m--;
                    continue;
                }
                if (m < 0) break;
                if (curBindRect == null || curBindRect.size() <= 0) continue;
                for ( int n = 0; n < curBindRect.size() && m >= 0; n++) {
                    RLayoutRectOptions curRect = curBindRect.get(n);
                    if (curRect == null) continue;
                    // Unlike the secondary-screen loop, a same-termid sharing mismatch here uses
                    // continue, so later new rects with that termid are still checked and can
                    // still keep the old rect open.
                    if (curRect.getTermid() == mbindRect.getTermid() && mbindRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        if (curRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            mLogStr = isDebug ? printDebugLog(d_2.f(curRect, new StringBuilder("closeRects():  主屏 不需要关闭数据流: closeRects:6666666666:"))) : "";

                            oldBindRect.remove(m);
                            m--;
                            continue;
                        } else {
                            continue;
                        }
                    }
                    if (curRect.getTermid() == mbindRect.getTermid()) {
                        mLogStr = isDebug ? printDebugLog(d_2.f(curRect, new StringBuilder("closeRects():  主屏 不需要关闭数据流: closeRects:777777777777:"))) : "";
                        oldBindRect.remove(m);
                        m--;
                        break;
                    }
                }

            }

            if (oldBindRect.size() > 0) {
                mLogStr = isDebug ? printDebugLog(d_2.c(oldBindRect, new StringBuilder("closeRects(): 主屏 需要关闭数据流: closeRects:9999999999:"))) : "";

                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(oldBindRect));
            }
        }
        printDebugLog(d_2.c(closeRects, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:")));
        printDebugLog("closeRects(): 需要关闭数据流: >>>>>>:" + (oldRLayoutOptions == null ? "  is null" : oldRLayoutOptions.toString()));

        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(oldRLayoutOptions);
    }
    /**
     * Adds close requests to oldBindRecords. termsrcidExtenders belongs to the caller and is only
     * appended to, so entries it already holds go out together with the close requests in
     * selectStream.
     */
    private void closeStream(List<RSelectStreamOptionVideo> oldBindRecords,
                             RSelectStreamOptionVideo selectStream,
                             List<RSelectOptionsExtender> termsrcidExtenders,
                             int isBind, int mainMode,
                             List<RLayoutRectOptions> closeRects,
                             List<RLayoutOptions> closeRects1) {
        // With isCloseRect false the flat closeRects list is used. In that case selectStream is
        // always added, but close entries are built only when mainMode is 10001.
        if (!isCloseRect) {
            if (mainMode == 10001) {
                if (closeRects != null) {
                    log.E("BindLayout2Stream():" + "选择视频流：  需要关闭的数据流：closeRects.size：" + closeRects.size() + ",需要关闭的数据流:" + closeRects.toString());
                    for (int i = 0; i < closeRects.size(); i++) {
                        RLayoutRectOptions closeRect = closeRects.get(i);
                        // Null rects and rects with termid -1 are skipped. Videoid 31 gets the
                        // desktop close type; any other videoid gets the video close type.
                        if (closeRect == null || closeRect.getTermid() == -1) continue;
                        RSelectOptionsExtender extender1 = new RSelectOptionsExtender();
                        RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                        termsrcid.setTermid(closeRect.getTermid());
                        termsrcid.setVideoid(closeRect.getVideoid());
                        extender1.setTermsrcid(termsrcid);
                        if (closeRect.getVideoid() == 31) {
                            extender1.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                        } else {
                            extender1.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                        }
                        termsrcidExtenders.add(extender1);
                    }
                }
            }
            selectStream.setExt_params(termsrcidExtenders);
            oldBindRecords.add(selectStream);
        } else {
            if (closeRects1 != null) {
                log.E("BindLayout2Stream():通知更新 布局 选择视频流：  需要关闭的数据流：closeRects.size：" + closeRects1.size() + ",需要关闭的数据流:" + closeRects1.toString());
                RLayoutOptions closeRectRLayout1 = null;
                RLayoutOptions closeRectRLayout2 = null;
                List<RLayoutRectOptions> oldRect = null;//主屏(10001)
                List<RLayoutRectOptions> oldRect2 = null;//辅屏(10002)
                if (closeRects1.size() > 0) {
                    for ( int i = 0; i < closeRects1.size(); i++) {
                        RLayoutOptions closeRectRLayout = closeRects1.get(i);
                        // As in closeRects1, a null entry stops the scan and a later layout with
                        // the same modeid replaces an earlier one.
                        if (closeRectRLayout == null) break;
                        if (closeRectRLayout.getModeid() == 10002) {
                            closeRectRLayout2 = closeRectRLayout;
                        } else if (closeRectRLayout.getModeid() == 10001) {
                            closeRectRLayout1 = closeRectRLayout;
                        }
                    }
                }
                if (closeRectRLayout1 == null) {
                    oldRect = null;
                } else {
                    oldRect = closeRectRLayout1.getRects();
                }

                if (closeRectRLayout2 == null) {
                    oldRect2 = null;
                } else {
                    oldRect2 = closeRectRLayout2.getRects();
                }
                // selectStream is added only for mainMode 10001 or 10002. Any other mode adds
                // nothing here, leaving only the isBind stream below.
                if (mainMode == 10001) {
                    if (oldRect != null) {
                        for ( int i = 0; i < oldRect.size(); i++) {
                            RLayoutRectOptions closeRect = oldRect.get(i);
                            if (closeRect == null || closeRect.getTermid() == -1)
                                continue;
                            RSelectOptionsExtender extender1 = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                            termsrcid.setTermid(closeRect.getTermid());
                            termsrcid.setVideoid(closeRect.getVideoid());
                            extender1.setTermsrcid(termsrcid);
                            if (closeRect.getVideoid() == 31) {
                                extender1.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                extender1.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            termsrcidExtenders.add(extender1);
                        }
                    }
                    selectStream.setExt_params(termsrcidExtenders);
                    oldBindRecords.add(selectStream);
                }
                // Same build as the main-screen case, but taken from the secondary-screen rects.
                if (mainMode == 10002) {
                    if (oldRect2 != null) {
                        for ( int i = 0; i < oldRect2.size(); i++) {
                            RLayoutRectOptions closeRect = oldRect2.get(i);
                            if (closeRect == null || closeRect.getTermid() == -1)
                                continue;
                            RSelectOptionsExtender extender1 = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                            termsrcid.setTermid(closeRect.getTermid());
                            termsrcid.setVideoid(closeRect.getVideoid());
                            extender1.setTermsrcid(termsrcid);
                            if (closeRect.getVideoid() == 31) {
                                extender1.setVideotype(
                                        VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                extender1.setVideotype(
                                        VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            termsrcidExtenders.add(extender1);
                        }
                    }
                    selectStream.setExt_params(termsrcidExtenders);
                    oldBindRecords.add(selectStream);
                }
                //关闭辅会场
                if (isBind == 1) {
                    List<RSelectOptionsExtender> termsrcidExtenders2 = new ArrayList<>();
                    RSelectStreamOptionVideo selectStream2 = new RSelectStreamOptionVideo();
                    selectStream2.setModid(10002);
                    if (oldRect2 != null) {
                        for ( int i = 0; i < oldRect2.size(); i++) {
                            RLayoutRectOptions closeRect = oldRect2.get(i);
                            if (closeRect == null || closeRect.getTermid() == -1)
                                continue;
                            RSelectOptionsExtender extender1 = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                            termsrcid.setTermid(closeRect.getTermid());
                            termsrcid.setVideoid(closeRect.getVideoid());
                            extender1.setTermsrcid(termsrcid);
                            if (closeRect.getVideoid() == 31) {
                                extender1.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                extender1.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            termsrcidExtenders2.add(extender1);
                        }
                    }
                    selectStream2.setExt_params(termsrcidExtenders2);
                    oldBindRecords.add(selectStream2);
                }
            }else{
                // With closeRects1 null, selectStream still goes out, carrying the caller's
                // extenders unchanged.
                log.E("BindLayout2Stream():closeRects1 is null !!! ");
                selectStream.setExt_params(termsrcidExtenders);
                oldBindRecords.add(selectStream);
            }
        }
    }
}
