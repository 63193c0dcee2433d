/*
 * Builds fixed conference, layout, stream-selection and screen messages for the video-layout
 * module. Most layout builders fill an RLayout or RLayoutOptions with the static modId and, for
 * geometry, with one of the fixed double[][] tables at the bottom. They then serialise it with
 * GsonUtil and wrap it through EndPointUtil with an endpoint name and a result entry, returning
 * the wrapped string. Other members return literal JSON strings, or the model objects for callers
 * to wrap. The layout, binding and stream builders read modId at call time, so setModId must run
 * before building; getWitchServer instead pushes its message into EventBusHander.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.sr.present.postman.PostmanHelper;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.ResultEntry;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RInitOptions;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.conference.RMessageResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.conference.RejoiningInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RIPScreenOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RPoint;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RScreen;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RScreenOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RScreens;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RSize;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;

/**
 * Every member except getSelectData is static, so the class is used without an instance, and its
 * static fields are shared by every caller in the process.
 */
public class TestData {
    /**
     * Module id written into every layout, into every binding and into the first entry of the
     * multi-entry builders. It is public and mutable, so changing it directly or through setModId
     * affects every later build. The second entries of getRLayoutOptionList and
     * getRSelectStreamOptionVideos use the literal 10002 instead.
     */
    public static int modId = 10001;
    /**
     * Terminal id read only by getSelectStreams4 as its single source terminal;
     * getRLayoutOptionList has a parameter of the same name that shadows it inside that method.
     */
    private static int termId = 5;
    /**
     * Logger with an empty tag at the configured level; getRLayouts and getWitchServer write their
     * traces through its E method.
     */
    static SRLog log = new SRLog("", BaseAppConfigure.LOG_LEVE);

