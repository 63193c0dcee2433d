package org.sr.skin;

/**
 * description：换肤事件回调
 */

public interface SkinCallBack {
    /**
     * 开始换肤
     */
     void onStart();
    
    /**
     * 换肤成功
     */
     void onSuccess();
    
    /**
     * 换肤失败
     */
     void onFailed(String errMsg);
}
