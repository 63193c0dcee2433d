/*
 * Chooses a layout XML asset from a mode name, page position and platform, parses it into an
 * RLayout of rectangles, then stamps the caller's mode, style and page values onto it. The static
 * loaders pick a file under layoutxmlmobile/ or layoutxml/ and call getLayoutView on the lazily
 * created shared instance. The mobile loaders also read the file's pageMode to set bound page
 * values and write a scene number into BaseConfiguration.VideoSenceMode.Current_Mode.
 * getLayoutView walks the pull parser once, using the root tag's mode to decide which list tag to
 * keep and collecting that list's item rectangles. Parse failures yield null or a partial layout
 * instead of an exception.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Xml;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取布局xml
 */
public class ReadLayoutXmlUtil {

    /**
     * Shared parser object, created on the first getInstance call; every static loader parses
     * through it.
     */
    private static ReadLayoutXmlUtil instance = null;
    /**
     * Encoding handed to the pull parser for every asset.
     */
    public static final String charsetName = "UTF-8";
    private static SRLog log = new SRLog(ReadLayoutXmlUtil.class.getName() + "多布局xml:", BaseAppConfigure.LOG_LEVE);

    /**
     * Forwards with isLandscape set to false.
     */
    public static RLayout getLayoutFileXml(String tag, Context context, int modid, String layoutMode, int layoutsttyle, int page, int currentpage) {
        return getLayoutFileXml(tag, context, modid, layoutMode,  layoutsttyle,  page, currentpage, false);
    }

