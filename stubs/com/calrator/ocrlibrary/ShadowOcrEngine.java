// Stand-in for the closed native library OcrLite (not served): a Robolectric shadow of OcrEngine's
// native init, registered in robolectric.properties. There are no OCR models here; init answers
// whether the engine got its assets, so the Application's start-up runs as written.
package com.calrator.ocrlibrary;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OcrEngine.class)
public class ShadowOcrEngine {
    @Implementation
    protected boolean init(AssetManager assetManager, int threadsNum) {
        return assetManager != null && threadsNum > 0;
    }
}