    /**
     * Serialises the result entry as the payload and also passes one as the result block,
     * addressed to the conference module's enter endpoint; getResultEntry is called once for each
     * role.
     */
    public static String enter() {
        String send = GsonUtil.gsonString(EndPointUtil.getResultEntry());
        return EndPointUtil.getResponseData(EndPointUtil.getConferenceModuleEndpoint("enter"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Same shape as enter, but the conference endpoint name is id.
     */
    public static String exitConference() {
        String send = GsonUtil.gsonString(EndPointUtil.getResultEntry());
        return EndPointUtil.getResponseData(EndPointUtil.getConferenceModuleEndpoint("id"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Builds a request rather than a response: an RMessageResult of 0 and "100" is serialised for
     * the SR video module's enterwait endpoint, with 0 as the last argument to getRequestData.
     */
    public static String getEnterWait() {
        RMessageResult rMessageResult = new RMessageResult(0, "100");
        String send = GsonUtil.gsonString(rMessageResult);
        return EndPointUtil.getRequestData(EndPointUtil.getSRVideoModuleEndpoint("enterwait"),
                send, 0);
    }

    /**
     * Returns a fixed init message in the full envelope form (data, header with action 2, result
     * code 100) instead of building one. Its options carry modeid 123 and name screen_5, while
     * getResponseInit builds the same uid and name with modeid 5.
     */
    public static String getInitData() {
        String data = "{\"data\":{\"options\":{\"is_hidden\":true,\"modeid\":123,\"name\":\"screen_5\"},\"uid\":\"uid..5\"},\"header\":{\"action\":2,\"endpoint\":\"Sr:RMessage:EndPoint:Rtcvideo:Extender:Init\",\"from\":\"client:4k\",\"id\":0,\"schema\":0},\"result\":{\"code\":100,\"des\":\"noerrors\"}}";
        return data;
    }

    /**
     * num selects one of the tables below. layoutstyle is set to that table's row count, and each
     * row becomes one rect whose rectid is its row index. For example, num 4 uses layoutData4,
     * giving layoutstyle 4 and rectids 0 to 3 over a 2 by 2 grid. Any num without a branch, such
     * as 1, 16, 0 or a negative value, falls to the single-row layoutData. The result is returned
     * wrapped for the layouts:id:rects endpoint.
     */
    public static String getLayout(int num) {
        int layout = num;
        RLayout rLayout = new RLayout();
        rLayout.setModeid(modId);
        ArrayList<RLayoutRect> rectFS = new ArrayList<>();
        // Branches match exact values, and the values are distinct, so the order of the checks
        // does not change which table is chosen.
        if (layout == 104) {
            // Style 104 is the row count of layoutData104, which is 4.
            rLayout.setLayoutstyle(layoutData104.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            // layoutRect and rectPos are declared outside the loop so the update clause can use
            // them; Java accepts this because the body assigns both before the update runs. After
            // each body, addRectAndAdvance receives the rect just built, its RectF, the rectFS
            // list, i and the step 1, and its return value becomes the next i. The loop bound
            // therefore depends on that call, and rectFS is handed to nothing else before
            // setRects, so rects reach the list only through it.
            for (int i = 0; i < layoutData104.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                // A new RLayoutRect, RectF and RPointF are created for every row, so no object
                // from an earlier row is reused.
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                // Column 0 is narrowed from double to float and becomes x. Column 1 goes with the
                // point into setYAndCreateSize, whose returned RSizeF receives the remaining
                // columns.
                pointF.setX((float) layoutData104[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData104[i][1]);
                // Column 2 is the width.
                size.setW((float) layoutData104[i][2]);
                // Column 3, which equals column 2 in every table row, goes to applyRectSize
                // together with the size, the point and rectPos; apart from the loop update, this
                // is the only call that receives rectPos.
                PostmanHelper.applyRectSize(size, (float) layoutData104[i][3], rectPos, size, pointF);
            }
        } else if (layout == 105) {
            // 105 shares the three side rows of 104 and differs only in the first tile, which is
            // 0.9 wide instead of 1.
            rLayout.setLayoutstyle(layoutData105.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData105.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData105[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData105[i][1]);
                size.setW((float) layoutData105[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData105[i][3], rectPos, size, pointF);
            }
        } else if (layout == 6) {
            // layoutData6 has six rows, so this yields layoutstyle 6 and rectids 0 to 5;
            // getLayoutByScreenId6 reads the same table but only its first five rows.
            rLayout.setLayoutstyle(layoutData6.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData6.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData6[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData6[i][1]);
                size.setW((float) layoutData6[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData6[i][3], rectPos, size, pointF);
            }
        } else if (layout == 7) {
            // 7 has a branch here but not in getRLayout, where it falls through to the single-rect
            // default.
            rLayout.setLayoutstyle(layoutData7.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData7.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData7[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData7[i][1]);
                size.setW((float) layoutData7[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData7[i][3], rectPos, size, pointF);
            }
        } else if (layout == 8) {
            // Eight rows: one 0.75 tile and seven 0.25 tiles along its right and bottom edges.
            rLayout.setLayoutstyle(layoutData8.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData8.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData8[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData8[i][1]);
                size.setW((float) layoutData8[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData8[i][3], rectPos, size, pointF);
            }
        } else if (layout == 9) {
            // Nine rows on a 0.33 step, so the grid reaches 0.99 on each axis rather than 1.
            rLayout.setLayoutstyle(layoutData9.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData9.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData9[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData9[i][1]);
                size.setW((float) layoutData9[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData9[i][3], rectPos, size, pointF);
            }
        } else if (layout == 10) {
            // Ten rows: two half-width tiles on top and eight quarter tiles below.
            rLayout.setLayoutstyle(layoutData10.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData10.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData10[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData10[i][1]);
                size.setW((float) layoutData10[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData10[i][3], rectPos, size, pointF);
            }
        } else if (layout == 4) {
            // Produces the same rects as getLayout4, which repeats this branch as its own method.
            rLayout.setLayoutstyle(layoutData4.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData4.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData4[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData4[i][1]);
                size.setW((float) layoutData4[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData4[i][3], rectPos, size, pointF);
            }
        } else if (layout == 2) {
            // Two rows, both 0.5 wide and starting at y 0.25.
            rLayout.setLayoutstyle(layoutData2.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData2.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData2[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData2[i][1]);
                size.setW((float) layoutData2[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData2[i][3], rectPos, size, pointF);
            }
        } else if (layout == 3) {
            // Three rows: one top tile at x 0.25 and two bottom tiles.
            rLayout.setLayoutstyle(layoutData3.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData3.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData3[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData3[i][1]);
                size.setW((float) layoutData3[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData3[i][3], rectPos, size, pointF);
            }
        } else if (layout == 5) {
            // Five rows: a full-size tile plus four 0.125 tiles at y 0.87.
            rLayout.setLayoutstyle(layoutData5.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData5.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData5[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData5[i][1]);
                size.setW((float) layoutData5[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData5[i][3], rectPos, size, pointF);
            }
        } else {
            // Reached for every num not matched above; yields layoutstyle 1 and the single rect 0
            // at the origin, 1 wide.
            rLayout.setLayoutstyle(layoutData.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData[i][1]);
                size.setW((float) layoutData[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData[i][3], rectPos, size, pointF);
            }
        }
        // setRects runs after the loop, so the list already holds every rect the loop produced
        // when the layout is serialised.
        rLayout.setRects(rectFS);
        String send = GsonUtil.gsonString(rLayout);
        // EndPointUtil frames the serialised layout with the endpoint and a result entry; the
        // wrapped string is returned, not the RLayout.
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:rects"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Fixed equivalent of getLayout(4): four rects from layoutData4 with layoutstyle 4, wrapped
     * for layouts:id:rects.
     */
    public static String getLayout4() {
        RLayout rLayout = new RLayout();
        rLayout.setModeid(modId);
        ArrayList<RLayoutRect> rectFS = new ArrayList<>();
        rLayout.setLayoutstyle(layoutData4.length);
        RLayoutRect layoutRect;
        RectF rectPos;
        for (int i = 0; i < layoutData4.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
            layoutRect = new RLayoutRect();
            layoutRect.setRectid(i);
            rectPos = new RectF();
            RPointF pointF = new RPointF();
            pointF.setX((float) layoutData4[i][0]);
            RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData4[i][1]);
            size.setW((float) layoutData4[i][2]);
            PostmanHelper.applyRectSize(size, (float) layoutData4[i][3], rectPos, size, pointF);
        }
        rLayout.setRects(rectFS);
        String send = GsonUtil.gsonString(rLayout);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:rects"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Binds a single terminal under a layout whose style is layoutData.length, which is 1. Rect 4
     * gets terminal 1, nickname test-, video and audio Dev_Open, recttype 4 and videoid 0. The
     * lock, share and speaker rect ids are fixed literals, not derived from that rect.
     */
    public static String getLayoutBind() {
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(layoutData.length);
        layoutOptions.setLock_rectid(1);
        layoutOptions.setShare_rectid(0);
        layoutOptions.setSpeaker_rectid(0);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
        layoutRectOptions.setRectid(4);
        layoutRectOptions.setTermid(1);
        layoutRectOptions.setNickname("test-");
        layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
        layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
        layoutRectOptions.setRecttype(4);
        layoutRectOptions.setVideoid(0);
        optionsList.add(layoutRectOptions);
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Builds termSize bindings, rect i to terminal i+1 with nickname test(i+1), and takes
     * layoutstyle from termSize. For termSize 3 this gives rects 0, 1, 2 bound to terminals 1, 2,
     * 3 under style 3. A termSize of 0 or less gives an empty rect list.
     */
    public static String getLayoutByIdBinding(int layoutStyle, int termSize) {
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(termSize);
        layoutOptions.setLock_rectid(1);
        // share_rectid is -1 here and in the binding builders below, versus 0 in getLayoutBind;
        // the speaker rect is 2.
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        // Each pass creates its own RLayoutRectOptions, so list entries are distinct objects.
        for (int i = 0; i < termSize; i++) {
            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
            layoutRectOptions.setRectid(i);
            layoutRectOptions.setTermid(i + 1);
            layoutRectOptions.setNickname("test" + (i + 1));
            layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setRecttype(4);
            layoutRectOptions.setVideoid(0);
            optionsList.add(layoutRectOptions);
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Four bindings under BaseAppConfigure's leture_style, with the terminals at the two ends
     * swapped. Tracing the loop: rect 0 to terminal 4, rect 1 to 2, rect 2 to 3, rect 3 to 1.
     * Nicknames follow the loop index, test1 to test4, not the terminal id.
     */
    public static String getLayoutByIdBinding104() {
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(BaseAppConfigure.LayoutMode.leture_style);
        layoutOptions.setLock_rectid(1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
            // Only i 0 and 3 are special-cased; the middle indices keep rectid i and terminal i+1.
            if (i == 0) {
                layoutRectOptions.setRectid(0);
                layoutRectOptions.setTermid(4);
            } else if (i == 3) {
                layoutRectOptions.setRectid(3);
                layoutRectOptions.setTermid(1);
            } else {
                layoutRectOptions.setRectid(i);
                layoutRectOptions.setTermid(i + 1);
            }
            layoutRectOptions.setNickname("test" + (i + 1));
            layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setRecttype(4);
            layoutRectOptions.setVideoid(0);
            optionsList.add(layoutRectOptions);
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Five bindings under leture_style. Rect 0 goes to terminal 4, rect 1 to 3, rect 2 to 2, rect
     * 3 to 1 and rect 4 to 5, so terminals 1 to 5 each appear once.
     */
    public static String getLayoutByIdBinding104_2() {
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(BaseAppConfigure.LayoutMode.leture_style);
        layoutOptions.setLock_rectid(1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
            if (i == 0) {
                layoutRectOptions.setRectid(0);
                layoutRectOptions.setTermid(4);
            } else if (i == 3) {
                layoutRectOptions.setRectid(3);
                layoutRectOptions.setTermid(1);
            } else if (i == 4) {
                layoutRectOptions.setRectid(4);
                layoutRectOptions.setTermid(5);
            } else if (i == 2) {
                layoutRectOptions.setRectid(2);
                layoutRectOptions.setTermid(2);
            } else {
                // Reached only for i equal to 1, because 0, 2, 3 and 4 each have their own branch.
                layoutRectOptions.setRectid(1);
                layoutRectOptions.setTermid(3);
            }
            layoutRectOptions.setNickname("test" + (i + 1));
            layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setRecttype(4);
            layoutRectOptions.setVideoid(0);
            optionsList.add(layoutRectOptions);
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Four bindings under leture_style: rect 0 to terminal 5, rect 1 to 3, rect 2 to 2 and rect 3
     * to 1. Terminal 4 does not appear, unlike in getLayoutByIdBinding104.
     */
    public static String getLayoutByIdBinding104_3() {
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(BaseAppConfigure.LayoutMode.leture_style);
        layoutOptions.setLock_rectid(1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
            if (i == 0) {
                layoutRectOptions.setRectid(0);
                layoutRectOptions.setTermid(5);
            } else if (i == 3) {
                layoutRectOptions.setRectid(3);
                layoutRectOptions.setTermid(1);
            } else if (i == 2) {
                layoutRectOptions.setRectid(2);
                layoutRectOptions.setTermid(2);
            } else {
                layoutRectOptions.setRectid(1);
                layoutRectOptions.setTermid(3);
            }
            layoutRectOptions.setNickname("test" + (i + 1));
            layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setRecttype(4);
            layoutRectOptions.setVideoid(0);
            optionsList.add(layoutRectOptions);
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * b selects between two rosters under leture_style. true gives five rects with terminals 1 to
     * 5 in order. false gives four rects, where rect 0 holds terminal 5 and rects 1 to 3 hold
     * terminals 2 to 4, so terminal 1 is absent.
     */
    public static String getLayoutByIdBinding12(boolean b) {
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(BaseAppConfigure.LayoutMode.leture_style);
        layoutOptions.setLock_rectid(1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        if (b) {
            for (int i = 0; i < 5; i++) {
                RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                layoutRectOptions.setRectid(i);
                layoutRectOptions.setNickname("test" + (i + 1));
                layoutRectOptions.setTermid(i + 1);
                layoutRectOptions.setVideoid(0);
                layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
                layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
                layoutRectOptions.setRecttype(4);
                optionsList.add(layoutRectOptions);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
                layoutRectOptions.setRectid(i);
                layoutRectOptions.setNickname("test" + (i + 1));
                if (i == 0) {
                    layoutRectOptions.setTermid(5);
                } else {
                    layoutRectOptions.setTermid(i + 1);
                }
                layoutRectOptions.setVideoid(0);
                layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
                layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
                layoutRectOptions.setRecttype(4);
                optionsList.add(layoutRectOptions);
            }
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * layoutStyle sets both the style and the number of rects, and terminals 1 and 2 swap places
     * in the first two rects. For 4: rect 0 to terminal 2, rect 1 to 1, rect 2 to 3, rect 3 to 4.
     * An argument of 1 builds only rect 0 with terminal 2, and 0 or a negative value gives an
     * empty list. Every nickname is the plain string test.
     */
    public static String getLayoutByIdBinding2(int layoutStyle) {
        int m = layoutStyle;
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(m);
        layoutOptions.setLock_rectid(1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        for (int i = 0; i < m; i++) {
            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
            layoutRectOptions.setRectid(i);
            if (i == 0) {
                layoutRectOptions.setTermid(2);
            } else if (i == 1) {
                layoutRectOptions.setTermid(1);
            } else {
                layoutRectOptions.setTermid(i + 1);
            }
            layoutRectOptions.setNickname("test");
            layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setRecttype(4);
            layoutRectOptions.setVideoid(0);
            optionsList.add(layoutRectOptions);
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Style and rect count come from separate arguments here, so they can differ. For example,
     * termSize 3 with layoutStyle 4 binds rects 0 to 2 to terminals 1 to 3 under style 4.
     * lock_rectid is 2 where the other binding builders use 1, and nicknames carry an underscore.
     */
    public static String getLayoutByIdBindingStyle(int termSize, int layoutStyle) {
        int n = termSize;
        int m = layoutStyle;
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modId);
        layoutOptions.setLayoutstyle(m);
        layoutOptions.setLock_rectid(2);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(2);
        ArrayList<RLayoutRectOptions> optionsList = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            RLayoutRectOptions layoutRectOptions = new RLayoutRectOptions();
            layoutRectOptions.setRectid(i);
            layoutRectOptions.setNickname("test_" + (i + 1));
            layoutRectOptions.setTermid(i + 1);
            layoutRectOptions.setVideoid(0);
            layoutRectOptions.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
            layoutRectOptions.setRecttype(4);
            optionsList.add(layoutRectOptions);
        }
        layoutOptions.setRects(optionsList);
        String send = GsonUtil.gsonString(layoutOptions);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:bingding"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Fixed layout list in envelope form, with header action 1 and no result block. It holds one
     * layout with modeid 123 and five rects: rect 0 at the origin with size 1 by 1, and four 0.125
     * tiles. Rect 1 sits at 0.25,0.25, where layoutData5 puts it at y 0.87.
     */
    public static String getLayoutByModId() {
        String data = "{\"data\":{\"layouts\":[{\"layoutstyle\":0,\"modeid\":123,\"pri\":0,\"rects\":[{\"rectF\":{\"size\":{\"h\":1.0,\"w\":1.0},\"top_left\":{\"x\":0.0,\"y\":0.0}},\"rectid\":0},{\"rectF\":{\"size\":{\"h\":0.125,\"w\":0.125},\"top_left\":{\"x\":0.25,\"y\":0.25}},\"rectid\":1},{\"rectF\":{\"size\":{\"h\":0.125,\"w\":0.125},\"top_left\":{\"x\":0.375,\"y\":0.87}},\"rectid\":2},{\"rectF\":{\"size\":{\"h\":0.125,\"w\":0.125},\"top_left\":{\"x\":0.5,\"y\":0.87}},\"rectid\":3},{\"rectF\":{\"size\":{\"h\":0.125,\"w\":0.125},\"top_left\":{\"x\":0.625,\"y\":0.87}},\"rectid\":4}]}]},\"header\":{\"action\":1,\"endpoint\":\"Sr:RMessage:EndPoint:Rtcvideo:Layout:layouts:id:rects\",\"from\":\"client:4k\",\"id\":0,\"schema\":0}}";
        return data;
    }

    /**
     * Wraps the single-rect RLayout from getLayoutByScreenId for layouts:id:rects.
     */
    public static String getLayoutByModId4() {
        RLayout rLayout = getLayoutByScreenId();
        String send = GsonUtil.gsonString(rLayout);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:rects"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Returns the object rather than a string: layoutstyle 1 and one rect built from layoutData
     * under the current modId.
     */
    public static RLayout getLayoutByScreenId() {
        RLayout rLayout = new RLayout();
        rLayout.setModeid(modId);
        rLayout.setLayoutstyle(layoutData.length);
        ArrayList<RLayoutRect> rectFS = new ArrayList<>();
        RLayoutRect layoutRect;
        RectF rectPos;
        for (int i = 0; i < layoutData.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
            layoutRect = new RLayoutRect();
            layoutRect.setRectid(i);
            rectPos = new RectF();
            RPointF pointF = new RPointF();
            pointF.setX((float) layoutData[i][0]);
            RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData[i][1]);
            size.setW((float) layoutData[i][2]);
            PostmanHelper.applyRectSize(size, (float) layoutData[i][3], rectPos, size, pointF);
        }
        rLayout.setRects(rectFS);
        return rLayout;
    }

    public static String getLayoutByScreenId6() {
        RLayout rLayout = new RLayout();
        rLayout.setModeid(modId);
        rLayout.setLayoutstyle(layoutData6.length);
        ArrayList<RLayoutRect> rectFS = new ArrayList<>();
        RLayoutRect layoutRect;
        RectF rectPos;
        // The loop bound is the literal 5, so only rows 0 to 4 of layoutData6 become rects, while
        // layoutstyle is set to the table's six rows.
        for (int i = 0; i < 5; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
            layoutRect = new RLayoutRect();
            layoutRect.setRectid(i);
            rectPos = new RectF();
            RPointF pointF = new RPointF();
            pointF.setX((float) layoutData6[i][0]);
            RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData6[i][1]);
            size.setW((float) layoutData6[i][2]);
            PostmanHelper.applyRectSize(size, (float) layoutData6[i][3], rectPos, size, pointF);
        }
        rLayout.setRects(rectFS);

        String send = GsonUtil.gsonString(rLayout);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:rects"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Fixed response with two bound layouts, both style 5 with two rects named 测试:0 and 测试:1. The
     * first has modeid 123, lock rect 0 and speaker rect 0; the second has modeid 0, lock rect 1
     * and speaker rect 1. Both end with result code 100.
     */
    public static String getLayouts() {
        String data = "{\"data\":{\"layouts\":[{\"layoutstyle\":5,\"lock_rectid\":0,\"modeid\":123,\"rects\":[{\"audio_option\":0,\"contenttype\":0,\"isR\":1,\"nickname\":\"测试:0\",\"rectid\":0,\"recttype\":0,\"termid\":0,\"toSet\":\"\",\"video_option\":0},{\"audio_option\":0,\"contenttype\":0,\"isR\":1,\"nickname\":\"测试:1\",\"rectid\":1,\"recttype\":0,\"termid\":0,\"toSet\":\"\",\"video_option\":0}],\"share_rectid\":0,\"speaker_rectid\":0},{\"layoutstyle\":5,\"lock_rectid\":1,\"modeid\":0,\"rects\":[{\"audio_option\":0,\"contenttype\":0,\"isR\":1,\"nickname\":\"测试:0\",\"rectid\":0,\"recttype\":0,\"termid\":0,\"toSet\":\"\",\"video_option\":0},{\"audio_option\":0,\"contenttype\":0,\"isR\":1,\"nickname\":\"测试:1\",\"rectid\":1,\"recttype\":0,\"termid\":0,\"toSet\":\"\",\"video_option\":0}],\"share_rectid\":0,\"speaker_rectid\":1}]},\"header\":{\"action\":1,\"endpoint\":\"Sr:RMessage:EndPoint:Rtcvideo:Layout:layouts:\",\"from\":\"client:4k\",\"id\":0,\"schema\":0},\"result\":{\"code\":100,\"des\":\"noerrors\"}}";
        return data;
    }

    /**
     * Same table selection as getLayout, but the RLayout itself is returned; the serialised layout
     * still goes through getResponseData.
     */
    public static RLayout getRLayout(int num) {
        int layout = num;
        RLayout rLayout = new RLayout();
        rLayout.setModeid(modId);
        ArrayList<RLayoutRect> rectFS = new ArrayList<>();
        // This chain has no branch for 7, so getRLayout(7) yields the single-rect default, while
        // getLayout(7) uses layoutData7.
        if (layout == 104) {
            rLayout.setLayoutstyle(layoutData104.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData104.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData104[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData104[i][1]);
                size.setW((float) layoutData104[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData104[i][3], rectPos, size, pointF);
            }
        } else if (layout == 105) {
            rLayout.setLayoutstyle(layoutData105.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData105.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData105[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData105[i][1]);
                size.setW((float) layoutData105[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData105[i][3], rectPos, size, pointF);
            }
        } else if (layout == 6) {
            rLayout.setLayoutstyle(layoutData6.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData6.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData6[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData6[i][1]);
                size.setW((float) layoutData6[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData6[i][3], rectPos, size, pointF);
            }
        } else if (layout == 8) {
            rLayout.setLayoutstyle(layoutData8.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData8.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData8[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData8[i][1]);
                size.setW((float) layoutData8[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData8[i][3], rectPos, size, pointF);
            }
        } else if (layout == 9) {
            rLayout.setLayoutstyle(layoutData9.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData9.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData9[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData9[i][1]);
                size.setW((float) layoutData9[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData9[i][3], rectPos, size, pointF);
            }
        } else if (layout == 10) {
            rLayout.setLayoutstyle(layoutData10.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData10.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData10[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData10[i][1]);
                size.setW((float) layoutData10[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData10[i][3], rectPos, size, pointF);
            }
        } else if (layout == 4) {
            rLayout.setLayoutstyle(layoutData4.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData4.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData4[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData4[i][1]);
                size.setW((float) layoutData4[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData4[i][3], rectPos, size, pointF);
            }
        } else if (layout == 2) {
            rLayout.setLayoutstyle(layoutData2.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData2.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData2[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData2[i][1]);
                size.setW((float) layoutData2[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData2[i][3], rectPos, size, pointF);
            }
        } else if (layout == 3) {
            rLayout.setLayoutstyle(layoutData3.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData3.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData3[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData3[i][1]);
                size.setW((float) layoutData3[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData3[i][3], rectPos, size, pointF);
            }
        } else if (layout == 5) {
            rLayout.setLayoutstyle(layoutData5.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData5.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData5[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData5[i][1]);
                size.setW((float) layoutData5[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData5[i][3], rectPos, size, pointF);
            }
        } else {
            rLayout.setLayoutstyle(layoutData.length);
            RLayoutRect layoutRect;
            RectF rectPos;
            for (int i = 0; i < layoutData.length; i = PostmanHelper.addRectAndAdvance(layoutRect, rectPos, rectFS, layoutRect, i, 1)) {
                layoutRect = new RLayoutRect();
                layoutRect.setRectid(i);
                rectPos = new RectF();
                RPointF pointF = new RPointF();
                pointF.setX((float) layoutData[i][0]);
                RSizeF size = PostmanHelper.setYAndCreateSize(pointF, (float) layoutData[i][1]);
                size.setW((float) layoutData[i][2]);
                PostmanHelper.applyRectSize(size, (float) layoutData[i][3], rectPos, size, pointF);
            }
        }
        rLayout.setRects(rectFS);
        String send = GsonUtil.gsonString(rLayout);
        // The wrapped string is not kept; callers get the object returned below.
        EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:rects"), send, EndPointUtil.getResultEntry());
        return rLayout;
    }

    /**
     * Builds two bound layouts that share style n: the first under modId, the second under 10002.
     * termId here is the parameter, shadowing the field, and sets how many rects the first layout
     * gets. Example with termId 3 and isWatch false: rects 0 to 2 bind terminals 1 to 3, and the
     * second layout holds one rect 0 with terminal 4.
     */
    public static RLayoutOptionsList getRLayoutOptionList(int rectid, int termId, int n, boolean isWatch) {
        RLayoutOptionsList layoutOptionsList = new RLayoutOptionsList();
        ArrayList<RLayoutOptions> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            RLayoutOptions layout = new RLayoutOptions();
            if (i == 0) {
                layout.setModeid(modId);
            } else {
                layout.setModeid(10002);
            }
            layout.setLayoutstyle(n);
            layout.setLock_rectid(1);
            layout.setShare_rectid(-1);
            layout.setSpeaker_rectid(2);
            ArrayList<RLayoutRectOptions> rectFS = new ArrayList<>();
            if (i == 0) {
                // Without isWatch the rects get no recttype, while the watch branch and the second
                // layout both set 4.
                if (!isWatch) {
                    for (int j = 0; j < termId; j++) {
                        RLayoutRectOptions layoutRect = new RLayoutRectOptions();
                        layoutRect.setRectid(j);
                        layoutRect.setNickname("test" + (j + 1));
                        layoutRect.setTermid(j + 1);
                        layoutRect.setVideoid(0);
                        layoutRect.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
                        layoutRect.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
                        rectFS.add(layoutRect);
                    }
                } else {
                    for (int k = 0; k < termId; k++) {
                        RLayoutRectOptions layoutRect = new RLayoutRectOptions();
                        layoutRect.setRectid(k);
                        layoutRect.setNickname("test" + (k + 1));
                        // With isWatch, rect 0 holds terminal 5 instead of 1, so for termId 3 the
                        // terminals are 5, 2, 3.
                        if (k == 0) {
                            layoutRect.setTermid(5);
                        } else
                            layoutRect.setTermid(k + 1);
                        layoutRect.setVideoid(0);
                        layoutRect.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
                        layoutRect.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
                        layoutRect.setRecttype(4);
                        rectFS.add(layoutRect);
                    }
                }
            } else {
                // The second layout always has exactly one rect, whose terminal is termId+1,
                // following the first layout's count.
                RLayoutRectOptions layoutRect = new RLayoutRectOptions();
                layoutRect.setRectid(0);
                layoutRect.setNickname("test" + (termId + 1));
                layoutRect.setTermid(termId + 1);
                layoutRect.setVideoid(0);
                layoutRect.setVideo_option(RConstants.eRDevSate.Dev_Open.getValue());
                layoutRect.setAudio_option(RConstants.eRDevSate.Dev_Open.getValue());
                layoutRect.setRecttype(4);
                rectFS.add(layoutRect);
            }
            layout.setRects(rectFS);
            list.add(layout);
        }
        layoutOptionsList.setLayouts(list);
        return layoutOptionsList;
    }

    /**
     * A null argument is left out, so the result holds zero, one or two layouts in argument order.
     */
    public static RLayouts getRLayouts(RLayout layout, RLayout layout2) {
        RLayouts rLayouts = new RLayouts();
        // A raw ArrayList, so the list takes the RLayout arguments without a generic type check.
        ArrayList list = new ArrayList<>();
        if (layout != null)
            list.add(layout);
        if (layout2 != null) {
            log.E("newlayout....layout_2==" + layout2.toString());
            list.add(layout2);
        }
        rLayouts.setLayouts(list);
        log.E("newlayout....rLayouts.setLayouts==" + list.toString());
        return rLayouts;
    }

    /**
     * Builds videoCount stream selections. Entry 0 uses modId and selects terminals 1 to termCount
     * at 720P; every later entry uses 10002 and selects only terminal termCount+1. Example with
     * videoCount 2 and termCount 3: entry 0 selects terminals 1, 2, 3 and entry 1 selects terminal
     * 4. A videoCount of 0 or less gives an empty list.
     */
    public static RSelectStreamOptionVideos getRSelectStreamOptionVideos(int videoCount, int termCount) {
        RSelectStreamOptionVideos optionVideos = new RSelectStreamOptionVideos();
        ArrayList<RSelectStreamOptionVideo> videoList = new ArrayList<>();
        for (int i = 0; i < videoCount; i++) {
            ArrayList<RSelectOptionsExtender> rSelectOptionsExtenders = new ArrayList<>();
            RSelectStreamOptionVideo optionVideo = new RSelectStreamOptionVideo();
            if (i == 0) {
                optionVideo.setModid(modId);
                for (int j = 0; j < termCount; j++) {
                    RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
                    // The second constructor argument is 0 for every source, and the replace id is
                    // a default-constructed extender.
                    selectOptionsExtender.setTermsrcid(new RTermVideoOptionsExtender(j + 1, 0));
                    selectOptionsExtender.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue());
                    selectOptionsExtender.setReplaceid(new RTermVideoOptionsExtender());
                    rSelectOptionsExtenders.add(selectOptionsExtender);
                }
            } else {
                // Every index past 0 gets this same single selection, so videoCount 3 yields two
                // identical later entries.
                optionVideo.setModid(10002);
                RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
                selectOptionsExtender.setTermsrcid(new RTermVideoOptionsExtender(termCount + 1, 0));
                selectOptionsExtender.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue());
                selectOptionsExtender.setReplaceid(new RTermVideoOptionsExtender());
                rSelectOptionsExtenders.add(selectOptionsExtender);
            }
            optionVideo.setExt_params(rSelectOptionsExtenders);
            videoList.add(optionVideo);
        }
        optionVideos.setSelectStreamOptionVideos(videoList);
        return optionVideos;
    }

    /**
     * Builds a state:change request carrying RejoiningInfo with the text 断线重连 and the values 100
     * and 101.
     */
    public static String getReJoin() {
        String send = GsonUtil.gsonString(new RejoiningInfo("断线重连", 100, 101));
        return EndPointUtil.getRequestData(EndPointUtil.getSRVideoModuleEndpoint("state:change"), send, 0);
    }

    /**
     * Feeds a switchServer message into the app. The content field is a JSON object escaped inside
     * a string, and JsonUtil.stringToJsonStr converts the outer literal. The result is wrapped as
     * response data for the wsdefaultpoint websocket endpoint and handed to
     * EventBusHander.handJsonMessage. Each stage is logged.
     */
    public static void getWitchServer() {
        // The logged literal and the converted literal below are separate copies, so an edit must
        // change both; only the second is sent.
        log.E("getWitchServer===== data:{\"content\":\"{\\\"isForce\\\":\\\"1\\\",\\\"proxyAddr\\\":\\\"\\\",\\\"corporationCode\\\":\\\"\\\",\\\"companyID\\\":\\\"\\\",\\\"serverAddr\\\":\\\"http://203.0.113.194\\\"}\",\"type\":\"switchServer\"}");
        String messageResponseText = JsonUtil.stringToJsonStr("{\"content\":\"{\\\"isForce\\\":\\\"1\\\",\\\"proxyAddr\\\":\\\"\\\",\\\"corporationCode\\\":\\\"\\\",\\\"companyID\\\":\\\"\\\",\\\"serverAddr\\\":\\\"http://203.0.113.194\\\"}\",\"type\":\"switchServer\"}");
        log.E("getWitchServer==== messageResponseText:" + messageResponseText);
        String responseData = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsdefaultpoint"),
                messageResponseText, EndPointUtil.getResultEntry());
        log.E(" getWitchServer=====: " + responseData);
        // Nothing is returned; apart from logging, this dispatch is the method's only effect.
        EventBusHander.getInstance().handJsonMessage(responseData);
    }

    /**
     * nextInt(max) yields 0 to max-1; the result is reduced modulo the span max-min+1 and shifted
     * by min. For min 5 and max 10: nextInt gives 0 to 9, %6 gives 0 to 5, so results run from 5
     * to 10. For min 0 and max 10 the span 11 exceeds every draw, so results run from 0 to 9. max
     * must be positive or nextInt throws IllegalArgumentException, and min equal to max+1 makes
     * the modulus zero and throws ArithmeticException.
     */
    public static int random(int min, int max) {
        return new SecureRandom().nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Changes the shared module id for later builds; objects already built keep the int they were
     * given.
     */
    public static void setModId(int modId) {
        TestData.modId = modId;
    }

    /**
     * Each table row is x, y, width and a fourth value that equals the width, all as fractions of
     * the full area. This table has ten rows: two 0.5 tiles across the top, then two rows of four
     * 0.25 tiles filling the bottom half.
     */
    private static double[][] layoutData10 = {
            {0, 0, 0.5, 0.5},
            {0.5, 0, 0.5, 0.5},
            {0, 0.5, 0.25, 0.25},
            {0.25, 0.5, 0.25, 0.25},
            {0.5, 0.5, 0.25, 0.25},
            {0.75, 0.5, 0.25, 0.25},
            {0, 0.75, 0.25, 0.25},
            {0.25, 0.75, 0.25, 0.25},
            {0.5, 0.75, 0.25, 0.25},
            {0.75, 0.75, 0.25, 0.25},
    };

    /**
     * Eight rows: a 0.75 tile at the origin, then seven 0.25 tiles running down the right edge
     * from the top and back left along the bottom.
     */
    private static double[][] layoutData8 = {
            {0, 0, 0.75, 0.75},
            {0.75, 0, 0.25, 0.25},
            {0.75, 0.25, 0.25, 0.25},
            {0.75, 0.5, 0.25, 0.25},
            {0.75, 0.75, 0.25, 0.25},
            {0.5, 0.75, 0.25, 0.25},
            {0.25, 0.75, 0.25, 0.25},
            {0, 0.75, 0.25, 0.25},
    };

    /**
     * A 3 by 3 grid on a 0.33 step; the last column and row end at 0.99.
     */
    private static double[][] layoutData9 = {
            {0, 0, 0.33, 0.33},
            {0.33, 0, 0.33, 0.33},
            {0.66, 0, 0.33, 0.33},
            {0, 0.33, 0.33, 0.33},
            {0.33, 0.33, 0.33, 0.33},
            {0.66, 0.33, 0.33, 0.33},
            {0, 0.66, 0.33, 0.33},
            {0.33, 0.66, 0.33, 0.33},
            {0.66, 0.66, 0.33, 0.33},
    };

    /**
     * Six rows: a 0.6666 tile at the top left, two 0.3333 tiles down its right side and three
     * along the bottom.
     */
    private static double[][] layoutData6 = {
            {0, 0, 0.6666, 0.6666},
            {0.6666, 0, 0.3333, 0.3333},
            {0.6666, 0.3333, 0.3333, 0.3333},
            {0, 0.6666, 0.3333, 0.3333},
            {0.3333, 0.6666, 0.3333, 0.3333},
            {0.6666, 0.6666, 0.3333, 0.3333},
    };

    /**
     * Seven rows: three 0.5 tiles, with four 0.25 tiles filling the bottom-right quadrant.
     */
    private static double[][] layoutData7 = {
            {0, 0, 0.5, 0.5},
            {0.5, 0, .5, .5},
            {0, .5, .5, .5},
            {.5, .5, .25, .25},
            {.75, .5, .25, .25},
            {.5, .75, .25, .25},
            {.75, .75, .25, .25},
    };


    /**
     * A 4 by 4 grid of 0.25 tiles, listed row by row from the top left; no branch of getLayout or
     * getRLayout selects it.
     */
    private static double[][] layoutData16 = {
            {0, 0, 0.25, 0.25},
            {0.25, 0, 0.25, 0.25},
            {0.5, 0, 0.25, 0.25},
            {0.75, 0, 0.25, 0.25},
            {0, 0.25, 0.25, 0.25},
            {0.25, 0.25, 0.25, 0.25},
            {0.5, 0.25, 0.25, 0.25},
            {0.75, 0.25, 0.25, 0.25},
            {0, 0.5, 0.25, 0.25},
            {0.25, 0.5, 0.25, 0.25},
            {0.5, 0.5, 0.25, 0.25},
            {0.75, 0.5, 0.25, 0.25},
            {0, 0.75, 0.25, 0.25},
            {0.25, 0.75, 0.25, 0.25},
            {0.5, 0.75, 0.25, 0.25},
            {0.75, 0.75, 0.25, 0.25},

    };
    /**
     * A tile at the origin with width 1, plus three 0.125 tiles stacked at x 0.84 from y 0.125.
     * 0.84f is a float literal widened to double, so it carries float precision rather than the
     * exact double 0.84.
     */
    private static double[][] layoutData104 = {
            {0, 0, 1, 1},
            {0.84f, 0.125, .125, .125},
            {0.84f, 0.25, .125, .125},
            {0.84f, 0.375, .125, .125},
    };
    /**
     * As layoutData104, except the first tile is 0.9 wide.
     */
    private static double[][] layoutData105 = {
            {0, 0, 0.9, 0.9},
            {0.84f, 0.125, .125, .125},
            {0.84f, 0.25, .125, .125},
            {0.84f, 0.375, .125, .125},
    };
    /**
     * A single tile at the origin with width 1. It is the fallback for unmatched layout numbers,
     * and getLayoutBind takes its style of 1 from this table.
     */
    private static double[][] layoutData = {
            {0, 0, 1, 1},
    };
    /**
     * Two 0.5 tiles side by side, both starting at y 0.25.
     */
    private static double[][] layoutData2 = {
            {0, 0.25, .5, .5},
            {.5, 0.25, .5, .5},
    };
    /**
     * One 0.5 tile at the top, starting at x 0.25, and two 0.5 tiles across the bottom.
     */
    private static double[][] layoutData3 = {
            {.25, 0, .5, .5},
            {0, 0.5, 0.5, 0.5},
            {.5, .5, .5, .5},
    };
    /**
     * A 2 by 2 grid of 0.5 tiles.
     */
    private static double[][] layoutData4 = {
            {0, 0, .5, .5},
            {.5, 0, .5, .5},
            {0, 0.5, 0.5, 0.5},
            {.5, .5, .5, .5},
    };
    /**
     * A tile at the origin with width 1, plus four 0.125 tiles in a row at y 0.87, from x 0.25 to
     * 0.625.
     */
    private static double[][] layoutData5 = {
            {0, 0, 1, 1},
            {0.25, 0.87, 0.125, 0.125},
            {0.375, 0.87, 0.125, 0.125},
            {0.5, 0.87, .125, .125},
            {0.625, 0.87, .125, .125},

    };

    /**
     * Result block with code 100 and des noerrors, the same values the literal responses in this
     * class carry.
     */
    public static ResultEntry getResult() {
        ResultEntry result = new ResultEntry();
        result.setCode(100);
        result.setDes("noerrors");
        return result;
    }

    /**
     * Init response as an object: uid uid..5, hidden, name screen_5 and modeid 5.
     */
    public static RExtenderInitInfo getResponseInit() {
        RExtenderInitInfo rExtenderInitInfo = new RExtenderInitInfo();
        rExtenderInitInfo.setUid("uid..5");
        RInitOptions option = new RInitOptions();
        option.setIs_hidden(true);
        option.setName("screen_5");
        option.setModeid(5);
        rExtenderInitInfo.setOptions(option);
        return rExtenderInitInfo;
    }

    /**
     * The loop runs while i <= term, so termCount+1 selections are built, for sources 1 to
     * termCount+1, each at 720P with a default replace id. termCount 2 gives sources 1, 2, 3;
     * termCount 0 gives source 1 only; a negative value gives none.
     */
    public static String getSelectStreams(int termCount) {
        int term = termCount;
        ArrayList<RSelectOptionsExtender> rSelectOptionsExtenders = new ArrayList<>();
        RSelectStreamOptionsExtender optionsExtender = new RSelectStreamOptionsExtender();
        for (int i = 0; i <= term; i++) {
            RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
            selectOptionsExtender.setTermsrcid(new RTermVideoOptionsExtender(i + 1, 0));
            selectOptionsExtender.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue());
            selectOptionsExtender.setReplaceid(new RTermVideoOptionsExtender());
            rSelectOptionsExtenders.add(selectOptionsExtender);
        }
        optionsExtender.setExt_params(rSelectOptionsExtenders);
        optionsExtender.setUid(0);
        optionsExtender.setExt_params(rSelectOptionsExtenders);
        String send = GsonUtil.gsonString(optionsExtender);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:selectvideos"), send, EndPointUtil.getResultEntry());
    }

    /**
     * Builds a single selection for the field termId at 720P, with no replace id set, plus an
     * explicit ip and uid 0, wrapped for layouts:id:selectvideos.
     */
    public static String getSelectStreams4() {
        ArrayList<RSelectOptionsExtender> rSelectOptionsExtenders = new ArrayList<>();
        RSelectStreamOptionsExtender optionsExtender = new RSelectStreamOptionsExtender();
        RSelectOptionsExtender selectOptionsExtender = new RSelectOptionsExtender();
        selectOptionsExtender.setTermsrcid(new RTermVideoOptionsExtender(termId, 0));
        selectOptionsExtender.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue());
        rSelectOptionsExtenders.add(selectOptionsExtender);
        optionsExtender.setIp("10.10.6.40");
        optionsExtender.setUid(0);
        optionsExtender.setExt_params(rSelectOptionsExtenders);
        String send = GsonUtil.gsonString(optionsExtender);
        return EndPointUtil.getResponseData(EndPointUtil.getSRLayoutEndpoint("layouts:id:selectvideos"), send, EndPointUtil.getResultEntry());
    }


    public String getSelectData() {
        return "";
    }

    /**
     * Literal screens response with the same values getScreens builds. It has two hidden screens
     * with ids 0 and 1, size h 1080 by w 720 at top_left 1,1, and modeid equal to the id. It uses
     * the full envelope with result code 100.
     */
    public static String getScreenData() {
        String data = " {\"data\":{\"screens\":[{\"id\":0,\"options\":{\"ip_options\":{\"ip\":\"10.10.6.0\",\"is_valid\":true},\"is_hidden\":true,\"modeid\":0,\"name\":\"screen_0\",\"resolution\":{\"size\":{\"h\":1080,\"w\":720},\"top_left\":{\"x\":1,\"y\":1}}}},{\"id\":1,\"options\":{\"ip_options\":{\"ip\":\"10.10.6.1\",\"is_valid\":true},\"is_hidden\":true,\"modeid\":1,\"name\":\"screen_1\",\"resolution\":{\"size\":{\"h\":1080,\"w\":720},\"top_left\":{\"x\":1,\"y\":1}}}}]},\"header\":{\"action\":1,\"endpoint\":\"Sr:RMessage:EndPoint:Rtcvideo:Layout:layouts:screens\",\"from\":\"client:4k\",\"id\":0,\"schema\":0},\"result\":{\"code\":100,\"des\":\"noerrors\"}}";
        return data;
    }

    /**
     * Builds two screens as objects. The id, the name suffix, the last ip octet and the modeid all
     * follow the loop index.
     */
    public static RScreens getScreens() {
        ArrayList<RScreen> rScreens = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            RScreen screen = new RScreen();
            screen.setId(i);
            RScreenOptions screenOptions = new RScreenOptions();
            screenOptions.setIs_hidden(true);
            screenOptions.setName("screen_" + i);
            RIPScreenOptions ipScreenOptions = new RIPScreenOptions();
            ipScreenOptions.setIp("10.10.6." + i);
            ipScreenOptions.setIs_valid(true);
            screenOptions.setIp_options(ipScreenOptions);
            RRect rRect = new RRect();
            RSize rSize = new RSize();
            // Height is 1080 and width 720 for every screen; only the index-driven fields vary.
            rSize.setH(1080);
            rSize.setW(720);
            rRect.setSize(rSize);
            RPoint rPoint = new RPoint();
            rPoint.setX(1);
            rPoint.setY(1);
            // Every screen gets the same origin of 1,1 through setrPoint.
            rRect.setrPoint(rPoint);
            screenOptions.setResolution(rRect);
            screenOptions.setModeid(i);
            screen.setOptions(screenOptions);
            rScreens.add(screen);
        }
        RScreens screens = new RScreens();
        screens.setScreens(rScreens);
        return screens;
    }

}
