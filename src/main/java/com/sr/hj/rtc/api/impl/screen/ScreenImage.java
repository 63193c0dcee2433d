/*
 * Writes a bitmap as a PNG into the app's files directory under the given name, replacing any file
 * already there; an IOException is logged, not thrown.
 */
package com.sr.hj.rtc.api.impl.screen;

import android.graphics.Bitmap;

import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.util.LoggerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 共享截图：调试时把采集的帧存成PNG，放在应用的files目录下
 */
public class ScreenImage {

    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(GlobalRef.INSTANCE.getApplicationContext().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LoggerUtil.printLog("ScreenImage", "saveBitmap " + file + ": " + e.getMessage());
        }
    }
}
