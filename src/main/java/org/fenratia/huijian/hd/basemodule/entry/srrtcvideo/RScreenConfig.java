/*
 * Carries the screen-sharing rules for a session: how many shares are allowed, who may share, and
 * whether marking, pausing and a watermark apply. Each value is read and written through plain
 * accessors, and the object can be serialized.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RScreenConfig implements Serializable {

    private int shareLimitTimes;//可分享次数
    /**
     * Package-private with no modifier, so classes in this package can read and write it directly
     * as well as through the accessors. It stays null until set.
     */
    RConstants.eRScreenSharePower sharePower;
    private boolean isAllowMark;//是否允许标记
    private boolean isPause;//是否允许暂停
    /**
     * False until set, like the other flags.
     */
    private boolean isWaterMark;

    public RScreenConfig() {
    }

    public RConstants.eRScreenSharePower getSharePower() {
        return sharePower;
    }

    public void setSharePower(RConstants.eRScreenSharePower sharePower) {
        this.sharePower = sharePower;
    }

    public boolean isAllowMark() {
        return isAllowMark;
    }

    public boolean isWaterMark() {
        return isWaterMark;
    }

    public void setWaterMark(boolean waterMark) {
        isWaterMark = waterMark;
    }

    public void setAllowMark(boolean allowMark) {
        isAllowMark = allowMark;
    }

    public int getShareLimitTimes() {
        return shareLimitTimes;
    }

    public void setShareLimitTimes(int shareLimitTimes) {
        this.shareLimitTimes = shareLimitTimes;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

}
