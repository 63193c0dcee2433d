/*
 * ViewPager whose paging can be switched off: while paging is disabled, touch interception, touch
 * handling and key-driven paging all return false without reaching the ViewPager logic. It also
 * keeps a caller-supplied list of page views and can change the page-scroll animation duration
 * through ViewPagerScroller.
 */
package org.fenratia.huijian.hd.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

//禁止滚动控制
public class NoScrollViewPager extends ViewPager {
    SRLog log = new SRLog(NoScrollViewPager.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Starts true, so the pager acts like a normal ViewPager until setPagerEnabled(false) is
     * called.
     */
    private boolean isPagingEnabled = true;
    private List<View> mListView = null;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Stores the list reference as given, and getViewList returns that same list.
     */
    public void setViewData(List<View> viewlist) {
        mListView = viewlist;
    }

    /**
     * Acts on the viewPager argument, which need not be this instance, with a fixed duration of
     * 1000.
     */
    public void setViewPageDuration(Context context, NoScrollViewPager viewPager) {
        //设置 viewPager 滑动速度
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(viewPager);
    }

    public void setViewPageDuration(Context context, NoScrollViewPager viewPager,int duration) {
        //设置 viewPager 滑动速度
        ViewPagerScroller scroller = new ViewPagerScroller(context);
        scroller.setScrollDuration(duration);
        scroller.initViewPagerScroll(viewPager);
    }

    public List<View> getViewList() {
        return mListView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when paging is disabled the superclass is never called, and returning
        // false leaves touch events with the child views.
        return this.isPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return this.isPagingEnabled && super.executeKeyEvent(event);
    }

    public void setPagerEnabled(boolean enable) {
        this.isPagingEnabled = enable;
    }

}
