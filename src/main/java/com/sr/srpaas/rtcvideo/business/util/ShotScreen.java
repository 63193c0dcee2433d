/*
 * Takes screenshots in two ways and saves them as image files. One way draws a View into a bitmap
 * through a Canvas shared by every call. The other turns the latest NV21 camera frame, stored
 * earlier by setYuv, into a JPEG-decoded bitmap. Saves go either to a fixed "/sdcard/DCIM/" name
 * or to a timestamped file in the DCIM folder, which is then registered with MediaStore. The
 * shared fields mYUV/mWidth/mHeight, canvas and mPathName are static, so each capture reuses them
 * and each save overwrites mPathName.
 */
package com.sr.srpaas.rtcvideo.business.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenratia.srpaas.base.util.BaseUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.fenratia.huijian.hd.basemodule.util.SM4Utils;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.TimeToolUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 对本地的界面屏幕截图“LocalScreenShot”工具
 */
public class ShotScreen {

    private static SRLog log = new SRLog(ShotScreen.class.getSimpleName());
    /**
     * Fixed base name for camera-frame saves through saveBitmap, so each new snapshot replaces the
     * previous "/sdcard/DCIM/LocalScreenShot.png".
     */
    private static String mPicName = "LocalScreenShot";//本地视频的图片名称
    /**
     * Holds the path written by the most recent save; both save paths assign it and then return
     * it, so callers get a value that the next save overwrites.
     */
    private static String mPathName = "";//本地视频的图片路径

    /**
     * Values for the type argument of getSnapshotPath(int): a file path, or the Base64 text of the
     * decoded bitmap.
     */
    public static final int SNAPSHOT_TYPE_PATH = 0;
    public static final int SNAPSHOT_TYPE_BASE64_DATA =  1;

    private static String mSdcardPath = "/sdcard/DCIM/";
    private static String mBitmapSuffixJPG = ".JPG";
    private static String mBitmapSuffixPNG = ".png";
    private static String mBitmapSuffixWEBP = ".webp";
    /**
     * Picks the encoder in both save methods; it is private and never reassigned here, so files
     * are always PNG-encoded whatever the suffix chosen by mode.
     */
    private static int mBitmapFormat = 1; // 0:JPG,1:PNG,2:WEBP

    /**
     * Latest NV21 frame and its size, stored by reference in setYuv; getSnapshotPath reads them,
     * so setYuv must run first or the snapshot returns "".
     */
    private static byte[] mYUV;
    private static int mWidth = 0;
    private static int mHeight = 0;
    /**
     * One Canvas reused by captureFromView and screenShotFromView; each call points it at a new
     * bitmap and detaches it afterwards with setBitmap(null).
     */
    private static Canvas canvas  = null;

