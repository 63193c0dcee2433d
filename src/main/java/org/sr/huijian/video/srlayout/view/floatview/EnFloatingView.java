/*
 * Builds its button tree in code and routes every click through one onClick. That method toggles
 * panels itself and forwards drawing choices to the listener given to setClicklistener. The chosen
 * colour, line and alpha live in fields and show only as button highlights. The public setters
 * change those fields without telling the listener. Each change in what is visible ends in
 * onResetClick, which remeasures the bar and hands its size back to FloatingMagnetView. Opening
 * and closing the tools also switch the presenter's labeling flag and LabelEvent.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

/**
 * The annotation toolbar over a watched share, dragged within the screen. The label button opens
 * or closes the tools: pen and eraser (setPanType 8 and 7), colours (onChooese(color, 1..6)),
 * transparent pen (onChooese(color, 7 or 8)), line types (onChooese(0..3)), undo, clear
 * (redo(false)) and stop share. Colour, line and alpha codes are the ones FloatingView keeps.
 */
public class EnFloatingView extends FloatingMagnetView implements View.OnClickListener {
    /**
     * Background of every button; select swaps it for SELECTED on the chosen one.
     */
    private static final int NORMAL = Color.parseColor("#08193C");
    private static final int SELECTED = Color.parseColor("#28B4D7");
    /**
     * Index i holds colour code i + 1, so colorBtns[0] is red, code 1, and colorBtns[5] is white,
     * code 6.
     */
    private static final int[] COLORS = {BaseConfiguration.Label.RedColor, BaseConfiguration.Label.BlueColor,
            BaseConfiguration.Label.GreenColor, BaseConfiguration.Label.YellowColor,
            BaseConfiguration.Label.BlackColor, BaseConfiguration.Label.WhiteColor};
    /**
     * Index equals line code: 0 free line, 1 arrow, 2 straight line, 3 rectangle.
     */
    private static final String[] LINES = {"~", "↗", "/", "□"};

