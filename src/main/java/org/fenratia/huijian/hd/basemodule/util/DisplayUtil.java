/*
 * Screen and window helpers. Unit conversions read density from the application-wide EnContext.
 * Size queries compare real display metrics with app-area metrics. Activity and root-view lookups
 * only resolve a context that is itself an Activity. The floating-window section is gated on
 * BaseAppConfigure.FloatViewDipValue.isShowFloatWindow. It resolves another package's launcher
 * activity, or a named activity in this package, and places a floating ImageView button.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RResolution;

/**
 *屏幕
 */
public class DisplayUtil {

    /**
     * Resource entry name of the decor child that isNavigationBarExist looks for.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    public static int dip2px(float dipValue) {
        final float scale = EnContext.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, for example 10 dip at density 2.0
        // gives 20.5 and then 20, and 10.3 dip gives 21.1 and then 21.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = EnContext.get().getResources().getDisplayMetrics().density;
        // Same rounding as dip2px, for example 45 px at density 2.0 gives 23.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float scale = EnContext.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static float px2sp(int pxValue) {
        final float scale = EnContext.get().getResources().getDisplayMetrics().scaledDensity;
        // Unlike the other conversions, this one is neither rounded nor truncated, so fractional
        // sp values come back.
        return (pxValue / scale);
    }

    public static int dp(int dpValue) {
        // applyDimension gives a float and the cast truncates, so 1 dp at density 1.5 yields 1,
        // where dip2px would give 2.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, EnContext.get().getResources().getDisplayMetrics()));
    }

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        // A ContextWrapper around an Activity is not unwrapped, so it returns null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public static View getActivityRootView(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().findViewById(android.R.id.content);
            if (view instanceof ViewGroup) {
                // Returns the first view placed inside the content frame, which is usually the
                // inflated layout root; an empty frame gives null.
                return ((ViewGroup) view).getChildAt(0);
            }
        }
        return null;
    }

    public static View getAndroidContent(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().findViewById(android.R.id.content);
        }
        return null;
    }

    public static boolean isLandScape(Context c) {
        return (c.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE);
    }

    public static int getScreenWidthPixels(Context activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getMetrics reports the app area without system decorations such as the navigation bar.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeightPixels(Context activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Real metrics are read first and saved in local variables, because the following
        // getMetrics call overwrites the same DisplayMetrics object.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels; //获取APP内容发布的分辨率
        WindowManager wm1 = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm1.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Both ratios are width over height in float, so 1920/1080 compares exactly equal to
        // 16f/9f, while a 1920 by 1008 app area (about 1.905) does not.
        float displayHright = (float) widthPixels / heightPixels;
        float desHright = (float) realWidth / realHeight;

        if (PlatFormTypeUtil.isMobile()) {

            // Portrait counts if either the app area or the real display is taller than wide, and
            // only devices reporting a navigation bar height take this branch.
            if (ScreenUtils.getNavigationHeight(activity) > 0 && (heightPixels > widthPixels || realHeight > realWidth)) {
                //包含虚拟键盘的面板
                if (Build.BRAND.equalsIgnoreCase("XIAOMI")) {
                    // On this brand the height is always recomputed as the real height minus the
                    // navigation bar, for example 2340 minus 130 gives 2210.
                    heightPixels = realHeight - ScreenUtils.getNavigationHeight(activity);
                } else {
                    // Elsewhere the height is corrected only when the app height and the bar do
                    // not add up to the real height, for example an app height of 2140 with a bar
                    // of 130 and a real height of 2340 becomes 2210.
                    if (ScreenUtils.getNavigationHeight(activity) + heightPixels != realHeight) {
                        heightPixels = realHeight - ScreenUtils.getNavigationHeight(activity);
                    }
                }
            } else {
                //不包含虚拟键盘的面板

                if (displayHright != 16f / 9f) {
                    heightPixels = realHeight;
                }
            }

        } else {
            // On non-mobile platforms the real height is used only when there is no navigation
            // bar, the app area is not 16:9, and the real display is exactly 16:9; for example, a
            // 1920 by 1008 app area on a 1920 by 1080 panel returns 1080.
            if (!(ScreenUtils.getNavigationHeight(activity) > 0)) {
                if (displayHright != 16f / 9f) {
                    if (desHright == 16f / 9f) {
                        heightPixels = realHeight;
                    }
                }
            }
        }
        return heightPixels;
    }


    /**
     *判断设备是否存在导航栏
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {

        // Only direct children of the decor view are checked, and children without an id (-1) are
        // skipped before the resource lookup.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    if (NAVIGATION.equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *获取窗口的密度
     */
    public static float getdensity(Context activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     *获取窗口的密度
     */
    public static int getdensityDpi(Context activity) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.densityDpi;
    }

    /**
     *获取包含虚拟键盘屏幕分辨率
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On the Am10 platform the real metrics, which include system bars, are used; elsewhere
        // only the app area is measured.
        if (PlatFormTypeUtil.isAm10()) {
            WindowManager wm1 = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm1.getDefaultDisplay().getRealMetrics(dm);
        } else {
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        }
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        log.E("getScreenMetrics point" + "分辨率：" + w_screen + "*" + h_screen + " densityDpi:" + dm.densityDpi + "");
        return new Point(w_screen, h_screen);
    }

    /**
     *获取高宽比
     */
    public static float getScreenRate(Context context) {
        Point P = getScreenMetrics(context);
        float H = P.y;
        float W = P.x;
        // Height divided by width, for example 1920 over 1080 gives about 1.78; a zero width
        // yields Infinity or NaN, not an exception.
        return (H / W);
    }

