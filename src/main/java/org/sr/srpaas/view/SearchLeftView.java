/*
 * A search bar that inflates one of two layouts, chosen by a styled integer attribute, and reports
 * its events to a single OnTextChangeListener. The constructor reads loadType before init, because
 * init picks the layout from it. When the field gains focus, the listener is asked to show the
 * keyboard and the close button appears. When the field loses focus, the close button is hidden
 * and the text is emptied, and onSearch reports the new focus state in both cases. Each text
 * change toggles the clear icon and passes the Editable on, and isSearching reads the close
 * button's visibility.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SearchLeftView extends FrameLayout {

    private EditText mEtSearch;

    private ImageView mIvClear;

    private OnTextChangeListener mOnTextChangeListener;

    private TextView mTvClose;

    private TextView tvBtn;

    /**
     * pull_down_layout and tvBtn are assigned only in the non-zero loadType branch, so for the
     * default style getLeftView and getFilterView return null and setFilterText does nothing.
     */
    private LinearLayout pull_down_layout;

    SRLog log = new SRLog(SearchLeftView.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    /**
     * Zero selects srpaas_left_search_view; any other value selects srpaas_cas_left_search_view,
     * which adds the filter area.
     */
    private int loadType = 0;

    /**
     * Callbacks in order of use: onTextChange after every edit, showKeyboard or hideKeyboard,
     * onSearch with the field's focus state, and onFilter when the pull-down area is tapped.
     */
    public interface OnTextChangeListener {

        void onTextChange(Editable editable);

        void hideKeyboard();

        void showKeyboard();

        void onSearch(boolean searching);

        void onFilter();
    }

    public SearchLeftView(Context context) {
        this(context, null);
    }

    public SearchLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getType must run before init, since init branches on loadType.
        getType(context, attrs);
        init(context);
    }

    private void doTextChange(Editable editable) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(editable);
        }
    }

    private void getType(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.srpaas_SearchLeftView);
        if (arr != null) {
            // When the attribute is absent, the default 0 is kept, giving the plain layout.
            loadType = arr.getInteger(
                    R.styleable.srpaas_SearchLeftView_srpaas_styleType,
                    0);
        }
    }

    private void init(Context context) {
        View view;
        if (loadType == 0) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.srpaas_left_search_view, null);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.srpaas_cas_left_search_view, null);
            pull_down_layout = (LinearLayout) view.findViewById(R.id.pull_down_layout);
            tvBtn = (TextView) view.findViewById(R.id.tvBtn);
            pull_down_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnTextChangeListener != null){
                        mOnTextChangeListener.onFilter();
                    }
                }
            });
        }
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mIvClear = (ImageView) view.findViewById(R.id.iv_clear);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);
        // Starts hidden so that isSearching is false until the field first gains focus.
        mTvClose.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a lookup because focusable() sets mEtSearch to null, while this
                // listener stays attached.
                EditText et = mEtSearch != null ? mEtSearch
                        : (EditText) findViewById(R.id.et_search);
                et.setText("");
            }
        });
        mTvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus on this container drops it from the focused field, which runs the
                // field's focus-loss branch: the close button is hidden and the text is emptied.
                clearFocus();
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.hideKeyboard();
                }
            }
        });
        mEtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(mOnTextChangeListener != null){
                        mOnTextChangeListener.showKeyboard();
                    }
                    mTvClose.setVisibility(VISIBLE);
                } else {
                    mTvClose.setVisibility(GONE);
                    ((EditText) v).setText("");
                }
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onSearch(hasFocus);
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Both onTextChanged and afterTextChanged toggle the icon; only afterTextChanged
                // forwards the text.
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(VISIBLE);
                } else {
                    mIvClear.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mIvClear.setVisibility(VISIBLE);
                } else {
                    mIvClear.setVisibility(GONE);
                }
                doTextChange(s);
            }
        });
    }

    /**
     * 是否可以可以获取焦点, true表示可以获取焦点（默认可以获取焦点）, false表示不可以获取焦点
     */
    public void focusable(boolean isFocusable) {
        // A second call returns here because the first call nulls the field.
        if (mEtSearch == null) {
            return;
        }
        // TYPE_NULL is set either way, so the field takes no typed input after this call.
        mEtSearch.setInputType(InputType.TYPE_NULL);
        mEtSearch.setFocusable(isFocusable);
        mEtSearch.setFocusableInTouchMode(isFocusable);
        mEtSearch.clearFocus();
        // From here on getEtSearch returns null, but the EditText keeps its focus and text
        // listeners.
        mEtSearch = null;
    }

    public EditText getEtSearch() {
        return mEtSearch;
    }

    public TextView getFilterView() {
        return tvBtn;
    }

    public ImageView getIvClear() {
        return mIvClear;
    }

    public LinearLayout getLeftView() {
        return pull_down_layout;
    }

    public TextView getTvClose() {
        return mTvClose;
    }

    /**
     * Visibility of the close button stands for focus in the field, as set by the focus listener;
     * a view swapped in through setTvClose is read instead.
     */
    public boolean isSearching() {
        if (mTvClose == null) {
            return false;
        }
        return VISIBLE == mTvClose.getVisibility();
    }

    /**
     * The setters only swap references; listeners set up in init stay on the original views.
     */
    public void setEtSearch(EditText etSearch) {
        this.mEtSearch = etSearch;
    }

    public void setFilterText(String text) {
        if (tvBtn != null) {
            tvBtn.setText(text);
        }
    }

    public void setIvClear(ImageView ivClear) {
        this.mIvClear = ivClear;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChange) {
        this.mOnTextChangeListener = onTextChange;
    }

    public void setTvClose(TextView tvClose) {
        this.mTvClose = tvClose;
    }

}
