package org.sr.srpaas.util;

import android.content.Context;
import android.content.Intent;

import org.sr.srpaas.activity.SRPaasVideoActivity;

/**
 * While the screen is shared the app steps aside to the home screen, and comes back to the meeting
 * afterwards.
 */
public class ShareScreenUtil {

    public static void startHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void backToVideoActivity(Context context) {
        Intent intent = new Intent(context, SRPaasVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
