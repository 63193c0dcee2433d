/*
 * Carries the same names as ISRVideoPresenter's onDestroy* methods, plus onDestroyCallBcak.
 */
package org.sr.present.business;

public interface ISRVideoPresenterCallBack {
    void onDestroy();

    void onDestroyMainPage();

    void onDestroyInvitePage();

    void onDestroyChatPage();

    void onDestroyStatisticPage();

    void onDestroyTermPage();

    void onDestroyCallBcak();
}
