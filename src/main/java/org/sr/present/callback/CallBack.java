package org.sr.present.callback;

/**
 * Single-result callback; T is whatever payload the caller delivers.
 */
public interface CallBack<T> {
    /**
     * 回调数据和业务操作
     * @param t 回调数据
     */
    void getResult(T t);
}
