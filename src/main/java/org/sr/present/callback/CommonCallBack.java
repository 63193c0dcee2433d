package org.sr.present.callback;

/**
 * 通用的回调
 */
public interface CommonCallBack {

    /**
     * 回调数据和业务操作
     */
    void getResult();
}
