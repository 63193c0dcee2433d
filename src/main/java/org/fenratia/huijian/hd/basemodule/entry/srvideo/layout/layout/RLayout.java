/*
 * Models one screen layout as a grid: mode id and style, row and column counts, total cell count,
 * two sets of paging counters and the list of RLayoutRect cells. Plain paging uses page and
 * currentPage, while split paging uses bindPages and bindCurPage, and the boolean overloads of
 * getPage and getCurrentPage pick between the two. clone() deep-copies the cell list, so a copy
 * can be reshaped without disturbing the source.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RLayout implements Serializable, Cloneable {

    //布局id
    public int modeid = -1;
    public int layoutstyle;
    //布局格子的总数
    private int count;
    //布局的行数 3*4  行为3 列为4
    private int row;
    //布局的列数 3*4  行为3 列为4
    private int col;
    private String layoutMode;
    /**
     * page starts at 1 while currentPage starts at 0, so a new layout reports one page with
     * current index 0.
     */
    private int page = 1;
    private int currentPage = 0;
    //分屏
    private int bindCurPage;
    private int bindPages;
    //关于分页的模式
    private String pageMode;
    /**
     * Public like modeid, so other code can replace or edit the list without the setter; only
     * clone() gives a copy its own list.
     */
    public List<RLayoutRect> rects;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies the ints and String references; only rects needs a new list, since
        // the Strings are immutable.
        RLayout rLayout = (RLayout) super.clone();
        // A null rects list becomes an empty list and null cells are skipped, so a layout of 4
        // cells with one null clones to 3 cells.
        List<RLayoutRect> rLayoutRectList = new ArrayList<>();
        if (rects != null) {
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRect rLayoutRect = rects.get(i);
                if (rLayoutRect != null) {
                    rLayoutRectList.add((RLayoutRect) rLayoutRect.clone());
                }
            }
        }
        rLayout.rects = rLayoutRectList;
        return rLayout;
    }

    public int getBindCurPage() {
        return bindCurPage;
    }

    public int getBindPages() {
        return bindPages;
    }

    /**
     * 获取布局的列
     */
    public int getCol() {
        return col;
    }

    /**
     * 获取布局的格子总数
     */
    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public int getLayoutstyle() {
        return layoutstyle;
    }

    public int getModeid() {
        return modeid;
    }

    public int getPage() {
        return page;
    }

    public String getPageMode() {
        return pageMode;
    }

    public List<RLayoutRect> getRects() {
        return rects;
    }

    public int getRow() {
        return row;
    }

    public void setBindCurPage(int bindCurPage) {
        this.bindCurPage = bindCurPage;
    }

    public void setBindPages(int bindPages) {
        this.bindPages = bindPages;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public void setRects(List<RLayoutRect> rects) {
        this.rects = rects;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public String toString() {
        return "RLayout{" +
                "modeid=" + modeid +
                ", count=" + count +
                ", row=" + row +
                ", col=" + col +
                ", layoutMode='" + layoutMode + '\'' +
                ", layoutstyle=" + layoutstyle +
                ", page=" + page +
                ", currentPage=" + currentPage +
                ", bindCurPage=" + bindCurPage +
                ", bindPages=" + bindPages +
                ", pageMode='" + pageMode + '\'' +
                ", rects=" + rects +
                '}';
    }

    public int getCurrentPage(boolean isSplit) {
        // Example: with bindCurPage 2 and currentPage 0, getCurrentPage(true) returns 2 and
        // getCurrentPage(false) returns 0.
        return isSplit ? bindCurPage : currentPage;
    }

    public int getPage(boolean isSplit) {
        // Same choice for the page total: isSplit true reads bindPages, and false reads page,
        // which defaults to 1.
        return isSplit ? bindPages : page;
    }
}
