/*
 * Puts bitmaps into ImageView instances. It looks first in the shared ImageCache memory cache. On
 * a miss it queues a task on a static thread pool, which decodes a thumbnail from the path,
 * rotates it by the picture's stored angle, caches it and posts it to a main-thread Handler. Each
 * view's tag holds the last uri asked for it, so a late result for a view that has since been
 * rebound is dropped. clearCache is a one-way stop: after it, bindBitmap queues nothing and
 * loadBitmap returns null.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ImageLoader {

    /**
     * 加载图片结果
     */
    public static class LoaderResult {
        public ImageView imageView;
        public String uri;
        public Bitmap bitmap;

        public LoaderResult(ImageView imageView, String uri, Bitmap bitmap) {
            this.imageView = imageView;
            this.uri = uri;
            this.bitmap = bitmap;
        }
    }

    /**
     * Message code used when posting a LoaderResult; handleMessage does not check it.
     */
    public static final int MESSAGE_POST_RESULT = 1;//加载图片msg

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final long KEEP_ALIVE = 10L;

    /**
     * Names threads ImageLoader#1, ImageLoader#2 and so on. The counter is atomic because the pool
     * may create threads from several threads.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "ImageLoader#" + mCount.getAndIncrement());
        }
    };

    /**
     * Static, so every ImageLoader instance shares one pool.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            sThreadFactory);
    SRLog log= new SRLog(ImageLoader.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set only by clearCache and never reset, so a cleared loader stays stopped.
     */
    private boolean isEnd=false;
    /**
     * Volatile because worker threads read it while clearCache may null it. It is bound to the
     * main looper, so handleMessage runs on the UI thread.
     */
    private volatile Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LoaderResult result = (LoaderResult) msg.obj;
            ImageView imageView = result.imageView;
            // The tag was set by the last bindBitmap call for this view. A view reused for another
            // uri carries the newer uri here, so the older result fails the check below.
            String uri = (String) imageView.getTag();
            // 判断 imageview 是否与 uri 对应
            if (uri.equals(result.uri)) {
                try {
                    imageView.setImageBitmap(result.bitmap);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Volatile for the same reason as mMainHandler. Readers copy it to a local first, so a
     * concurrent clearCache cannot null it between the check and the use.
     */
    private volatile ImageCache mImageCache = ImageCache.getInstance();

    /**
     * 加载图片
     *
     * @param uri       图片路径
     * @param imageView 位置
     * @param reqWidth  要求宽
     * @param reqHeight 要求高
     */
    public void bindBitmap(final String uri, final ImageView imageView,
                           final int reqWidth, final int reqHeight) {
        // Setting the tag before any lookup marks this uri as the current one, so results from
        // earlier tasks for the same view are discarded in handleMessage.
        imageView.setTag(uri);
        //内存缓存中查找
        final Bitmap bitmap = loadBitmapFromMemCache(uri);
        // A memory hit is applied at once on the caller's thread and no task is queued.
        if (bitmap != null) {
            try {
                log.E("ImageLoader.....111.....isRecycled:"+bitmap.isRecycled());
                imageView.setImageBitmap(bitmap);

            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        // Only reached on a cache miss. After clearCache nothing new is queued.
        if(isEnd){
            log.E("ImageLoader.......停止加载图片...");
            return;
        }
        //线程池加载图片,并放入内存缓存中
        Runnable loadBitmapTask = new Runnable() {
            @Override
            public void run() {
                // The task may run after clearCache has nulled the handler; it then does no work.
                if(mMainHandler==null){
                    return;
                }
                // This repeats the cache check, so a bitmap cached by another task since
                // bindBitmap is reused instead of decoded again.
                Bitmap bitmap = loadBitmap(uri, reqWidth, reqHeight);
                if (bitmap != null) {
                    ImageCache imageCache = mImageCache;
                    if(imageCache!=null)
                     imageCache.addBitmapToCache(uri, bitmap);

                    Handler mainHandler = mMainHandler;
                    if(mainHandler!=null) {
                        LoaderResult result = new LoaderResult(imageView, uri, bitmap);
                        mainHandler.obtainMessage(MESSAGE_POST_RESULT, result)
                                .sendToTarget();
                    }
                }
            }
        };
        THREAD_POOL_EXECUTOR.execute(loadBitmapTask);
    }
    /**
     * Stops the loader permanently. isEnd blocks new tasks, pending result messages are dropped,
     * and both shared references are nulled so running tasks see null and post nothing.
     */
    public void clearCache() {
        log.E("ImageLoader.......clearCache...");
        isEnd=true;


        if(mMainHandler!=null) {
            // Passing null removes every pending callback and message, so no bitmap is set after
            // clearing.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler=null;
        }

        if(mImageCache!=null){
            mImageCache.clearCache();
            mImageCache=null;
        }

    }
    /**
     * 加载图片
     *
     * @param uri       图片路径
     * @param reqWidth  要求宽
     * @param reqHeight 要求高
     * @return 图片
     */
    public Bitmap loadBitmap(String uri, int reqWidth, int reqHeight) {
        //取消加载
        ImageCache imageCache = mImageCache;
        // A null cache means clearCache has run; returning null makes the calling task post
        // nothing.
        if(imageCache==null)
            return null;
        //内存缓存中找
        Bitmap bitmap = imageCache.getBitmapFromMemCache(uri);
        if (bitmap != null) {
            return bitmap;
        }
        //缓存中没有,按路径加载缩略图
        if (bitmap == null) {
            bitmap = loadBitmapFromUrl(uri, reqWidth, reqHeight);
        }
        return bitmap;
    }


    /**
     * 获取缓存中图片
     *
     * @param uri 图片路径
     */
    public Bitmap loadBitmapFromMemCache(String uri) {
        if(mImageCache==null)
            return null;

        final Bitmap memBitmap = mImageCache.getBitmapFromMemCache(uri);
        return memBitmap;
    }

    /**
     * 按路径加载缩略图,并按图片角度旋转
     *
     * @param urlString 图片路径
     */
    private Bitmap loadBitmapFromUrl(String urlString, int reqWidth,
                                     int reqHeight) {

        // Decodes at a size derived from reqWidth and reqHeight by BitUtils, then rotates only
        // when the stored angle is non-zero. A photo stored at 90 degrees is turned 90 degrees
        // before it is cached.
        Bitmap bitmap = BitUtils.getImageThumbnail(urlString, reqWidth,
                reqHeight);
        int degree = BitUtils.readPictureDegree(urlString);
        if (degree != 0) {
            bitmap = BitUtils.rotateBitmap(bitmap, degree, true);
        }
        return bitmap;

    }
}
