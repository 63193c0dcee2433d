/*
 * Shows a dialog at the bottom of the screen with two LoopView wheels, one for hours and one for
 * minutes, each filled from its own string-array resource and preselected from the titles passed
 * in. The complete button resolves both wheels' current rows to entries and refuses a zero time
 * with a toast; otherwise it hands the pair to the ClickListenerInterface. A share or roll-call
 * check can block the edit and close the dialog. The constructor fills both lists, onCreate lays
 * out the window and wheels, and dismissal empties both lists and notifies the listener.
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

//时间滚轮选择对话框
public class TimeLoopViewDialog extends Dialog implements View.OnClickListener {
    private Context context;
    SRLog log = new SRLog(TimeLoopViewDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Entries for the hour wheel, each with value equal to its array index. The list is set to
     * null on dismiss.
     */
    List<SpinnerEntry> hour_spinner_list = null;
    List<SpinnerEntry> minute_spinner_list = null;
    private LoopView hourLoopView;
    private LoopView minuteLoopView;
    /**
     * Hour entry last resolved. isToastInvalidTime treats null and a value of 0 alike, as adding
     * no hours.
     */
    private SpinnerEntry hourSpinnerEntry;
    private SpinnerEntry minuteSpinnerEntry;
    /**
     * Hour title to preselect. It is overwritten when the hour wheel is read.
     */
    private String curHourSelect;
    private String curMinuteSelect;
    private ClickListenerInterface clickListener;

    /**
     * Both lists are filled here, before onCreate, so init has them ready to bind.
     */
    public TimeLoopViewDialog(Context context, int themeResId, String curHourSelect, String curMinuteSelect, int hourArrayID, int minuteArrayID) {
        super(context, themeResId);
        this.context = context;
        this.curHourSelect = curHourSelect;
        this.curMinuteSelect = curMinuteSelect;
        initHourData(hourArrayID);
        initMinuteData(minuteArrayID);
    }

    private void clear() {
        if (hour_spinner_list != null) hour_spinner_list.clear();
        hour_spinner_list = null;
        if (minute_spinner_list != null) minute_spinner_list.clear();
        minute_spinner_list = null;
    }

    /**
     * Portrait 1080x1920 gives (int)(1920 / 3.14) = 611, and landscape 1920x1080 gives 1080 / 3 +
     * 200 = 560.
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
     * Finds the hour row for a title and records its entry. An empty title gives row 0 and the
     * first entry, which needs the non-empty list that init ensures. Unlike in LoopViewDialog, an
     * unknown title falls back to row 0, and hourSpinnerEntry keeps its earlier value.
     */
    private int getHourPosition(String title) {
        int position = 0;
        if (TextUtils.isEmpty(title)) {
            if (hour_spinner_list != null) {
                hourSpinnerEntry = hour_spinner_list.get(0);
            }
            return position;
        }
        if (hour_spinner_list != null && hour_spinner_list.size() > 0) {
            for (int i = 0; i < hour_spinner_list.size(); i++) {
                SpinnerEntry entry = hour_spinner_list.get(i);
                if (entry != null) {
                    if (entry.getTitle().equals(title)) {
                        position = entry.getValue();
                        hourSpinnerEntry = entry;
                        break;
                    }
                }
            }
        } else {
            hourSpinnerEntry = null;
        }
        return position;
    }

    /**
     * Reads the hour wheel's row, resolves it to an entry and updates curHourSelect. On any
     * exception the earlier entry is kept and returned.
     */
    private SpinnerEntry getHourSpinnerEntry() {
        try {
            int position = hourLoopView.getCurrentItem();
            if (hour_spinner_list != null && hour_spinner_list.size() > 0) {
                hourSpinnerEntry = hour_spinner_list.get(position);
                if (hourSpinnerEntry != null) {
                    curHourSelect = hourSpinnerEntry.getTitle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourSpinnerEntry;
    }

    /**
     * Same lookup as getHourPosition, for the minute list: an empty title gives row 0, a match
     * gives its value, and no match gives 0.
     */
    private int getMinutePosition(String title) {
        int position = 0;
        if (TextUtils.isEmpty(title)) {
            if (minute_spinner_list != null) {
                minuteSpinnerEntry = minute_spinner_list.get(0);
            }
            return position;
        }

        if (minute_spinner_list != null && minute_spinner_list.size() > 0) {
            for (int i = 0; i < minute_spinner_list.size(); i++) {
                SpinnerEntry entry = minute_spinner_list.get(i);
                if (entry != null) {
                    if (entry.getTitle().equals(title)) {
                        position = entry.getValue();
                        minuteSpinnerEntry = entry;
                        break;
                    }
                }
            }

        } else {
            minuteSpinnerEntry = null;
        }
        return position;
    }

    /**
     * Same as getHourSpinnerEntry, for the minute wheel and curMinuteSelect.
     */
    private SpinnerEntry getMinuteSpinnerEntry() {
        try {
            int position = minuteLoopView.getCurrentItem();
            if (minute_spinner_list != null && minute_spinner_list.size() > 0) {
                minuteSpinnerEntry = minute_spinner_list.get(position);
                if (minuteSpinnerEntry != null) {
                    curMinuteSelect = minuteSpinnerEntry.getTitle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minuteSpinnerEntry;
    }

    /**
     * Both wheels are set up the same way except for the unit label taken from string resources.
     * Each wheel is preselected only when its list has rows.
     */
    private void init() {
        setContentView(LayoutInflater.from(context)
                .inflate(R.layout.srpaas_time_loop_view_layout, null));
        TextView btnComplete = (TextView) findViewById(R.id.btnComplete);
        hourLoopView = (LoopView) findViewById(R.id.hour_loopView);
        minuteLoopView = (LoopView) findViewById(R.id.minute_loopView);
        btnComplete.setOnClickListener(this);
        onConfigurationChanged();
        hourLoopView.setArrayList(hour_spinner_list);
        hourLoopView.setNotLoop();
        hourLoopView.setLoopUnit(context.getResources().getString(R.string.srpaas_m_hour));
        hourLoopView.setAddWidth(false);
        if (hour_spinner_list != null && hour_spinner_list.size() > 0) {
            int position = getHourPosition(curHourSelect);
            hourLoopView.setCurrentItem(position);
        }
        minuteLoopView.setArrayList(minute_spinner_list);
        minuteLoopView.setNotLoop();
        minuteLoopView.setLoopUnit(context.getResources().getString(R.string.srpaas_m_minute));
        minuteLoopView.setAddWidth(false);
        if (minute_spinner_list != null && minute_spinner_list.size() > 0) {
            int position = getMinutePosition(curMinuteSelect);
            minuteLoopView.setCurrentItem(position);
        }

        // Every dismissal empties both lists and calls the listener's onDismiss.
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
     * Builds one entry per string, with value i. An empty array gives an empty list, and the hour
     * wheel then gets no preselection.
     */
    private void initHourData(int id) {
        String[] arrays = context.getResources().getStringArray(
                id);
        if (hour_spinner_list == null) {
            hour_spinner_list = new ArrayList<SpinnerEntry>();
        }
        if (arrays != null && arrays.length > 0) {
            int len = arrays.length;
            for (int i = 0; i < len; i++) {
                hour_spinner_list.add(new SpinnerEntry(arrays[i], i));
            }
        }
    }

    /**
     * Same as initHourData, for the minute list.
     */
    private void initMinuteData(int id) {
        String[] arrays = context.getResources().getStringArray(
                id);
        if (minute_spinner_list == null) {
            minute_spinner_list = new ArrayList<SpinnerEntry>();
        }
        if (arrays != null && arrays.length > 0) {
            int len = arrays.length;
            for (int i = 0; i < len; i++) {
                minute_spinner_list.add(new SpinnerEntry(arrays[i], i));
            }
        }
    }

    //是否显示时间无效
    private boolean isToastInvalidTime() {
        // True when neither part adds any time, that is, when each of hour and minute is either
        // null or has value 0. Example: hour value 0 with minute value 0 gives true, while hour
        // value 0 with minute value 3 gives false.
        if (hourSpinnerEntry == null && minuteSpinnerEntry == null) {
            return true;
        }
        if (hourSpinnerEntry == null && minuteSpinnerEntry != null && minuteSpinnerEntry.getValue() == 0) {
            return true;
        }
        if (hourSpinnerEntry != null && hourSpinnerEntry.getValue() == 0 && minuteSpinnerEntry == null) {
            return true;
        }
        if (hourSpinnerEntry != null && hourSpinnerEntry.getValue() == 0 && minuteSpinnerEntry != null && minuteSpinnerEntry.getValue() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnComplete) {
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

            // Entries are resolved only when a listener is set. An invalid time shows a toast and
            // keeps the dialog open so the wheels can be changed. Otherwise the pair goes to the
            // listener, followed by onDismiss, and the dialog does not dismiss itself.
            if (clickListener != null) {
                hourSpinnerEntry = getHourSpinnerEntry();
                minuteSpinnerEntry = getMinuteSpinnerEntry();
                if (isToastInvalidTime()) {
                    ToastUtil.getInstance().showCenterText(context,context.getResources().getString(R.string.srpaas_invalid_meeting_time));
                    return;
                }
                clickListener.onItemSelected(hourSpinnerEntry, minuteSpinnerEntry);
                clickListener.onDismiss();
            }
        }
    }

    /**
     * On box platforms the window keeps its themed layout. Elsewhere it is full-width at the
     * bottom, wraps its content and dims what lies behind it, 0.6 on a pad and 0.3 otherwise, and
     * it closes on an outside touch.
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
     * onItemSelected receives the hour and minute entries. Either may be null, but never both,
     * because isToastInvalidTime rejects that case.
     */
    public interface ClickListenerInterface {
        public void onItemSelected(SpinnerEntry hour, SpinnerEntry minute);

        public void onDismiss();
    }
}
