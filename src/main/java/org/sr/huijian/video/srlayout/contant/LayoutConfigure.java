/*
 * Holds global layout flags as mutable public statics for notch detection and test mode, plus
 * string tags the layout code passes to the business layer for share control and paging.
 */
package org.sr.huijian.video.srlayout.contant;

public class LayoutConfigure {

    public static boolean isHasNotchScreen = false;//当前设备是否有刘海

    /**
     * 设置布局需要的tag
     */
    public static class LayoutTag {
        /**
         * 分享控制，告诉业务层，是否需要开启暂停和继续
         */
        public static final String SAHRE_PAUSE_OR_RESUME = "onShareConfigChange:pauseOrResume";
        /**
         * 分享控制，告诉业务层，是否开启关闭标注
         */
        public static final String SAHRE_LABEL_ENABLE = "onShareConfigChange:labelEnable";
        /**
         * 翻页
         */
        public static final String PAGE_CHANGE = "PAGE_CHANGE";

    }

    public static  boolean isTest = false; //是否开启测试模式

}
