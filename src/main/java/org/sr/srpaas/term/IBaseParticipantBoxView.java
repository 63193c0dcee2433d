/*
 * Contract for a participant list panel used in box layouts. It matches IBaseParticipantView
 * except that init takes an Activity, and it adds updateAudienceList and requestFocus.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.view.View;

import org.sr.srpaas.listener.OnClickParCallBackListener;

public interface IBaseParticipantBoxView {
    void init(Activity mContext, View.OnClickListener controlListener);
    void setPadSize(int width, int height);
    void initBackground(View dialogView);
    void findTitleview(View dialogview);
    void findviewList(View dialogView);
    void clearData();
    void updateAudienceList();
    void updateParticipantList();
    String[] getInviteBtnState();
    void updateParticipantListView(boolean isStatus);
    void showParticipantFiltrateDialog(Activity mContext);
    void requestFocus();
    void clearSearchFocus();
    void addClickParCallBackListener(OnClickParCallBackListener clickListener);
    boolean isForceMute();
}
