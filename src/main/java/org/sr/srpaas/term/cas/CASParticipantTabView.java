/*
 * Builds a two-tab participant panel, guests at position 0 and audience at position 1, over a
 * ViewPager whose pages change through setCurrentItem from the tab listener. onCreateView must
 * come first. It stores the Activity, inflates the layout and runs initView, which wires the tabs,
 * creates both page views and attaches the adapter. Later calls use mTabLayout without a null
 * check and fail before then. Selecting a tab refreshes that page's footer, recolors the tab text
 * and switches the page. setLeftTabTxt and setRightTabTxt, reached through ICASTabView, relabel
 * the tabs while keeping their selected or unselected color.
 */
package org.sr.srpaas.term.cas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.srpaas.view.tab.TabLayout;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.widget.NoScrollViewPager;

import skin.support.content.res.SkinCompatResources;

public class CASParticipantTabView implements ICASTabView {

    private TabLayout mTabLayout;
    private CASGuestView guestView;
    private CASAudienceView audienceView;
    private NoScrollViewPager viewPager;
    SRLog log = new SRLog(CASParticipantTabView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Index order matters: entry 0 is the guest page and entry 1 the audience page, matching the
     * tab positions used in onTabSelected.
     */
    private List<View> mListView = new ArrayList<>();
    /**
     * One-shot guard so the initial page-0 callback in onPageScrolled fires only once per
     * instance.
     */
    private boolean isSetDefaultPos = false;
    private Activity activity;

    private void initView(View layout, final IFootView footView) {
        mTabLayout = (TabLayout) layout.findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) layout.findViewById(R.id.casViewpager);
        viewPager.setPagerEnabled(false);
        // This runs before the tab listener is added and before guestView exists. Its tab.select()
        // therefore triggers no listener here, and the footer-update branch is skipped on this
        // pass.
        setDefaultSelectedTab();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                log.E("TabLayout::onTabSelected:  pos:" + tab.getPosition() + " ,tag:" + tab.getTag() + ", isSelected:" + tab.isSelected());
                // Only positions 0 and 1 are handled; any further tab is ignored here.
                if (tab.getPosition() == 0) {
                    if (guestView != null) {
                        guestView.updateFootLayout();
                    }
                    setSelectedTabText(tab);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                } else if (tab.getPosition() == 1) {
                    if (audienceView != null) {
                        audienceView.updateFootLayout();
                    }
                    setSelectedTabText(tab);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                log.E("TabLayout::onTabUnselected:   pos:" + tab.getPosition() + " ,tag:" + tab.getTag() + ", isSelected:" + tab.isSelected());
                if (tab.getPosition() == 0) {
                    setUnSelectedTabText(tab);
                } else {
                    setUnSelectedTabText(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        guestView = new CASGuestView();
        audienceView = new CASAudienceView();
        // Each page gets the shared footer and this object as its ICASTabView.
        mListView.add(guestView.onCreateView(activity, footView, this));
        mListView.add(audienceView.onCreateView(activity, footView, this));
        // The adapter hands out the same prebuilt view objects: instantiateItem re-adds the stored
        // view and destroyItem only detaches it, so page state survives being removed.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mListView.get(position));
            }

            @Override
            public int getCount() {
                return mListView.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mListView.get(position));
                return mListView.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // With two pages, a limit of 2 keeps both pages attached at all times, so destroyItem is
        // not expected to run during normal switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        onStartView();
    }

    private void onStartView() {

    }

    /**
     * Styles tab 0 as selected, selecting it and refreshing the guest footer if the page exists,
     * and styles every other tab as unselected.
     */
    private void setDefaultSelectedTab() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                if (i == 0) {
                    if (guestView != null) {
                        guestView.updateFootLayout();
                    }
                    setSelectedTabText(tab);
                } else {
                    setUnSelectedTabText(tab);
                }
            }
        }
    }

    /**
     * Only tab 0 is relabeled. Its color follows its current selection, and a null or empty
     * message keeps the existing text.
     */
    public void setLeftTabTxt(String numMessage) {
        log.E("TabLayout......setLeftTabTxt.....numMessage:" + numMessage);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                log.E("TabLayout......setLeftTabTxt.....getPosition:" + tab.getPosition() + " isSelected :" + tab.isSelected());
                if (i == 0) {
                    if (tab.isSelected()) {
                        setSelectedTabText(tab, numMessage);
                    } else {
                        setUnSelectedTabText(tab, numMessage);
                    }
                }
            }
        }
    }

    /**
     * Same as setLeftTabTxt but for tab 1, the audience tab.
     */
    public void setRightTabTxt(String numMessage) {
        log.E("TabLayout......setRightTabTxt.....numMessage:" + numMessage);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                log.E("TabLayout......setRightTabTxt.....getPosition:" + tab.getPosition() + " isSelected :" + tab.isSelected());
                if (i == 1) {
                    if (tab.isSelected()) {
                        setSelectedTabText(tab, numMessage);
                    } else {
                        setUnSelectedTabText(tab, numMessage);
                    }
                }
            }
        }
    }

    /**
     * The custom text layout is attached lazily on first use. The tab is selected before coloring,
     * so relabeling the already selected tab reselects it.
     */
    private TextView setSelectedTabText(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.srpaas_tablayout_text);
        }
        tab.select();
        TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);//拿到tabview上的textView控件
        tv.setTextColor(SkinCompatResources.getColor(tv.getContext(),R.color.srpaas_video_color_12204B));
        return tv;
    }



    /**
     * Recolors without selecting, so calling it never changes which page is shown.
     */
    private TextView setUnSelectedTabText(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.srpaas_tablayout_text);
        }
        TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);//拿到tabview上的textView控件
        tv.setTextColor(SkinCompatResources.getColor(tv.getContext(),R.color.srpaas_video_color_90939B));
        return tv;
    }


    /**
     * The color is always applied; the text changes only for a non-empty message.
     */
    private void setSelectedTabText(TabLayout.Tab tab, String message) {
        TextView tv = setSelectedTabText(tab);
        if (tv != null) {
            if (!StringUtil.isEmptyOrNull(message)) {
                tv.setText(message);
            }
        }
    }

    private void setUnSelectedTabText(TabLayout.Tab tab, String message) {
        TextView tv = setUnSelectedTabText(tab);
        if (tv != null) {
            if (!StringUtil.isEmptyOrNull(message)) {
                tv.setText(message);
            }
        }
    }

    public void clearData() {
        if (guestView != null) {
            guestView.clearData();
        }
        if (audienceView != null) {
            audienceView.clearData();
        }
    }

    public void audienceStateChangeCASConf() {
        if (audienceView != null) {
            audienceView.audienceStateChangeCASConf();
        }
    }

    public View onCreateView(Activity activity, final IFootView footViewStatus) {
        this.activity = activity;
        View layoutView = LayoutInflater.from(activity).inflate(R.layout.srpaas_cas_common_participant_layout, null);
        initView(layoutView, footViewStatus);
        return layoutView;
    }

    /**
     * Only the guest page receives participant list updates.
     */
    public void updateParticipantList(Object object) {
        if (guestView != null) {
            guestView.updateParticipantList(object);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The first scroll report at page 0 with zero offset sets the guard and forwards a
            // page-0 selection.
            if (!isSetDefaultPos && position == 0 && positionOffset == 0) {
                isSetDefaultPos = true;

                onPageSelected(0);
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
