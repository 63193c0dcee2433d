/*
 * Contract for a footer shared by participant pages: visibility, keyboard, invite button state
 * strings and clickability.
 */
package org.sr.srpaas.term.cas;

public interface IFootView {
    void setFootVisible(int visibleState);

    void isShowFootLayout(int tabState, boolean isShow);

    /**
     * 显示软键盘
     */
    void showKeyboard();

    void hideKeyboard();

    String[] getInviteBtnState(boolean isFoot,int tabState);

    void updateCurrentFootBtn(boolean canclick);
}
