/*
 * Static helpers that decode image files or resources downsampled by a power-of-two inSampleSize,
 * scale, JPEG-recompress, read EXIF rotation and rotate bitmaps. Each decoder makes two passes.
 * The first uses inJustDecodeBounds to fill outWidth and outHeight without allocating pixels. A
 * sample size is computed from them, and the second pass decodes pixels. Some helpers recycle the
 * bitmap they are given, so a caller must not use it afterwards.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

@SuppressLint("NewApi")
public class BitUtils {
    static SRLog log = new SRLog(BitUtils.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Takes the smaller of width/requestWidth and height/requestHeight and returns the largest
     * power of two not above it. Example: 3000x2000 into 800x600 gives ratios 3.75 and 3.33, min
     * 3.33, so n stops at 2.
     */
    private static int calculateBestInSampleSize(int width, int height, int requestWidth, int requestHeight) {
        final double heightRatio = (double) width / requestWidth;
        final double widthRatio = (double) height / requestHeight;
        double ratio = Math.min(heightRatio, widthRatio);
        float n = 1.0f;
        while (n * 2 <= ratio) {
            n *= 2;
        }
        log.E("decodeSampledBitmapFromFile.....inSampleSize:" + n);
        return (int) n;
    }

    /**
     * Doubles while half of each dimension, divided by the sample, still exceeds the request, so
     * the decoded image stays at least the requested size in both dimensions. Example: 4000x3000
     * at 1000x1000 has halves 2000x1500. At sample 1, 1500>1000 and 2000>1000, so it doubles to 2.
     * At sample 2, 750 is not above 1000, so it stops: the result is 2, decoding to 2000x1500.
     * Images already within the request get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        final int imgHeight = options.outHeight;
        final int imgWidth = options.outWidth;
        if (imgHeight > reqHeight || imgWidth > reqWidth) {

            final int halfHeight = imgHeight / 2;
            final int halfWidth = imgWidth / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Keeps doubling while the result still exceeds the request, so the decoded image fits
     * inside it. Example: 4000x3000 at 1000x1000 gives 2, then 4, which decodes to 1000x750.
     */
    public static int calculateInSampleSizeToScreen(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        final int srcHeight = options.outHeight;
        final int srcWidth = options.outWidth;

        if (srcHeight > reqHeight || srcWidth > reqWidth) {

            final int halfHeight = srcHeight / 2;
            final int halfWidth = srcWidth / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        // onW holds the sampled height and onH the sampled width; both must fit the request before
        // the loop ends.
        int onW = srcHeight / inSampleSize;
        int onH = srcWidth / inSampleSize;
        while (onW > reqHeight || onH > reqWidth) {
            inSampleSize *= 2;
            onW = srcHeight / inSampleSize;
            onH = srcWidth / inSampleSize;
        }

        return inSampleSize;
    }

    /**
     * Round-trips through JPEG at quality 0 to 100 and returns a newly decoded bitmap. Alpha is
     * lost and the input is not recycled; null passes through unchanged.
     */
    public static Bitmap compressByQuality(Bitmap bm, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm != null) {
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] byteArray = baos.toByteArray();
            bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return bm;
    }

    /**
     * Stretches to exactly the target size, ignoring aspect ratio, without filtering. It recycles
     * origin only when a new bitmap was created, because createScaledBitmap may return the same
     * object.
     */
    private static Bitmap createScaleBitmap(Bitmap origin, int targetWidth, int targetHeight) {
        Bitmap newBM = Bitmap.createScaledBitmap(origin, targetWidth, targetHeight, false);
        if (origin != newBM) {
            origin.recycle();
        }
        return newBM;
    }

    /**
     * Decodes with a sample that keeps the image at least the requested size, then stretches it to
     * exactly reqWidth x reqHeight. RGB_565 uses two bytes per pixel and drops alpha.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);


        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        options.inPurgeable = true;


        options.inJustDecodeBounds = false;

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap scaleBitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file is missing or cannot be decoded.
        if (scaleBitmap == null) {
            return null;
        }
        return createScaleBitmap(scaleBitmap, reqWidth, reqHeight);
    }


    /**
     * getBestOptions fills the same options object with an aspect-fit sample size; the decoded
     * result is then stretched to reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return createScaleBitmap(BitmapFactory.decodeResource(res, resId, getBestOptions(options, reqWidth, reqHeight)), reqWidth, reqHeight);
    }


    /**
     * Decodes the file at pathName with a sample size that fits it inside the target, with no
     * further scaling. The result can be up to half the target in a dimension, for example
     * 1000x750 for a 4000x3000 file at 1000x1000.
     */
    public static Bitmap decodeSampledBitmapFromUrl(String pathName, int targetWidth, int targetHeight) {


        final BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, bmpOptions);

        bmpOptions.inSampleSize = calculateInSampleSizeToScreen(bmpOptions, targetWidth, targetHeight);

        bmpOptions.inJustDecodeBounds = false;
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeFile(pathName, bmpOptions);
    }


    /**
     * Fits the source's aspect ratio into the request box and samples from that. Example:
     * 4000x3000 into 1000x1000 gives dstWidth 1000 and dstHeight 1000/1.333=750; both ratios are
     * then 4, so inSampleSize is 4.
     */
    private static BitmapFactory.Options getBestOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;

        int dstWidth = getResizedDimension(reqWidth, reqHeight, srcWidth, srcHeight);
        int dstHeight = getResizedDimension(reqHeight, reqWidth, srcHeight, srcWidth);

        options.inSampleSize = calculateBestInSampleSize(srcWidth, srcHeight, dstWidth, dstHeight);

        options.inJustDecodeBounds = false;


        return options;

    }

    /**
     * Uses maxPrimary unless that would push the other side past maxSecondary, then shrinks to
     * keep the ratio. Example: primary 3000 and secondary 4000 at max 1000 give 1000*1.333>1000,
     * so the result is 750.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    /**
     * Decodes at a sample no smaller than width x height and centre-crops to that exact size. It
     * then recompresses through JPEG at quality 25, so the result is a new, lossy, alpha-free
     * bitmap.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, width,
                height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        // OPTIONS_RECYCLE_INPUT may already have recycled the decoded bitmap; the isRecycled check
        // avoids recycling it twice.
        if (newBitmap != null && bitmap != null && newBitmap != bitmap
                && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return compressByQuality(newBitmap, 25);
    }


    /**
     * Maps EXIF orientation to 0, 90, 180 or 270 degrees. Mirrored orientations, missing tags and
     * unreadable files (IOException) all give 0.
     */
    public static int readPictureDegree(String path) {
        int DegreePt = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    DegreePt = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    DegreePt = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    DegreePt = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException ie) {
        }
        return DegreePt;
    }

    /**
     * Rotates about the centre; createBitmap sizes the result to the rotated bounds, so 90 or 270
     * swaps width and height. A degrees value of 0 returns source itself. On an exception or
     * OutOfMemoryError, source is returned unrotated and not recycled. isCycle recycles source
     * only after a successful rotation.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean isCycle) {
        if (degrees == 0) {
            return source;
        }
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, source.getWidth() / 2, source.getHeight() / 2);
            Bitmap newbitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
            if (isCycle) {
                if (!source.isRecycled()) {
                    source.recycle();
                }
            }
            return newbitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }
        return source;
    }




}
