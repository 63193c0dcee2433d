package org.sr.skin;

/**
 * description：换肤策略
 */
public enum SkinStrategy {
    /**
     * 不换肤
     */
    SKIN_LOAD_NONE,
    /**
     * 从assets换肤
     */
    SKIN_LOAD_ASSETS,
    /**
     * 从内置换肤
     */
    SKIN_LOAD_BUILD_IN,
    /**
     * 从前缀
     */
    SKIN_LOAD_PREFIX_BUILD_IN,
    /**
     * 从sdcard是换肤
     */
    SKIN_LOAD_SDCARD,
}
