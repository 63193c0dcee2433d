/*
 * An image view that draws as usual but catches any exception thrown while drawing and writes a
 * fixed message to the log file, so that frame is skipped instead of crashing the app. The other
 * overrides only call the superclass.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.fenratia.pub.PubLogUtil;

public class ShareImageView extends AppCompatImageView{

    public ShareImageView(Context context) {
        super(context);
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // When this throws, nothing of the image is drawn in this pass; a later invalidate
            // retries the draw.
            super.onDraw(canvas);
        }catch (Exception e){
            //不崩溃,不做处理
            PubLogUtil.writeToFile("", "ShareImageView->onDraw() Canvas: trying to use a recycled bitmap");
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
    }
}
