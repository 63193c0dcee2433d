package com.sr.srpaas.rtcvideo.business.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.net.InetAddress;

/**
 * Sizes of the meeting screens' dialogs, from the screen's size: pad dialogs take a share of the
 * screen, phone dialogs nearly its width in portrait and half of it in landscape. Also tells an
 * IPv6 address.
 */
public class ToolsVideoUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getPadDialogWidth(Context context) {
        return metrics(context).widthPixels / 2;
    }

    public static int getPadDialogHeight(Context context) {
        return metrics(context).heightPixels * 4 / 5;
    }

    public static int getPadSecondDialogWidth(Context context) {
        return (int) (metrics(context).widthPixels / 2.7) + 10;
    }

    public static int getMobileDialogWidth(Context context) {
        DisplayMetrics dm = metrics(context);
        if (dm.widthPixels < dm.heightPixels) {
            return dm.widthPixels - 50;
        }
        return dm.widthPixels / 2;
    }

    public static int getPadChangeNameW(Context context) {
        return getPadSecondDialogWidth(context);
    }

    public static int getMobileChangeNameW(Context context) {
        return getMobileDialogWidth(context);
    }

    public static WindowManager.LayoutParams getPadAlertDialogWH(Context context, WindowManager.LayoutParams lp) {
        lp.width = getPadSecondDialogWidth(context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    public static WindowManager.LayoutParams getMobileAlertDialogWH(Context context, WindowManager.LayoutParams lp) {
        lp.width = getMobileDialogWidth(context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    /** How far a pad's bottom menu stands above the screen's bottom: the tool bar's 80dp. */
    public static int getBottomDistance(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics(context));
    }

    /** An IPv6 literal such as "fe80::1"; host names are never looked up. */
    public static boolean isIPv6Address(String address) {
        if (address == null || !address.contains(":") || !address.matches("[0-9a-fA-F:.%]+")) {
            return false;
        }
        try {
            return InetAddress.getByName(address) instanceof java.net.Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }
}
