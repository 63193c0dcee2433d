/*
 * Static helpers that turn a bound layout-and-stream selection into calls on the video layout
 * service and the SDK presenter. updateBindSelectLayouts splits a selection into main-screen (mod
 * id 10001) and auxiliary-screen (10002) parts and pushes the auxiliary layout to the auxiliary
 * displays. It then merges both stream lists through getSelectVideo, isSelectOpenVideo and
 * mergeSelectVideo so one request reaches SRVideoPresenter, and binds the main layout.
 * updateScreenLayout rebuilds a ScrollLayout's pages and page indicator, and updateSelectStream
 * sends a list without merging. The two services are static and set only by initModuleService,
 * which must run before any method that uses them.
 */
package org.sr.huijian.video.srlayout.business;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ModuleServiceUtil {

    private static SRLog log = new SRLog(ModuleServiceUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static IRtcLayoutBusinessService isrLayoutBusinessService = null;
    private static ISRVideoUILayoutService isrVideoUILayoutService = null;//布局
    /**
     * Layout chosen by the last updateScreenLayout call. Because it is static and reassigned only
     * for mod ids 10001 and 10002, any other mod id reuses the previous call's layout.
     */
    private static RLayout mLayout = null;
    private static WaterMarkEntry waterMarkEntry = null;
    private int modId = 10001;

    public static IRtcLayoutBusinessService getIsrLayoutBusinessService() {
        return isrLayoutBusinessService;
    }

    public static ISRVideoUILayoutService getIsrVideoUILayoutService() {
        return isrVideoUILayoutService;
    }

    /**
     * Filters the main-screen list (meList) against the auxiliary list (noMeList) so the merged
     * request does not undo what the other screen needs. A close entry (video or desktop close) is
     * kept only when no auxiliary entry with the same termid and videoid is open. An open entry is
     * dropped when a matching open auxiliary entry has a higher videotype value. If noMeList is
     * null, meList is returned unchanged. When entries were examined but none is kept, the result
     * is null rather than an empty list.
     */
    private static List<RSelectOptionsExtender> getSelectVideo(List<RSelectOptionsExtender> noMeList, List<RSelectOptionsExtender> meList) {
        if(noMeList == null){
            return meList;
        }
        List<RSelectOptionsExtender> selectList = null;
        if(meList!=null){
            for (RSelectOptionsExtender extender : meList) {
                if(extender == null){
                    continue;
                }
                boolean isSend = true;
                int meTermid = extender.getTermsrcid().getTermid();
                int meVideoid = extender.getTermsrcid().getVideoid();
                if (extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue() ||
                        extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()) {
                    // A single matching open auxiliary entry is enough to drop the close, so the
                    // loop stops at the first one.
                    for (RSelectOptionsExtender tempExtender: noMeList) {
                        int tempTermid = tempExtender.getTermsrcid().getTermid();
                        int tempVideoid = tempExtender.getTermsrcid().getVideoid();
                        if(tempTermid == meTermid && tempVideoid == meVideoid) {
                            if(tempExtender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                                    || tempExtender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()){
                            } else {
                                isSend = false;
                                break;
                            }
                        }
                    }
                    if(isSend){
                        if(selectList == null){
                            selectList = new ArrayList<>();
                        }
                        selectList.add(extender);
                    }
                } else {
                    // There is no break here, so every matching open auxiliary entry is compared.
                    // For example, a main open entry with videotype 1 against open auxiliary
                    // entries of the same stream with videotype 0 and 3 is dropped, because 3 > 1.
                    for (RSelectOptionsExtender tempExtender: noMeList) {
                        int tempTermid = tempExtender.getTermsrcid().getTermid();
                        int tempVideoid = tempExtender.getTermsrcid().getVideoid();
                        if(tempTermid == meTermid && tempVideoid == meVideoid) {
                            if(tempExtender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()
                                    || tempExtender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()){
                            } else {
                                if(tempExtender.getVideotype() > extender.getVideotype()){
                                    isSend = false;
                                }
                            }
                        }
                    }
                    if(isSend){
                        if(selectList == null){
                            selectList = new ArrayList<>();
                        }
                        selectList.add(extender);
                    }
                }

            }
        } else if(meList == null){
            // Reached only when meList is null; noMeList is known to be non-null here.
            return noMeList;
        }
        return selectList;
    }

    /**
     * 通过模组id获取对应的RSelectStreamOptionVideo
     *
     * @param list
     * @param modid
     * @return
     */
    private static List<RSelectOptionsExtender> getSelectsByModid(List<RSelectStreamOptionVideo> list, int modid) {
        List<RSelectOptionsExtender> select = null;
        if (list != null) {
            for (RSelectStreamOptionVideo bean : list) {
                if(bean == null ){
                    continue;
                }
                // Only the first bean with the mod id counts, and a later bean with the same id is
                // ignored. The result is null when list is null or no bean matches.
                if (bean.getModid() == modid) {
                    select = bean.getExt_params();
                    break;
                }
            }
        }
        return select;
    }

    public static void initModuleService(Context activity) {
        // Both services start null and are assigned only here. showOrHideVideoView dereferences
        // the UI service without a null check.
        isrLayoutBusinessService = ModuleUtil.getInstance().getSRLayoutBusinessService(activity);
        isrVideoUILayoutService = ModuleUtil.getInstance().getISRVideoUILayoutService(activity);
    }

    /**
     * 查询当前对象从所有已打开窗口里面的打开的对象中是否存在
     *
     * @param meList  打开某种窗口
     * @param myselft 当前对象
     * @param showVideo
     * @return
     */
    private static boolean isSelectOpenVideo(List<RSelectOptionsExtender> meList, RSelectOptionsExtender myselft, boolean showVideo) {
        // isShow is never changed, so reaching the end means no qualifying entry was found.
        boolean isShow = false;
        if(meList != null && myselft != null){
            for (RSelectOptionsExtender extender: meList) {
                if (extender == null || extender.getTermsrcid() == null || myselft.getTermsrcid() == null) {
                    continue;
                }
                int meTermid = extender.getTermsrcid().getTermid();
                int meVideoid = extender.getTermsrcid().getVideoid();
                int meType = extender.getVideotype();
                // A match is on termid and videoid only. With showVideo true, the match must also
                // have the same videotype; with showVideo false, any matching entry that is not a
                // close qualifies, and the first qualifying entry returns true.
                if(meTermid == myselft.getTermsrcid().getTermid() && meVideoid == myselft.getTermsrcid().getVideoid()){
                    if(showVideo){
                        if(extender.getVideotype() == myselft.getVideotype()){
                            return true;
                        }
                    } else {
                        if(extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()
                                || extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {

                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return isShow;
    }

    /**
     * 合并选流
     *
     * @param noMeList
     * @param meList
     * @param termid
     */
    private  static void mergeSelectVideo(List<RSelectOptionsExtender> noMeList, List<RSelectOptionsExtender> meList, int termid) {
        List<RSelectOptionsExtender> selectLists = new ArrayList<>();

        // For example, the main screen closes term 7 video 0 while the auxiliary screen keeps it
        // open. getSelectVideo drops the main close, the first loop adds the auxiliary open entry,
        // and the stream stays open.
        List<RSelectOptionsExtender> iMeselectList = getSelectVideo(noMeList, meList);
        if (noMeList != null) {
            //合并不是本人的
            for (RSelectOptionsExtender extender: noMeList) {
                if (extender == null || extender.getTermsrcid() == null) {
                    continue;
                }
                // Entries whose termid equals the termid argument are skipped in both loops;
                // updateBindSelectLayouts passes its currentScreen value here.
                if (termid == extender.getTermsrcid().getTermid()) {
                    continue;
                }
                // An auxiliary close is sent only if the filtered main list does not keep that
                // stream open; auxiliary open requests are always sent.
                if(extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue() ||
                        extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()){
                    if (!isSelectOpenVideo(iMeselectList, extender, false)) {
                        selectLists.add(extender);
                    }
                } else {
                    selectLists.add(extender);
                }
            }
        }
        if (iMeselectList != null) {
            //合并本人的
            for (RSelectOptionsExtender extender: iMeselectList) {
                if (extender == null || termid == extender.getTermsrcid().getTermid()) {
                    continue;
                }
                if(extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue() ||
                        extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()){
                    // A main close is sent unless the auxiliary list still has the stream open.
                    if (!isSelectOpenVideo(noMeList, extender, false)) {
                        selectLists.add(extender);
                    }
                } else {
                    // A main open request is skipped when the auxiliary list already has the same
                    // termid, videoid and videotype, because the first loop has already added that
                    // entry.
                    if (!isSelectOpenVideo(noMeList, extender, true)) {
                        selectLists.add(extender);
                    }
                }
            }
        }
        log.E("extendSendSelectToSdk=====222==" + selectLists);
        // Nothing is sent when every entry was filtered out.
        if (selectLists.size() > 0) {
            log.E("selectLists: " + selectLists.toString());
            SRVideoPresenter.getInstance().extendSendSelectToSdk(selectLists);
        }
    }

    /**
     * 返回选流中需要关闭的视频
     *
     * @param videoScrollLayout
     * @param select
     */
    public static List<RSelectOptionsExtender> removeRender(ScrollLayout videoScrollLayout, SRBindLayoutSelect select, boolean isSpeakerMode) {
        log.E("");
        // The result depends only on the close entries in select; the layout and speaker-mode
        // arguments do not affect it. It is null for a null select, a null option list, or when no
        // close entry exists.
        if (select == null) {
            return null;
        }
        List<RSelectOptionsExtender> listOptions = select.getSelectOptionsExtenderList();
        List<RSelectOptionsExtender> removeOptionsExtenders = null;
        if (listOptions != null) {
            for (RSelectOptionsExtender extender : listOptions) {
                if (extender != null ) {
                    if (extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue() ||
                            extender.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()) {
                        if (removeOptionsExtenders == null) {
                            removeOptionsExtenders = new ArrayList<>();
                        }
                        removeOptionsExtenders.add(extender);
                    }
                }
            }
        }
        return removeOptionsExtenders;
    }

    public static void showOrHideVideoView(boolean show, ScrollLayout mVideoLayout, int currentScreen) {
        // Delegates directly, so it throws if initModuleService has not set the UI service.
        getIsrVideoUILayoutService().showOrHideVideoView(show, mVideoLayout, currentScreen);
    }

    /**
     * 非合并布局绑定布局及水印
     *
     * @param context
     * @param isShowInfo
     * @param isLoginTime
     * @param speakerId
     * @param select
     * @param videoScrollLayout
     * @param dualVideo
     * @param currentScreen
     */
    public static boolean updateBindSelectLayouts(Context context, String isShowInfo, String isLoginTime, String speakerId,
                                            SRBindLayoutSelect select, ScrollLayout videoScrollLayout,
                                            SRConfigureDualVideo dualVideo, int currentScreen) {
        // select must be non-null. Every path returns false, including a successful bind, so the
        // return value does not report success.
        if (select.getrLayoutOptions() == null) {
            return false;
        }
        RLayoutOptions mainLayoutOptions = null;
        RLayoutOptions auxLayoutOptions = null;
        WaterMarkEntry entry = null;
        // On mobile, an audience member gets no watermark entry, and null is passed on to the
        // layout calls. On other platforms an entry is always built.
        if (PlatFormTypeUtil.isMobile()) {
            if(!SRVideoPresenter.getInstance().isAudience()){
                entry = new WaterMarkEntry(isShowInfo,isLoginTime);
            }
        }else {
            entry = new WaterMarkEntry(isShowInfo,isLoginTime);
        }
        // The dual-video configuration's watermark flag overrides the entry only when both exist.
        if( dualVideo != null && entry != null){
            log.E("waterMarkEntry==dualVideo===isWaterMark：" + dualVideo.isWaterMark());
            entry.setWaterMark(dualVideo.isWaterMark());
        }
        log.E("waterMarkEntry===" + GsonUtil.gsonString(entry));

        // Either list is null when no stream option carries that mod id, which mergeSelectVideo
        // and getSelectVideo accept.
        List<RSelectOptionsExtender> mainSelects = getSelectsByModid(select.getRSelectStreamOptionVideoList(), 10001);//主屏选流
        List<RSelectOptionsExtender> auxSelects = getSelectsByModid(select.getRSelectStreamOptionVideoList(), 10002);//辅屏选流
        PubLogUtil.writeToFile("", "DelayMessage 20201121====updateBindSlelectLayouts开始处理绑定业务 :"+GsonUtil.gsonString(select));
        List<RLayoutOptions> listLayout = select.getrLayoutOptions();
        // If several options share a mode id, the last one wins.
        for (RLayoutOptions options : listLayout) {
            if(options== null){
                continue;
            }
            if (options.getModeid() == 10001) {
                mainLayoutOptions = options;
            } else if (options.getModeid() == 10002) {
                auxLayoutOptions = options;
            }
        }
        int select_tag = select.getTag();
        PubLogUtil.writeToFile("", "DelayMessage 绑定==  ModuleServiceUtil.getIsrVideoUILayoutService():  " + getIsrVideoUILayoutService()
                + "    " + (mainLayoutOptions == null)
                +" tag: "+select_tag
        );
        // Nothing is bound or sent unless the UI service is set and a main layout option exists;
        // otherwise only a log line is written.
        if (getIsrVideoUILayoutService() != null && mainLayoutOptions != null) {

            if (mainSelects != null) {
                log.E("DelayMessage==20201121===主屏选流: " + mainSelects.toString());
            }
            if (auxSelects != null) {
                log.E("DelayMessage==20201121===辅屏选流: " + auxSelects.toString());
            }

            //辅屏
            if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null && auxLayoutOptions!= null) {
                // The separate auxiliary display here and the split-screen view below get the same
                // auxiliary layout and watermark. Neither gets one when no 10002 option exists.
                ScreenManage.getInstance().getAuxiliaryScreenDisplay().updateAuxillaryBindLayout(auxLayoutOptions, entry);
            }
            if (ScreenManage.getInstance().getSRVideoSplitScreen() != null && auxLayoutOptions!= null) {
                ScreenManage.getInstance().getSRVideoSplitScreen().updateAuxillaryBindLayout(auxLayoutOptions, entry);
            }
            log.E("DelayMessage==mergeSelectVideo=======  主辅助屏同时发送选流");
            log.E("DelayMessage==mergeSelectVideo=======  合并主辅助屏选流==auxSelects:"+auxSelects+" mainSelects:"+mainSelects);

            // Stream selection is merged and sent before the main layout is bound. The auxiliary
            // list is the noMeList side, so its open streams win over main-screen closes.
            mergeSelectVideo(auxSelects, mainSelects, currentScreen);
            // Binds mode 10001 on the given ScrollLayout with the main layout option and the
            // watermark entry, which may be null.
            getIsrVideoUILayoutService().updateScreenLayoutBind(context,entry, 10001, videoScrollLayout,
                    getIsrLayoutBusinessService(), null, dualVideo,mainLayoutOptions);//绑定布局

        } else {

            PubLogUtil.writeToFile("", "20201121==update  绑定==出错了==");
        }

        return false;


    }

    //更新或创建布局
    public static void updateScreenLayout( Context context, ScrollLayout videoScrollLayout, PageControlView controlView, int modId,RLayoutScreenData layoutObj) {
        if (videoScrollLayout != null) {
            // Page count and current page are captured before the rebuild, so the indicator is
            // refreshed only if either one changes.
            int pageNum = videoScrollLayout.getChildCount();
            int currentPage = videoScrollLayout.getCurScreen();
            if (getIsrVideoUILayoutService() != null){
                // layoutObj is read only for mod ids 10001 and 10002 and must then be non-null.
                if(modId == 10001){
                    mLayout = layoutObj.getMainLayout();
                } else if(modId == 10002){
                    mLayout = layoutObj.getAuxiliaryLayout();
                }

                // Without an explicit layout, the service builds one from the layout business
                // service; otherwise the chosen layout is applied to the current screen.
                if (mLayout == null) {
                    getIsrVideoUILayoutService().createOrUpdateScreenLayout(context, videoScrollLayout, getIsrLayoutBusinessService(), null, modId,
                            videoScrollLayout.getCurScreen());
                } else {
                    getIsrVideoUILayoutService().createOrUpdateLayout("ModuleServiceUtil.updateScreenLayout()",context, videoScrollLayout, mLayout, modId, videoScrollLayout.getCurScreen());
                }
            }
            if(null != controlView) {
                if (videoScrollLayout.getChildCount() != pageNum || videoScrollLayout.getCurScreen() != currentPage) {
                    controlView.setPageControl(videoScrollLayout.getChildCount(), videoScrollLayout.getCurScreen());
                }
            }
        }
    }

    /**
     * Sends every entry that does not belong to termsrcid, opens and closes alike, without merging
     * against another screen's selection.
     */
    public static void updateSelectStream(List<RSelectOptionsExtender> RSelectOptionsExtenderList,int termsrcid){

        // Any exception, such as one from an entry with a null termsrcid, is swallowed after a log
        // line. A failure while building the list therefore means nothing is sent.
        try {
            log.E("updateSelectStream:选流....."+GsonUtil.gsonString(RSelectOptionsExtenderList));
            List<RSelectOptionsExtender> selectLists = null;
            List<RSelectOptionsExtender> closeVideo = null;
            if(RSelectOptionsExtenderList !=null){
                for (RSelectOptionsExtender bean:RSelectOptionsExtenderList) {
                    if(bean == null){
                        continue;
                    }
                    if(termsrcid != bean.getTermsrcid().getTermid()){
                        if(bean.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()||
                                bean.getVideotype() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()){
                            if(closeVideo == null){
                                closeVideo = new ArrayList<RSelectOptionsExtender>();
                            }
                            closeVideo.add(bean);
                        }
                        if(selectLists == null){
                            selectLists = new ArrayList<RSelectOptionsExtender>();
                        }
                        selectLists.add(bean);
                    }else {
                        log.E("是本人不用选流");
                    }
                }
            }
            // Nothing is sent for a null list or when every entry belongs to the caller's own
            // terminal.
            if(selectLists  != null && selectLists.size() > 0){
                PubLogUtil.writeToFile("","updateSelectStream====onFrame开始选流: "+selectLists.toString());
                SRVideoPresenter.getInstance().extendSendSelectToSdk(selectLists);
            }
        } catch (Exception e){
            PubLogUtil.writeToFile("","扩展器处理选流的时候异常了====");
        }

    }



}
