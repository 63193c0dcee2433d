/*
 * Draws a button's normal content shrunk toward the bottom-left, then paints an optional badge
 * bitmap in the top-right corner. The attribute-set constructors read the badge size and image
 * from styled attributes. setNotificationRedIcon toggles the badge and triggers a redraw, and draw
 * checks that flag on each frame.
 */
package org.sr.srpaas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenratia.videolib.R;

import skin.support.widget.SkinCompatButton;

public class RedNotificationButton extends SkinCompatButton {
    private Paint paint;
    /**
     * The default of 4 px stays in effect with the one-argument constructor, since that
     * constructor never reads attributes.
     */
    private float redCircleSize=4;
    /**
     * Any value other than View.INVISIBLE shows the badge, including View.GONE.
     */
    private int notificationVisible= View.INVISIBLE;
    private Bitmap notificationBitmap;
    public RedNotificationButton(Context context) {
        super(context);
        paint=new Paint();
        paint.setAntiAlias(true);
    }
    private void drawRedIconCircle(Canvas canvas){
        if(notificationVisible!= View.INVISIBLE && notificationBitmap!=null&&!notificationBitmap.isRecycled()){
            // The left edge is width minus twice the size, so with width 100 and size 4 the badge
            // starts at x 92 and y 2.
            canvas.drawBitmap(notificationBitmap,getWidth()-2*redCircleSize, 2,paint);
        }
    }


    private void initProperty(Context context, AttributeSet attrs) {
        TypedArray attributes= context.obtainStyledAttributes(attrs, R.styleable.srpaas_notButton);
        redCircleSize=attributes.getDimension(R.styleable.srpaas_notButton_srpaas_circleSize,4);
        Drawable drawable=attributes.getDrawable(R.styleable.srpaas_notButton_srpaas_circleSrc);
        if(drawable!=null){
            // circleSrc must resolve to a BitmapDrawable for this cast to succeed.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
             notificationBitmap= bitmapDrawable.getBitmap();
        }
        paint=new Paint();
        paint.setAntiAlias(true);
        // All values are read before recycling, since the TypedArray cannot be used afterwards.
        attributes.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Shrink the button content to leave room for the badge in the top-right corner
        canvas.scale((getWidth()-redCircleSize)/getWidth(),(getHeight()-redCircleSize)/getHeight());
        canvas.translate(0,redCircleSize);
        super.draw(canvas);
        // Restoring first lets the badge draw in unscaled view coordinates.
        canvas.restore();
        drawRedIconCircle(canvas);
    }

    public RedNotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initProperty(context, attrs);
    }

    public RedNotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProperty(context,attrs);
    }

    public int getNotificationRedIcon(){
        return notificationVisible;
    }
    public void setNotificationRedIcon(int visible){
        this.notificationVisible=visible;
        // Requests a redraw so draw runs again with the new flag.
        invalidate();
    }
}
