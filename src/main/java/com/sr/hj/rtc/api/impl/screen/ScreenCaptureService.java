/*
 * Captures the screen through a MediaProjection, turns each frame into an ARGB int array and feeds
 * it to the native RTC engine on a timer. onStartCommand takes the projection result from
 * ScreenGlobalRef and starts WorkThread, which builds the ImageReader and VirtualDisplay. Each
 * image goes through onImageAvailable, then compressScale or getCompressScale, then putRGBFrame
 * into a one-slot queue. The loop started in onCreate polls that slot every getSeconds()
 * milliseconds and re-queues the frame, so an unchanged screen keeps being sent. A frame whose
 * size no longer matches the display metrics releases the display so onStopped rebuilds it, and
 * onDestroy tears everything down.
 */
package com.sr.hj.rtc.api.impl.screen;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.sdk.RTCEngineNative;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.VersionUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenCaptureService extends Service {

    private String TAG = ScreenCaptureService.class.getName();
    /**
     * Set by reloadVirtualDisplay just before a release; onStopped recreates the display only
     * while this is true, so the release in stopShare does not trigger a rebuild.
     */
    boolean mReloadingVirtualDisplay = false;


    private MediaProjectionManager mProjectionManager;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    /**
     * The first reader is sized at the first measured display size; the rotated one is created
     * once, the first time the width differs, and createVirtualDisplay picks whichever reader
     * matches mDisplayWidth.
     */
    private ImageReader mImageReader;
    private ImageReader mImageReaderRotated;

    /**
     * Size of the virtual display and readers: the real screen size, or each side halved when
     * adjustDisplayMetrics decides to halve.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;

    /**
     * Unhalved screen size from getRealMetrics, reported to mListener.
     */
    private int realWidth;

    private int realHeight;

    private int mScreenDensity;
    private int mResultCode;
    private Intent mResultData;
    private Bitmap mBitmap;
    private int [] RGB = null;

    /**
     * Per-callback references, cleared at the start of onImageAvailable and by recycleImage.
     */
    private Image image = null;
    private Image.Plane[] planes = null;
    private ByteBuffer buffer = null;
    /**
     * Set true on every early return from onImageAvailable and false at the start of each call.
     */
    private boolean isStopSend = false;
    private boolean isRotation = false;

    private WindowManager wm;

    private DisplayMetrics metrics;
    private ImageAvailableListener mImageAvailableListener;
    private VirtualDisplayCallback mVirtualDisplayCallback;

    /**
     * Capacity one: holds only the newest frame, as Object[]{width, height, pixels}, guarded by
     * synchronizing on the queue itself.
     */
    private BlockingQueue<Object> mFrameList = new ArrayBlockingQueue<Object>(1);
    /**
     * No-argument Handler, so it uses the looper of the constructing thread, the main thread for a
     * Service; image callbacks, display callbacks and the send loop all run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by stopScreenShare; a WorkThread started afterwards returns immediately.
     */
    private boolean isExit = false;

    private Display disp;

    /**
     * Written on WorkThread and quit from onDestroy on the main thread, hence volatile.
     */
    private volatile Looper mWorkLooper;

    /**
     * Reused for every frame sent instead of allocating per tick.
     */
    private SRMediaFormat format = null;
    private SRVideoFormat videoFmt = null;
    private SRAudioFormat audioFmt = null;

    private Matrix matrix;


    /**
     * Static, so one listener is shared by every instance and must be set before capture starts to
     * receive the size.
     */
    private static IScreenCaptureListener mListener;

    /**
     * Replaces any previous listener; passing null stops size reports.
     */
    public static void addScreenCaptureListener(IScreenCaptureListener listener){
        mListener = listener;
    }

    public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        private ImageAvailableListener() {}

        @Override
        public void onImageAvailable(ImageReader reader) {
            image = null;
            planes = null;
            buffer = null;
            try {
                isStopSend = false;
                // Returns the newest image and drops older ones, or null when none is ready.
                image = reader.acquireLatestImage();
                if (image == null) {
                    isStopSend = true;
                    return;
                }
                int width = image.getWidth();
                int height = image.getHeight();
                // A size mismatch means the screen turned, so the frame is dropped and the display
                // rebuilt at the new size.
                if (screenRotated(width,height)) {
                    reloadVirtualDisplay();
                    isStopSend = true;
                    return;
                }
                planes = image.getPlanes();
                if (planes == null || planes[0].getBuffer() == null) {
                    isStopSend = true;
                    return;
                }
                // Rewinds so the copy starts at byte zero.
                buffer = (ByteBuffer) ((Buffer) planes[0].getBuffer()).rewind();
                if (buffer == null) {
                    isStopSend = true;
                    return;
                }

                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // For example, width 540, pixelStride 4 and rowStride 2176 give padding 16 bytes,
                // so the bitmap below is 544 pixels wide and its rows line up with the buffer
                // rows.
                int rowPadding = rowStride - pixelStride * width;

                // create bitmap
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height,
                        Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                compressScale(bitmap,width,height);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recycleImage();
                if(image != null){
                    image.close();
                }
            }

        }
    }

    /**
     * Crops away the padding columns and, if the frame exceeds the ScreenGlobalRef limits, scales
     * it down; either path ends in putRGBFrame. A null bitmap or zero width or height drops the
     * frame.
     */
    private void compressScale(Bitmap bitmap,int width,int height){
        if(bitmap != null && width != 0 && height != 0){
            // Landscape frames are checked against the limits swapped, and scaled by the smaller of
            // limit width / frame height and limit height / frame width. For example, 2340x1080
            // with limits 720x1280 gives 0.547 and 1280x591. A scale of exactly 1 falls through to
            // a plain crop.
            if(width > height){
                if(width > ScreenGlobalRef.INSTANCE.getHeight() || height > ScreenGlobalRef.INSTANCE.getWidth()){
                    float newScale = Math.min((float)ScreenGlobalRef.INSTANCE.getWidth() /height,
                            (float)ScreenGlobalRef.INSTANCE.getHeight() /width); //保持长宽比
                    if(newScale != 1){
                        getCompressScale(bitmap,width,height,newScale);
                        return;
                    }
                }
                // Crop to the real width removes the padding columns; the source is recycled only
                // when createBitmap returned a different object.
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                if(mBitmap != null && mBitmap != bitmap && !bitmap.isRecycled()){ //释放没有必要的bitmap
                    bitmap.recycle();
                }
                if(mBitmap != null){
                    int pixelWidth = mBitmap.getWidth();
                    int pixelHeight = mBitmap.getHeight();
                    // Optional debug dump of the frame as a PNG, named by elapsed time.
                    if(Constant.isShotBitmap) {
                        ScreenImage.saveBitmap(mBitmap, SystemClock.elapsedRealtime() + ".png");
                    }
                    // getPixels writes packed ARGB ints row by row with a stride of pixelWidth.
                    RGB = new int[pixelWidth * pixelHeight];
                    mBitmap.getPixels(RGB, 0, pixelWidth, 0, 0, pixelWidth, pixelHeight);
                    putRGBFrame(pixelWidth, pixelHeight, RGB);
                }
            }else{
                if(width > ScreenGlobalRef.INSTANCE.getWidth() || height > ScreenGlobalRef.INSTANCE.getHeight()){
                    // Portrait frames scale by the smaller of limit width / frame width and limit
                    // height / frame height, e.g. 1080x2340 with limits 720x1280 gives 591x1280.
                    float newScale = Math.min((float)ScreenGlobalRef.INSTANCE.getWidth() /width,
                            (float)ScreenGlobalRef.INSTANCE.getHeight() /height); //保持长宽比
                    if(newScale != 1){
                        getCompressScale(bitmap,width,height,newScale);
                        return;
                    }
                }
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                if(mBitmap != null && mBitmap != bitmap && !bitmap.isRecycled()){ //释放没有必要的bitmap
                    bitmap.recycle();
                }
                if(mBitmap != null){
                    int pixelWidth = mBitmap.getWidth();
                    int pixelHeight = mBitmap.getHeight();
                    RGB = new int[pixelWidth * pixelHeight];
                    if(Constant.isShotBitmap) {
                        ScreenImage.saveBitmap(mBitmap, SystemClock.elapsedRealtime() + ".png");
                    }
                    mBitmap.getPixels(RGB, 0, pixelWidth, 0, 0, pixelWidth, pixelHeight);
                    putRGBFrame(pixelWidth, pixelHeight, RGB);
                }
            }
        }
    }

    /**
     * Scales both axes by the same factor with filtering; for example 1080x2340 at about 0.547
     * gives roughly 591x1280.
     */
    private void getCompressScale(Bitmap bitmap,int width,int height,float newScale){
        if(bitmap != null){
            if(matrix == null){
                matrix = new Matrix();
            }
            matrix.setScale(newScale, newScale); //长和宽放大缩小的比例
            mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            if(mBitmap != null && mBitmap != bitmap && !bitmap.isRecycled()){ //释放没有必要的bitmap
                bitmap.recycle();
            }
            if(mBitmap != null){
                int pixelWidth = mBitmap.getWidth();
                int pixelHeight = mBitmap.getHeight();
                RGB = new int[pixelWidth * pixelHeight];
                if(Constant.isShotBitmap) {
                    ScreenImage.saveBitmap(mBitmap, SystemClock.elapsedRealtime() + ".png");
                }
                mBitmap.getPixels(RGB, 0, pixelWidth, 0, 0, pixelWidth, pixelHeight);
                putRGBFrame(pixelWidth, pixelHeight, RGB);
            }
        }
    }

    /**
     * Runs the display setup and then parks in its own message loop until stopShare quits it.
     */
    public class  WorkThread extends Thread{
        public void run(){
            if(isExit){
                return;
            }
            // this thread runs its own message loop while capturing
            Looper.prepare();
            mWorkLooper = Looper.myLooper();

            // Callbacks for the display and readers still go to mHandler on the main thread, not
            // to this looper.
            createVirtualDisplay();

            // go back to the home screen
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
            getApplication().startActivity(mIntent);
            LoggerUtil.printLog(TAG,"ScreenCaptureService.....退出到桌面....");
            // Blocks until mWorkLooper.quit(); the readers are then closed, and stopShare may
            // already have closed and nulled them.
            Looper.loop();
            if(mImageReader != null){
                mImageReader.close();
            }
            if(mImageReaderRotated != null){
                mImageReaderRotated.close();
            }
        }
    }

    /**
     * Runs on each frame through screenRotated, so the sizes follow the current rotation.
     */
    private void adjustDisplayMetrics(){
        if(metrics == null){
            metrics = new DisplayMetrics();
        }
        if(wm == null){
            wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        if (wm == null) {
            return;
        }

        disp = wm.getDefaultDisplay();

        /*
         * getRealMetrics is only available with API 17 and +
         */
        disp.getRealMetrics(metrics);

        mScreenDensity = metrics.densityDpi;
        realWidth = metrics.widthPixels;
        realHeight = metrics.heightPixels;

        if( mListener != null) {
            mListener.onScreenSize(realWidth,realHeight);
        }

        int size = Math.min(metrics.widthPixels, metrics.heightPixels);
        int halfSize = size / 2;
        // Halving needs both enough pixels and enough density; for example 1080x2340 at density
        // 3.0 with a resolution limit of 540 and a density limit of 2 gives 540x1170.
        boolean isHalf = halfSize >=ScreenGlobalRef.INSTANCE.getResolution() && metrics.density >= ScreenGlobalRef.INSTANCE.getDensity();
        if(isHalf){
            mDisplayWidth = (metrics.widthPixels )/2;
            mDisplayHeight = (metrics.heightPixels )/2;

        }else{
            mDisplayWidth = metrics.widthPixels;
            mDisplayHeight = metrics.heightPixels;
        }
    }

    /**
     * Needs the projection; createImageReader refreshes the metrics first, so the reader chosen
     * matches the current mDisplayWidth.
     */
    private void createVirtualDisplay() {

        if(mMediaProjection == null){
            return;
        }
        createImageReader();
        int width = mImageReader.getWidth();
        if(width == mDisplayWidth){
            // start capture reader
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                    mDisplayWidth, mDisplayHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(), mVirtualDisplayCallback, mHandler);
        }else{
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                    mDisplayWidth, mDisplayHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReaderRotated.getSurface(), mVirtualDisplayCallback, mHandler);
        }

    }

    /**
     * Only onStopped is overridden, and it acts only during a rebuild.
     */
    public class VirtualDisplayCallback extends VirtualDisplay.Callback {

        private VirtualDisplayCallback() {}

        @Override
        public void onStopped() {
            // Flag is cleared first so a later stop does not rebuild again.
            if(mReloadingVirtualDisplay){
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    /**
     * Creates the main reader on the first call; later calls add the rotated reader once when the
     * width no longer matches. Both share one listener and mHandler.
     */
    @SuppressLint("WrongConstant")
    private void createImageReader() {
        adjustDisplayMetrics();
        if(mImageReader == null){
            mImageReader = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
         }else{
            if(mImageReader.getWidth() != mDisplayWidth && mImageReaderRotated == null){
                mImageReaderRotated = ImageReader.newInstance(mDisplayWidth, mDisplayHeight, PixelFormat.RGBA_8888, 1);
                mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener,mHandler);
            }
        }
    }

    /**
     * Does nothing if no display exists; otherwise sets the flag so the next onStopped callback
     * recreates the display.
     */
    private void reloadVirtualDisplay(){
        if(mVirtualDisplay != null){
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * For example, a reader sized 1080x2340 gets 2340x1080 metrics after a turn, so this returns
     * true.
     */
    private boolean screenRotated(int width,int height){
        adjustDisplayMetrics();
        boolean isRotated = !(width == mDisplayWidth && height == mDisplayHeight);
        isRotation = isRotated;
        return isRotated;
    }

    /**
     * Self-reposting runnable with period getSeconds(); the loop ends once
     * removeCallbacksAndMessages runs or mHandler is null, and a throw from sendScreenDataStream
     * skips the repost.
     */
    private void sendDataStream(){
        if(mHandler != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendScreenDataStream();
                        if(mHandler != null){
                            mHandler.postDelayed(this, ScreenGlobalRef.INSTANCE.getSeconds());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Clears before offering, so the single slot always takes the newest frame instead of
     * rejecting it.
     */
    private void putRGBFrame(int w,int h,int[] rgb){
        synchronized (mFrameList) {
            if(mFrameList != null){
                mFrameList.clear();
            }
            Object[] frame = {w, h, rgb};
            if(mFrameList != null){
                mFrameList.offer(frame);
            }
        }
    }

    /**
     * Sends the queued frame and puts it back, so each tick resends the last captured frame until
     * a new one replaces it.
     */
    private void sendScreenDataStream(){
        if (mFrameList != null) {
            Object[] frame = (Object[]) mFrameList.poll();
            if (frame != null) {
                int w = (int) frame[0];
                int h = (int) frame[1];
                int[] rgb = ((int[]) frame[2]);
                // keep the last frame so it is sent again on the next tick
                if (mFrameList != null) {
                    mFrameList.clear();
                    mFrameList.offer(frame);
                }
                // Pixels are already in rgb, so the bitmap is no longer needed.
                recycleBitmap();
                // Sends only a consistent frame, e.g. 591x1280 needs exactly 756480 ints.
                if (rgb != null && rgb.length > 0 && rgb.length == w * h) {
                    if (format == null) {
                        format = new SRMediaFormat();
                    }
                    if (videoFmt == null) {
                        videoFmt = new SRVideoFormat();
                    }
                    if (audioFmt == null) {
                        audioFmt = new SRAudioFormat();
                    }
                    format.setMediaType(SRMediaType.Share.getValue());
                    videoFmt.setWidth(w);
                    videoFmt.setHeight(h);
                    videoFmt.setType(SRVideoType.ARGB.getValue());
                    format.setVideoFmt(videoFmt);
                    audioFmt.setType(SRAudioType.PCM.getValue());
                    format.setAudioFmt(audioFmt);
                    RTCEngineNative.INSTANCE.putMediaData(rgb, rgb.length, format);
                }
            }
        }
    }

    /**
     * Recycles mBitmap if it is not already recycled, catching any exception; the field itself is
     * not nulled.
     */
    private void recycleBitmap(){
        if(mBitmap != null) {
            if (mBitmap != null) {
                try {
                    if (!mBitmap.isRecycled()) {
                        mBitmap.recycle();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops references only; the image is closed separately.
     */
    private void recycleImage(){
        planes = null;
        buffer = null;
    }

    /**
     * Releases in order display, projection, readers, work looper, handler, then cached bitmap,
     * image and frames.
     */
    private void stopShare(){
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            // Detaching the listener keeps late callbacks from reaching this service.
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader = null;
        }
        if (mImageReaderRotated != null) {
            mImageReaderRotated.close();
            mImageReaderRotated.setOnImageAvailableListener(null, null);
            mImageReaderRotated = null;
        }
        if (mWorkLooper != null) {
            mWorkLooper.quit();
            mWorkLooper = null;
        }
        if(mHandler != null){
            // Also ends the send loop; after this mHandler is null, so the runnable cannot repost.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        recycleBitmap();
        mProjectionManager = null;
        mBitmap = null;
        mImageAvailableListener = null;
        mVirtualDisplayCallback = null;
        recycleImage();
        if(image != null){
            image.close();
            image = null;
        }
        RGB = null;
        clearCacheRGBFrame();
    }

    /**
     * After this the frame queue is null, so putRGBFrame and sendScreenDataStream must not run
     * again.
     */
    private void clearCacheRGBFrame(){
        if(mFrameList != null) {
            mFrameList.clear();
        }
        mFrameList = null;
    }

    /**
     * isExit is set last, after all resources are released.
     */
    private void stopScreenShare() {
        LoggerUtil.printLog(TAG,"ScreenCaptureService......停止桌面共享..");
        clearCacheRGBFrame();
        stopShare();
        isExit = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoggerUtil.printLog(TAG,"ScreenCaptureService.....onCreate...");
        mImageAvailableListener = new ImageAvailableListener();
        mVirtualDisplayCallback = new VirtualDisplayCallback();
        sendDataStream();
    }

    /**
     * On API 29 and above the service is moved to the foreground before the projection is
     * requested.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int compileSdk = VersionUtils.getCompileSdkVersion();
        LoggerUtil.printLog(TAG,"ScreenCaptureService...onStartCommand().....SDK_INT:"+Build.VERSION.SDK_INT+"   compileSdkVersion:"+compileSdk);
        if(Build.VERSION.SDK_INT >= 29 && compileSdk >= 29){
            LoggerUtil.printLog(TAG,"ScreenCaptureService...onStartCommand().....Android 10...录屏通知栏");
            createNotificationChannel();
        }
        try {
            mResultCode = ScreenGlobalRef.INSTANCE.getResultCode();
            mResultData = ScreenGlobalRef.INSTANCE.getData();
             mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // Result code and data come from ScreenGlobalRef, stored there before the service
            // starts.
            mMediaProjection = mProjectionManager.getMediaProjection(mResultCode, mResultData);
            LoggerUtil.printLog(TAG,"ScreenCaptureService...onStartCommand()...mResultCode:"+mResultCode+"   mResultData:"+mResultData+"   mProjectionManager:"+mProjectionManager+"   mMediaProjection:"+mMediaProjection);
            if(mMediaProjection == null){
                LoggerUtil.printLog(TAG,"ScreenCaptureService...onStartCommand()...mMediaProjection is null");
                // Without a projection, the pending send loop is cancelled and no WorkThread
                // starts.
                mHandler.removeCallbacksAndMessages(null);
            }else{
                //创建 VirtualDisplay
               new WorkThread().start();
            }
        }catch (Exception e){
            LoggerUtil.printLog(TAG,"ScreenCaptureService......e:"+e.getMessage());
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScreenShare();
        LoggerUtil.printLog(TAG,"ScreenCaptureService........onDestroy().......");
    }

    /**
     * Builds a low-importance notification, creating its channel on API 26 and above, and promotes
     * the service to the foreground with id 110.
     */
    private void createNotificationChannel() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), ScreenGlobalRef.INSTANCE.getLargeIcon())) // 设置下拉列表中的图标(大图标)
                .setSmallIcon(ScreenGlobalRef.INSTANCE.getSmallIcon()) // 设置状态栏内的小图标
                .setContentTitle(ScreenGlobalRef.INSTANCE.getTitleText()) // 设置上下文内容
                .setContentText(ScreenGlobalRef.INSTANCE.getContentText())
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("screen_capture");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager NM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NM.createNotificationChannel(new NotificationChannel("screen_capture", "screen_capture", NotificationManager.IMPORTANCE_LOW));

        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(110, notification);//此处id不可以为0，否则报错。

    }


}
