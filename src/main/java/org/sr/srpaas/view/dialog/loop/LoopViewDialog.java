/*
 * Shows a dialog anchored to the bottom of the screen with a single LoopView wheel whose rows come
 * from a string-array resource, and reports the chosen row when the complete button is pressed.
 * The constructor builds the entry list and keeps the title to preselect. onCreate inflates the
 * layout, sizes the window, gives the list to the wheel and scrolls the wheel to the preselected
 * row. On the complete button, the wheel's current row is mapped back to its entry and passed to
 * the ClickListenerInterface, unless a share or roll-call check blocks the edit. Dismissing the
 * dialog empties the list and notifies the listener.
 */
package org.sr.srpaas.view.dialog.loop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

import skin.support.content.res.SkinCompatResources;

public class LoopViewDialog extends Dialog implements View.OnClickListener {
    private Context context;
    SRLog log = new SRLog(LoopViewDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Entries built from the string array in array order. Each entry's value equals its index, so
     * an entry's value and its wheel row are the same number. The list is set to null when the
     * dialog is dismissed.
     */
    List<SpinnerEntry> spinner_list = null;
    private LoopView loopView;
    /**
     * Entry last resolved for the wheel. getSpinnerEntry returns it unchanged when the lookup
     * fails.
     */
    private SpinnerEntry selectEntry;
    /**
     * Title to preselect. It is overwritten with the chosen title each time getSpinnerEntry
     * resolves an entry.
     */
    private String curSelectType;
    private ClickListenerInterface clickListener;
    /**
     * True only for the share-type array, and passed to the wheel through setAddWidth.
     */
    private boolean isAddWidth =false;
    public LoopViewDialog(Context context, int themeResId,String curSelectType,int resId) {
        super(context, themeResId);
        this.context = context;
        this.curSelectType = curSelectType;
        if(resId == R.array.srpaas_shareType){
            isAddWidth =true;
        }else{
            isAddWidth =false;
        }
        log.w("LoopViewDialog......init......curSelectType:"+curSelectType);
        initData(resId);
    }

    private void clear() {
        if (spinner_list != null) spinner_list.clear();
        spinner_list = null;
    }

    /**
     * Gives a height in pixels from the screen size. Portrait 1080x1920 gives (int)(1920 / 3.14) =
     * 611, and landscape 1920x1080 gives 1080 / 3 + 200 = 560.
     */
    private int getDialogHeight() {
        int width = DisplayUtil.getScreenWidthPixels(context);
        int height = DisplayUtil.getScreenHeightPixels(context);
        if (width > height) {
            return height / 3 + 200;
        } else {
            return (int) (height / 3.14);
        }
    }

    /**
     * Maps a title to the wheel row to preselect and records the matching entry in selectEntry. An
     * empty title gives row 0 and the first entry, and get(0) needs a non-empty list, which init
     * checks before calling. A match returns the entry's value, which is its index. An unknown
     * title falls back to the last index, for example 4 in a five-row list, and leaves selectEntry
     * as it was.
     */
    private int getPosition(String title) {
        int position = 0;
        if (TextUtils.isEmpty(title)) {
                if (spinner_list!=null) {
                    selectEntry = spinner_list.get(0);
                }
            return position;
        }

        boolean isHas = false;
        if (spinner_list != null && spinner_list.size() > 0) {
            for (int i = 0; i < spinner_list.size(); i++) {
                SpinnerEntry entry = spinner_list.get(i);
                if (entry != null) {
                    if (entry.getTitle().equals(title)) {
                        position = entry.getValue();
                        selectEntry = entry;
                        isHas = true;
                        break;
                    }
                }
            }
            if (isHas) {
                return position;
            } else {
                position = spinner_list.size() - 1;
            }
        }else{
            selectEntry = null;
        }
        return position;
    }

    /**
     * Reads the wheel's current row, takes the entry at that index and stores its title in
     * curSelectType, so the same row is preselected next time. Any exception, such as an index
     * outside the list, is printed, and the previously held selectEntry is returned instead, which
     * may be null.
     */
    private SpinnerEntry getSpinnerEntry() {
        try {
            int position = loopView.getCurrentItem();
            if (spinner_list != null && spinner_list.size() > 0) {
                selectEntry = spinner_list.get(position);
                if (selectEntry != null) {
                    curSelectType = selectEntry.getTitle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectEntry;
    }

    /**
     * Runs from onCreate. setContentView must come before findViewById. The list is handed to the
     * wheel before the preselected row is set, and preselection is skipped for an empty list.
     */
    private void init() {
        setContentView(LayoutInflater.from(context)
                .inflate(R.layout.srpaas_loop_view_layout, null));
        TextView btnComplete = (TextView) findViewById(R.id.btnComplete);
        loopView = (LoopView) findViewById(R.id.loopView);
        btnComplete.setOnClickListener(this);
        onConfigurationChanged();
        loopView.setArrayList(spinner_list);
        loopView.setNotLoop();
        loopView.setLoopUnit("");
        loopView.setAddWidth(isAddWidth);
        loopView.setBackgroundColor(SkinCompatResources.getColor(loopView.context,R.color.srpaas_video_color_d2d3d8));
        if(spinner_list!=null && spinner_list.size()>0){
            int position = getPosition(curSelectType);
             log.w("LoopViewDialog.....init......position:"+position+"  curSelectType:"+curSelectType);
            loopView.setCurrentItem(position);
        }

        // Every dismissal, whether from back, an outside touch or dismiss(), empties the list and
        // calls the listener's onDismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clear();
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }

    /**
     * Builds one entry per string, with value i. An empty array leaves an empty list, and init
     * then skips preselection.
     */
    private void initData(int id) {
        String[] arrays = context.getResources().getStringArray(
                id);
        if (spinner_list == null) {
            spinner_list = new ArrayList<SpinnerEntry>();
        }
        if (arrays != null && arrays.length > 0) {
            int len = arrays.length;
            for (int i = 0; i <len; i++) {
                spinner_list.add(new SpinnerEntry(arrays[i], i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnComplete) {
            // When ShareUtils.isOtherShare() or the presenter's roll-call check is true, a toast
            // is shown, the dialog closes and the listener receives no selection.
            if (ShareUtils.isOtherShare()) {
                ToastUtil.getInstance().showCenterText(context,context.getResources().getString(R.string.srpaas_forbid_edit));
                dismiss();
                return;
            }
            if(SRVideoPresenter.getInstance().isRollCall()){
                ToastUtil.getInstance().showCenterText(context,context.getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                dismiss();
                return;
            }
            // Without a listener the button does nothing. Otherwise the listener receives the
            // resolved entry and then onDismiss, but the dialog does not dismiss itself on this
            // path.
            if (clickListener != null) {
                clickListener.onItemSelected(getSpinnerEntry());
                clickListener.onDismiss();
            }
        }
    }

    /**
     * On box platforms the window keeps its themed layout. Elsewhere it spans the full width at
     * the bottom, wraps its content and dims what lies behind it, 0.6 on a pad and 0.3 otherwise,
     * and an outside touch closes it.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            boolean isPad = CommonUtils.isPad();
            Window window = getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            if (isPad) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onDismiss can arrive both from the complete button and from the dismiss listener set in
     * init.
     */
    public interface ClickListenerInterface {
        public void onItemSelected(SpinnerEntry spinnerEntry);
        public void onDismiss();
    }
}
