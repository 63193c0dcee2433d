/*
 * Runs in response to a selection and reports the view's currently selected item to its loop
 * listener.
 */
package org.sr.srpaas.view.dialog.loop;

/**
* @ClassName: LoopRunnable
* @Description: (循环listener线程)
*/
final class LoopRunnable implements Runnable {
    final LoopView loopView;

    public LoopRunnable(LoopView loopview) {
        loopView = loopview;
    }

    public final void run() {
        loopView.loopListener.onItemSelect(LoopView.getSelectItem(loopView));
    }
}
