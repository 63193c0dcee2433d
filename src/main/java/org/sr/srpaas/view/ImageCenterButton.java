/*
 * Skin-aware button that shifts its drawing down when it has no text, so a top compound drawable
 * appears vertically centered.
 */
package org.sr.srpaas.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

import skin.support.widget.SkinCompatButton;

/**
 * 使按钮上的文字和图片整体居中(文字在下面，图片在上面)
 */
@SuppressLint("AppCompatCustomView")
public class ImageCenterButton extends SkinCompatButton {

    public ImageCenterButton(Context context) {
        super(context);
    }

    public ImageCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCenterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        /**
         * 在没有字的情况下，将图片垂直下移，让图片垂直居中
         */
        if (StringUtil.isEmptyOrNull(getText().toString())) {
            // Index 1 of the compound drawables is the top one. Example: with a height of 100 and
            // an icon of 40, the canvas moves down by 30. Without a top drawable it moves down by
            // half the height.
            int margin = 0;
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null && drawables[1] != null) {
                margin = drawables[1].getIntrinsicHeight();
            }
            canvas.translate(0, (getHeight() - margin) / 2);
        }

        super.onDraw(canvas);
    }
}