    /**
     * Prefers an existing lower-case "dcim" folder, then an upper-case "DCIM" folder, creating the
     * latter if needed; returns "" when storage is not mounted or mkdir fails.
     */
    private static String getDCIM() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dcimDirLower = Environment.getExternalStorageDirectory().getPath()
                    + "/dcim/";
            File dcimFile = new File(dcimDirLower);
            if (dcimFile.exists()) {
                return dcimDirLower;
            }
            String dcimDirUpper = Environment.getExternalStorageDirectory().getPath()
                    + "/DCIM/";
            dcimFile = new File(dcimDirUpper);
            if (dcimFile.exists()) {
                return dcimDirUpper;
            } else {
                if (dcimFile.mkdir()) {
                    return dcimDirUpper;
                }
            }
        }
        return "";
    }

    //获取视频截图
    //裁去状态栏区域
    private static String getScreenshotPNGPath(Context context, View view) {
       // Draws the view without the status-bar strip, then saves it under a yyyyMMddHHmmss
       // timestamp name; the path is "" when the view is null, because a null bitmap makes the
       // save return "".
       Bitmap screenBitmap =  screenShotFromView(context, view);
       String picPath = saveBitmapToGallery(TimeToolUtil.getInstance()
                    .getCurrentData_yyyyMMddHHmmss(), screenBitmap, context);
       return  picPath;
    }

    //获取视频截图
    public static String getScreenshotPath(Context context, View view) {
        return getScreenshotPNGPath(context, view);
    }

    //获取本地视频截图
    public static String getSnapshotPath() {
        // Uses the frame last passed to setYuv and returns a file path.
        return getYuvImageFromCamera(SNAPSHOT_TYPE_PATH, mYUV, mWidth, mHeight);
    }

    //获取本地视频截图
    public static String getSnapshotPath(int type) {
        // type SNAPSHOT_TYPE_BASE64_DATA returns Base64 of the bitmap; the frame is still saved to
        // a file either way.
        return getYuvImageFromCamera(type, mYUV, mWidth, mHeight);
    }

    //获取本地视频截图
    public static String getSnapshotPath(Context context) {
        // Saves to the timestamped gallery file instead of the fixed LocalScreenShot name.
        return getYuvImageFromCamera(context, SNAPSHOT_TYPE_PATH, mYUV, mWidth, mHeight);
    }

    //获取本地视频截图
    private static String getYuvImageFromCamera(int type, byte[] yuvAlbumArray, int width, int height) {
        String picPath = "";
        Bitmap bmp = null;//用以生成位图:
        try {
            // An empty or missing frame ends here with "", before the type is checked, so the
            // Base64 mode also yields "".
            if (null != yuvAlbumArray && yuvAlbumArray.length > 0) {
                // Converts through JPEG at quality 80 because YuvImage can only compress; decoding
                // those bytes gives an ARGB Bitmap of width×height.
                YuvImage image = new YuvImage(yuvAlbumArray, ImageFormat.NV21, width, height, null); //NV21 数据
                if (image != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 初始化一个流对象
                    Rect rect = new Rect(0, 0, width, height);
                    // 将彩色图片复制到流对象中
                    image.compressToJpeg(rect, 80, baos);
                    byte[] newByte = baos.toByteArray();
                    bmp = BitmapFactory.decodeByteArray(newByte, 0, newByte.length);//得到bitmap
                    // Writes the bitmap to "/sdcard/DCIM/LocalScreenShot.png" and gets back that
                    // path, or "" on failure.
                    picPath = rotateMyBitmap(bmp);
                    baos.close();
                    PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图.....picPath:" + picPath);
                }
            } else {
                log.E("getYuvImageFromCamera...data is null ！！,return。");
                return picPath;
            }
        } catch (Exception e) {
            log.E("getYuvImageFromCamera...获取本地视频截图.....Exception:" + e.getMessage());
            PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图.....Exception:" + e.getMessage());
        }
        // Any unknown type falls back to the path; after an exception bmp may still be null, in
        // which case Base64 is built from null.
        if (type == SNAPSHOT_TYPE_PATH) {
            return picPath;
        } else if (type == SNAPSHOT_TYPE_BASE64_DATA) {
            return SM4Utils.encodeToBase64(bmp);
        } else {
            return picPath;
        }

    }

    private static String getYuvImageFromCamera(Context context, int type, byte[] yuvAlbumArray, int width, int height) {
        String picPath = "";
        Bitmap bmp = null;//用以生成位图:
        try {
            if (null != yuvAlbumArray && yuvAlbumArray.length > 0) {
                YuvImage image = new YuvImage(yuvAlbumArray, ImageFormat.NV21, width, height, null); //NV21 数据
                if (image != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 初始化一个流对象
                    Rect rect = new Rect(0, 0, width, height);
                    // 将彩色图片复制到流对象中
                    image.compressToJpeg(rect, 80, baos);
                    byte[] newByte = baos.toByteArray();
                    bmp = BitmapFactory.decodeByteArray(newByte, 0, newByte.length);//得到bitmap
                    // Unlike the other overload, saves a timestamped copy to the gallery, so every
                    // call keeps a separate file.
                    picPath = rotateMyBitmap(context, bmp);
                    baos.close();
                    PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图.....picPath:" + picPath);
                }
            } else {
                log.E("getYuvImageFromCamera...data is null ！！,return。");
                return picPath;
            }
        } catch (Exception e) {
            log.E("getYuvImageFromCamera...获取本地视频截图.....Exception:" + e.getMessage());
            PubLogUtil.writeToFile("", "getYuvImageFromCamera...获取本地视频截图.....Exception:" + e.getMessage());
        }
        // There is no type option here: the result is always the path, "" for no frame or on any
        // exception.
        return picPath;

    }

    //旋转本地视频图片
    private static String rotateMyBitmap(Bitmap bitmap) {
        if (null == bitmap) {
            return "";  //如果bitmap为空
        }
        PubLogUtil.writeToFile("", "rotateMyBitmap...旋转图片角度.....");
        // postRotate(0) leaves the matrix at identity, so the new bitmap has the source width and
        // height.
        Matrix m = new Matrix();
        /* 围绕原地进行旋转 */
        m.postRotate(0);
        log.E("rotateMyBitmap...width:" + bitmap.getWidth() + "  height:" + bitmap.getHeight());
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        String picPath = saveBitmap(mPicName, newBmp);  //保存处理后的bitmap
        return picPath;
    }

    //保存图片到SD卡 shotScreen 目录
    public static void saveBitmap(Bitmap bitmap, String picName) {
        try {
            // Creates the shotScreen folder under the SD path on first use; picName must include
            // its own extension because none is added.
            String path = BaseUtil.getSDPath() + "/shotScreen/";
            File fileFolder = new File(path);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
            File file = new File(path + "/" + picName);
            FileOutputStream outputStream = new FileOutputStream(file);// 文件输出流
            /* 采用压缩转档方法 */
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            /* 结束OutputStream */
            outputStream.close();
        } catch (NullPointerException e) {
            // Failures are only printed; the method returns nothing, so callers cannot tell
            // whether the file was written.
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //保存图片到SD卡中-------------------------------------------------------------------------------
    @SuppressLint("SdCardPath")
    private static String saveBitmap(String pathName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // mode 1 gives the ".png" suffix, which matches the fixed PNG encoding.
        return saveBitmap(1, pathName, bitmap);
    }

    @SuppressLint("SdCardPath")
    private static String saveBitmap(int mode, String dir, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        FileOutputStream fout = null;
        try {
            // mode only picks the suffix; e.g. mode 1 with dir "LocalScreenShot" gives
            // "/sdcard/DCIM/LocalScreenShot.png".
            if (mode == 0) {
                mPathName = mSdcardPath + dir + mBitmapSuffixJPG;
            } else if (mode == 1) {
                mPathName = mSdcardPath + dir + mBitmapSuffixPNG;
            } else {
                mPathName = mSdcardPath + dir + mBitmapSuffixWEBP;
            }
            File file = new File(mPathName);
            log.E("saveBitmap...图片路径：" + file.getPath());
            // An existing file of that name is deleted and recreated, so only the newest snapshot
            // is kept.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fout = new FileOutputStream(file);
            if (mBitmapFormat == 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } else if (mBitmapFormat == 1) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fout);
            }
            fout.flush();
            fout.close();
            PubLogUtil.writeToFile("", "saveBitmap...保存图片到SD卡中.....pathName:" + mPathName);
        } catch (IOException e) {
            log.E("saveBitmap...保存图片时出错：" + e.getMessage());
            PubLogUtil.writeToFile("", "saveBitmap...保存图片时出错：" + e.getMessage());
            // On write failure mPathName already holds the new path, but callers get "".
            return "";
        }
        return mPathName;
    }