    /**
     * Dispatches by platform. Mobile builds go to getMobileLayoutFileXml, with isLandscape passed
     * on as its last argument. Others go to getBoxLayoutFileXml, which is given neither tag nor
     * isLandscape. A null layoutMode or any exception thrown below yields null.
     */
    public static RLayout getLayoutFileXml(String tag, Context context, int modid, String layoutMode, int layoutStyle, int page, int currentpage, boolean isLandscape) {
        if (null == layoutMode) {
            return null;
        }
        try {
            if (PlatFormTypeUtil.isMobile()) {
                return getMobileLayoutFileXml(tag, context, modid, layoutMode, layoutStyle, page, currentpage,isLandscape);
            } else {
                return getBoxLayoutFileXml(context, modid, layoutMode, layoutStyle, page, currentpage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mobile loader that takes orientation from isLandscape instead of the display, plus an
     * isCasAudience flag that only matters for fixedScreen. Exceptions are caught, and whatever
     * layout was built so far, possibly null, is returned.
     */
    public static RLayout getLayoutFileXml(String tag, Context context, int modid, String layoutMode, int layoutStyle, int page, int currentpage, boolean isLandscape, boolean isCasAudience) {
        RLayout rLayout = null;
        if (null == layoutMode) {
            return null;
        }
        log.E("getLayoutFileXml():tag" + tag + " ,modid:  " + modid + "   layoutMode: " + layoutMode + "  layoutSttyle:" + layoutStyle + "   page:" + page + "   currentpage: " + currentpage + "   BaseAppConfigure.CurrentGlideDirection:" + BaseAppConfigure.CurrentGlideDirection);
        try {
            // Mobile assets live in this folder. A layoutMode other than the three handled below,
            // or a lectureMode page other than the first two, appends no file name, so
            // getLayoutView is asked to open the folder path itself.
            String fileName = "layoutxmlmobile/";
            if (layoutMode.equals("autoMode")) {
                log.E("BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal:" + (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal));
                // With horizontal glide, the first page loads driver.xml, the second loads
                // autoModeFirstPage.xml, and later pages are chosen by orientation. Vertical glide
                // uses only the first-page file and autoModeCount1.xml.
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                    if (currentpage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                        fileName += "driver.xml";
                    } else if (currentpage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                        fileName += "autoModeFirstPage.xml";
                    } else {
                        if (isLandscape) {
                            fileName += "autoModeLand.xml";
                        } else {
                            fileName += "autoModePortrait.xml";
                        }
                    }
                } else {
                    if (currentpage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                        fileName += "autoModeFirstPage.xml";
                    } else {
                        fileName += "autoModeCount1.xml";
                    }
                }
                log.E("fileName： " + fileName);
            } else if (layoutMode.equals("lectureMode")) {
                if (currentpage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                    fileName += "driver.xml";
                } else if (currentpage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                    fileName += "autoModeFirstPage.xml";
                }
            } else if (layoutMode.equals("fixedScreen")) {
                if (isCasAudience) {
                    fileName += "cas_audience.xml";
                } else {
                    fileName += "mobileFix.xml";
                }
            }
            // Parses the chosen asset. layoutStyle decides which list inside an autoMode file is
            // kept.
            rLayout = getInstance().getLayoutView(context, fileName, layoutStyle);
            // Caller values overwrite what getLayoutView set, including the mode read from the
            // file's root and the style derived from the item count.
            if (rLayout != null) {
                rLayout.setModeid(modid);
                rLayout.setLayoutstyle(layoutStyle);
                rLayout.setLayoutMode(layoutMode);
                rLayout.setCurrentPage(currentpage);
                rLayout.setPage(page);

                // pageMode comes from the file's root tag. Each known value sets the bound page
                // index and count and a scene number in the shared Current_Mode. Here
                // Mode_Horizontal shifts by one, so currentpage 3 of page 5 binds to 2 of 4, while
                // Mode_Vertical keeps both unchanged. Mode_Share leaves the bind fields untouched,
                // and an unknown pageMode changes nothing.
                if ("Mode_Driver".equals(rLayout.getPageMode())) {
                    rLayout.setBindCurPage(0);
                    rLayout.setBindPages(0);
                    BaseConfiguration.VideoSenceMode.Current_Mode = 3;
                } else if ("Mode_Big_Small".equals(rLayout.getPageMode())) {
                    rLayout.setBindCurPage(0);
                    rLayout.setBindPages(1);
                    BaseConfiguration.VideoSenceMode.Current_Mode = 1;
                } else if ("Mode_Horizontal".equals(rLayout.getPageMode())) {
                    rLayout.setBindCurPage(currentpage - 1);
                    rLayout.setBindPages(page - 1);
                    BaseConfiguration.VideoSenceMode.Current_Mode = 2;
                } else if ("Mode_Vertical".equals(rLayout.getPageMode())) {
                    rLayout.setBindCurPage(currentpage);
                    rLayout.setBindPages(page);
                    BaseConfiguration.VideoSenceMode.Current_Mode = 6;
                } else if ("Mode_Share".equals(rLayout.getPageMode())) {
                    BaseConfiguration.VideoSenceMode.Current_Mode = 4;
                } else if ("Mode_Audience".equals(rLayout.getPageMode())) {
                    rLayout.setBindCurPage(0);
                    rLayout.setBindPages(1);
                    BaseConfiguration.VideoSenceMode.Current_Mode = 7;
                }
            }
            return rLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return rLayout;
        }
    }

    /**
     * Mobile loader that reads orientation from the app display through DisplayUtil and EnContext
     * instead of a parameter. isCasAudience forces autoModeFirstPage.xml in autoMode and picks
     * cas_audience.xml in fixedScreen. It has no catch of its own, but getLayoutView catches its
     * parse and read errors.
     */
    public static RLayout getMobileLayoutFileXml(String tag, Context context, int modid, String layoutMode, int layoutStyle, int page, int currentpage, boolean isCasAudience) {
        if (null == layoutMode) {
            return null;
        }
        log.E("getMobileLayoutFileXml()::tag:"+tag+",modid:  " + modid + "   layoutMode: " + layoutMode + "  layoutSttyle:" + layoutStyle + "   page:" + page + "   currentpage: " + currentpage + "   BaseAppConfigure.CurrentGlideDirection:" + BaseAppConfigure.CurrentGlideDirection);
        String fileName = "layoutxmlmobile/";

        if(layoutMode.equals("autoMode")){
            log.E("getMobileLayoutFileXml()::BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal:" + (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal));
            if (!isCasAudience) {
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                    if (currentpage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                        fileName += "driver.xml";
                    } else if (currentpage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                        fileName +="autoModeFirstPage.xml";
                    } else {
                        if (DisplayUtil.isLandScape(EnContext.get())) {
                            fileName += "autoModeLand.xml";
                        } else {
                            fileName += "autoModePortrait.xml";
                        }
                    }
                } else {
                    if (currentpage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                        fileName += "autoModeFirstPage.xml";
                    } else {
                        fileName += "autoModeCount1.xml";
                    }
                }
            } else {
                fileName += "autoModeFirstPage.xml";
            }
            log.E("getMobileLayoutFileXml()::fileName： " + fileName);
        } else if (layoutMode.equals("lectureMode")) {
            if (currentpage == BaseAppConfigure.LayoutMode.Mobile_First_Page) {
                fileName += "driver.xml";
            } else if (currentpage == BaseAppConfigure.LayoutMode.Mobile_Second_Page) {
                fileName += "autoModeFirstPage.xml";
            }
        } else if (layoutMode.equals("fixedScreen")) {
            if (isCasAudience) {
                fileName += "cas_audience.xml";
            } else {
                fileName += "mobileFix.xml";
            }
        }
        // Filled the same way as by the nine-argument loader, except that the bound page offsets
        // differ.
        RLayout rLayout = getInstance().getLayoutView(context, fileName, layoutStyle);
        if (rLayout != null) {
            rLayout.setModeid(modid);
            rLayout.setLayoutstyle(layoutStyle);
            rLayout.setLayoutMode(layoutMode);
            rLayout.setCurrentPage(currentpage);
            rLayout.setPage(page);

            // Mode_Driver here also resets the layout style to 0. Mode_Horizontal subtracts two
            // and Mode_Vertical subtracts one, so currentpage 4 of page 6 binds to 2 of 4 when
            // horizontal and 3 of 5 when vertical.
            if ("Mode_Driver".equals(rLayout.getPageMode())) {
                rLayout.setBindCurPage(0);
                rLayout.setBindPages(0);
                rLayout.setLayoutstyle(0);
                BaseConfiguration.VideoSenceMode.Current_Mode = 3;
            } else if ("Mode_Big_Small".equals(rLayout.getPageMode())) {
                rLayout.setBindCurPage(0);
                rLayout.setBindPages(1);
                BaseConfiguration.VideoSenceMode.Current_Mode = 1;
            } else if ("Mode_Horizontal".equals(rLayout.getPageMode())) {
                rLayout.setBindCurPage(currentpage - 2);
                rLayout.setBindPages(page - 2);
                BaseConfiguration.VideoSenceMode.Current_Mode = 2;
            } else if ("Mode_Vertical".equals(rLayout.getPageMode())) {
                rLayout.setBindCurPage(currentpage - 1);
                rLayout.setBindPages(page - 1);
                BaseConfiguration.VideoSenceMode.Current_Mode = 6;
            } else if ("Mode_Share".equals(rLayout.getPageMode())) {
                BaseConfiguration.VideoSenceMode.Current_Mode = 4;
            } else if ("Mode_Audience".equals(rLayout.getPageMode())) {
                rLayout.setBindCurPage(0);
                rLayout.setBindPages(1);
                BaseConfiguration.VideoSenceMode.Current_Mode = 7;
            }
        }
        log.E("getMobileLayoutFileXml()::........"+rLayout);
        return rLayout;
    }

    /**
     * Non-mobile loader reading from layoutxml/. It sets no bound pages and does not touch
     * Current_Mode.
     */
    public static RLayout getBoxLayoutFileXml(Context context, int modid, String layoutMode, int layoutsttyle, int page, int currentpage) {
        if (null == layoutMode) {
            return null;
        }
        log.E("modid:  " + modid + "   layoutMode: " + layoutMode + "  layoutSttyle:" + layoutsttyle + "   page:" + page + "   currentpage: " + currentpage + "   BaseAppConfigure.CurrentGlideDirection:" + BaseAppConfigure.CurrentGlideDirection);
        String fileName = "layoutxml/";
        if (layoutMode.equals("autoMode")) {
            fileName += "autoMode.xml";
        } else if (layoutMode.equals("lectureMode")) {
            log.E("隐藏小窗口: 读取xml布局======BaseAppConfigure.LayoutMode.isShowSmallView:" + BaseAppConfigure.LayoutMode.isShowNoSmallView);
            // lectureMode ignores the caller's style and uses leture_style both as the list filter
            // and as the style stored on the result. The isShowNoSmallView flag picks between the
            // two lecture files.
            fileName += BaseAppConfigure.LayoutMode.isShowNoSmallView ? "lectureMode_no.xml" : "lectureMode.xml";
            layoutsttyle = BaseAppConfigure.LayoutMode.leture_style;
        } else if (layoutMode.equals("fixedScreen")) {
            // The style number is part of the file name, so style 4 loads fixedScreen_4Count.xml.
            fileName += "fixedScreen_" + layoutsttyle + "Count.xml";
        } else if (layoutMode.equals("cas_big")) {
            fileName += "cas_fixScreen_1Count.xml";
        } else if (layoutMode.equals("cas_voice")) {
            fileName += "cas_fixScreen_Voice.xml";
        }
        RLayout rLayout = getInstance().getLayoutView(context, fileName, layoutsttyle);
        if (rLayout != null) {
            rLayout.setModeid(modid);
            rLayout.setLayoutstyle(layoutsttyle);
            rLayout.setLayoutMode(layoutMode);
            rLayout.setCurrentPage(currentpage);
            rLayout.setPage(page);
        }
        return rLayout;
    }

    /**
     * Creates the shared instance on first use, under a class-level lock with a second null check,
     * so only one object is ever constructed.
     */
    public static ReadLayoutXmlUtil getInstance() {
        if (instance == null) {
            synchronized (ReadLayoutXmlUtil.class) {
                if (instance == null) {
                    instance = new ReadLayoutXmlUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 读取布局xml
     *
     * @param fileName     文件路径
     * @param layoutsttyle 布局方式
     */
    public RLayout getLayoutView(Context context, String fileName, int layoutsttyle) {

        // Reads the asset in a single pass. rStructRects is the result, created by whichever of
        // root or list appears first. structRect, with its rectF, pointF and sizeF, holds the item
        // being read. structRectlist gathers kept items until their list closes, and isUse says
        // whether the current list is kept.
        RLayout rStructRects = null;
        RLayoutRect structRect = null;
        RPointF pointF = null;
        RectF rectF = null;
        RSizeF sizeF = null;
        List<RLayoutRect> structRectlist = null;
        InputStream inputStream = null;
        boolean isUse = false;
        String name = "";
        try {
            AssetManager assetManager = context.getAssets();
            // A missing asset throws here and is caught below, giving null.
            inputStream = assetManager.open(fileName);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, charsetName);
            int event = xmlPullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {

                    case XmlPullParser.START_DOCUMENT:
                        // A fresh list is prepared at document start. END_TAG recreates it if
                        // closing an earlier list has cleared it.
                        structRectlist = new ArrayList<>();

                        break;
                    case XmlPullParser.START_TAG:


                        name = xmlPullParser.getName();

                        // Root attributes: mode feeds the autoMode check on list tags, so root
                        // must precede list. pageMode is read afterwards by the mobile loaders.
                        if (!TextUtils.isEmpty(name) && XmlConfigure.parser_root.equals(name)) {

                            int count = xmlPullParser.getAttributeCount();
                            if (rStructRects == null) {
                                rStructRects = new RLayout();
                            }
                            for (int i = 0; i < count; i++) {
                                String texts = xmlPullParser.getAttributeValue(i);
                                String key = xmlPullParser.getAttributeName(i);
                                if (!key.isEmpty()) {
                                    if (key.equals(XmlConfigure.parser_mode)) {
                                        rStructRects.setLayoutMode(texts);
                                    } else if (key.equals(XmlConfigure.parser_pageMode)) {
                                        rStructRects.setPageMode(texts);
                                    }
                                }
                            }


                        } else if (!TextUtils.isEmpty(name) && XmlConfigure.parser_list.equals(name)) {
                            //Count
                            int count = xmlPullParser.getAttributeCount();
                            if (rStructRects == null) {
                                rStructRects = new RLayout();
                            }
                            // isUse is reset for each list and set only by its count attribute.
                            // Attributes are read in document order, so count must come before col
                            // and row in the tag, or they are skipped.
                            isUse = false;
                            for (int i = 0; i < count; i++) {
                                String texts = xmlPullParser.getAttributeValue(i);
                                String key = xmlPullParser.getAttributeName(i);

                                if (!key.isEmpty()) {
                                    if (key.equals(XmlConfigure.parser_count)) {


                                        // An unparseable count becomes 0.
                                        int rectCount = strToInt(texts);
                                        if (rStructRects.getLayoutMode() != null && rStructRects.getLayoutMode().equals("autoMode")) {
                                            // In autoMode a file holds several lists, and only the
                                            // one matching the requested style is kept. Styles at
                                            // or above MaxLayout are capped to it. For example, a
                                            // style of 3 below MaxLayout keeps only the list with
                                            // count 3. Other modes keep every list.
                                            if (layoutsttyle >= BaseAppConfigure.LayoutMode.MaxLayout ? rectCount == BaseAppConfigure.LayoutMode.MaxLayout : rectCount == layoutsttyle) {
                                                isUse = true;
                                            }
                                        } else {
                                            isUse = true;
                                        }

                                        if (isUse) {
                                            rStructRects.setCount(rectCount);
                                        }

                                    } else if (key.equals(XmlConfigure.parser_col)) {
                                        if (isUse) {
                                            rStructRects.setCol(strToInt(texts));
                                        }

                                    } else if (key.equals(XmlConfigure.parser_row)) {
                                        if (isUse)
                                            rStructRects.setRow(strToInt(texts));
                                    }
                                }
                            }


                        } else if (!TextUtils.isEmpty(name) && XmlConfigure.parser_item.equals(name)) {

                            // New objects are made for every item, even in a skipped list, so each
                            // kept item has its own rectangle objects.
                            structRect = new RLayoutRect();
                            rectF = new RectF();
                            pointF = new RPointF();
                            sizeF = new RSizeF();
                            if (isUse) {
                                int count = xmlPullParser.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    String texts = xmlPullParser.getAttributeValue(i);
                                    String key = xmlPullParser.getAttributeName(i);

                                    if (!key.isEmpty()) {
                                        // index is checked outside the chain below, so matching it
                                        // does not stop the position and size keys from being
                                        // checked.
                                        if (key.equals(XmlConfigure.parser_index)) {
                                            structRect.setRectid(strToInt(texts));
                                        }
                                        if (key.equals(XmlConfigure.parser_sizeLevel)) {
                                            structRect.setSizeLevel(strToInt(texts));
                                        } else if (key.equals(XmlConfigure.parser_x)) {
                                            pointF.setX(strToFloat(texts));
                                        } else if (key.equals(XmlConfigure.parser_y)) {
                                            pointF.setY(strToFloat(texts));
                                        } else if (key.equals(XmlConfigure.parser_width)) {
                                            sizeF.setW(strToFloat(texts));
                                        } else if (key.equals(XmlConfigure.parser_height)) {
                                            sizeF.setH(strToFloat(texts));
                                        }
                                        // Rebinding after each attribute repeats the same
                                        // references, so the last values read end up in
                                        // structRect. An item with no attributes gets no
                                        // rectangle.
                                        rectF.setTop_left(pointF);
                                        rectF.setSize(sizeF);
                                        structRect.setRectF(rectF);
                                    }
                                }
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // Only items of a kept list are added. structRect is cleared so a later
                        // end tag cannot add it twice.
                        if (!TextUtils.isEmpty(xmlPullParser.getName()) && XmlConfigure.parser_item.equals(xmlPullParser.getName()) && structRect != null) {
                            if (isUse) {
                                if (structRectlist == null) {
                                    structRectlist = new ArrayList<>();
                                }
                                structRectlist.add(structRect);
                                structRect = null;
                            }

                        }
                        // When a kept list closes, its items become the layout's rects and its
                        // style becomes the item count, so four items give style 4. In lectureMode
                        // the style is leture_style instead. Clearing the list means a later kept
                        // list starts afresh and replaces these rects.
                        if (!TextUtils.isEmpty(xmlPullParser.getName()) && XmlConfigure.parser_list.equals(xmlPullParser.getName())) {
                            if (isUse) {
                                if (rStructRects != null && structRectlist != null) {
                                    if (rStructRects.getLayoutMode() != null && rStructRects.getLayoutMode().equals("lectureMode")) {
                                        rStructRects.setLayoutstyle(BaseAppConfigure.LayoutMode.leture_style);
                                    } else {
                                        rStructRects.setLayoutstyle(structRectlist.size());
                                    }

                                    rStructRects.setRects(structRectlist);
                                    structRectlist = null;
                                }

                            }

                        }
                        break;
                }
                event = xmlPullParser.next();
            }

            inputStream.close();
            return rStructRects;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a parse or read error, the layout built so far, possibly null, is returned.
        return rStructRects;
    }

    /**
     * A malformed value prints a trace and yields 0, so a bad x or w attribute places or sizes the
     * rectangle at 0.
     */
    private float strToFloat(String texts) {
        float tvs = 0f;
        try {
            tvs = Float.parseFloat(texts);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tvs;
    }

    /**
     * A malformed value prints a trace and yields 0, as does a null string.
     */
    private int strToInt(String texts) {
        int tvs = 0;
        try {
            tvs = Integer.parseInt(texts);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tvs;
    }

    /**
     * Same fallback as the other helpers, returning 0 on a malformed value.
     */
    private double strToDouble(String texts) {
        double tvs = 0;
        try {
            tvs = Double.parseDouble(texts);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tvs;
    }

    /**
     * Boolean.parseBoolean does not throw; it yields true only for "true" in any letter case, and
     * false otherwise, including for null.
     */
    private boolean strToBoolean(String texts) {
        boolean tvs = false;
        try {
            tvs = Boolean.parseBoolean(texts);
        } catch (NumberFormatException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tvs;
    }

    /**
     * Tag and attribute names matched against the layout assets.
     */
    public static class XmlConfigure {

        private static final String parser_root = "root";
        private static final String parser_mode = "mode";
        private static final String parser_pageMode = "pageMode";
        private static final String parser_count = "count";
        private static final String parser_col = "col";
        private static final String parser_row = "row";
        private static final String parser_index = "index";
        private static final String parser_list = "list";
        private static final String parser_sizeLevel = "sizeLevel";
        private static final String parser_item = "item";
        private static final String parser_x = "x";
        private static final String parser_y = "y";
        private static final String parser_width = "w";
        private static final String parser_height = "h";
        private static final String parser_pri = "pri";
        private static final String parser_videoType = "videoType";

        private static final String parser_isBig = "isBig";
    }
}
