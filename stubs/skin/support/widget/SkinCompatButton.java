package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the skin-support library's SkinCompatButton (not served): a button; no skin is
 * loaded, so it keeps the values of the app's own resources.
 */
public class SkinCompatButton extends Button implements SkinCompatSupportable {

    public SkinCompatButton(Context context) {
        super(context);
    }

    public SkinCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
    }
}
