/*
 * Pager adapter that pages through a fixed list of ready-made Views. Each page's key object is the
 * View itself: it is added to the container when instantiated and removed when destroyed.
 */
package org.sr.huijian.video.srlayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SharePagerViewAdapter extends PagerAdapter {

    private List<View> listview;

    SRLog log = new SRLog(SharePagerViewAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

    public SharePagerViewAdapter(Context context, List<View> viewGrides) {
        // Keeps the caller's list reference without copying it, so clearData empties the caller's
        // list as well.
        this.listview = viewGrides;
    }

    public void clearData() {
        if (listview != null) {
            listview.clear();
        }
        // After this, getCount returns 0, and instantiateItem must not be called until a new
        // adapter is built.
        listview = null;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(listview.get(position));
        return listview.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the very View it added.
        return (view == object);
    }

    @Override
    public int getCount() {
        return listview == null ? 0 : listview.size();
    }
}
