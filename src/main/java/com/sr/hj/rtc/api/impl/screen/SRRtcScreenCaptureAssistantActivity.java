/*
 * Asks the user for screen-capture permission through an activity with no title bar. onCreate
 * obtains the system consent intent and launches it. onActivityResult stores the granted result in
 * ScreenGlobalRef, reports the outcome to the static callback and closes the activity. Closing is
 * overridden so it plays no transition animation.
 */
package com.sr.hj.rtc.api.impl.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.sr.hj.rtc.util.LoggerUtil;

/**
 * 申请屏幕录制权限
 */
public class SRRtcScreenCaptureAssistantActivity extends Activity {
    private static final String TAG = SRRtcScreenCaptureAssistantActivity.class.getName();

    private static final int REQUEST_CODE = 100;

    /**
     * A static field that the caller sets before launching the activity; it is read once the user
     * answers.
     */
    public static ScreenPermissionCallback mScreenPermissionCallback;
    @Override
    public void finish() {
        super.finish();
        //去掉Activity关闭动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerUtil.printLog(TAG,"ScreenCaptureService...onActivityResult.......requestCode:" + requestCode + "  resultCode:" + resultCode);
        boolean isGranted = false;
        // Both the request code and RESULT_OK must match; a cancelled dialog leaves isGranted
        // false.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            isGranted = true;
            // The result intent and code are kept for later use in starting the projection.
            ScreenGlobalRef.init(data,resultCode);
        }
        // On denial the callback still fires, with false.
        if (mScreenPermissionCallback != null) {
            mScreenPermissionCallback.onScreenPermissionRequest(isGranted);
        }

        finish();

    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getApplicationContext()
                        .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        // If the consent screen cannot be launched, the activity closes without calling the
        // callback.
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            Log.e(TAG, "Start screen capture activity error : " + e.getMessage());
            finish();
        }
    }
}
