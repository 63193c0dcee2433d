/*
 * A selectable participant tab that inflates a layout with a label and an indicator image, taking
 * the label from the textName attribute. A click, or a focus change while a focus listener is set,
 * marks the tab checked through setChecked(true): the indicator shows and the text takes the
 * srpaas_video_color_FFFFFF color. Nothing in the class clears the checked state, so the caller
 * calls setChecked(false) on the other tabs. The focus field holds the state from the last focus
 * event, and both listeners receive the inner LinearLayout rather than this view.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SrTvPartivipantBtnLayout extends LinearLayout {

    private LinearLayout mSrTvParticipantGuestLl;
    private TextView mSrTvBtnParticipantGuestBtn;
    private ImageView mSrTvBtnParticipantGuestImg;
    private boolean focus;
    private boolean isChecked;
    private String textName;
    protected onLayoutFocusChangeListener onLayoutFocusChangeListener;
    private onLayoutClickListener onLayoutClickListener;
    SRLog log = new SRLog(SrTvPartivipantBtnLayout.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    public SrTvPartivipantBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.srpaas_tv_participant_btn_name);
        // textName stays null when the attribute is missing, and the layout's own label text is
        // then kept.
        if (arr != null) {
            textName = arr.getString(
                    R.styleable.srpaas_tv_participant_btn_name_srpaas_textName);
        }
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.srpaas_tv_participant_audience_btn_layout, null);
        mSrTvParticipantGuestLl = (LinearLayout) view.findViewById(R.id.sr_tv_participant_guest_ll);
        mSrTvBtnParticipantGuestBtn = (TextView) view.findViewById(R.id.sr_tv_btn_participant_guest_btn);
        mSrTvBtnParticipantGuestImg = (ImageView) view.findViewById(R.id.sr_tv_btn_participant_guest_img);
        if (textName != null) {
            mSrTvBtnParticipantGuestBtn.setText(textName);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                 // setChecked(true) runs only when a focus listener is set, and it runs on focus
                 // loss as well as focus gain.
                 if (onLayoutFocusChangeListener != null) {
                     onLayoutFocusChangeListener.onLlFocusChange(mSrTvParticipantGuestLl,hasFocus);
                    setChecked(true);
                }
                // Recorded whether or not a listener is set; isFocus returns this value.
                focus = hasFocus;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLayoutClickListener != null){
                    onLayoutClickListener.onLlClick(mSrTvParticipantGuestLl);
                }
                // Runs even with no click listener, so a tap always checks the tab.
                setChecked(true);
            }
        });
    }

    /**
     * Returns true in every state; the value recorded from focus events is read through isFocus().
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFocus() {
        return focus;
    }

    /**
     * When unchecked, the image is set INVISIBLE rather than GONE, so it keeps its space and the
     * label does not move; the text takes the srpaas_video_color_9ea7ad color.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        if(isChecked) {
            if(mSrTvBtnParticipantGuestImg != null) {
                mSrTvBtnParticipantGuestImg.setVisibility(VISIBLE);
            }
            if (mSrTvBtnParticipantGuestBtn != null) {
                mSrTvBtnParticipantGuestBtn.setTextColor(getResources().getColor(R.color.srpaas_video_color_FFFFFF));
            }
        }else{
            if(mSrTvBtnParticipantGuestImg != null) {
                mSrTvBtnParticipantGuestImg.setVisibility(INVISIBLE);
            }
            if (mSrTvBtnParticipantGuestBtn != null) {
                mSrTvBtnParticipantGuestBtn.setTextColor(getResources().getColor(R.color.srpaas_video_color_9ea7ad));
            }
        }
    }

    /**
     * Changes only the stored flag, not the view's real focus.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setOnLayoutClickListener(SrTvPartivipantBtnLayout.onLayoutClickListener onLayoutClickListener) {
        this.onLayoutClickListener = onLayoutClickListener;
    }
    public void setOnLayoutFocusChangeListener(SrTvPartivipantBtnLayout.onLayoutFocusChangeListener focusChangeListener) {
        this.onLayoutFocusChangeListener = focusChangeListener;
    }

    /**
     * 焦点改变监听器
     */
    public interface onLayoutFocusChangeListener {
        void onLlFocusChange(View v,boolean hasFocus);
    }
    /**
     * 点击监听器
     */
    public interface onLayoutClickListener {
        void onLlClick(View v);
    }
}
