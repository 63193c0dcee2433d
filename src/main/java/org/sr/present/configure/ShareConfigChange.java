package org.sr.present.configure;

/**
 * 分享状态操作
 *
 */
public enum ShareConfigChange {
    /**共享状态设置**/
    SAHRE_PAUSE_OR_RESUME,

    /***是否开启分享标签**/
    SAHRE_LABEL_ENABLE,
    /**修改分享时间**/
    SHARE_TIME,
    /**是否在分享画面中加标记**/
    SHARE_MARK,
    /**页面操作**/
    SHARE_CONFIG
}
