/*
 * Declares the Java side of a native OCR engine: init takes an AssetManager and a thread count,
 * and detect takes a source bitmap, a box bitmap and every tuning value as explicit arguments,
 * returning an OcrResult.
 */
package com.calrator.ocrlibrary;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

final public class OcrEngine {
    public int padding;
    public float scoreThreshold;
    public float boxThreshold;
    public float unclipRatio;
    public boolean doAngle;
    public boolean mostAngle;

    public final native boolean init(AssetManager assetManager, int threadsNum);

    public final native OcrResult detect(Bitmap img, Bitmap boxImg, int padding, int sizeLimit, float scoreThreshold, float boxThreshold, float unClipRatio, boolean doAngle, boolean mostAngle);
}
