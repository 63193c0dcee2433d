package com.fenratia.srpaas.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * Serialises a list of Serializable items to a Base64 string, for SharedPreferences; null when
     * it can't be written.
     */
    public static String SceneList2String(List<?> sceneList) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(sceneList);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads back a list written by SceneList2String; null for an empty or unreadable string.
     */
    @SuppressWarnings("unchecked")
    public static List String2SceneList(String sceneListString) {
        if (sceneListString == null || sceneListString.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            List list = (List) in.readObject();
            in.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", so that the texts sort in time order.
     */
    public static String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isPad() {
        return isPad(EnContext.get());
    }

    /**
     * A screen of the large size class or above counts as a tablet.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static DisplayMetrics getDM(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.contains("Flyme");
    }

    /**
     * Height of Flyme's smart bar, 0 where the system has none.
     */
    public static int getSmartBarHeight(Context context) {
        int id = context.getResources().getIdentifier("mz_action_button_min_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Starts the frame animation that the view carries as background or image.
     */
    public static void startLoadImage(ImageView view) {
        AnimationDrawable animation = animation(view);
        if (animation != null) {
            animation.start();
        }
    }

    public static void stopLoadImage(ImageView view) {
        AnimationDrawable animation = animation(view);
        if (animation != null) {
            animation.stop();
        }
    }

    private static AnimationDrawable animation(ImageView view) {
        if (view == null) {
            return null;
        }
        Drawable drawable = view.getBackground() != null ? view.getBackground() : view.getDrawable();
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }
}
