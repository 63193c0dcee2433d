/*
 * Turns layout messages pushed for an endpoint into stored layout state and listener callbacks.
 * handerMessage reduces the endpoint against the layout namespace. Each branch then unwraps the
 * payload with EndPointUtil.getData and JsonUtil.stringToJsonStr and parses it with Gson. It
 * writes the result into the layout dao singleton and, when a listener is registered, reports it
 * there. The dao is fetched in init, so the public getters return null and the message branches
 * store nothing until init has run. Whether the platform is an extender
 * (PlatFormTypeUtil.isExtend) decides how select-stream messages are parsed and whether new
 * layouts are stored at all.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;

import com.sr.srpaas.rtcvideo.dao.ISRLayoutDao;
import com.sr.srpaas.rtcvideo.dao.impl.SRLayoutDaoImpl;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.SRBindSelectsEntry;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRLayoutBusinessListener;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

@Route(path = "/rtcvideo/srlayout/service")
public class RtcLayoutBusinessServiceImpl implements IRtcLayoutBusinessService {
    /**
     * Class name used as the tag for both the SRLog instance and the PubLogUtil file entries.
     */
    private String TAG = RtcLayoutBusinessServiceImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Layout store; stays null until init assigns the SRLayoutDaoImpl singleton, which is why the
     * public delegating methods below each check it before use.
     */
    private ISRLayoutDao isrLayoutDao = null;
    /**
     * Optional receiver of updates, set and cleared through the two listener methods; each
     * notification in this class is skipped while it is null.
     */
    private ISRLayoutBusinessListener isrLayoutBusinessListener;
    /**
     * Last non-extender select-stream payload parsed by handerMessage; each
     * layouts:id:selectvideos message on a non-extender replaces it, with null too when parsing
     * yields nothing. bindSelectLayout uses a local of the same name, not this field.
     */
    private RSelectStreamOptionVideos rSelectStreamOptionVideos = null;

    public RtcLayoutBusinessServiceImpl() {
    }

    /**
     * Ignores a null or empty payload and any endpoint for which the namespace helper returns
     * null. Exceptions from parsing or from the dao are caught at the bottom and only printed, so
     * a failing message is dropped and the caller never sees an error.
     */
    @Override
    public void handerMessage(String endpoint, String json) {

        try {
            log.E("BindLayout...扩展器收到转发......endpoint:" + endpoint + "  json:" + json);
            if (json == null || json.equals("")) {
                return;
            }
            String noNameSpaceEndpoint = ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:rtcvideo:layout:", endpoint);
            if (noNameSpaceEndpoint == null)
                return;
            log.E("BindLayout...扩展器收到转发 : handerMessage : " + endpoint +
                    " noNameSpaceEndpoint: " + noNameSpaceEndpoint + " json: " + json);
            String jsonStr;
            // Endpoint values not listed as cases fall through the switch without any effect.
            switch (noNameSpaceEndpoint) {
                // This case and the next share bindLayout, which replaces the dao's layout-option
                // list and passes that same list to the listener.
                case "layouts"://获取布局信息
                    bindLayout(json);
                    break;
                case "layouts:bingdings"://绑定布局信息
                    bindLayout(json);
                    break;
                // The debug file log records the unwrapped payload before the empty check, so even
                // an empty payload is written to the file when debugging.
                case "layouts:id:rects":
                    jsonStr = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                    if (BaseAppConfigure.isDebug)
                        PubLogUtil.writeToFile(TAG, "获取的布局: " + jsonStr);
                    if (StringUtil.isEmptyOrNull(jsonStr))
                        return;
                    RLayout rLayout = GsonUtil.gsonToBean(jsonStr, RLayout.class);
                    break;
                case "layouts:id:selectvideos"://获取选流信息
                    // Errors in select-stream handling are caught and printed here, apart from the
                    // outer handler.
                    try {
                        jsonStr = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                        if (StringUtil.isEmptyOrNull(jsonStr))
                            return;
                        // On an extender the payload already has the extender shape: it is stored
                        // whole and the unchanged JSON string goes to the listener.
                        if (PlatFormTypeUtil.isExtend()) {
                            RSelectStreamOptionsExtender rSelectStreamOptionsExtender = GsonUtil.gsonToBean(jsonStr, RSelectStreamOptionsExtender.class);
                            if (rSelectStreamOptionsExtender == null)
                                return;
                            isrLayoutDao.setSelectStreams(rSelectStreamOptionsExtender);
                            if (isrLayoutBusinessListener != null)
                                isrLayoutBusinessListener.updateSelectStreams(jsonStr);
                        } else {
                            // Otherwise the payload is a list of video select options; a null
                            // object or a null list ends handling before the dao is touched.
                            rSelectStreamOptionVideos = GsonUtil.gsonToBean(jsonStr, RSelectStreamOptionVideos.class);
                            if (rSelectStreamOptionVideos == null)
                                return;
                            List<RSelectStreamOptionVideo> list = rSelectStreamOptionVideos.getSelectStreamOptionVideos();
                            if (list == null)
                                return;
                            isrLayoutDao.setSelectStreamvideos(list);
                            // The dao turns the stored video list into extender-shaped entries.
                            // The listener receives their Gson serialization only when at least
                            // one entry comes back, so an empty result sends nothing.
                            List<RSelectOptionsExtender> extenderList = isrLayoutDao.selectVideos();
                            if (extenderList != null && extenderList.size() > 0) {
                                String extendJson = GsonUtil.gsonString(extenderList);
                                log.E("requestSelectRemoteVideo===扩展器收到选流。。处理后：" + extendJson);
                                if (isrLayoutBusinessListener != null)
                                    isrLayoutBusinessListener.updateSelectStreams(extendJson);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "layouts:id:bingding"://获取当前屏幕布局绑定信息
                    jsonStr = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                    RLayoutOptions screenRLayoutOption = GsonUtil.gsonToBean(jsonStr, RLayoutOptions.class);
                    if (BaseAppConfigure.isOtherLog)
                        PubLogUtil.writeToFile(TAG, "获取的布局--获取当前屏幕绑定信息: " + screenRLayoutOption.toString());
                    break;
                // Layouts are stored only on a non-extender platform and only when the list has at
                // least one entry; on an extender the payload is parsed and logged, and the dao
                // keeps its previous layouts.
                case "layouts:rects"://创建布局
                    jsonStr = JsonUtil.stringToJsonStr(EndPointUtil.getData(json));
                    if (StringUtil.isEmptyOrNull(jsonStr))
                        return;
                    RLayouts rLayouts = GsonUtil.gsonToBean(jsonStr, RLayouts.class);

                    if (rLayouts == null)
                        return;
                    log.E("BindLayout...扩展器收到布局newlayout:布局:  " + rLayouts.toString() + "   isExtend:" + PlatFormTypeUtil.isExtend());
                    List<RLayout> layouts = rLayouts.getLayouts();
                    if (!PlatFormTypeUtil.isExtend() && layouts != null && layouts.size() > 0) {
                        isrLayoutDao.setRLayoutsList(layouts);
                        log.E("BindLayout...this.isrLayoutBusinessListener===newlayout" +
                                ":" + isrLayoutBusinessListener);
                        log.E("BindLayout...this.isrLayoutBusinessListener===isrLayoutDao" +
                                ":  " + GsonUtil.gsonString(isrLayoutDao));
                        if (isrLayoutBusinessListener != null) {
                            // Once the new list is stored, the layouts with ids 10001 and 10002
                            // are read back from the dao and handed to the listener in one
                            // create-or-update call.
                            RLayout leftMainScreenRLayout = isrLayoutDao.getRLayout(10001);
                            RLayout leftSecondaryScreenRLayout = isrLayoutDao.getRLayout(10002);
                            isrLayoutBusinessListener.createOrUpdateScreenLayoutListener(leftMainScreenRLayout, leftSecondaryScreenRLayout);
                        }
                    }
                    break;
                case "layouts:id:layoutbindselects"://新选流信息, 合并布局选流的信息
                    PubLogUtil.writeToFile(TAG, "layout_bind_selects......绑定布局.....");
                    bindSelectLayout(json);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the dao singleton only when none is held, so repeated init calls keep the same
     * instance.
     */
    @Override
    public void init(Context context) {
        PubLogUtil.writeToFile(TAG, "RtcLayoutBusinessServiceImpl.....isrLayoutBusinessService......init........");
        if (isrLayoutDao == null)
            isrLayoutDao = SRLayoutDaoImpl.getInstance();
    }

    /**
     * Before init the cache is not written and the call returns without notice.
     */
    @Override
    public void setCacheRLayoutOption(List<RLayoutOptions> rLayoutOptions) {
        if (isrLayoutDao != null)
            isrLayoutDao.setCacheRLayoutOption(rLayoutOptions);
    }

    @Override
    public List<RLayoutOptions> getAllRLayoutOptionsList() {
        if (isrLayoutDao != null)
            return isrLayoutDao.getAllRLayoutOptionsList();
        return null;
    }

    @Override
    public List<RLayoutOptions> getCacheRLayoutOption() {
        if (isrLayoutDao != null)
            return isrLayoutDao.getCacheRLayoutOption();
        return null;
    }

    @Override
    public RLayout getRLayout(int layoutId) {
        if (isrLayoutDao != null)
            return isrLayoutDao.getRLayout(layoutId);
        return null;
    }

    @Override
    public RLayoutOptions getRLayoutOptions(int layoutId) {
        if (isrLayoutDao != null)
            return isrLayoutDao.getRLayoutOptions(layoutId);
        return null;
    }

    @Override
    public List<RSelectOptionsExtender> getSdkSelectStreams() {
        if (isrLayoutDao != null)
            return isrLayoutDao.getSdkSelectStreams();
        return null;
    }

    @Override
    public List<RSelectOptionsExtender> getSelectStreams() {
        if (isrLayoutDao != null)
            return isrLayoutDao.getSelectStreams();
        return null;
    }

    @Override
    public void removeISRLayoutBusinessListener() {
        isrLayoutBusinessListener = null;
    }

    @Override
    public void setISRLayoutBusinessListener(ISRLayoutBusinessListener isrLayoutBusinessListener) {
        this.isrLayoutBusinessListener = isrLayoutBusinessListener;
    }

    @Override
    public List<RSelectOptionsExtender> selectVideos() {
        if (isrLayoutDao != null)
            return isrLayoutDao.selectVideos();
        return null;
    }

    @Override
    public void sendRquestIframe(List<Iframe> iframe2DS) {
        if (isrLayoutDao != null) {
            log.E("共享流===setBindChildView==发送I帧sendRquestIframe===" + iframe2DS.toString());
            List<RSelectStreamOptionVideo> selectStreamOptionVideos = isrLayoutDao.getSdkMainAuxSelectStream();
            if (selectStreamOptionVideos != null) {
                for (RSelectStreamOptionVideo select : selectStreamOptionVideos) {
                    log.E("共享流====select:" + select.toString());
                }
            }

            isrLayoutDao.sendIFrames(iframe2DS);
        }
    }

    @Override
    public void exitClearLayoutAllData() {
        if (isrLayoutDao != null) {
            log.E("clearLayoutData....清除布局====退会了==exitClearLayoutUIData");
            isrLayoutDao.exitClearLayoutUIData();
        }
    }


    /* 解析布局消息
     *
     * @param json
     */
    private void bindLayout(String json) {
        // The parsed layout list goes into the dao before the listener hears of it. A payload that
        // parses to null throws here, and handerMessage's catch absorbs the exception.
        String jsonString = EndPointUtil.getData(json);
        String s = JsonUtil.stringToJsonStr(jsonString);
        RLayoutOptionsList rLayoutOptionsList = GsonUtil.gsonToBean(s, RLayoutOptionsList.class);
        isrLayoutDao.setRLayoutOptionsList(rLayoutOptionsList.getLayouts());
        if (isrLayoutBusinessListener != null)
            isrLayoutBusinessListener.updateScreenBind(rLayoutOptionsList.getLayouts());
    }

    //布局状态同步转发消息
    private void bindSelectLayout(String json) {
        // Both parts of the entry are optional: each present part is stored, and the listener
        // still gets the entry's tag, with null for any absent part.
        log.E("bindSelectLayout：选流==收到转发==" + json);
        String extendSelect = EndPointUtil.getData(json);
        String jsonString = JsonUtil.stringToJsonStr(extendSelect);
        SRBindSelectsEntry srBindSelectsEntry = GsonUtil.gsonToBean(jsonString, SRBindSelectsEntry.class);
        if (srBindSelectsEntry != null) {
            RLayoutOptionsList rLayoutOptionsList = srBindSelectsEntry.getrLayoutOptionsList();
            RSelectStreamOptionVideos rSelectStreamOptionVideos = srBindSelectsEntry.getrSelectStreamOptionVideos();
            List<RLayoutOptions> innerLayoutList = null;
            log.E("bindSelectLayout：20201128==选流=转发绑定:" + (rSelectStreamOptionVideos == null ? "" : rSelectStreamOptionVideos.toString()));
            if (rLayoutOptionsList != null) {//布局状态同步转发消息响应
                // Layout options are written to the dao before the select-stream work below.
                isrLayoutDao.setRLayoutOptionsList(rLayoutOptionsList.getLayouts());
            }
            List screenRSelectStreamOptionVideos = null;
            if (rSelectStreamOptionVideos != null) {//会议中大屏区域视频选流转发消息
               // getSelectStreamOptionVideos must return a list here, since its toString is logged
               // before it is stored.
               List<RSelectStreamOptionVideo> selectStreamOptionVideos = rSelectStreamOptionVideos.getSelectStreamOptionVideos();
               log.E("bindSelectLayout：选流转发：" + selectStreamOptionVideos.toString() + "    isMainAuxSelect:true");
                // The raw stream list is stored as the screen selection and then read back through
                // selectbyScreenVideos; the listener gets that processed list, not the raw one.
                isrLayoutDao.setScreenRSelectStreamOptionVideo(selectStreamOptionVideos);
                screenRSelectStreamOptionVideos = isrLayoutDao.selectbyScreenVideos();
                log.E("bindSelectLayout：selectByScreenStreamList===选流处理后: " + screenRSelectStreamOptionVideos.toString());

            }
            if (rLayoutOptionsList != null) {//布局状态同步转发消息响应
                innerLayoutList = rLayoutOptionsList.getLayouts();
                log.E("bindSelectLayout：20201028===rLayoutOptionsList----33:" + innerLayoutList.toString());
            }

            // Called once per message with the tag, the layout list or null, and the processed
            // stream list or null.
            if (isrLayoutBusinessListener != null)
                isrLayoutBusinessListener.selectByScreenStreamList(srBindSelectsEntry.getTag(), innerLayoutList, screenRSelectStreamOptionVideos);
        }
    }

}
