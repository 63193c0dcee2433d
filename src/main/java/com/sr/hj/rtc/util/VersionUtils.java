/*
 * Returns the SDK level parsed from the fixed string "android-30", which is 30.
 * Build.VERSION.SDK_INT is used only if the parse throws.
 */
package com.sr.hj.rtc.util;

import android.os.Build;
import android.text.TextUtils;

public class VersionUtils {

    public static int getCompileSdkVersion(){
        int compileSdkVersion = Build.VERSION.SDK_INT;
        String targetSdkVersion = "android-30";
        if (!TextUtils.isEmpty(targetSdkVersion)){
            String[] splits = targetSdkVersion.split("-");
            if (splits !=null){
                // Takes the text after the last dash, so "android-30" splits into "android" and
                // "30".
                String sdkVersion = splits[splits.length - 1];
                try {
                    compileSdkVersion = Integer.parseInt(sdkVersion);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return compileSdkVersion;
    }
}
