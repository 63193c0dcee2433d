/*
 * Turns touch input into pinch-zoom and pan commands for a GLFrameRenderer, but only while share
 * mode is on; otherwise touches go straight to FrameLayout. A down event records the anchor point,
 * a second finger records the starting finger distance, and each move compares the new distance
 * with the stored one to choose the zoom direction and pass the ratio and the per-event offset to
 * the renderer's matrix call. The boolean that matrix returns is kept in isMove and decides
 * whether ancestor views are barred from intercepting later gestures. setYuvFrameRenderer must be
 * called before share-mode move or up events arrive.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.srpass.render.GLFrameRenderer;

public class ShareZoomLayout extends FrameLayout {
    private static final String TAG = ShareZoomLayout.class.getSimpleName();

    /** 定义手指开始触摸的坐标 */
    private float x1;
    private float y1;

    /** 定义手指抬起时候的坐标 */
    private float x2;
    private float y2;

    /** 定义两指之间的距离 */
    private float oldDis;
    /**
     * Finger distance at the current move; oldDis holds the value from the previous event, and
     * zero in either means there is no usable baseline.
     */
    private float newDis;
    private GLFrameRenderer yuvFrameRenderer;

    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * @Fields mRootMeasuredWidth:主布局实际显示的宽度
     */
    private int mRootMeasuredWidth = 0;
    /**
     * @Fields mRootMeasuredHeight:主布局实际显示的高度
     */
    private int mRootMeasuredHeight = 0;

    /**
     * Gate for all gesture handling; set through setShare.
     */
    private boolean mIsShare = false;
    private boolean scale;// 是否在缩放中
    private float preScale =0;
    /**
     * Last result of the renderer's matrix call; while true, down and move events keep every
     * ancestor from intercepting.
     */
    private boolean isMove =false;
    /**
     * Anchor for drag offsets; it is moved to the latest pointer position after each move, so
     * offsets are per-event deltas.
     */
    private PointF startPoint = new PointF();

    public ShareZoomLayout(Context context) {
        this(context, null);
    }

    public ShareZoomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareZoomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Calls requestDisallowInterceptTouchEvent on up to seven ancestor levels, checking each level
     * above the direct parent for null before using it, so scroll containers or drawers higher up
     * also stop or resume stealing the gesture.
     */
    private void customRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        isLog("onTouchEvent......a:"+getParent());
        // The direct parent is not checked, so this must only run while the view is attached.
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        if(getParent().getParent()!=null){
            isLog("onTouchEvent......b:"+getParent().getParent());
            getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if(getParent().getParent()!=null && getParent().getParent().getParent()!=null){
            isLog("onTouchEvent......c:"+getParent().getParent().getParent());
            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if(getParent().getParent()!=null && getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent()!=null){
            isLog("onTouchEvent.....d:"+getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if(getParent().getParent()!=null && getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent().getParent()!=null){
            isLog("onTouchEvent......e:"+getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if(getParent().getParent()!=null && getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent().getParent().getParent()!=null){
            isLog("onTouchEvent......f:"+getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if(getParent().getParent()!=null && getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent().getParent().getParent()!=null && getParent().getParent().getParent().getParent().getParent().getParent().getParent()!=null){
            isLog("onTouchEvent......f:"+getParent().getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private void initView() {
        mRootMeasuredWidth = 0;
        mRootMeasuredHeight = 0;
    }

    /**
     * Resets both finger distances, asks the renderer to clear its scale, then passes a zero scale
     * with no offset and keeps the returned flag; with no renderer set, isMove simply stays false.
     */
    public void clearScale(){
        isMove = false;
        oldDis = 0;newDis = 0;
        if(yuvFrameRenderer != null) {
            yuvFrameRenderer.clearScale();
            isMove = yuvFrameRenderer.matrix( 0,0, 0);
        }
    }

    /** 计算两个手指间的距离 */
    public float distance(MotionEvent event) {
        // Uses pointer indexes 0 and 1; with a single pointer getX(1) throws
        // IllegalArgumentException, which is caught, so the result is 0. Example: pointers at
        // (0,0) and (30,40) give 50.
        float dis = 0;
        try {
            /** 使用勾股定理返回两点之间的距离 */
            float x1 = event.getX();
            float y1 = event.getY();
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            float distanceX = x1 - x2;
            float distanceY = y1 - y2;
            dis = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return dis;
    }

    public GLFrameRenderer getYuvFrameRenderer() {
        return yuvFrameRenderer;
    }

    public boolean isShare(){
        return mIsShare;
    }

    // 当有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside share mode nothing here runs and the event goes to the default FrameLayout
        // handling.
        if (!mIsShare) {
            return super.onTouchEvent(event);
        }

        try {
            isLog("wwww-MM---2  "+ " onShareTouch  "+event.getAction());
            // Masking strips the pointer index bits, so a second finger's down and up events match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction()&MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    isLog("wwww-MM---22--33--ACTION_DOWN....isMove:"+isMove+"  curScale:0.0");
                    x1 = event.getX();
                    y1 = event.getY();

                    // 已放大移动时，父视图不拦截点击事件
                    if(isMove){
                        customRequestDisallowInterceptTouchEvent(true);
                    }
                    // Anchor for the first move delta of this gesture.
                    startPoint.set(event.getX(), event.getY());

                    // Tells listeners no scaling is in progress at the start of a touch.
                    DragViewEvent.getInstance().dragScaleEvent(false);
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    DragViewEvent.getInstance().dragScaleEvent(false);

                    isLog("wwww-MM---22--33--ACTION_POINTER_DOWN....isMove:"+isMove);
                    customRequestDisallowInterceptTouchEvent(true);
                    scale = true;
                    // 当有两个手指按在屏幕上时，计算两指之间的距离
                    oldDis = distance(event);
                    // Breaks rather than returns, so the event also reaches super.onTouchEvent at
                    // the end.
                    break;
                case MotionEvent.ACTION_MOVE:
                    x2 = event.getX();
                    y2 = event.getY();
                    if(isMove){//当缩放之后，父视图禁止拦截事件，让视频移动至边界后父视图可拦截
                        customRequestDisallowInterceptTouchEvent(true);
                    }else{
                        customRequestDisallowInterceptTouchEvent(false);
                    }

                    // Scale before this event; it decides below whether panning offsets are
                    // applied.
                    float curT1 = yuvFrameRenderer.getCurScale();

                    float moveX = event.getX();
                    float moveY = event.getY();
                    // Example: anchor at (100,200) and pointer now at (110,195) give offsetX 10
                    // and offsetY -5.
                    float offsetX = moveX - startPoint.x;
                    float offsetY = moveY - startPoint.y;

                    isLog("wwww-MM---22--33--ACTION_MOVE...【start】...."+"x:"+moveX+"  y:"+moveY+"  startPoint.x:"+startPoint.x+
                            "  startPoint.y:"+startPoint.y+"  dx:"+offsetX+"  dy:"+offsetY);
                    // Moving the anchor here makes the next event's offset relative to this one
                    // instead of to the down point.
                    startPoint.set(moveX,moveY);

                    if (event.getPointerCount() > 1) { // 表示双手指以上
                        // 最后找到的是第几个手指（1 或 2）
                        int lastFoundPointer = 0;
                        float x1= 0,y1=0,x2=0,y2=0;
                        // Matches pointers by ID 0 and 1, not by index, so the distance follows
                        // the same two fingers even when indexes shift.
                        for(int i = 0;i <event.getPointerCount();i++){
                            if( event.getPointerId(i)==0 ){
                                x1 = event.getX(i);
                                y1 = event.getY(i);
                                lastFoundPointer = 1;
                            }else if(event.getPointerId(i)==1){
                                x2 = event.getX(i);
                                y2 = event.getY(i);
                                lastFoundPointer = 2;
                            }
                        }
                        // The distance is computed only when the last pointer matched in index
                        // order has ID 1; otherwise newDis becomes 0 and the event is treated as a
                        // drag.
                        if(lastFoundPointer==2) {
                            float distanceXA = x1 - x2;
                            float distanceYA = y1 - y2;
                            newDis = (float) Math.sqrt(distanceXA * distanceXA + distanceYA * distanceYA);
                        }else{
                            // 一个手指以上
                            newDis = 0;
                        }

                        // 最后一次的两指距离
                        isLog("wwww-MM---22--33--ACTION_MOVE....缩放..."+"newDis:" + newDis+ "  oldDis:"+oldDis+"  isMove:"+isMove+"  curScale:"+curT1);
                        // With no baseline distance there is no ratio to apply, so zoom is set to
                        // neutral and the content only pans, and only when it is already enlarged
                        // beyond 1.0.
                        if(newDis ==0 || oldDis ==0){
                            PubLogUtil.writeToFile(TAG,"WatchShareVideoSence..."+"wwww-MM-DDD--22--44--"+"ACTION_MOVE....未缩放..");
                            // 表示一个手指以上
                            yuvFrameRenderer.setZoom(0);
                            if(curT1 > 1.0){
                                isMove = yuvFrameRenderer.matrix( 1.0f, offsetX,offsetY);
                                isLog("wwww-MM---22--33--ACTION_MOVE...22...."+"isMove:"+isMove);
                            }
                        } else {
                            DragViewEvent.getInstance().dragScaleEvent(true);//缩放时屏蔽抽屉事件

                            if(newDis > oldDis){
                                PubLogUtil.writeToFile(TAG,"WatchShareVideoSence..."+"wwww-MM-DDD--22--11--"+"ACTION_MOVE....放大..");
                                // 用户手指放大
                                yuvFrameRenderer.setZoom(1);
                            }else if(newDis < oldDis){
                                PubLogUtil.writeToFile(TAG,"WatchShareVideoSence..."+"wwww-MM-DDD--22--22--"+"ACTION_MOVE....缩小..");
                                // 用户手指缩小
                                yuvFrameRenderer.setZoom(-1);

                            }else {
                                PubLogUtil.writeToFile(TAG,"WatchShareVideoSence..."+"wwww-MM-DDD--22--33--"+"ACTION_MOVE....未缩放..");
                                // 表示一个手指以上
                                yuvFrameRenderer.setZoom(0);
                            }
                            // Ratio of this event's distance to the previous one; example: oldDis
                            // 200 and newDis 220 give 1.1, after setZoom(1) was chosen above.
                            float t = newDis / oldDis;//校正缩放比
                            isLog("wwww-MM-DDD--22--::scale:"+t+"  preScale:"+preScale+"    : "+Math.abs(t-preScale)+"   curScale:"+curT1);
                            // Above 1.0 the pinch also pans by this event's offset; at or below
                            // 1.0 the offsets are zeroed so unzoomed content does not move.
                            if(curT1>1.0){
                                isMove = yuvFrameRenderer.matrix( t, offsetX,offsetY);
                                isLog("wwww-MM---22--33--ACTION_MOVE...00...."+"isMove:"+isMove+"  scale:"+t);
                            }else{
                                isMove = yuvFrameRenderer.matrix( t,0,0);
                                isLog("wwww-MM---22--33--ACTION_MOVE...11...."+"isMove:"+isMove+"  scale:"+t);
                            }
                            // Storing the new distance makes each ratio relative to the previous
                            // move event, not to the first touch, so ratios compound across
                            // events.
                            oldDis = newDis;
                            preScale = t;
                        }
                    } else { // 单手指
                        PubLogUtil.writeToFile(TAG,"WatchShareVideoSence..."+"wwww-MM-DDD--22--55--"+"ACTION_MOVE....未缩放,拖动...."+"dx:"+offsetX+"  dy:"+offsetY+"  curScale:"+curT1);
                        yuvFrameRenderer.setZoom(0);
                        // A single finger pans only enlarged content, at scale 1.0 with no zoom
                        // change.
                        if(curT1 > 1.0){
                            isMove = yuvFrameRenderer.matrix( 1.0f, offsetX,offsetY);
                            isLog("wwww-MM---22--33--ACTION_MOVE...33...."+"isMove:"+isMove);
                        }
                        // Clears the scaling signal so listeners can resume drawer handling during
                        // one-finger drags.
                        DragViewEvent.getInstance().dragScaleEvent(false);
                    }
                    isLog("wwww-MM---22--33--ACTION_MOVE...end....."+"isMove:"+isMove);
                    // Returning true keeps move events coming to this view and skips
                    // super.onTouchEvent.
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    // Assumes two pointers: whichever index lifted, the other becomes the drag
                    // anchor, so the next one-finger move does not jump. Example: index 0 lifts,
                    // so index 1's position becomes startPoint.
                    int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                    startPoint.set(event.getX(remainIndex), event.getY(remainIndex));
                    customRequestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ancestors may intercept again once the gesture ends or is cancelled.
                    customRequestDisallowInterceptTouchEvent(false);
                    float curT2 = yuvFrameRenderer.getCurScale();
                    isLog("wwww-MM---22--33--ACTION_UP....isMove:"+isMove+"  curScale:"+curT2);
                    // If the content ended smaller than its base size, preScale is reset and a
                    // zero scale is passed, the same call clearScale makes.
                    if(curT2 < 1.0){
                        preScale = 0;
                        isMove = yuvFrameRenderer.matrix(  0, 0,0);
                    }

                    break;
                default:
                    break;
            }
        }catch (Exception m){
            isLog("wwww-MM---2 "+" Exception: "+m.getMessage());
            m.printStackTrace();
        }
        // Every path except down and move events also runs the default FrameLayout handling.
        return super.onTouchEvent(event);
    }

    /**
     * Renderer that receives all zoom and pan calls; share-mode move and up handling reads its
     * scale.
     */
    public void setYuvFrameRenderer(GLFrameRenderer frameRenderer) {
        yuvFrameRenderer = frameRenderer;
    }

    public void setShare(boolean isShare) {
        mIsShare = isShare;
    }

    /**
     * Has an empty body, so the messages built at each call produce no output.
     */
    private void isLog(String msg){
    }

}
