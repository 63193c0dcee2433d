/*
 * Pages a ViewPager over a fixed list of prebuilt views. The object for each page is the view
 * itself, so isViewFromObject is a plain identity check. instantiateItem and destroyItem add and
 * remove that same view.
 */
package org.sr.srpaas.view.popwindow;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public ViewPagerAdapter(List<View> list){
        mViewList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (mViewList == null) {
            return 0;
        } else {
            return mViewList.size();
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view found at the same position, so the list must keep the order it had when
        // that page was added.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }
}