    /**
     *返回设备的名称
     */
    public static String getBoradName() {
        return Build.BOARD;
    }

    private static SRLog log = new SRLog(DisplayUtil.class.getName(), 1);

    public static RResolution getFullSize(Context con) {
        // The 1920 by 1080 values are always overwritten by the setWidth and setHeight calls
        // below.
        RResolution resolution = new RResolution(1920, 1080);

        WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        log.E("分辨率 getFullSize获取到的getFullSize:  " + metrics.densityDpi + " density: " + metrics.density);
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;
        try {

            Point rPoint = new Point();
            // getRealSize is called through reflection; if that fails, the exception is printed
            // and the app-area size from getMetrics is kept.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, rPoint);
            displayWidth = rPoint.x;
            displayHeight = rPoint.y;

        } catch (Exception e) {
            e.printStackTrace();
        }
        log.E("分辨率 getFullSize获取到的   " + displayWidth + "...." + displayHeight + " getBoradName(): " + getBoradName() + " DEVICE: " + Build.DEVICE);
        // When both platform checks pass, the size is forced to 3840 by 2160 regardless of what
        // the display reported.
        if (ToolsUtil.is811() && PlatFormTypeUtil.isExtend()) {
            displayWidth = 3840;
            displayHeight = 2160;
        }
        resolution.setWidth(displayWidth);
        resolution.setHeight(displayHeight);
        return resolution;
    }

//===========悬浮窗 begin===============

    /**
     *获取第三方应用的上下文
     */
    private static Context getPackageContext(Context context, String packageName) {
        log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文");
        Context pkgContext = null;
        // For this app's own package the given context is reused; any other package needs
        // createPackageContext, and a package that is not found gives null.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            try {
                // CONTEXT_INCLUDE_CODE together with CONTEXT_IGNORE_SECURITY allows loading the
                // other package's code.
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文NameNotFoundException:" + e.getMessage());
            }
        }
        return pkgContext;
    }

    /**
     *通过包名找打APP启动主页
     */
    private static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页packageName:" + packageName);
        String mainActivityname = null;
        // 根据包名寻找MainActivity
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);// 设置启动方式

        // Lists every launcher activity on the device and keeps the first one whose package
        // matches, so an app with several launcher entries resolves to whichever is listed first.
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainActivityname = info.activityInfo.name;
                log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页mainActivity:" + mainActivityname);
                break;
            }
        }
        // No matching launcher activity means null, which returnToCurrentApplication reports as
        // false.
        if (StringUtil.isEmptyOrNull(mainActivityname)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainActivityname));
        return intent;
    }

    /**
     *返回到当前应用
     */
    public static boolean returnToCurrentApplication(Context context, String pkgName) {

        // Every floating-window navigation method returns early unless the float window is enabled
        // in configuration.
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
            return false;
        }
        log.E("【悬浮窗】returnToCurrentApplication....返回应用");
        Context pkgContext = getPackageContext(context, pkgName);
        Intent intent = getAppOpenIntentByPackageName(context, pkgName);
        // The activity is started only when both the package context and the launch intent were
        // resolved; otherwise false is returned.
        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
            return true;
        }
        return false;
    }

    public static void returnToHomeActivity(Context context, String LoginActivityName) {
        try {
            if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
                return;
            }
            log.E("【悬浮窗】returnToHomeActivity....返回首页1111");
            if (!StringUtil.isEmptyOrNull(LoginActivityName)) {
                ComponentName cn = new ComponentName(context.getPackageName(), LoginActivityName);
                // The activity class name also serves as the intent action, and the explicit
                // component in this app's package decides the target.
                Intent intent = new Intent(LoginActivityName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
            log.E("【悬浮窗】returnToHomeActivity....返回首页2222");
        } catch (Exception e) {
            e.printStackTrace();
            log.E("【悬浮窗】returnToHomeActivity....返回首页Exception:" + e.getMessage());
        }
    }

    public static void setViewLocation(ImageView l, int left, int top) {
        if (l != null) {
            try {
                int dp = DisplayUtil.dip2px(left);
                int tp = DisplayUtil.dip2px(top);
                // The cast requires RelativeLayout parameters; any other type throws, and the
                // catch below swallows it, leaving the view unchanged.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) l
                        .getLayoutParams();
                // The button is 55 dp square on a pad and 50 dp elsewhere, always anchored to the
                // parent bottom.
                if (CommonUtils.isPad()) {
                    layoutParams.width = DisplayUtil.dip2px(55);
                    layoutParams.height = DisplayUtil.dip2px(55);
                } else {
                    layoutParams.width = DisplayUtil.dip2px(50);
                    layoutParams.height = DisplayUtil.dip2px(50);
                }
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);

                // The top value in pixels sets both the left and top margins, the right margin is
                // 5 raw pixels, and the left value in pixels becomes the bottom margin.
                layoutParams.setMargins(tp, tp, 5, dp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

//===========悬浮窗 end==========
}
