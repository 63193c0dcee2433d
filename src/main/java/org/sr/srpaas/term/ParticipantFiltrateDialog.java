/*
 * Popup that lets the user filter the participant list by all, online, or hand-up (relabelled as
 * apply for the audience filter), placed next to an anchor layout. The constructor captures the
 * anchor's bounds, relative to its parent for the normal filter and in screen coordinates for any
 * other filter type. onCreate inflates the layout, wires the rows, highlights the current choice
 * and positions the window through onConfigurationChanged. selectState holds 0, 1 or 2 for the
 * highlighted row, and a tap on a different row recolors the rows and reports the new index to the
 * ClickListenerInterface. setPadParma has to run before show, because onCreate already uses the
 * pad size for placement.
 */
package org.sr.srpaas.term;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.config.PaasUiConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

import skin.support.content.res.SkinCompatResources;

public class ParticipantFiltrateDialog extends Dialog {
    SRLog log = new SRLog(ParticipantFiltrateDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private ClickListenerInterface clickListener;
    private TextView select_all_txt;
    private TextView select_online_txt;
    /**
     * Highlighted row: 0 all, 1 online, 2 hand-up/apply; any other value is colored like 0 but
     * stored as given.
     */
    private int selectState = 0;
    private TextView select_handup_txt;
    /**
     * Anchor bounds; stay 0 when the constructor receives a null anchor.
     */
    private int topPosition;
    private int bottomPosition;
    private int leftPosition;
    private int rightPosition;
    private int mWidth;
    private int mHeight;
    /**
     * Pad area size from setPadParma; only the pad layout of the normal filter reads them, and
     * padHeight defaults to 0.
     */
    private int padWidth;
    private int padHeight = 0;
    /**
     * Ordinal of PaasUiConfigure.filter; chooses background, placement and whether the online row
     * is shown.
     */
    private int filterType = PaasUiConfigure.filter.normal.ordinal();

    public ParticipantFiltrateDialog(Context context, int theme, LinearLayout rightLayout, int selectState, int filterType) {
        super(context, theme);
        // The application context is kept for resource lookups and inflation, while the dialog
        // itself is built on the passed context.
        mContext = context.getApplicationContext();
        this.selectState = selectState;
        this.filterType = filterType;
        if (rightLayout != null) {
            // For the normal filter, getTop and its siblings give positions inside the anchor's
            // parent, not on screen.
            if (filterType == PaasUiConfigure.filter.normal.ordinal()) {
                topPosition = rightLayout.getTop();
                bottomPosition = rightLayout.getBottom();
                leftPosition = rightLayout.getLeft();
                rightPosition = rightLayout.getRight();
                mWidth = rightLayout.getWidth();
                mHeight = rightLayout.getHeight();
            } else {
                // Other filter types use absolute screen coordinates; for example, an anchor at
                // screen (100,200) sized 300x50 gives left 100, top 200, right 400 and bottom 250.
                Rect rect = new Rect();
                int[] location = new int[2];
                rightLayout.getLocationOnScreen(location);
                rect.left = location[0];
                rect.top = location[1];
                rect.right = rect.left + rightLayout.getWidth();
                rect.bottom = rect.top + rightLayout.getHeight();
                topPosition = rect.top;
                bottomPosition = rect.bottom;
                leftPosition = rect.left;
                rightPosition = rect.right;
                mWidth = rightLayout.getWidth();
                mHeight = rightLayout.getHeight();
            }
            log.E("ParticipantFiltrateDialog...topPosition:" + topPosition
                    + "    bottomPosition:" + bottomPosition + "    leftPosition:" + leftPosition
                    + "    rightPosition:" + rightPosition + "    mWidth:" + mWidth
                    + "    mHeight:" + mHeight);
        }
    }

    private void findView(View v) {
        LinearLayout fitrate_layout = (LinearLayout) v.findViewById(R.id.filtrate_layout);
        // The normal filter and the other filter types use different popup backgrounds.
        fitrate_layout.setBackgroundResource(filterType == PaasUiConfigure.filter.normal.ordinal() ? R.drawable.srpaas_people_alert_bg : R.drawable.srpaas_m_combo_bg);
        RelativeLayout reLayout_all = (RelativeLayout) v.findViewById(R.id.btnAll);
        RelativeLayout reLayout_online = (RelativeLayout) v.findViewById(R.id.btnOnline);
        RelativeLayout reLayout_handup = (RelativeLayout) v.findViewById(R.id.btnHandUp);
        select_all_txt = (TextView) v.findViewById(R.id.select_all_txt);
        select_online_txt = (TextView) v.findViewById(R.id.select_online_txt);
        select_handup_txt = (TextView) v.findViewById(R.id.select_handup_txt);
        // Same view as select_handup_txt, fetched again only to set its label.
        TextView tv_btnHandUp = (TextView) v.findViewById(R.id.select_handup_txt);
        // The audience filter has no online row, and its third row becomes apply; a tap on it
        // still reports index 2.
        if (filterType == PaasUiConfigure.filter.audience.ordinal()) {
            reLayout_online.setVisibility(View.GONE);
            tv_btnHandUp.setText(EnContext.get().getResources().getString(R.string.srpaas_cas_apply));
        } else {
            reLayout_online.setVisibility(View.VISIBLE);
            tv_btnHandUp.setText(EnContext.get().getResources().getString(R.string.srpaas_hand_up));
        }
        reLayout_all.setOnClickListener(new clickListener());
        reLayout_online.setOnClickListener(new clickListener());
        reLayout_handup.setOnClickListener(new clickListener());
        // Highlights the row passed in at construction.
        setCurrentSelectTxt(selectState);

    }

    /**
     * The content view must be set before findView looks up rows, and positioning runs last, once
     * the window has its content.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.srpaas_participants_filtrate, null);
        setContentView(v);
        findView(v);
        onConfigurationChanged();
    }

    /**
     * Stores the new state and colors the chosen row highlighted and the other two plain; an
     * unknown value falls to the default, which highlights all.
     */
    private void setCurrentSelectTxt(int selectState) {
        this.selectState = selectState;
        switch (selectState) {
            case 0:
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_6090FF));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                break;
            case 1:
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_6090FF));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                break;
            case 2:
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_6090FF));
                break;
            default:
                select_all_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_6090FF));
                select_online_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                select_handup_txt.setTextColor(SkinCompatResources.getColor(mContext, R.color.srpaas_video_color_000000));
                break;
        }
    }

    /**
     * Box platforms keep the default window placement; pads and phones get a fixed-size popup
     * anchored at the top left with a dimmed background, cancelable by outside touch.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
            int screenHeight = DisplayUtil.getScreenHeightPixels(mContext);

            if (CommonUtils.isPad()) {
                final int filterWidth = mContext.getResources().getDimensionPixelSize(R.dimen.srpaas_dp_111);
                final int filterHeight = mContext.getResources().getDimensionPixelSize(R.dimen.srpaas_dp_130);
                Window window = this.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (filterType == PaasUiConfigure.filter.normal.ordinal()) {
                    // Right edge of the centered pad area, minus the popup width and 20 px; for
                    // example, screenWidth 2000, padWidth 1200 and filterWidth 222 give 1200 + 400
                    // - 222 - 20 = 1358. Vertically it is the anchor bottom shifted by half the
                    // spare height, so with padHeight left at 0 that shift is half the screen
                    // height.
                    layoutParams.x = (padWidth + (screenWidth - padWidth) / 2) - filterWidth - 20;
                    layoutParams.y = bottomPosition + ((screenHeight - padHeight) / 2) - 8;
                } else {
                    // Other filters on pads sit left-aligned with the anchor, 8 px below its
                    // bottom edge.
                    layoutParams.x = leftPosition;
                    layoutParams.y = bottomPosition + 8;
                }
                layoutParams.width = filterWidth;
                layoutParams.height = filterHeight;
                // LEFT|TOP gravity makes x and y offsets from the screen's top-left corner instead
                // of from the center.
                window.setGravity(Gravity.LEFT | Gravity.TOP);
                layoutParams.dimAmount = 0.6f;
                window.setAttributes(layoutParams);

                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
            } else {
                final int filterWidth = mContext.getResources().getDimensionPixelSize(R.dimen.srpaas_dp_111);
                final int filterHeight = mContext.getResources().getDimensionPixelSize(R.dimen.srpaas_dp_130);
                Window window = this.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (filterType == PaasUiConfigure.filter.normal.ordinal()) {
                    // On phones the normal popup hugs the right edge 35 px in; for example,
                    // screenWidth 1080 and filterWidth 333 give 712, with y 17 px above the
                    // anchor's bottom.
                    layoutParams.x = screenWidth - filterWidth - 35;
                    layoutParams.y = bottomPosition - 17;
                } else {
                    // Other filters on phones start 30 px below the anchor's top, so the popup
                    // overlaps the anchor.
                    layoutParams.x = leftPosition;
                    layoutParams.y = topPosition + 30;
                }
                layoutParams.width = filterWidth;
                layoutParams.height = filterHeight;
                window.setGravity(Gravity.LEFT | Gravity.TOP);
                // Phones dim the background less than pads (0.3 against 0.6).
                layoutParams.dimAmount = 0.3f;
                window.setAttributes(layoutParams);

                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * May be set after show; the click handler checks for null before reporting.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public void setPadParma(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    public interface ClickListenerInterface {
        void onBtnSelect(int type);
    }

    /**
     * Single handler for all three rows, telling them apart by view id.
     */
    public class clickListener implements View.OnClickListener {

        private clickListener() {
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.btnAll) {
                    // Tapping the already selected All row closes the popup, while tapping an
                    // already selected Online or HandUp row does nothing and leaves it open.
                    if (selectState == 0) {
                        dismiss();
                        return;
                    }
                    // The highlight is updated before the listener hears of the new index.
                    setCurrentSelectTxt(0);
                    if (clickListener != null) {
                        clickListener.onBtnSelect(0);
                    }
                } else if (v.getId() == R.id.btnOnline) {
                    if (selectState != 1) {
                        setCurrentSelectTxt(1);
                        if (clickListener != null) {
                            clickListener.onBtnSelect(1);
                        }
                    }
                } else if (v.getId() == R.id.btnHandUp) {
                    if (selectState != 2) {
                        setCurrentSelectTxt(2);
                        if (clickListener != null) {
                            clickListener.onBtnSelect(2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
