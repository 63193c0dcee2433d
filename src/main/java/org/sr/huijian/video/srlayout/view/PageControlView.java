/*
 * Draws a row of page-indicator dots, at most five, for a paged ScrollLayout and marks the dot for
 * the current page. setScroollLayout stores the layout and subscribes to it; after that, each
 * screen change sets currentPage and redraws the dots through setPageControl, while move and
 * default callbacks forward drag state to SceneModeEvent. setMoBileInitData needs that layout,
 * since it pushes the page into it. count and currentPage are shared by the setters, the callback
 * and the redraw.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.huijian.video.srlayout.event.SceneModeEvent;
import org.sr.present.util.PageModeUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PageControlView extends LinearLayout{
    String TAG = PageControlView.class.getName();
    SRLog log = new SRLog(PageControlView.class.getName(),5);

    private Context context;
    /**
     * 总屏幕
     */
    private int count;
    /**
     * 当前选中的索引
     */
    private int currentPage = 0;
    private ScrollLayout mScrollLayout;

    public PageControlView(Context context) {
        super(context);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Dots are created with this application context.
        this.context = context.getApplicationContext();
    }

    public int getCurrentScreenIndex(){
        return currentPage;
    }

    /**
     * 设置页数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置当前页
     */
    public void setCurrentPage(int index) {
        // Only stores the index; dots are redrawn only by setPageControl.
        this.currentPage = index;
    }

    /**
     * 初始化页码
     */
    public void setMoBileInitData(int count, int currentPage) {
        this.count = count;
        this.currentPage = currentPage;
        mScrollLayout.setMoBileNum(currentPage);
    }

    /**
     * Vertical glide past page 0 and browse mode both clear the dots and return before count and
     * currentPage are stored.
     */
    public void setPageControl(int count, int currentPage) {
        if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical && currentPage >= 1) {
            removeAllViews();
            return;
        }
        if (PageModeUtil.isBrowseMode()) {
            removeAllViews();
            return;
        }
        this.count = count;
        this.currentPage = currentPage;
        removeAllViews();

        log.E("newlayout..PageControlView...总共页数count:" + count + "  currentPage: " + this.currentPage);
        // With one page or none, no dots are drawn after the old ones were removed.
        if (count <= 1){
            return;
        }
        ImageView imageView;
        int index = currentPage;
        // At most five dots show, so pages from 4 on (from 3 on with more than five pages) map
        // into that window. Below that the dot index equals the page. For example, with 10 pages,
        // page 6 gives dot 2, page 8 gives dot 3, page 9 gives dot 4, and page 3 gives dot 2.
        // A page at or past count gives dot 0.
        if(currentPage>=4 || (currentPage==3 && count>5)){
            //当前index>2&&总屏幕-index-1>=2: 赋值为2
            if(currentPage>2&&count-1-currentPage>=2){
                index = 2;
            }else if(currentPage==count-2){
                index = 3;
            } else if(currentPage==count-1){
                index = 4;
            } else {
                index = 0;
            }
        }
        // Up to five pages get one dot per page; more pages get exactly five dots.
        if(count<=5){
            for (int i = 0; i < count; i++) {
                imageView = new ImageView(context);
                if (i==index){
                    imageView.setImageResource(R.drawable.srlayout_page_icon_selected);
                }else {
                    imageView.setImageResource(R.drawable.srlayout_page_icon_unselected);
                }
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(layoutParams);
                // The first dot is hidden unless the device is a box or the voice scene is on, so
                // four pages show three visible dots.
                if (i==0 && !PlatFormTypeUtil.isBox() && !BaseConfiguration.isOpenVoiceScene){
                    imageView.setVisibility(GONE);
                }
                addView(imageView);
            }
        }else {
            for (int i = 0; i < 5; i++) {
                imageView = new ImageView(context);
                if (i==index){
                    imageView.setImageResource(R.drawable.srlayout_page_icon_selected);
                }else {
                    imageView.setImageResource(R.drawable.srlayout_page_icon_unselected);
                }
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0);
                imageView.setLayoutParams(layoutParams);
                // Same first-dot rule as for five or fewer pages, applied to the five-dot window.
                if (i==0 && !PlatFormTypeUtil.isBox() && !BaseConfiguration.isOpenVoiceScene){
                    imageView.setVisibility(GONE);
                }
                addView(imageView);
            }
        }
        log.E("PageControlView...PageControlView...总共页数getChildCount:"+getChildCount());
    }

    /**
     * Stores the layout for setMoBileInitData and registers the callbacks that keep the dots in
     * step with scrolling.
     */
    public void setScroollLayout(ScrollLayout mScrollLayout) {
        this.mScrollLayout = mScrollLayout;
        mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {

            @Override
            public void onScreenChange(int currentIndex) {
                log.E("20201125====分页了==newlayout...changSenceMode....PageControlView.....翻页...onScreenChange..  currentPage:"+PageControlView.this.currentPage+"  currentIndex:"+currentIndex);
                // The new index is stored first, so the redraw uses the kept count with this page.
                currentPage = currentIndex;
                setPageControl(count, currentPage);
            }

            @Override
            public void onMoveScreen() {
                SceneModeEvent.getInstance().isMoveSenceMode(true);
            }

            @Override
            public void onDefaultScreen() {
                SceneModeEvent.getInstance().isMoveSenceMode(false);
            }
        });
    }

}
