/*
 * A process-wide least-recently-used memory cache of bitmaps by string key, sized to one eighth of
 * the maximum heap and measured in kilobytes. Bitmaps leaving the cache are recycled when
 * immutable.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ImageCache {
    private LruCache<String, Bitmap> mMemoryCache;
    private volatile static ImageCache imageCache;
    SRLog log = new SRLog(ImageCache.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ImageCache() {
        init();
    }

    public static ImageCache getInstance() {
        if (imageCache == null) {
            synchronized (ImageCache.class) {
                if (imageCache == null) {
                    imageCache = new ImageCache();
                }
            }
        }
        return imageCache;
    }

    private void init() {
        // Kilobytes, matching sizeOf: a 256 MB heap gives 262144 KB, so the cache holds 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // For example, a 1000x750 ARGB_8888 bitmap has 4000 row bytes, making 3,000,000
                // bytes, which counts as 2929 KB. Integer division counts a bitmap under 1 KB as
                // 0.
                int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
                return bitmapSize / 1024;
            }

            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Runs on eviction, replacement and removal. Immutable bitmaps are recycled then,
                // unless the same bitmap is put back under its key, so holders must stop drawing
                // them.
                if (!oldValue.isMutable() && oldValue != newValue) {
                    oldValue.recycle();
                }
            }
        };
    }

    /**
     * Null keys or bitmaps are ignored. Putting a new bitmap under an existing key recycles the
     * old one through entryRemoved.
     */
    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * Every immutable cached bitmap is recycled as it is removed.
     */
    public void clearCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
            log.E("Memory cache cleared");
        }
    }

    /**
     * A hit marks the entry most recently used; a miss returns null.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        if (mMemoryCache != null) {
            return mMemoryCache.get(key);
        }
        return null;
    }
}
