/*
 * A Switch that can be reskinned. The constructor reads the thumb and track resource ids from the
 * XML attributes, then applySkin passes each id through SkinCompatHelper.checkResourceId and sets
 * the drawable found for it. Calling applySkin again repeats this lookup with the stored ids.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

import com.fenratia.videolib.R;

import skin.support.content.res.SkinCompatVectorResources;

public class SkinCompatSwitch extends Switch implements SkinCompatSupportable {

    private int mThumb = 0;
    private int mTrack = 0;

    public SkinCompatSwitch(Context context) {
        this(context, null);
    }

    public SkinCompatSwitch(Context context, AttributeSet attrs) {
        // The three-argument constructor does the real work; the shorter ones only supply
        // defaults.
        this(context, attrs, R.attr.switchStyle);
    }

    public SkinCompatSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SkinSwitchHelper, defStyleAttr,
                0);
        try {
            mThumb = a.getResourceId(R.styleable.SkinSwitchHelper_android_thumb, 0);
            mTrack = a.getResourceId(R.styleable.SkinSwitchHelper_android_track, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        // Applied at the end of construction so that the initial drawables come through the same
        // lookup as later reskins.
        applySkin();
    }

    @Override
    public void applySkin() {
        // The checked id is stored back, so later applySkin calls start from it; a result of 0
        // skips setting that drawable.
        mThumb = SkinCompatHelper.checkResourceId(mThumb);
        if (mThumb != 0) {
            setThumbDrawable(SkinCompatVectorResources.getDrawableCompat(getContext(), mThumb));
        }
        mTrack = SkinCompatHelper.checkResourceId(mTrack);
        if (mTrack != 0) {
            setTrackDrawable(SkinCompatVectorResources.getDrawableCompat(getContext(), mTrack));
        }
    }

}
