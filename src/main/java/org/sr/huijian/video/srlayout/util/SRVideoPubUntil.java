/*
 * Starts and stops a loading spinner on an ImageView. On box platforms it runs a tween animation
 * loaded from resources and later clears it; on other platforms it hands the view to CommonUtils
 * start and stop calls. Callers use the shared instance and pair each start with a stop on the
 * same view.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class SRVideoPubUntil {
    private static SRVideoPubUntil instance;

    /**
     * Creates the single shared instance on first use; synchronized, so threads racing on the
     * first call still get one object.
     */
    public static synchronized SRVideoPubUntil getInstance() {
        if (instance == null) {
            instance = new SRVideoPubUntil();
        }
        return instance;
    }

    public void startLoadingAnimation(Context mContext, ImageView iv_load) {
        if (iv_load == null || mContext == null) {
            return;
        }
        if (PlatFormTypeUtil.isBox()) {
            Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.sr_srlayout_tv_loading_animation);//加载构建补间动画对象的工厂
            iv_load.startAnimation(rotate);
        } else {
            CommonUtils.startLoadImage(iv_load);
        }
    }

    /**
     * Stops the spinner; on box platforms the tween animation is cleared from the view.
     */
    public void stopLoadingAnimation(ImageView iv_load) {
        if (iv_load == null) {
            return;
        }
        if (PlatFormTypeUtil.isBox()) {
            iv_load.clearAnimation();
        } else {
            CommonUtils.stopLoadImage(iv_load);
        }

    }

}
