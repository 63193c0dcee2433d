/*
 * Contract for a participant list panel: setup from a Context and a click listener, view lookup on
 * a dialog view, list refreshes, the invite button state, a filter dialog, click callbacks and the
 * force-mute flag.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.sr.srpaas.listener.OnClickParCallBackListener;

public interface IBaseParticipantView {
    void init(Context mContext, View.OnClickListener controlListener);
    void setPadSize(int width, int height);
    void initBackground(View dialogView);
    void findTitleview(View dialogview);
    void findviewList(View dialogView);
    void clearData();
    void updateParticipantList();
    String[] getInviteBtnState();
    void updateParticipantListView(boolean isStatus);
    void showParticipantFiltrateDialog(Activity mContext);
    void addClickParCallBackListener(OnClickParCallBackListener clickListener);
    boolean isForceMute();
    void clearSearchFocus();

}