    private final SRLog log = new SRLog(EnFloatingView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private final Button labelBtn, penBtn, eraserBtn, colorBtn, lineBtn, undoBtn, cleanBtn, stopShareBtn, alphaBtn;
    private final LinearLayout toolLayout, colorLayout, lineLayout;
    private final Button[] colorBtns = new Button[6];
    private final Button[] lineBtns = new Button[4];
    private FloatViewListener clickListener;
    private int currentSelectColor = 1;
    private int currentSelectLine = 0;
    private int currentSelectAlpha = 8;

    /**
     * Implemented by the screen that draws the labels; every call except onLabelTouch comes from a
     * click in onClick.
     */
    public interface FloatViewListener {
        void redo(boolean disenable);

        void undo();

        void setPanType(int type);

        void onChooese(int color, int lineType);

        void onChooese(int lineType);

        void onLabelTouch(String tag, boolean on);

        void stopScreenShare();
    }

    /**
     * isLand is only logged; point is the screen size passed on to updateScreenChange.
     */
    public EnFloatingView(Context context, boolean isLand, Point point) {
        super(context);
        LinearLayout root = row(context, LinearLayout.VERTICAL);
        LinearLayout main = row(context, LinearLayout.HORIZONTAL);
        labelBtn = button(main, context.getString(R.string.srpaas_open_tag));
        toolLayout = row(context, LinearLayout.HORIZONTAL);
        penBtn = button(toolLayout, "✎");
        eraserBtn = button(toolLayout, "⌫");
        colorBtn = button(toolLayout, "●");
        lineBtn = button(toolLayout, "／");
        undoBtn = button(toolLayout, "↶");
        cleanBtn = button(toolLayout, "✕");
        main.addView(toolLayout);
        stopShareBtn = button(main, "■");
        colorLayout = row(context, LinearLayout.HORIZONTAL);
        // Each colour button shows its dot in the colour it sends, taken from COLORS at the same
        // index.
        for (int i = 0; i < 6; i++) {
            colorBtns[i] = button(colorLayout, "●");
            colorBtns[i].setTextColor(COLORS[i]);
        }
        alphaBtn = button(colorLayout, "◌");
        lineLayout = row(context, LinearLayout.HORIZONTAL);
        for (int i = 0; i < 4; i++) {
            lineBtns[i] = button(lineLayout, LINES[i]);
        }
        root.addView(main);
        root.addView(colorLayout);
        root.addView(lineLayout);
        addView(root);
        // The tools and both panels start hidden, so the bar is measured small and the first label
        // click opens them.
        toolLayout.setVisibility(GONE);
        colorLayout.setVisibility(GONE);
        lineLayout.setVisibility(GONE);
        updateScreenChange(point);
        log.E("EnFloatingView....isLand:" + isLand + "  screen:" + point);
    }

    private static LinearLayout row(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /**
     * Every button gets this view as its listener, so onClick tells them apart by identity.
     */
    private Button button(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(NORMAL);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    /**
     * An index out of range, such as -1 from colour code 0, leaves every button unselected.
     */
    private static void select(Button[] buttons, int index) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setBackgroundColor(i == index ? SELECTED : NORMAL);
        }
    }

    public void setClicklistener(FloatViewListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Colour codes 1 to 6: red, blue, green, yellow, black, white. */
    public void setCurrentSelectColor(int color) {
        currentSelectColor = color;
        // Colour codes start at 1 while the array starts at 0, hence the minus one.
        select(colorBtns, color - 1);
    }

    /** Line codes: 0 free line, 1 arrow, 2 straight line, 3 rectangle. */
    public void setCurrentSelectLine(int line) {
        currentSelectLine = line;
        select(lineBtns, line);
    }

    /** 7 the transparent pen, 8 the solid one. */
    public void updateAlpha(int alpha) {
        currentSelectAlpha = alpha;
        // Any code other than 7 shows the button as not selected.
        alphaBtn.setBackgroundColor(alpha == 7 ? SELECTED : NORMAL);
    }

    @Override
    public void onClick(View v) {
        // The label button works before the listener check, so the tools open and close even with
        // no listener set.
        if (v == labelBtn) {
            if (isShowLayout()) {
                hideLabelLayout();
            } else {
                showLabelLayout();
            }
            return;
        }
        if (clickListener == null) {
            return;
        }
        if (v == stopShareBtn) {
            clickListener.stopScreenShare();
        } else if (v == penBtn || v == eraserBtn) {
            // Pen maps to pan type 8 and eraser to 7; the highlight is rebuilt over just these two
            // buttons.
            select(new Button[]{penBtn, eraserBtn}, v == penBtn ? 0 : 1);
            clickListener.setPanType(v == penBtn ? 8 : 7);
        } else if (v == colorBtn || v == lineBtn) {
            LinearLayout panel = v == colorBtn ? colorLayout : lineLayout;
            // open is read before both panels are hidden. Clicking the open panel's button
            // therefore closes it, and clicking the other one switches panels.
            boolean open = panel.getVisibility() != VISIBLE;
            colorLayout.setVisibility(GONE);
            lineLayout.setVisibility(GONE);
            panel.setVisibility(open ? VISIBLE : GONE);
            // A panel changed visibility, so the bar is remeasured and repositioned.
            onResetClick();
        } else if (v == undoBtn) {
            clickListener.undo();
        } else if (v == cleanBtn) {
            // Clearing closes any open panel before the listener wipes the drawing with
            // redo(false).
            colorLayout.setVisibility(GONE);
            lineLayout.setVisibility(GONE);
            clickListener.redo(false);
        } else if (v == alphaBtn) {
            // Toggles between 7 and 8 and sends the new code as the second argument, which keeps
            // it apart from colour codes 1 to 6.
            updateAlpha(currentSelectAlpha == 7 ? 8 : 7);
            clickListener.onChooese(R.color.sr_srlayout_transparents, currentSelectAlpha);
        } else {
            // Each button matches at most one entry across both loops, so exactly one listener
            // call is made per colour or line click.
            for (int i = 0; i < 6; i++) {
                if (v == colorBtns[i]) {
                    setCurrentSelectColor(i + 1);
                    clickListener.onChooese(COLORS[i], i + 1);
                }
            }
            for (int i = 0; i < 4; i++) {
                if (v == lineBtns[i]) {
                    setCurrentSelectLine(i);
                    clickListener.onChooese(i);
                }
            }
        }
    }

    public boolean isShowLayout() {
        return toolLayout.getVisibility() == VISIBLE;
    }

    /** Opens the tools: the presenter labels, and the listener's view takes the touches. */
    public void showLabelLayout() {
        // Returning early keeps the presenter, LabelEvent and listener from being told twice when
        // the tools are already open.
        if (isShowLayout()) {
            return;
        }
        toolLayout.setVisibility(VISIBLE);
        labelBtn.setText(getContext().getString(R.string.srpaas_pack_up_label));
        SRVideoPresenter.getInstance().setLabeling(true);
        LabelEvent.getInstance().showLabel();
        if (clickListener != null) {
            clickListener.onLabelTouch("showLabelLayout", true);
        }
        onResetClick();
    }

    /** Closes the tools and their panels; labeling ends. */
    public void hideLabelLayout() {
        // Returning early when already closed means clear and repeated clicks do not stop labeling
        // again.
        if (!isShowLayout()) {
            return;
        }
        toolLayout.setVisibility(GONE);
        colorLayout.setVisibility(GONE);
        lineLayout.setVisibility(GONE);
        labelBtn.setText(getContext().getString(R.string.srpaas_open_tag));
        SRVideoPresenter.getInstance().setLabeling(false);
        LabelEvent.getInstance().stopLabel();
        if (clickListener != null) {
            clickListener.onLabelTouch("hideLabelLayout", false);
        }
        onResetClick();
    }

    /** Measures the bar as it now shows and puts it back where it was dragged to (or its corner). */
    public void onResetClick() {
        // UNSPECIFIED on both axes measures the content at its natural size, which changes as
        // panels are shown or hidden.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Passes a null point, whereas updateScreenChange passes the new screen size.
        setShareStatus(true, toolLayout.getVisibility(), null);
        setMeasure(getMeasuredWidth(), getMeasuredHeight(), false);
    }

    /** 3: the share is paused, nothing can be drawn; else the tools work. */
    public void setEnabledBtn(int connectType) {
        // Only code 3 disables anything. The label and stop-share buttons, and those inside the
        // panels, stay as they are.
        boolean enable = connectType != 3;
        for (Button button : new Button[]{penBtn, eraserBtn, colorBtn, lineBtn, undoBtn, cleanBtn}) {
            button.setEnabled(enable);
        }
    }

    /** The screen turned or changed size: the bar stays within it. */
    public void updateScreenChange(Point point) {
        // The new screen size is passed first, then the bar is remeasured against it.
        setShareStatus(true, toolLayout.getVisibility(), point);
        onResetClick();
    }

    /** Back to the defaults: pen, red, free line, solid; the tools closed. */
    public void clear(String from) {
        log.E("EnFloatingView.clear from " + from);
        // Selections are reset before hiding. The listener hears onLabelTouch only if the tools
        // were open, and it is never told of the new colour or line.
        setCurrentSelectColor(1);
        setCurrentSelectLine(0);
        updateAlpha(8);
        hideLabelLayout();
    }

    /** Drawing stops taking touches, as the bar leaves the screen. */
    public void clearTouch(String from) {
        // Only the listener is told; the tools stay as they are.
        if (clickListener != null) {
            clickListener.onLabelTouch(from, false);
        }
    }
}
