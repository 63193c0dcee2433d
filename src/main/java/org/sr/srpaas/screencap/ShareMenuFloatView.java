/*
 * Runs a draggable overlay menu that floats over other windows during screen sharing. It lets the
 * user open an annotation toolbar, pick a stroke shape, a color and a switch state, undo, clear
 * and stop the share. The constructor inflates the layout, wires the buttons to this view or to
 * the inner ColorClickListener and LineClickListener, adds the view to the WindowManager and
 * places it near the lower left through resetPosition. Presses update highlight backgrounds here
 * and forward the choice to the FloatViewListener given by setClicklistener. Except for the
 * toolbar toggle, those buttons do nothing until that listener is set. dispatchTouchEvent moves
 * the window during a drag and keeps a drag from counting as a click, and destroy is what detaches
 * the overlay from the WindowManager.
 */
package org.sr.srpaas.screencap;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.util.ScreenShareUtils;
import org.sr.srpaas.view.VideoControlScene;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class ShareMenuFloatView extends FrameLayout implements  View.OnClickListener {

    SRLog log = new SRLog(ShareMenuFloatView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Container found as tag_float_view in the inflated layout. Its unconstrained measured size
     * decides the vertical placement, and its on-screen location is recorded when a tap is
     * released.
     */
    private FrameLayout mShareTagView;
    private WindowManager mWindowManager;
    /**
     * The one parameter object for the overlay window. Because gravity is LEFT|TOP, x and y are
     * the window's top-left corner in screen pixels, and every move edits this same object and
     * resubmits it.
     */
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;
    /**
     * Where the finger went down, in this view's own coordinates. During a drag it is subtracted
     * from the raw screen position so the grabbed point stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Set on the first move that qualifies as a drag and cleared only by the next ACTION_DOWN, or
     * briefly inside onShareScreenHideLabel. While it is true, onClick ignores every press.
     */
    private boolean mDraging;
    private int mScreenWidth;
    private int mScreenHeight;
    private FloatViewListener clickListener;
    /**
     * Natural size of mShareTagView. It is 0 until getShareTagWH first runs, and each call to that
     * method refreshes it.
     */
    private int mShareTagWidth=0;
    private int mShareTagHeight=0;
    private LinearLayout label_util_layout;
    private RadioButton anno_open_id,anno_id,anno_color_id,anno_repeal_id,anno_clean_id,anno_line_type_id,label_draw_btn;
    private RadioButton btn_stop_share;
    private LinearLayout line_layout,color_layout;
    private ImageButton no_line_id,line_id,line_al_id,rect_id;
    private ImageButton red_color_id,yellow_color_id,blue_color_id,green_color_id,black_color_id,white_color_id;
    private Switch alpha_color_id;

    /**
     * Screen location of mShareTagView, captured on a release that was not a drag.
     * updateFloatViewLayout applies only positionX.
     */
    private int positionX = 0;
    private int positionY = 0;
    private boolean isScrolling=false;
    /**
     * Color index as set by ColorClickListener: 1 red, 2 blue, 3 green, 4 yellow, 5 black, 6
     * white. The default of 1 means red is highlighted the first time the palette opens.
     */
    private int currentSelectColor = 1;
    /**
     * Shape index as set by LineClickListener: 0 no_line_id, 1 line_al_id, 2 line_id, 3 rect_id.
     * The default of 0 highlights no_line_id.
     */
    private int currentSelectLine = 0;
    /**
     * Only 7 and 8 are ever assigned. updateAlpha unchecks the switch for 8 and checks it for any
     * other value.
     */
    private int currentSelectAlpha = 8;
    private int smallVideoWidth;
    /**
     * Callbacks through which the menu reports user choices. The view holds one instance at a
     * time, and presses that check for it do nothing while it is null.
     */
    public interface FloatViewListener {
        /**
         * Called with false by the clean button (anno_clean_id).
         */
        void redo(boolean disenable);

        /**
         * Called by the repeal button (anno_repeal_id).
         */
        void undo();

        /**
         * Receives 8 from anno_open_id and 7 from anno_id.
         */
        void setPanType(int type);

        /**
         * Receives a color from BaseConfiguration.Label with its index 1–6, or
         * R.color.srpaas_transparents with 7 or 8 from the switch.
         */
        void onChooese(int color, int lineType);

        /**
         * Receives the shape index 0–3 matching currentSelectLine.
         */
        void onChooese(int lineType);

        /**
         * Receives true when showLabelLayout opens the toolbar and false when hideLabelLayout
         * closes it.
         */
        void onLabelTouch(boolean on);

       /**
        * Called by the stop button after the show_label_screen_share_request event is posted.
        */
       void stopScreenShare();

    }

    /**
     * Building the view also puts it on screen, because init adds it to the WindowManager. With a
     * null context init returns at once, so no window is added and the window fields stay null.
     */
    public ShareMenuFloatView(Context context, boolean isScreencap,int smallVideoWidth) {
        super(context);
        this.smallVideoWidth = smallVideoWidth;
        init(context);
    }

    private View createView(Context context) {
        // Inflated with no parent, so the root's layout params are not applied. init later adds
        // the result to this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.srpaas_float_share_menu, null);
        mShareTagView = (FrameLayout) view.findViewById(R.id.tag_float_view);
        findView(view);
        findLineView(view);
        findColorView(view);
        // Measuring with UNSPECIFIED on both axes gives the natural size before any window layout
        // has run.
        view.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
        return view;
    }

    /**
     * Looks up the palette, the six color buttons and the switch inside tag_float_menu, then gives
     * each color button its own ColorClickListener.
     */
    private void findColorView(View view) {
        color_layout = (LinearLayout) view.findViewById(R.id.tag_float_menu).findViewById(R.id.color_layout);
        red_color_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.red_color_id);
        yellow_color_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.yellow_color_id);
        blue_color_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.blue_color_id);
        green_color_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.green_color_id);
        black_color_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.black_color_id);
        white_color_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.white_color_id);
        alpha_color_id = (Switch) view.findViewById(R.id.tag_float_menu).findViewById(R.id.alpha_color_id);
        red_color_id.setOnClickListener(new ColorClickListener());
        yellow_color_id.setOnClickListener(new ColorClickListener());
        blue_color_id.setOnClickListener(new ColorClickListener());
        green_color_id.setOnClickListener(new ColorClickListener());
        black_color_id.setOnClickListener(new ColorClickListener());
        white_color_id.setOnClickListener(new ColorClickListener());
        // Runs before the change listener below is attached, so setting the initial checked state
        // does not call onChooese.
        updateAlpha(currentSelectAlpha);
        // CompoundButton calls this only when the checked state actually changes. The updateAlpha
        // call inside sets the same state again, so it does not fire the listener a second time.
        alpha_color_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if (clickListener != null) {
                        updateAlpha(7);
                        clickListener.onChooese(R.color.srpaas_transparents,7);
                    }
                }else{
                    if (clickListener != null) {
                        updateAlpha(8);
                        clickListener.onChooese(R.color.srpaas_transparents,8);
                    }
                }
            }
        });

    }

    /**
     * Looks up the shape panel and its four buttons inside tag_float_menu and attaches a
     * LineClickListener to each.
     */
    private void findLineView(View view) {
        line_layout = (LinearLayout) view.findViewById(R.id.tag_float_menu).findViewById(R.id.line_layout);
        no_line_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.no_line_id);
        line_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.line_id);
        line_al_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.line_al_id);
        rect_id = (ImageButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.rect_id);
        no_line_id.setVisibility(View.VISIBLE);
        no_line_id.setOnClickListener(new LineClickListener());
        line_id.setOnClickListener(new LineClickListener());
        line_al_id.setOnClickListener(new LineClickListener());
        rect_id.setOnClickListener(new LineClickListener());
    }

    /**
     * Wires the eight toolbar buttons to onClick, then sets the starting state. The annotation
     * toolbar is hidden, the stop button is visible, only anno_line_type_id is highlighted, and
     * the tag size is measured.
     */
    private void findView(View view) {
        label_util_layout = (LinearLayout) view.findViewById(R.id.tag_float_menu).findViewById(R.id.label_util_layout);
        anno_open_id = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_open_id);
        anno_id = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_id);
        anno_color_id = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_color_id);
        anno_repeal_id = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_repeal_id);
        anno_clean_id = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_clean_id);
        anno_line_type_id = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.anno_line_type_id);
        label_draw_btn = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.label_draw_btn);
        btn_stop_share = (RadioButton) view.findViewById(R.id.tag_float_menu).findViewById(R.id.stop_share_id);
        label_draw_btn.setOnClickListener(this);
        anno_line_type_id.setOnClickListener(this);
        anno_color_id.setOnClickListener(this);
        anno_open_id.setOnClickListener(this);
        anno_id.setOnClickListener(this);
        anno_repeal_id.setOnClickListener(this);
        anno_clean_id.setOnClickListener(this);
        btn_stop_share.setOnClickListener(this);
        label_util_layout.setVisibility(View.GONE);
        label_draw_btn.setBackgroundResource(R.drawable.srlayout_share_left_selector);
        btn_stop_share.setVisibility(View.VISIBLE);
        onClickSelect(anno_line_type_id, true);
        onClickSelect(anno_color_id, false);
        onClickSelect(anno_open_id, false);
        onClickSelect(anno_id, false);
        onClickSelect(anno_repeal_id, false);
        onClickSelect(anno_clean_id, false);
        getShareTagWH();
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        if (context == null) {
            return;
        }
        this.mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        // ScreenShareUtils fills in the window type before the remaining fields are set.
        ScreenShareUtils.getWindowLayoutParamsType(mContext, mWmParams);
        mWmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key focus on the window underneath and also lets touches
        // outside the overlay pass through to it. Touches on the overlay still arrive here.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity =  Gravity.LEFT | Gravity.TOP;
        mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        addView(createView(mContext));
        mWindowManager.addView(this, mWmParams);
        resetPosition(mScreenWidth, mScreenHeight);


    }
    /**
     * Applies the pressed or normal background to one toolbar button. A null button is skipped.
     */
    private void onClickSelect(RadioButton v, boolean isOnSelect){
        if(v == null){
            return;
        }
        if(isOnSelect){
            v.setBackgroundResource(R.drawable.tag_bg_press_selector);
        }else{
            v.setBackgroundResource(R.drawable.share_bg_normal1);
        }
    }
    /**
     * Detaches the window, then drops the child views. Any exception, such as the one thrown for a
     * view that is not attached, is printed and swallowed, so calling destroy twice only logs a
     * trace.
     */
    private void removeFloatView() {
        try {
            mWindowManager.removeView(this);
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the index and gives the chosen swatch its press drawable and the other five their
     * normal drawable. A value outside 1–6 is stored but changes no background.
     */
    private void setCurrentSelectColor(int currentSelectColor) {
        this.currentSelectColor = currentSelectColor;
        if(currentSelectColor == 1){
            red_color_id.setBackgroundResource(R.drawable.color_red_press);
            blue_color_id.setBackgroundResource(R.drawable.color_blue_normal);
            green_color_id.setBackgroundResource(R.drawable.color_green_normal);
            yellow_color_id.setBackgroundResource(R.drawable.color_yellow_normal);
            black_color_id.setBackgroundResource(R.drawable.color_black_normal);
            white_color_id.setBackgroundResource(R.drawable.color_wihte_normal);
        }else if(currentSelectColor == 2){
            blue_color_id.setBackgroundResource(R.drawable.color_blue_press);
            red_color_id.setBackgroundResource(R.drawable.color_red_normal);
            green_color_id.setBackgroundResource(R.drawable.color_green_normal);
            yellow_color_id.setBackgroundResource(R.drawable.color_yellow_normal);
            black_color_id.setBackgroundResource(R.drawable.color_black_normal);
            white_color_id.setBackgroundResource(R.drawable.color_wihte_normal);
        }else if(currentSelectColor == 3){
            green_color_id.setBackgroundResource(R.drawable.color_green_press);
            blue_color_id.setBackgroundResource(R.drawable.color_blue_normal);
            red_color_id.setBackgroundResource(R.drawable.color_red_normal);
            yellow_color_id.setBackgroundResource(R.drawable.color_yellow_normal);
            black_color_id.setBackgroundResource(R.drawable.color_black_normal);
            white_color_id.setBackgroundResource(R.drawable.color_wihte_normal);
        }else if(currentSelectColor == 4){
            yellow_color_id.setBackgroundResource(R.drawable.color_yellow_press);
            green_color_id.setBackgroundResource(R.drawable.color_green_normal);
            blue_color_id.setBackgroundResource(R.drawable.color_blue_normal);
            red_color_id.setBackgroundResource(R.drawable.color_red_normal);
            black_color_id.setBackgroundResource(R.drawable.color_black_normal);
            white_color_id.setBackgroundResource(R.drawable.color_wihte_normal);
        }else if(currentSelectColor == 5){
            black_color_id.setBackgroundResource(R.drawable.color_black_press);
            yellow_color_id.setBackgroundResource(R.drawable.color_yellow_normal);
            green_color_id.setBackgroundResource(R.drawable.color_green_normal);
            blue_color_id.setBackgroundResource(R.drawable.color_blue_normal);
            red_color_id.setBackgroundResource(R.drawable.color_red_normal);
            white_color_id.setBackgroundResource(R.drawable.color_wihte_normal);
        }else if(currentSelectColor == 6){
            white_color_id.setBackgroundResource(R.drawable.color_wihte_press);
            black_color_id.setBackgroundResource(R.drawable.color_black_normal);
            yellow_color_id.setBackgroundResource(R.drawable.color_yellow_normal);
            green_color_id.setBackgroundResource(R.drawable.color_green_normal);
            blue_color_id.setBackgroundResource(R.drawable.color_blue_normal);
            red_color_id.setBackgroundResource(R.drawable.color_red_normal);
        }

    }
    /**
     * Stores the index and gives the chosen shape button its press selector and the other three
     * their normal selector. A value outside 0–3 is stored but changes no background.
     */
    private void setCurrentSelectLine(int currentSelectLine) {
        this.currentSelectLine = currentSelectLine;
        if(currentSelectLine == 2){
            line_id.setBackgroundResource(R.drawable.line_press_selector);
            line_al_id.setBackgroundResource(R.drawable.line_arrow_normal_selector);
            rect_id.setBackgroundResource(R.drawable.rect_normal_selector);
            no_line_id.setBackgroundResource(R.drawable.no_line_normal_selector);
        }else if(currentSelectLine == 1){
            line_al_id.setBackgroundResource(R.drawable.line_arrow_press_selector);
            line_id.setBackgroundResource(R.drawable.line_normal_selector);
            rect_id.setBackgroundResource(R.drawable.rect_normal_selector);
            no_line_id.setBackgroundResource(R.drawable.no_line_normal_selector);
        }else if(currentSelectLine == 3){
            rect_id.setBackgroundResource(R.drawable.rect_press_selector);
            line_al_id.setBackgroundResource(R.drawable.line_arrow_normal_selector);
            line_id.setBackgroundResource(R.drawable.line_normal_selector);
            no_line_id.setBackgroundResource(R.drawable.no_line_normal_selector);
        }else if(currentSelectLine == 0){
            rect_id.setBackgroundResource(R.drawable.rect_normal_selector);
            line_al_id.setBackgroundResource(R.drawable.line_arrow_normal_selector);
            line_id.setBackgroundResource(R.drawable.line_normal_selector);
            no_line_id.setBackgroundResource(R.drawable.no_line_press_selector);
        }
    }

    /**
     * Keeps currentSelectAlpha and the switch in step. For example, 7 checks the switch and 8
     * unchecks it.
     */
    private void updateAlpha(int selectAlpha) {
        currentSelectAlpha = selectAlpha;
        if(currentSelectAlpha == 8){
            alpha_color_id.setChecked(false);
        }else{
            alpha_color_id.setChecked(true);
        }
    }

    /**
     * Maps each color button id to its index and its BaseConfiguration.Label color. The highlight
     * changes only when a listener is set, because each branch checks clickListener first.
     */
    public class ColorClickListener implements OnClickListener {
        private ColorClickListener() {}

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.red_color_id) {
                if (clickListener != null) {
                    setCurrentSelectColor(1);
                    clickListener.onChooese(BaseConfiguration.Label.RedColor,1);
                }
            } else if (id == R.id.blue_color_id) {
                if (clickListener != null) {
                    setCurrentSelectColor(2);
                    clickListener.onChooese(BaseConfiguration.Label.BlueColor,2);
                }
            } else if (id == R.id.green_color_id) {
                if (clickListener != null) {
                    setCurrentSelectColor(3);
                    clickListener.onChooese(BaseConfiguration.Label.GreenColor,3);
                }
            }  else if (id == R.id.yellow_color_id) {
                if (clickListener != null) {
                    setCurrentSelectColor(4);
                    clickListener.onChooese(BaseConfiguration.Label.YellowColor,4);
                }
            } else if (id == R.id.black_color_id) {
                if (clickListener != null) {
                    setCurrentSelectColor(5);
                    clickListener.onChooese(BaseConfiguration.Label.BlackColor,5);
                }
            } else if (id == R.id.white_color_id) {
                if (clickListener != null) {
                    setCurrentSelectColor(6);
                    clickListener.onChooese(BaseConfiguration.Label.WhiteColor,6);
                }
            }
        }
    }

    /**
     * Moves the window horizontally to the stored positionX and leaves y as it is. A
     * NullPointerException, raised when init returned early, is printed and ignored.
     */
    private void updateFloatViewLayout() {
        try {
            mWmParams.x = positionX;
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps each shape button id to its index 0–3, updates the highlight and reports the index.
     * Nothing happens without a listener.
     */
    public class LineClickListener implements OnClickListener {
        private LineClickListener() {}

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.line_id) {
                if (clickListener != null) {
                    setCurrentSelectLine(2);
                    clickListener.onChooese(2);
                }
            } else if (id == R.id.line_al_id) {
                if (clickListener != null) {
                    setCurrentSelectLine(1);
                    clickListener.onChooese(1);
                }
            } else if (id == R.id.rect_id) {
                if (clickListener != null) {
                    setCurrentSelectLine(3);
                    clickListener.onChooese(3);
                }
            } else if (id == R.id.no_line_id) {
                if (clickListener != null) {
                    setCurrentSelectLine(0);
                    clickListener.onChooese(0);
                }
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            if(isScrolling){
                return false;
            }
            // Raw coordinates are screen-based, which is what the window position needs. ev.getX
            // and ev.getY stay relative to this view.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = ev.getX();
                    mTouchStartY = ev.getY();
                    mDraging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();
                    // Both axes must move more than 15 px, so a purely horizontal or vertical move
                    // never starts a drag. For example, from (40,40) to (80,45) gives dx 40 and dy
                    // 5, so there is no drag.
                    if (Math.abs(mTouchStartX - curX) > 15 && Math.abs(mTouchStartY - curY) > 15) {
                        mDraging = true;
                        // Example: grabbed at local (30,20) with the finger at raw (500,800), the
                        // window moves to x 470, y 780.
                        mWmParams.x = (int) (x - mTouchStartX);
                        mWmParams.y = (int) (y - mTouchStartY);
                        mWindowManager.updateViewLayout(this, mWmParams);
                        // The move is consumed here and never passed to the children.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release without a drag records where the menu now sits on screen;
                    // updateFloatViewLayout later applies positionX.
                    if (!mDraging) {
                        mTouchStartX = mTouchStartY = 0;
                        mDraging = false;
                        int[] temp = new int[2];
                        mShareTagView.getLocationOnScreen(temp);
                        positionX = temp[0];
                        positionY = temp[1];
                    } else {
                        // After a drag, the shape-button backgrounds are restored. The release is
                        // withheld from the children, so the button under the finger does not
                        // register a click.
                        onResetClick();
                        return false;
                    }
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }catch (IllegalArgumentException ex){
            return false;
        }

    }
    /**
     * Highlights the stored shape with its press selector. The other three get the shape_*_unfocus
     * drawables rather than the *_normal_selector ones used by setCurrentSelectLine.
     */
    public void onResetClick() {
        if(currentSelectLine == 2){
            line_id.setBackgroundResource(R.drawable.line_press_selector);
            line_al_id.setBackgroundResource(R.drawable.shape_arrow_unfocus);
            rect_id.setBackgroundResource(R.drawable.shape_rectangle_unfocus);
            no_line_id.setBackgroundResource(R.drawable.shape_curve_unfocus);
        }else if(currentSelectLine == 1){
            line_al_id.setBackgroundResource(R.drawable.line_arrow_press_selector);
            line_id.setBackgroundResource(R.drawable.shape_line_unfocus);
            rect_id.setBackgroundResource(R.drawable.shape_rectangle_unfocus);
            no_line_id.setBackgroundResource(R.drawable.shape_curve_unfocus);
        }else if(currentSelectLine == 3){
            rect_id.setBackgroundResource(R.drawable.rect_press_selector);
            line_al_id.setBackgroundResource(R.drawable.shape_arrow_unfocus);
            line_id.setBackgroundResource(R.drawable.shape_line_unfocus);
            no_line_id.setBackgroundResource(R.drawable.shape_curve_unfocus);
        }else if(currentSelectLine == 0){
            no_line_id.setBackgroundResource(R.drawable.no_line_press_selector);
            rect_id.setBackgroundResource(R.drawable.shape_rectangle_unfocus);
            line_al_id.setBackgroundResource(R.drawable.shape_arrow_unfocus);
            line_id.setBackgroundResource(R.drawable.shape_line_unfocus);
        }
    }

    /**
     * Affects only the eight toolbar buttons. The color and shape sub-buttons and the switch keep
     * their state.
     */
    public void enableMenu(boolean enable) {
        try{
            anno_open_id.setEnabled(enable);
            anno_id.setEnabled(enable);
            anno_color_id.setEnabled(enable);
            anno_repeal_id.setEnabled(enable);
            anno_clean_id.setEnabled(enable);
            anno_line_type_id.setEnabled(enable);
            label_draw_btn.setEnabled(enable);
            btn_stop_share.setEnabled(enable);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // mDraging stays true after a drag until the next ACTION_DOWN, so any click reaching here
        // in that window is ignored.
        if (mDraging) return;
        int id = v.getId();
        if (id == R.id.stop_share_id) {
            if (clickListener != null) {
                // The event is posted before the listener stops the share.
                EventBusHander.getInstance().handMessageEvent("show_label_screen_share_request", true);
                clickListener.stopScreenShare();
            }
        }else if(id == R.id.label_draw_btn){
            // Opening or closing the toolbar always brings the highlight back to
            // anno_line_type_id.
            onClickSelect(anno_line_type_id, true);
            onClickSelect(anno_color_id, false);
            onClickSelect(anno_open_id, false);
            onClickSelect(anno_id, false);
            onClickSelect(anno_repeal_id, false);
            onClickSelect(anno_clean_id, false);

            // A null layout goes to hideLabelLayout, which catches the resulting exception.
            if(label_util_layout != null && label_util_layout.getVisibility() != View.VISIBLE){
                EventBusHander.getInstance().handMessageEvent("show_label_screen_share_request", true);
                showLabelLayout();
            }else{
                hideLabelLayout();
            }
            log.E( "updateFloatViewLayout......44.......positionX:" + positionX);
            // The toolbar's visibility changes the tag size, so it is measured again before the
            // window is moved to positionX.
            getShareTagWH();
            updateFloatViewLayout();
        }else if (id == R.id.anno_open_id) {
            if (clickListener != null) {
                onClickSelect(anno_open_id, true);
                onClickSelect(anno_id, false);
                onClickSelect(anno_color_id, false);
                onClickSelect(anno_repeal_id, false);
                onClickSelect(anno_clean_id, false);
                onClickSelect(anno_line_type_id, false);
                clickListener.setPanType(8);
            }
        } else if (id == R.id.anno_id) {
            if (clickListener != null) {
                onClickSelect(anno_open_id, false);
                onClickSelect(anno_id, true);
                onClickSelect(anno_color_id, false);
                onClickSelect(anno_repeal_id, false);
                onClickSelect(anno_clean_id, false);
                onClickSelect(anno_line_type_id, false);
                clickListener.setPanType(7);
            }
        } else if (id == R.id.anno_color_id) {
            if (clickListener != null) {
                onClickSelect(anno_open_id, false);
                onClickSelect(anno_id, false);
                onClickSelect(anno_color_id, true);
                onClickSelect(anno_repeal_id, false);
                onClickSelect(anno_clean_id, false);
                onClickSelect(anno_line_type_id, false);
                // The palette opens or closes like a toggle. Opening it closes the shape panel and
                // reapplies the stored color and switch state to the controls.
                if (color_layout.getVisibility() != View.VISIBLE) {
                    color_layout.setVisibility(View.VISIBLE);
                    line_layout.setVisibility(View.GONE);
                    setCurrentSelectColor(currentSelectColor);
                    updateAlpha(currentSelectAlpha);
                } else {
                    color_layout.setVisibility(View.GONE);
                }
            }
        }  else if (id == R.id.anno_repeal_id) {
            if (clickListener != null) {
                onClickSelect(anno_open_id, false);
                onClickSelect(anno_id, false);
                onClickSelect(anno_color_id, false);
                onClickSelect(anno_repeal_id, true);
                onClickSelect(anno_clean_id, false);
                onClickSelect(anno_line_type_id, false);
                clickListener.undo();

            }
        } else if (id == R.id.anno_clean_id) {
            if (clickListener != null) {
                // Clearing closes both sub-panels before reporting.
                line_layout.setVisibility(View.GONE);
                color_layout.setVisibility(View.GONE);
                onClickSelect(anno_open_id, false);
                onClickSelect(anno_id, false);
                onClickSelect(anno_color_id, false);
                onClickSelect(anno_repeal_id, false);
                onClickSelect(anno_clean_id, true);
                onClickSelect(anno_line_type_id, false);
                clickListener.redo(false);
            }
        } else if (id == R.id.anno_line_type_id) {
            if (clickListener != null) {
                onClickSelect(anno_open_id, false);
                onClickSelect(anno_id, false);
                onClickSelect(anno_color_id, false);
                onClickSelect(anno_repeal_id, false);
                onClickSelect(anno_clean_id, false);
                onClickSelect(anno_line_type_id, true);
                // The shape panel opens or closes like a toggle. Opening it closes the palette and
                // reapplies the stored shape highlight.
                if (line_layout.getVisibility() != View.VISIBLE) {
                    line_layout.setVisibility(View.VISIBLE);
                    color_layout.setVisibility(View.GONE);
                    setCurrentSelectLine(currentSelectLine);
                } else {
                    line_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Places the window 10 px from the left edge, at a height derived from the screen size, the
     * tag height and an orientation-dependent margin. Example in landscape: a 1920x1080 screen
     * with a tag height of 200 gives y = 1080-200-50 = 830.
     */
    public void resetPosition(int screenWidth, int screenHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        try {
            getShareTagWH();
            if (screenWidth > screenHeight) {
                mWmParams.x = 10;
                mWmParams.y = mScreenHeight - mShareTagHeight - 50;
            } else {
                // In portrait the footer height from VideoControlScene is also subtracted.
                // Example: a screen height of 1920, tag height 200 and footer 120 give y =
                // 1920-200-120-100 = 1500.
                int footHeight = VideoControlScene.getInstance(getContext()).getFootHeight();
                mWmParams.x = 10;
                mWmParams.y = mScreenHeight - mShareTagHeight - footHeight-100;
            }
            log.E("resetPosition........x:" + mWmParams.x + "   y:" + mWmParams.y + "    mShareTagWidth:"
                    + mShareTagWidth + "    mShareTagHeight:" + mShareTagHeight);
            // Any failure is printed and ignored, including a NullPointerException after a failed
            // init and the IllegalArgumentException thrown for a detached view.
            mWindowManager.updateViewLayout(this, mWmParams);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Behaves exactly like resetPosition.
     */
    public void resetCapPosition(int screenWidth, int screenHeight){
        resetPosition(screenWidth, screenHeight);
    }

    /**
     * Returns a new Point built from the window's current top-left corner in screen pixels.
     */
    public Point getPosition() {
        return new Point(mWmParams.x, mWmParams.y);
    }

    /**
     * Measures mShareTagView with no size limits and caches the result in mShareTagWidth and
     * mShareTagHeight.
     */
    public void getShareTagWH() {
        try {
            int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mShareTagView.measure(w, h);
            mShareTagWidth = mShareTagView.getMeasuredWidth();
            mShareTagHeight = mShareTagView.getMeasuredHeight();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only this view's visibility. The window stays attached to the WindowManager.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE hides the content but does not remove the window. destroy is what removes it.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener. Passing null turns off every button that checks for a
     * listener.
     */
    public void setClicklistener(FloatViewListener clickListener) {
        this.clickListener = clickListener;
    }




    /**
     * Acts when the toolbar is VISIBLE or INVISIBLE, and does nothing when it is already GONE.
     */
    public void onShareScreenHideLabel() {
        if (label_util_layout != null && label_util_layout.getVisibility() != View.GONE) {
            if (label_draw_btn != null) {
                // Posting runs the click after the current message, on the UI thread. Going
                // through performClick reuses the full toggle path in onClick; the drag mark is
                // cleared for that call and put back afterwards.
                label_draw_btn.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean draging = mDraging;
                        mDraging = false;
                        label_draw_btn.performClick();
                        mDraging = draging;
                    }
                });
            }
        }
    }

    /**
     * Reports GONE when the toolbar layout has not been found.
     */
    public int getLabelVisibility() {
        if (label_util_layout == null) {
            return View.GONE;
        }
        return label_util_layout.getVisibility();
    }

    /**
     * Opens the toolbar and moves the window like the toggle button does. Unlike that button, it
     * posts no event and does not reset the toolbar highlights.
     */
    public void openLabelLayout() {
        if (label_util_layout != null && label_util_layout.getVisibility() != View.VISIBLE) {
            showLabelLayout();
            getShareTagWH();
            updateFloatViewLayout();
        }

    }

    /**
     * Returns early if the toolbar is already visible. Otherwise it shows the toolbar, raises the
     * shared labeling flags, relabels the toggle button and notifies the listener with true. A
     * NullPointerException is printed and swallowed.
     */
    public void showLabelLayout() {
        try{
            if(label_util_layout != null && label_util_layout.getVisibility() == View.VISIBLE){
                return;
            }else {
                label_util_layout.setVisibility(View.VISIBLE);
                // Sets the labeling state in the SRVideoPresenter and LabelEvent singletons.
                // hideLabelLayout clears that state.
                SRVideoPresenter.getInstance().setLabeling(true);
                LabelEvent.getInstance().showLabel();
                label_draw_btn.setText(mContext.getResources().getString(R.string.srpaas_pack_up_label));
                label_draw_btn.setBackgroundResource(R.drawable.srlayout_share_left_selector);
                anno_line_type_id.setBackgroundResource(R.drawable.tag_bg_press_selector);
                anno_clean_id.setBackgroundResource(R.drawable.srlayout_tag_bg_click_selector);
                label_util_layout.setBackgroundResource(R.drawable.share_bg_1);
                if (clickListener != null) {
                    clickListener.onLabelTouch(true);
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns early if the toolbar is already GONE. Otherwise it hides the toolbar and both
     * sub-panels, clears the shared labeling flags, relabels the toggle button and notifies the
     * listener with false.
     */
    public void hideLabelLayout() {
        try{
            if (label_util_layout != null && label_util_layout.getVisibility() == View.GONE) {
                log.E( "ShareMenuFloatView.....EnFloatingView....标注已经关闭了..........");
                return;
            } else {
                log.E( "ShareMenuFloatView.....EnFloatingView....隐藏标注.");
                label_util_layout.setVisibility(View.GONE);
                line_layout.setVisibility(View.GONE);
                color_layout.setVisibility(View.GONE);
                label_draw_btn.setBackgroundResource(R.drawable.srlayout_share_left_selector);
                label_util_layout.setBackgroundResource(R.drawable.share_bg_1);
                SRVideoPresenter.getInstance().setLabeling(false);
                LabelEvent.getInstance().stopLabel();
                label_draw_btn.setText(mContext.getResources().getString(R.string.srpaas_open_tag));
                if (clickListener != null) {
                    clickListener.onLabelTouch(false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Hides the view first, then detaches the window and drops its children.
     */
    public void destroy() {
        hide();
        removeFloatView();

    }

}
