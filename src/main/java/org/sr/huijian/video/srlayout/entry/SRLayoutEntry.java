/*
 * Describes one rendered layout: a count, a style number, mode and page-mode strings, and the list
 * of per-rect option entries filled by GetLayoutUtil. In the shown code, row and col change only
 * through their setters and start at 0, and screen is fixed at 10001 when the entry is created and
 * shows up in toString.
 */
package org.sr.huijian.video.srlayout.entry;

import java.util.List;

public class SRLayoutEntry {

    /**
     * 页面总数量
     */
    private int count;
    /**
     * 布局行
     */
    private int row;
    /**
     * 布局列
     */
    private int col;
    /**
     * 画面样式
     */
    private int layoutStyle;
    /**
     * 布局mode
     */
    private String layoutMode;
    /**
     * 屏幕
     */
    private int screen = 10001;
    /**
     * grid: 格子 rectangle: 矩形
     */
    private String pageMode;
    /**
     * 所有画面的宽高
     */
    private List<SRLayoutOptionEntry> srLayoutOptionEntries;


    public int getCol() {
        return col;
    }

    /**
     * count can differ from the option list size, because getLayoutView counts null rects that it
     * skips and getSmallLayoutView can store a count of 0 or less.
     */
    public int getCount() {
        return count;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public String getPageMode() {
        return pageMode;
    }

    public int getRow() {
        return row;
    }

    /**
     * Null when the source layout had no rects, or when conversion threw before the list was
     * attached.
     */
    public List<SRLayoutOptionEntry> getSrLayoutOptionEntries() {
        return srLayoutOptionEntries;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSrLayoutOptionEntries(List<SRLayoutOptionEntry> srLayoutOptionEntries) {
        this.srLayoutOptionEntries = srLayoutOptionEntries;
    }

    @Override
    public String toString() {
        return "SRLayoutEntry{" +
                "count=" + count +
                ", row=" + row +
                ", col=" + col +
                ", layoutStyle=" + layoutStyle +
                ", layoutMode='" + layoutMode + '\'' +
                ", screen=" + screen +
                ", pageMode='" + pageMode + '\'' +
                ", srLayoutOptionEntries=" + srLayoutOptionEntries +
                '}';
    }
}
