/*
 * Converts a module RLayout into the SRLayoutEntry used for rendering, copying the style, mode and
 * page mode and, for each rect, its id, size and top-left corner. getLayoutView copies every rect,
 * getBigLayoutView keeps only the first rect as a one-picture layout, and getSmallLayoutView keeps
 * the rects after the first, up to the layout style count. Together, the big and small views split
 * one layout into a main picture plus the rest. Each method builds a new entry per call and
 * catches any exception, printing it and returning what was filled so far. The exception is
 * getSmallLayoutView, which returns null for a layout with one rect or fewer.
 */
package org.sr.huijian.video.srlayout.entry;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;

public class GetLayoutUtil {

    private static GetLayoutUtil instance;
    private SRLog log = new SRLog(GetLayoutUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static GetLayoutUtil getInstance() {
        if (instance == null) {
            synchronized (GetLayoutUtil.class) {
                if (instance == null) {
                    instance = new GetLayoutUtil();
                }
            }
        }
        return instance;
    }

    /**
     *  将模块化数据转成渲染layoutEntry
     * @param layout
     * @return
     */
    public SRLayoutEntry getLayoutView(RLayout layout) {
        // A null layout returns this entry untouched, with count 0, style 0 and no option list.
        SRLayoutEntry srLayoutEntry = new SRLayoutEntry();
        List<SRLayoutOptionEntry> srLayoutOptionEntries = new ArrayList<>();

        try {
            if (layout != null) {
                srLayoutEntry.setLayoutStyle(layout.getLayoutstyle());
                srLayoutEntry.setLayoutMode(layout.getLayoutMode());
                srLayoutEntry.setPageMode(layout.getPageMode());
                List<RLayoutRect> layoutRects = layout.getRects();
                // An empty or null rect list also leaves count at 0 and the option list unset,
                // even though style and modes were already copied.
                if (layoutRects != null && layoutRects.size() > 0) {
                    int layoutRectSize = layoutRects.size();
                    // count is the full list size, including null rects that the loop below skips,
                    // so it can exceed the number of option entries: rects [A, null, B] give count
                    // 3 and two options.
                    srLayoutEntry.setCount(layoutRectSize);
                    for (int i = 0; i < layoutRectSize; i++) {
                        RLayoutRect lay = layoutRects.get(i);
                        if (lay != null) {
                            SRLayoutOptionEntry srLayoutOptionEntry = new SRLayoutOptionEntry();
                            srLayoutOptionEntry.setRecId(lay.getRectid());
                            // A missing rectF leaves size and position unset, and the size and
                            // top-left parts are checked separately, so a rect can get a size
                            // without a position or the reverse.
                            if (lay.getRectF() != null) {
                                if (lay.getRectF().getSize() != null) {
                                    srLayoutOptionEntry.setWidth(lay.getRectF().getSize().getW());
                                    srLayoutOptionEntry.setHeight(lay.getRectF().getSize().getH());
                                }
                                if (lay.getRectF().getTop_left() != null) {
                                    srLayoutOptionEntry.setX(lay.getRectF().getTop_left().getX());
                                    srLayoutOptionEntry.setY(lay.getRectF().getTop_left().getY());
                                }
                            }
                            srLayoutOptionEntries.add(srLayoutOptionEntry);
                        }
                    }
                    srLayoutEntry.setSrLayoutOptionEntries(srLayoutOptionEntries);
                }
            }
        } catch (Exception e) {
            // An exception in the loop lands here before the list is attached, so the caller gets
            // an entry whose option list is still unset.
            e.printStackTrace();
        }
        return srLayoutEntry;
    }

    /**
     * 大画面
     *
     * @return
     */
    public SRLayoutEntry getBigLayoutView(RLayout layout) {
        SRLayoutEntry srLayoutEntry = new SRLayoutEntry();
        List<SRLayoutOptionEntry> srLayoutOptionEntries = new ArrayList<>();

        try {
            if (layout != null) {
                // Style is forced to 1 whatever the source style, since this view describes a
                // single picture.
                srLayoutEntry.setLayoutStyle(1);
                srLayoutEntry.setLayoutMode(layout.getLayoutMode());
                srLayoutEntry.setPageMode(layout.getPageMode());
                List<RLayoutRect> layoutRects = layout.getRects();
                if (layoutRects != null && layoutRects.size() > 0) {
                    int layoutRectSize = layoutRects.size();
                    // Only rect 0 is copied; if it is null, count stays 1 but the option list is
                    // empty.
                    srLayoutEntry.setCount(1);
                    RLayoutRect rLayoutRect = layoutRects.get(0);
                    if (rLayoutRect != null) {
                        SRLayoutOptionEntry srLayoutOptionEntry = new SRLayoutOptionEntry();
                        srLayoutOptionEntry.setRecId(rLayoutRect.getRectid());
                        if (rLayoutRect.getRectF() != null) {
                            if (rLayoutRect.getRectF().getSize() != null) {
                                srLayoutOptionEntry.setWidth(rLayoutRect.getRectF().getSize().getW());
                                srLayoutOptionEntry.setHeight(rLayoutRect.getRectF().getSize().getH());
                            }
                            if (rLayoutRect.getRectF().getTop_left() != null) {
                                srLayoutOptionEntry.setX(rLayoutRect.getRectF().getTop_left().getX());
                                srLayoutOptionEntry.setY(rLayoutRect.getRectF().getTop_left().getY());
                            }
                        }
                        srLayoutOptionEntries.add(srLayoutOptionEntry);
                    }
                    srLayoutEntry.setSrLayoutOptionEntries(srLayoutOptionEntries);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return srLayoutEntry;
    }


    /**
     * 下边小娃娃
     *
     * @param layout
     * @return
     */
    public SRLayoutEntry getSmallLayoutView(RLayout layout) {
        SRLayoutEntry srLayoutEntry = new SRLayoutEntry();
        List<SRLayoutOptionEntry> srLayoutOptionEntries = new ArrayList<>();
        try {
            // Layouts with one rect or none have no small pictures, so null is returned instead of
            // an entry; a null layout or rect list throws here and ends in the catch, which
            // returns the empty entry.
            if (layout.getRects().size()<=1){
                return null;
            }

            // The style drops by one because the first rect belongs to the big view, so a style-4
            // layout becomes style 3 here.
            srLayoutEntry.setLayoutStyle(layout.getLayoutstyle()-1);
            srLayoutEntry.setLayoutMode(layout.getLayoutMode());
            srLayoutEntry.setPageMode(layout.getPageMode());
            List<RLayoutRect> layoutRects = layout.getRects();//布局的数量要减1，因为大画面已经取出

            if (layoutRects != null && layoutRects.size() > 0) {
                int layoutRectSize = layoutRects.size();
                // Example: style 4 with 6 rects gives min(4, 6) - 1 = 3 small pictures at indices
                // 1 to 3, and style 4 with 3 rects gives min(4, 3) - 1 = 2, indices 1 and 2. A
                // style of 1 or less gives a count of 0 or below, and the loop copies nothing.
                int smallCount = Math.min(layout.getLayoutstyle(), layoutRectSize) - 1;
                srLayoutEntry.setCount(smallCount);
                // Reads rects 1 through layoutStyle-1, stopping early at the last rect when the
                // list holds fewer than layoutStyle rects.
                for (int i = 1; i <= smallCount; i++) {//布局的数量要减1，因为大画面已经取出
                    RLayoutRect rLayoutRect = layoutRects.get(i);
                    if (rLayoutRect != null) {
                        SRLayoutOptionEntry srLayoutOptionEntry = new SRLayoutOptionEntry();
                        srLayoutOptionEntry.setRecId(rLayoutRect.getRectid());
                        if (rLayoutRect.getRectF() != null) {
                            if (rLayoutRect.getRectF().getSize() != null) {
                                srLayoutOptionEntry.setWidth(rLayoutRect.getRectF().getSize().getW());
                                srLayoutOptionEntry.setHeight(rLayoutRect.getRectF().getSize().getH());
                            }
                            if (rLayoutRect.getRectF().getTop_left() != null) {
                                srLayoutOptionEntry.setX(rLayoutRect.getRectF().getTop_left().getX());
                                srLayoutOptionEntry.setY(rLayoutRect.getRectF().getTop_left().getY());
                            }
                        }
                        srLayoutOptionEntries.add(srLayoutOptionEntry);
                    }
                }
                srLayoutEntry.setSrLayoutOptionEntries(srLayoutOptionEntries);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return srLayoutEntry;
    }

}
