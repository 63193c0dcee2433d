package org.sr.srpaas.config;

/**
 * Each setter returns the configurer so calls can be chained.
 */
public interface IVideoConfigure {
    /**
     * 是否显示直播按钮
     * @param isOnlive
     * @return
     */
    IVideoConfigure setHasLive(boolean isOnlive);

    /**
     * 是否显示录制按钮
     * @param isRecord
     * @return
     */
    IVideoConfigure setHasRecord(boolean isRecord);

    /**
     * 是否显示分享按钮
     * @param isShare
     * @return
     */
    IVideoConfigure setHasShare(boolean isShare);

    /**
     * 是否显示切换视频按钮
     * @param isSwitchCamera
     * @return
     */
    IVideoConfigure setHasSwitchCamera(boolean isSwitchCamera);


    /**
     * 是否显示会议成员列表
     * @param isTermList
     * @return
     */
    IVideoConfigure setHasTermList(boolean isTermList);
}