//获取视图截图（按比例缩小）
    /**
     * 截取scrollView的屏幕
     */
    public static Bitmap captureFromView(View scrollView) {
        if (scrollView == null) {
            return null;
        }
        // The bitmap is a fraction of the view size, built with integer division: a 1080×1920 view
        // becomes 360×640 on Android S and later, and 540×960 before that.
        int width = scrollView.getWidth();
        int height = scrollView.getHeight();
        // 创建位图
        Bitmap.Config config = Bitmap.Config.RGB_565;
        Bitmap bitmap;
        // RGB_565 has no alpha channel and uses two bytes per pixel, so transparent areas of the
        // view are not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bitmap = Bitmap.createBitmap(width / 3, height / 3, config);
        } else {
            bitmap = Bitmap.createBitmap(width / 2, height / 2, config);
        }

        if (canvas == null) {
             canvas = new Canvas(bitmap);
        } else {
            canvas.setBitmap(bitmap);
        }
        // The scale factor matches the divisor above, so the whole view fits into the smaller
        // bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canvas.scale(0.33333334f, 0.33333334f);
        } else {
            canvas.scale(0.5f, 0.5f);
        }
        scrollView.draw(canvas);
        // Detaches the bitmap so the shared canvas does not keep drawing into a bitmap the caller
        // now owns.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Call this for each new frame before getSnapshotPath; the array is kept rather than copied,
     * so later writes to it change the next snapshot.
     */
    public static void setYuv(byte[] yuv, int width, int height) {
        mYUV = yuv;
        mWidth = width;
        mHeight = height;
    }

    /**
     * 截取全屏
     */
    public static Bitmap takeScreenShot(Activity activity, int statusBarH, boolean systemTitle) {
        // Captures the whole window from the decor view's drawing cache.
        View view = activity.getWindow().getDecorView();
        int orientation = activity.getWindowManager().getDefaultDisplay().getRotation();
        view.setDrawingCacheEnabled(true);         //开启截屏功能
        view.buildDrawingCache();
        // The cache bitmap belongs to the view and is recycled below, so the result must be a
        // separate copy.
        Bitmap b1 = view.getDrawingCache();        //获取屏幕截图
        if (b1 != null) {
            b1.setHasAlpha(false);
            b1.prepareToDraw();
        }
        Rect frame = new Rect();
        // 获取到decorView这个view的大小
        view.getWindowVisibleDisplayFrame(frame);
        // 获取屏幕信息，DisplayMetrics是一个描述普通信息的结构，例如应用程序使用的显示大小
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 获取屏幕宽度,单位是px
        int width = metrics.widthPixels;
        // 获取屏幕高度，单位是px
        int height = metrics.heightPixels;

        //得到屏幕宽高，可以根据此宽高定截屏的比例
        if (b1 == null) {
            // Clears the cache before returning so the enabled cache is not left built.
            view.destroyDrawingCache();
            return null;
        }
        int viewW = b1.getWidth();
        int viewH = b1.getHeight();
        log.E( "onConfigurationChanged...saveBitmap..viewW:" + viewW + " viewH:" + viewH + "  width:" + width
                + " height: " + height + " rotation: " + orientation);

        Bitmap b = null;
        // Copies only when the cache is at least as large as the display metrics, e.g. a 1080×2340
        // cache against 1080×2340 metrics; a smaller cache returns null.
        if ((viewH >= height) && (viewW >= width)) {
            b = Bitmap.createBitmap(b1);  //得到截取后的bitmap
        }

        // 关闭截屏功能
        view.destroyDrawingCache();
        // b1 is known non-null here; recycling frees the cache pixels after the copy has been
        // made.
        if (b1 != null) {
            if (!b1.isRecycled()) {
                b1.recycle();
            }
        }

        return b;
    }

    /**
     * Draws the view at full size into a new RGB_565 bitmap, leaving the top status-bar band
     * undrawn.
     */
    private static Bitmap screenShotFromView(Context context, View v) {
        if (v == null) {  //如果view为空
            return null;
        }

        // 获取状态栏高度状态栏高度（顶部一横高度）
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);

        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap b1 = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        if (canvas != null) {

            canvas.setBitmap(b1);

        } else {
            canvas = new Canvas(b1);
        }

        float scale = (float) 1.0;
        // The clip starts at the status-bar height, so rows 0 to that height keep the bitmap's
        // initial fill instead of view content.
        canvas.clipRect(0, statusBarHeight, width, height);
        // Scale is 1.0, so this call does not change the drawing size.
        canvas.scale(scale, scale);
        v.draw(canvas);
        // Releases the bitmap from the shared canvas; b1 still has the view's full width and
        // height.
        canvas.setBitmap(null);
        return b1;
    }

    //保存图片到SD卡中-------------------------------------------------------------------------------
    private static String saveBitmapToGallery(String pathName, Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return "";
        }
        // mode 1 gives ".png"; the timestamp name means two saves in the same second write to the
        // same file.
        return saveBitmapToGallery(1, bitmap, pathName, context);
    }

    private static String saveBitmapToGallery(int mode, Bitmap bitmap, String dir, Context context) {
        // getDCIM may return ""; the folder is created here if it is missing.
        File dcim = new File(getDCIM());
        if (!dcim.exists()) {
            dcim.mkdir();
        }
        if (bitmap == null) {
            return "";
        }
        FileOutputStream fout;
        try {
            String fileName = null;
            if (mode == 0) {
                fileName = dir + mBitmapSuffixJPG;
            } else if (mode == 1) {
                fileName = dir + mBitmapSuffixPNG;
            } else {
                fileName = dir + mBitmapSuffixWEBP;
            }
            File file = new File(dcim, fileName);
            // Records the path before writing, so mPathName changes even when the write below
            // fails.
            mPathName = file.getPath();
            fout = new FileOutputStream(file);
            if (mBitmapFormat == 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } else if (mBitmapFormat == 1) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fout);
            }
            fout.flush();
            fout.close();
            PubLogUtil.writeToFile("", "saveBitmapToGallery...保存图片到SD卡中.....pathName:" + mPathName);
            // Copies the saved file into the MediaStore image collection with the file name as
            // title; a failure there is only printed and the path is still returned.
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            log.E("saveBitmapToGallery...保存图片时出错：" + e.getMessage());
            PubLogUtil.writeToFile("", "saveBitmapToGallery...保存图片时出错：" + e.getMessage());
            return "";
        }
        // Returns the DCIM file path, not the MediaStore entry.
        return mPathName;
    }

    //旋转本地视频图片
    private static String rotateMyBitmap(Context context, Bitmap bitmap) {
        if (null == bitmap) {
            return "";  //如果bitmap为空
        }
        PubLogUtil.writeToFile("", "rotateMyBitmap...旋转图片角度.....");
        Matrix m = new Matrix();
        /* 围绕原地进行旋转 */
        m.postRotate(0);
        log.E("rotateMyBitmap...width:" + bitmap.getWidth() + "  height:" + bitmap.getHeight());
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // A second-resolution timestamp names the file, so each snapshot taken in a different
        // second gets its own gallery file.
        String timetemp = TimeToolUtil.getInstance().getCurrentData_yyyyMMddHHmmss();
        String picPath = saveBitmapToGallery(timetemp, newBmp, context);//保存到图库
        return picPath;
    }
}
