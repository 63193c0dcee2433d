/*
 * Builds requested screen layouts for a meeting view and turns each one into a layout loaded from
 * XML by passing its fields to ReadLayoutXmlUtil.getLayoutFileXml. The getAudienceRLayouts
 * overloads create the requests from fixed values. The getXmlRlayouts and getAudienceXmlRlayouts
 * methods walk a request list in order and gather each XML result into a new RLayouts, returning
 * null when the request list is null. The only shared state is the lazily created singleton and a
 * static logger.
 */
package org.sr.huijian.video.srlayout.util;

import android.app.Application;
import android.content.Context;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class LayoutXmlUtil {
    /**
     * Shared by every instance, at the log level set in BaseAppConfigure.LOG_LEVE.
     */
    static SRLog log = new SRLog(LayoutXmlUtil.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static LayoutXmlUtil instance;

    private LayoutXmlUtil() {
    }

    /**
     * Synchronized so that threads making the first call at the same time all get one instance
     * rather than each creating its own.
     */
    public static synchronized LayoutXmlUtil getInstance() {
        if (instance == null) {
            instance = new LayoutXmlUtil();
        }
        return instance;
    }

    /**
     * Always returns a list of exactly one request: modeid 10001, page 1, currentPage 0,
     * layoutstyle 1, mode "fixedScreen". A new RLayouts is built on each call, so callers may
     * change it without affecting later calls.
     */
    public RLayouts getAudienceRLayouts() {
        RLayouts layouts = new RLayouts();
        ArrayList<RLayout> list = new ArrayList<RLayout>();

        RLayout rLayout = new RLayout();
        int modeid = 10001;// 主会场
        int page = 1;
        int currentPage = 0;
        int layoutstyle = 1;
        String layoutMode = "fixedScreen";
        rLayout.setModeid(modeid);
        rLayout.setPage(page);
        rLayout.setCurrentPage(currentPage);
        rLayout.setLayoutstyle(layoutstyle);
        rLayout.setLayoutMode(layoutMode);
        list.add(rLayout);
        layouts.setLayouts(list);
        return layouts;
    }

    /**
     * Loads XML for the default single-screen request from getAudienceRLayouts(). Only the i == 0
     * branch ever runs for that one-entry list, so the result holds one layout.
     */
    public RLayouts getAudienceXmlRlayouts(String xmlLinnerResolutionName, Context context) {
        Context ctx = context;
        RLayouts rLayoutsin = getAudienceRLayouts();
        // Logged at error level even though it is a trace of the request, so it appears whatever
        // level filtering is set.
        log.E("bindCasLayout1():layouts:" + rLayoutsin.toString());
        RLayouts tvLayouts = null;
        if (rLayoutsin.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        // The index checks below mean that for an input of size n, the output holds min(n, 2)
        // layouts in input order. The loop still visits later indexes but adds nothing for them.
        ArrayList<RLayout> xmlLayoutsin = new ArrayList<RLayout>();
        // only the first two screens are read
        for (int i = 0; i < rLayoutsin.getLayouts().size(); i++) {
            RLayout rLayout;
            int modeid = 0;
            String layoutMode = null;
            int layoutstyle = 0;
            int page = 0;
            int currentPage = 0;
            if (i == 0) {
                rLayout = rLayoutsin.getLayouts().get(0);
                modeid = rLayout.modeid;
                layoutMode = rLayout.getLayoutMode();
                layoutstyle = rLayout.getLayoutstyle();
                page = rLayout.getPage();
                currentPage = rLayout.getCurrentPage();
                // Uses the overload with a trailing true argument; the caller-driven
                // getXmlRlayouts below calls the seven-argument overload without it.
                RLayout layout = ReadLayoutXmlUtil.getLayoutFileXml(
                        xmlLinnerResolutionName, ctx, modeid, layoutMode,
                        layoutstyle, page, currentPage, true);
                xmlLayoutsin.add(layout);
            }
            if (i == 1) {
                rLayout = rLayoutsin.getLayouts().get(1);
                modeid = rLayout.modeid;
                layoutMode = rLayout.getLayoutMode();
                layoutstyle = rLayout.getLayoutstyle();
                page = rLayout.getPage();
                currentPage = rLayout.getCurrentPage();
                RLayout layout = ReadLayoutXmlUtil.getLayoutFileXml(
                        xmlLinnerResolutionName, ctx, modeid, layoutMode,
                        layoutstyle, page, currentPage, true);
                xmlLayoutsin.add(layout);
            }
        }
        tvLayouts = new RLayouts();
        tvLayouts.setLayouts(xmlLayoutsin);
        return tvLayouts;
    }

    /**
     * Same two-screen conversion as above, but for caller-supplied requests. rLayoutsin itself
     * must not be null; only its inner list may be null, and that case returns null.
     */
    public RLayouts getXmlRlayouts(String xmlLinnerResolutionName, Context context, RLayouts rLayoutsin) {
        Context ctx = context;
        RLayouts tvLayouts = null;
        if (rLayoutsin.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        ArrayList<RLayout> xmlLayoutsin = new ArrayList<RLayout>();
        // only the first two screens are read
        for (int i = 0; i < rLayoutsin.getLayouts().size(); i++) {
            RLayout rLayout;
            int modeid = 0;
            String layoutMode = null;
            int layoutstyle = 0;
            int page = 0;
            int currentPage = 0;
            if (i == 0) {
                rLayout = rLayoutsin.getLayouts().get(0);
                modeid = rLayout.modeid;
                layoutMode = rLayout.getLayoutMode();
                layoutstyle = rLayout.getLayoutstyle();
                page = rLayout.getPage();
                currentPage = rLayout.getCurrentPage();
                // The seven-argument overload, unlike the audience variants, which pass true as an
                // extra argument.
                RLayout layout = ReadLayoutXmlUtil.getLayoutFileXml(
                        xmlLinnerResolutionName, ctx, modeid, layoutMode,
                        layoutstyle, page, currentPage);
                xmlLayoutsin.add(layout);
            }
            if (i == 1) {
                rLayout = rLayoutsin.getLayouts().get(1);
                modeid = rLayout.modeid;
                layoutMode = rLayout.getLayoutMode();
                layoutstyle = rLayout.getLayoutstyle();
                page = rLayout.getPage();
                currentPage = rLayout.getCurrentPage();
                RLayout layout = ReadLayoutXmlUtil.getLayoutFileXml(
                        xmlLinnerResolutionName, ctx, modeid, layoutMode,
                        layoutstyle, page, currentPage);
                xmlLayoutsin.add(layout);
            }
        }
        tvLayouts = new RLayouts();
        tvLayouts.setLayouts(xmlLayoutsin);
        return tvLayouts;
    }

    /**
     * Chooses requests by platform and size. On a box, size 1 gives one 10001 layout, and size 2
     * gives two. Any other size on a box leaves the list empty. Off a box, size is ignored and one
     * fixedScreen layout with the given style is returned. For example, isBox with tvLayoutSize 2
     * gives [(10001, page 1, current 0, style 1, fixedScreen), (10002, page 1, current 0, style 1,
     * fixedScreen)].
     */
    public RLayouts getAudienceRLayouts(int layoutstyle, int tvLayoutSize) {
        RLayouts layouts = new RLayouts();
        ArrayList<RLayout> list = new ArrayList<RLayout>();
        if (PlatFormTypeUtil.isBox()) {
            if (tvLayoutSize == 1) {
                RLayout rLayout = new RLayout();
                int modeid = 10001;// 主会场
                int page = 1;
                int currentPage = 0;
                // Only the leture_style constant switches the mode to "lectureMode". Every other
                // style keeps "fixedScreen" but passes the given layoutstyle through unchanged.
                if (layoutstyle == BaseAppConfigure.LayoutMode.leture_style) {
                    String layoutMode = "lectureMode";
                    rLayout.setModeid(modeid);
                    rLayout.setPage(page);
                    rLayout.setCurrentPage(currentPage);
                    rLayout.setLayoutstyle(layoutstyle);
                    rLayout.setLayoutMode(layoutMode);
                }
                // 主会场布局
                else {
                    String layoutMode = "fixedScreen";
                    rLayout.setModeid(modeid);
                    rLayout.setPage(page);
                    rLayout.setCurrentPage(currentPage);
                    rLayout.setLayoutstyle(layoutstyle);
                    rLayout.setLayoutMode(layoutMode);
                }
                list.add(rLayout);
            } else if (tvLayoutSize == 2)// 多分屏布局
            {
                // In the split branch, the caller's layoutstyle is not used: each entry gets
                // splitStyle 1.
                for (int i = 0; i < tvLayoutSize; i++) {
                    RLayout rLayout = new RLayout();
                    // Defaults to 10001, so only index 1 changes it to 10002.
                    int modeid = 10001;// 主会场
                    if (i == 0) {
                        modeid = 10001;// 主会场
                    } else if (i == 1) {
                        modeid = 10002;
                    }
                    int page = 1;
                    int currentPage = 0;
                    int splitStyle = 1;// 多分屏
                    String layoutMode = "fixedScreen";
                    rLayout.setModeid(modeid);
                    rLayout.setPage(page);
                    rLayout.setCurrentPage(currentPage);
                    rLayout.setLayoutstyle(splitStyle);
                    rLayout.setLayoutMode(layoutMode);
                    list.add(rLayout);
                }
            }
        } else {
            RLayout rLayout = new RLayout();
            int modeid = 10001;// 主会场
            int page = 1;
            int currentPage = 0;
            String layoutMode = "fixedScreen";
            rLayout.setModeid(modeid);
            rLayout.setPage(page);
            rLayout.setCurrentPage(currentPage);
            rLayout.setLayoutstyle(layoutstyle);
            rLayout.setLayoutMode(layoutMode);
            list.add(rLayout);
        }
        layouts.setLayouts(list);
        return layouts;
    }

    /**
     * Unlike the other converters, this one resolves every entry rather than only the first two.
     * It passes isRecord and isBoxPip to the nine-argument overload, so the output has the same
     * length and order as layouts.getLayouts().
     */
    public RLayouts getXmlRlayouts(String xmlLinnerResolutionName, Context context, RLayouts layouts,
                                   boolean isRecord, boolean isBoxPip) {
        Context ctx = context;
        RLayouts tvLayouts = null;
        // layouts must not be null; a null inner list returns null instead of an empty RLayouts.
        if (layouts.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        ArrayList<RLayout> xmlLayoutsin = new ArrayList<RLayout>();
        for (int i = 0; i < layouts.getLayouts().size(); i++) {
            RLayout rLayout = layouts.getLayouts().get(i);
            int modeid = rLayout.modeid;
            String layoutMode = rLayout.getLayoutMode();
            int layoutstyle = rLayout.getLayoutstyle();
            int page = rLayout.getPage();
            int currentPage = rLayout.getCurrentPage();
            RLayout xmlLayout = ReadLayoutXmlUtil.getLayoutFileXml(
                    xmlLinnerResolutionName, ctx, modeid, layoutMode, layoutstyle, page, currentPage,
                    isRecord, isBoxPip);
            xmlLayoutsin.add(xmlLayout);
        }
        tvLayouts = new RLayouts();
        tvLayouts.setLayouts(xmlLayoutsin);
        return tvLayouts;
    }

    /**
     * Builds the requests from getAudienceRLayouts(layoutstyle, tvLayoutSize) and resolves them
     * with the application context from EnContext.get() instead of a caller context. For a box
     * with a size other than 1 or 2, the request list is empty and the result is an RLayouts
     * holding an empty list.
     */
    public RLayouts getAudienceXmlRlayouts(String xmlLinnerResolutionName, int layoutstyle, int tvLayoutSize) {
        RLayouts rLayoutsin = getAudienceRLayouts(layoutstyle, tvLayoutSize);
        log.E("bindCasLayout1():layouts:" + rLayoutsin.toString());
        RLayouts tvLayouts = null;
        if (rLayoutsin.getLayouts() == null) {
            log.E("tv多分屏业务......接收到的rLayouts is   null  ！！！");
            return null;
        }
        ArrayList<RLayout> xmlLayoutsin = new ArrayList<RLayout>();
        // only the first two screens are read
        for (int i = 0; i < rLayoutsin.getLayouts().size(); i++) {
            RLayout rLayout;
            int modeid = 0;
            String layoutMode = null;
            int page = 0;
            int currentPage = 0;
            if (i == 0) {
                rLayout = rLayoutsin.getLayouts().get(0);
                // The second branch calls EnContext.get() again inline, so both branches resolve
                // against the application context.
                Application ctx = EnContext.get();
                modeid = rLayout.modeid;
                layoutMode = rLayout.getLayoutMode();
                // Reassigns the layoutstyle parameter from each entry. For the box split case this
                // replaces the caller's value with 1, and that value is what is sent to the XML
                // lookup.
                layoutstyle = rLayout.getLayoutstyle();
                page = rLayout.getPage();
                currentPage = rLayout.getCurrentPage();
                RLayout layout = ReadLayoutXmlUtil.getLayoutFileXml(
                        xmlLinnerResolutionName, ctx, modeid, layoutMode,
                        layoutstyle, page, currentPage, true);
                xmlLayoutsin.add(layout);
            }
            if (i == 1) {
                rLayout = rLayoutsin.getLayouts().get(1);
                modeid = rLayout.modeid;
                layoutMode = rLayout.getLayoutMode();
                layoutstyle = rLayout.getLayoutstyle();
                page = rLayout.getPage();
                currentPage = rLayout.getCurrentPage();
                RLayout layout = ReadLayoutXmlUtil.getLayoutFileXml(
                        xmlLinnerResolutionName, EnContext.get(), modeid, layoutMode,
                        layoutstyle, page, currentPage, true);
                xmlLayoutsin.add(layout);
            }
        }
        tvLayouts = new RLayouts();
        tvLayouts.setLayouts(xmlLayoutsin);
        return tvLayouts;
    }
}
