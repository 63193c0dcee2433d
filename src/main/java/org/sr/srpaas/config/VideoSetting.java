/*
 * Fluent setter chain that writes UI button toggles straight into static fields of
 * BaseConfiguration. build() returns a new VideoConfigure on each call, but that object holds no
 * state, so every setter changes process-wide flags and the last write wins whichever instance
 * made it.
 */
package org.sr.srpaas.config;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

/**会议配置
 */
public class VideoSetting {

    public VideoSetting() {
    }

    /**
     * 设置会议参数
     * @return
     */
    public static VideoConfigure build(){
        return new VideoConfigure();
    }


    public static class VideoConfigure implements  IVideoConfigure{

        /**
         * Returning this lets calls chain, e.g.
         * VideoSetting.build().setHasLive(true).setHasRecord(false).
         */
        @Override
        public IVideoConfigure setHasLive(boolean isOnlive) {
            BaseConfiguration.isOnlive = isOnlive;
            return this;
        }

        @Override
        public IVideoConfigure setHasRecord(boolean isRecord) {
            BaseConfiguration.isRecord = isRecord;
            return this;
        }

        @Override
        public IVideoConfigure setHasShare(boolean isShare) {
            BaseConfiguration.isShare = isShare;
            return this;
        }

        @Override
        public IVideoConfigure setHasSwitchCamera(boolean isSwitchCamera) {
            BaseConfiguration.isSwitchCamera = isSwitchCamera;
            return this;
        }

        @Override
        public IVideoConfigure setHasTermList(boolean isTermList) {
            BaseConfiguration.isTermList = isTermList;
            return this;
        }
    }
}
