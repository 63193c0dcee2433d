/*
 * Picks pixel heights for the foot and head bars from dimension resources, using one set of
 * dimensions when PlatFormTypeUtil reports a box and another otherwise; each call reads the
 * resources again.
 */
package org.sr.srpaas.util;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class FunctionViewUtil {
    public static int getFootViewHeight() {
        if (PlatFormTypeUtil.isBox()) {
            return EnContext.get().getResources().getDimensionPixelSize(R.dimen.srpaas_dp_60);
        } else {
            return EnContext.get().getResources().getDimensionPixelSize(R.dimen.srpaas_dp_68);
        }
    }

    public static int getHeadViewHeight() {
        if (PlatFormTypeUtil.isBox()) {
            return EnContext.get().getResources().getDimensionPixelSize(R.dimen.tv_dimen_20);
        } else {
            return EnContext.get().getResources().getDimensionPixelSize(R.dimen.srpaas_dp_50);
        }

    }
}
