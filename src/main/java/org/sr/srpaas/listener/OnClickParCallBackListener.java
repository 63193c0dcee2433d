/*
 * Callback for an item click that carries an RUserInfo and two network flags, plus keyboard show
 * and hide requests.
 */
package org.sr.srpaas.listener;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

public interface OnClickParCallBackListener {
    void onClickItem(RUserInfo info, boolean isNetwork, boolean NetworkStatus);
    void showKeyboard();
    void hideKeyboard();
}
