/*
 * Header container that mirrors its state into the static BaseAppConfigure flags headViewExist and
 * headViewIsVisiable. On mobile in large or audience page mode, every visibility change also
 * recomputes the header and footer offsets. These offsets are sent as a list to
 * UpdateLocationVideoEvent.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.event.UpdateLocationVideoEvent;
import org.sr.present.util.PageModeUtil;
import org.sr.srpaas.util.FunctionViewUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class HeadFrameLayout extends FrameLayout {
    private SRLog log = new SRLog("HeadFrameLayout", BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    /**
     * The same list object is cleared and refilled on each update, holding the header offset and
     * then the footer offset. Any receiver that keeps the list sees later values.
     */
    private List<Integer> mHeightList;

    public HeadFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    private void init() {
        // Captures the initial visibility at construction, before any setVisibility call.
        BaseAppConfigure.headViewIsVisiable = getVisibility() == View.VISIBLE;
    }

    @Override
    public void addView(View child) {
        removeAllViews();
        super.addView(child);
        BaseAppConfigure.headViewExist = true;
    }

    @Override
    public void removeAllViews() {
        // addView also calls this, so headViewExist briefly turns false before addView sets it
        // back to true.
        super.removeAllViews();
        BaseAppConfigure.headViewExist = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the first child gets the new visibility.
        View child = getChildAt(0);

        BaseAppConfigure.headViewIsVisiable = visibility == View.VISIBLE;
        if (child != null) {
            child.setVisibility(visibility);
        }

        if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
            // The cast applies before the halving. Example: with srpaas_dp_10 at 20 px, a status
            // bar of 60 px, portrait orientation, a visible header and srpaas_dp_50 at 100 px, the
            // result is 10 + 60 + 100 = 170 px.
            int halfHeightHeader = (int) mContext.getResources().getDimension(R.dimen.srpaas_dp_10) / 2;
            int orientation = ScreenUtil.getOrientation(mContext);
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                halfHeightHeader =  halfHeightHeader +  ScreenUtils.getStatusBarHeight(mContext);
            if (visibility == View.VISIBLE)
                halfHeightHeader = (int) (mContext.getResources().getDimension(R.dimen.srpaas_dp_50) + halfHeightHeader);
            if (mHeightList == null) {
                mHeightList = new ArrayList<>();
            } else {
                mHeightList.clear();
            }
            mHeightList.add(halfHeightHeader);
            // The footer offset is half of srpaas_dp_10 plus the current foot view height from
            // FunctionViewUtil.
            int halftHeightFoot = FunctionViewUtil.getFootViewHeight();
            halftHeightFoot = (int) mContext.getResources().getDimension(R.dimen.srpaas_dp_10) / 2 + halftHeightFoot;
            mHeightList.add(halftHeightFoot);
            UpdateLocationVideoEvent.getInstance().updateLocation(mHeightList);
        }
    }

    public HeadFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }
}
