/*
 * Lazily created holder that keeps at most one ParticipantFiltrateDialog open, building each new
 * dialog from the anchor layout, pad size, current selection and filter type. A chosen filter
 * first closes the dialog and clears the singleton, then passes the row index (0, 1 or 2) to the
 * caller's onFiltrateClickListener.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.widget.LinearLayout;

import com.fenratia.videolib.R;

import org.fenratia.pub.PubLogUtil;

public class ParticipantFiltrateDialogUtil {
    private static ParticipantFiltrateDialogUtil instance;
    private ParticipantFiltrateDialog filtrateDialog;
    private ParticipantFiltrateDialogUtil(){

    }
    /**
     * Dismiss errors are printed and swallowed so that showing or closing can continue.
     */
    private void closeDialog() {
        try {
            if (filtrateDialog != null) {
                filtrateDialog.dismiss();
                filtrateDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ParticipantFiltrateDialogUtil getInstance(){
        if (instance==null){
            synchronized (ParticipantFiltrateDialogUtil.class){
                if (instance==null){
                    instance=new ParticipantFiltrateDialogUtil();
                }
            }
        }
        return instance;
    }

    public void closeFiltrateDialog() {
        closeDialog();
        // The singleton is discarded with the dialog, so the next getInstance builds a new holder.
        instance=null;

    }

    public void onConfigurationChanged(){
        if (filtrateDialog!=null){
            filtrateDialog.onConfigurationChanged();
        }
    }

    public void showParticipantFiltrateDialog(final Activity mContext,  int padWidth,  int padHeight,LinearLayout rightLayout,int selectState, int filterType, final onFiltrateClickListener listener) {
        try {
            if (mContext == null) {
                PubLogUtil.writeToFile("", "showParticipantFiltrateDialog==mContext==null");
                return;
            }
            // Placement needs the anchor's bounds, so without it nothing is shown.
            if (rightLayout == null) {
                PubLogUtil.writeToFile("", "showParticipantFiltrateDialog==rightLayout==null");
                return;
            }
            // Any earlier popup is dismissed before a new one replaces it.
            closeDialog();
            PubLogUtil.writeToFile("", "showParticipantFiltrateDialog==mContext:" + mContext + "   getTop:" + rightLayout.getTop() + "   getBottom:" + rightLayout.getBottom()
                    + "   getRight:" + rightLayout.getRight() + "   getLeft:" + rightLayout.getLeft() + "   getWidth:" + rightLayout.getWidth()
                    + "   getHeight:" + rightLayout.getHeight() + "   filter:" + filterType);
            filtrateDialog = new ParticipantFiltrateDialog(mContext, R.style.srpaas_custom_dialog,rightLayout,selectState,filterType);
            // Must come before show, since show triggers onCreate, which positions the window
            // using the pad size.
            filtrateDialog.setPadParma(padWidth,padHeight);
            filtrateDialog.show();
            filtrateDialog.setClicklistener(new ParticipantFiltrateDialog.ClickListenerInterface() {
                @Override
                public void onBtnSelect(int typeState) {
                    // Closing first leaves the UI settled before the caller reacts; the listener
                    // is captured, so it is still reachable after the instance is cleared.
                    closeFiltrateDialog();
                    listener.onFiltrate(typeState);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onFiltrateClickListener {
        void onFiltrate(int typeState);
    }
}
