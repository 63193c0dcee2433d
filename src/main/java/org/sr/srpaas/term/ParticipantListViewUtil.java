/*
 * Opens the participant list in one of four forms and keeps references to the dialog forms. A
 * phone (neither box nor pad) starts a normal or CAS activity, while a box or pad gets a dialog,
 * and each new dialog closes the previous one of the same kind. Each dialog's close callback runs
 * closeParticipantDialog, which closes all three tracked dialogs and clears the singleton, so the
 * next getInstance builds a holder with no references.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.videolib.R;

import org.sr.srpaas.activity.CASParticipantListViewActivity;
import org.sr.srpaas.activity.ParticipantListViewActivity;
import org.sr.srpaas.term.cas.CASParticipantListViewBox;
import org.sr.srpaas.term.cas.CASParticipantListViewDialog;
import org.sr.srpaas.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ParticipantListViewUtil {
    private static final String TAG = ParticipantListViewUtil.class.getSimpleName();
    private ParticipantListView participantListView;
    private static ParticipantListViewUtil instance=null;
    private CASParticipantListViewDialog casDialog;
    private CASParticipantListViewBox casParticipantListViewBox;

    private ParticipantListViewUtil(){}

    /**
     * Creates the holder lazily; closeParticipantDialog and isPadParticipantDialogState set it
     * back to null.
     */
    public static ParticipantListViewUtil getInstance() {
        if (instance == null) {
            synchronized (ParticipantListViewUtil.class) {
                if (instance==null){
                    instance = new ParticipantListViewUtil();
                }
            }
        }
        return instance;
    }

    public void closeParticipantDialog() {
        try {
            DialogUtil.closeDialog(casDialog);
            DialogUtil.closeDialog(participantListView);
            DialogUtil.closeDialog(casParticipantListViewBox);
            // Clearing the instance also drops all three dialog references along with it.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Reports whether a non-CAS list dialog was created on this holder; when none was, the holder
     * is also discarded.
     */
    public boolean isPadParticipantDialogState(){
        if(participantListView == null){
            instance = null;
            return false;
        }
        return true;
    }

    public void showParticipantListDialog(Activity context, boolean isCas) {
        try {
            // A null or finishing activity is ignored, so nothing opens during teardown.
            if (context == null || context.isFinishing()) return;
            // Phones open a separate activity, and only box or pad devices reach the dialog branch
            // below.
            if (!PlatFormTypeUtil.isBox() && !CommonUtils.isPad()) {
                if (!isCas) {
                    final Intent intent = new Intent(context, ParticipantListViewActivity.class);
                    context.startActivity(intent);
                } else {
                    final Intent intent = new Intent(context, CASParticipantListViewActivity.class);
                    context.startActivity(intent);
                }

            } else {
                if (!isCas) {
                    DialogUtil.closeDialog(participantListView);
                    participantListView = new ParticipantListView(context, R.style.srpaas_custom_dialog);
                    participantListView.show();
                    participantListView.setOnClicklistener(new ParticipantListView.onClickListenerInterface() {
                        @Override
                        public void close() {
                            closeParticipantDialog();
                        }
                    });
                } else {
                    // A CAS box gets the box variant and a CAS pad gets the dialog variant, each
                    // tracked in its own field.
                    if (PlatFormTypeUtil.isBox()) {
                        DialogUtil.closeDialog(casParticipantListViewBox);
                        casParticipantListViewBox = new CASParticipantListViewBox(context, R.style.srpaas_custom_dialog);
                        casParticipantListViewBox.show();
                        casParticipantListViewBox.setOnClicklistener(new CASParticipantListViewBox.onClickListenerInterface() {
                            @Override
                            public void close() {
                                closeParticipantDialog();
                            }
                        });
                    } else {
                        DialogUtil.closeDialog(casDialog);
                        casDialog = new CASParticipantListViewDialog(context, R.style.srpaas_custom_dialog);
                        casDialog.show();
                        casDialog.setOnClicklistener(new CASParticipantListViewDialog.onClickListenerInterface() {
                            @Override
                            public void close() {
                                closeParticipantDialog();
                            }
                        });
                    }
                }
                Log.d(TAG,"casParticipantListViewBox："+ "  " +  (casParticipantListViewBox == null)+ "    " + (casDialog == null) + "   " + (participantListView == null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the audience update only to the CAS dialogs that are showing, and only on box or pad
     * devices, since phones use activities instead.
     */
    public void updateAudience() {
        if (PlatFormTypeUtil.isBox() || CommonUtils.isPad()) {
            if (DialogUtil.dialogIsShow(casParticipantListViewBox)) {
                casParticipantListViewBox.updateAudience();
            }
            if (DialogUtil.dialogIsShow(casDialog)) {
                casDialog.updateAudience();
            }
        }
    }
}
