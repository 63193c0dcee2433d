/*
 * A single callback asking the client to check the listed permissions.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

public interface RPermission {
    /**
     * 通知客户端需要检查权限
     *
     * @param permissions  权限数组
     */
    void onCheckPermission(String... permissions);
}
