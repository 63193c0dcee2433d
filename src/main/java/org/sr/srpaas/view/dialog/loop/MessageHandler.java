/*
 * Turns the codes posted by the timer tasks into LoopView calls on the handler's thread: 1000
 * redraws, 2000 ends a scroll to an item, and 3000 ends a settle.
 */
package org.sr.srpaas.view.dialog.loop;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    public MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1000) loopView.invalidate();
        // 通知滚动完成
        if (message.what == 2000) {
            LoopView.onScrollToItemFinished(loopView);
        } else if (message.what == 3000) {
            loopView.onSmoothScrollFinished();
        }
        super.handleMessage(message);
    }
}
