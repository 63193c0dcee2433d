/*
 * Lazily creates and hands out the single BoardPresenter, which implements IBoardPresenter and
 * holds no other state.
 */
package org.sr.present.business.board;

/**
 * Describe: 白板View相关
 */
public class BoardPresenter implements IBoardPresenter {
    private volatile static BoardPresenter mInstance; //声明成 volatile

    public static BoardPresenter getInstance() {
        if (mInstance == null) {
            synchronized (BoardPresenter.class) {
                // Checked again under the lock so two racing threads cannot both construct an
                // instance.
                if (mInstance == null) {
                    mInstance = new BoardPresenter();
                }
            }
        }
        return mInstance;
    }

    private BoardPresenter() {

    }
}
