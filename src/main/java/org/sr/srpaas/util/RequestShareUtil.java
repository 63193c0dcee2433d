/*
 * Starts the share-request dialog (ResponseShareDialog) as a new-task activity from the EnContext
 * context, passing a message, a time and a user id as extras. It also builds a full-screen,
 * ongoing call-category notification that opens an intent. It reads permission states through
 * reflection on AppOpsManager, through the overlay setting, and through a vendor content provider.
 * It can also bring this app's launcher activity back to the front. The NotificationManager is
 * fetched lazily and cached in an instance field, and sendNotificationFullScreen starts the dialog
 * only when BaseConfiguration.isCheckBack is set.
 */
package org.sr.srpaas.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.sr.srpaas.activity.ResponseShareDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 *@Description 请求共享悬浮窗通知
 */

public class RequestShareUtil {

    /**
     * Logger tagged with the simple class name; its level comes from BaseAppConfigure.
     */
    private SRLog log = new SRLog(RequestShareUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    public static final int NOTIFICATION_ID = 220925;
    /**
     * Passed as the channel id to NotificationCompat.Builder in getChannelNotificationQ.
     */
    private String ID = "channel_0925";//渠道id
    private String NAME = "notification";//渠道name
    /**
     * Stays null until getNotificationManagerManager first runs, then is reused.
     */
    private NotificationManager manager = null;

    /**
     * Cancels every notification this app has posted, not only the one with NOTIFICATION_ID.
     */
    private void clearAllNotification(Context context) {
        getNotificationManagerManager(context).cancelAll();
    }

    private NotificationManager getNotificationManagerManager(Context context) {
        // Lazy lookup: only the first caller's context is used, and later contexts are ignored
        // once the field is set.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Static variant that ignores any caller context and uses EnContext; content "x" and name "y"
     * give the extra "x\ny".
     */
    public static void requestShare(String content, String name, int userId, int time) {
        Intent intent = new Intent();
        intent.setClass(EnContext.get(), ResponseShareDialog.class);
        intent.putExtra("message", content + "\n" + name);
        intent.putExtra("time", time);
        intent.putExtra("userId", userId);
        // NEW_TASK is required because startActivity is called on a non-Activity context, which
        // Android rejects without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);
    }

    /**
     * 判断是否支持 vivo 后台 弹出请求共享弹框
     *
     * @param context 应用的Context
     * @return 是否支持 vivo 后台 弹出请求共享弹框
     */
    private boolean isAllowedBackPopPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            //检测是否支持 vivo 后台弹出 activity
            int type = 10021;
            // checkOpNoThrow(int, int, String) is reached through reflection because it takes a
            // raw op code; any reflective failure is logged and the method returns false.
            Class<?> c = ops.getClass();
            Class[] arrayOfClass = new Class[]{int.class, int.class, String.class};
            Method checkOp = c.getMethod("checkOpNoThrow", arrayOfClass);
            int result = (int) checkOp.invoke(ops, type, android.os.Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as allowed; ignored, errored or default modes all give
            // false.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            log.E("not support");
        }
        return false;
    }

    /**
     * 获得 vivo 的 Background Start Activity 权限值
     *
     * @param context 应用的Context
     * @return vivo Background Start Activity 权限值
     */
    private int getvivoBgStartActivityPermissionStatus(Context context) {
        try {
            String packageName = context.getPackageName();
            String[] columns = new String[]{packageName};
            Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
            // Selects the provider row whose pkgname column equals this app's package, with the
            // package bound to the "?" placeholder.
            Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", columns, null);
            // A null cursor, meaning the provider could not be queried, gives 1, the same value as
            // the failure path.
            if (cursor == null) {
                return 1;
            }
            if (cursor.moveToFirst()) {
                // Reads currentstate from the first row only; any exception raised while reading
                // it is caught below and yields 1.
                int currentIndex = cursor.getInt(cursor.getColumnIndex("currentstate"));
                cursor.close();
                return currentIndex;
            }
            // No matching row: the cursor is closed and the method falls through to return 1.
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 1;
    }


    private Notification getChannelNotificationQ(Context context, String title, String msg, int requestCode, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // overwrite its extras. FLAG_IMMUTABLE sets the mutability that newer Android targets
        // require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title text is fixed, and the body joins title and msg with no separator, so "A" and
        // "B" show as "AB". Max priority, the call category and the full-screen intent let the
        // system launch the intent directly, and ongoing keeps the notification from being swiped
        // away.
        return new NotificationCompat.Builder(context, ID)
                .setSmallIcon(R.drawable.srpaas_ic_launcher_background)
                .setContentTitle("请求共享")
                .setContentText(title + msg)
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setOngoing(true)
                .setFullScreenIntent(pendingIntent, true)
                .build();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean oppoCanBgStartActivity() {
       // Reports whether the app may draw overlays; the API only exists from Android M.
       return Settings.canDrawOverlays(EnContext.get());
    }

    /**
     * 判断通知权限是否开启
     *
     * @param context
     * @return true 表示开启
     */
    private boolean isNotificationEnable(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // OP_POST_NOTIFICATION is a hidden static field, so its op code is read reflectively;
            // the Integer.class argument is ignored because the field is static.
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any reflective failure the permission is assumed enabled. This is the opposite of
        // isAllowedBackPopPermission, which falls back to false.
        return true;
    }


    private Intent getAppOpenIntentByPackageName(final Context context, final String packageName) {
        log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页packageName:" + packageName);
        //Activity完整名
        String mainAct = null;
        //根据包名寻找
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Lists launcher activities of all installed packages; the loop keeps the first one whose
        // package matches.
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                log.E("【悬浮窗】getAppOpenIntentByPackageName....通过包名找到APP启动页mainActivity:" + mainAct);
                break;
            }
        }
        // Returns null when the package has no launcher activity.
        if (StringUtil.isEmptyOrNull(mainAct)) {
            return null;
        }
        // Makes the intent explicit. With NEW_TASK and RESET_TASK_IF_NEEDED, an existing task is
        // brought forward as a launcher tap would do.
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    private Context getPackageContext(Context context, String packageName) {
        log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文");
        Context pkgContext = null;
        // For this app's own package the given context is returned as is; otherwise a package
        // context is created, and a NameNotFoundException leaves it null.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                log.E("【悬浮窗】getPackageContext....获得第三方应用的上下文NameNotFoundException:" + e.getMessage());
            }
        }
        return pkgContext;
    }


    /**
     * Builds the same dialog intent as requestShare and starts it from EnContext, not from the
     * context argument.
     */
    public void startRequestShare(Context context, String title, String msg, int userId, int time) {
        Intent mIntent = new Intent();
        mIntent.setClass(EnContext.get(), ResponseShareDialog.class);
        mIntent.putExtra("message", title + "\n" + msg);
        mIntent.putExtra("time", time);
        mIntent.putExtra("userId", userId);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(mIntent);
    }


    /**
     * 返回运行中的Activity
     */
    public boolean comeBackApp() {
        log.E("【悬浮窗】returnToCurrentApplication....返回应用");
        Context packageContext = getPackageContext(EnContext.get(), EnContext.get().getPackageName());
        Intent openIntent = getAppOpenIntentByPackageName(EnContext.get(), EnContext.get().getPackageName());
        // Returns true only when both the package context and the launcher intent were found.
        if (packageContext != null && openIntent != null) {
            packageContext.startActivity(openIntent);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the dialog was started; when isCheckBack is false, the intent is built but
     * never started.
     */
    public boolean sendNotificationFullScreen(Context context, String title, String msg, int userId, int time) {
        Intent mIntent = new Intent();
        mIntent.setClass(EnContext.get(), ResponseShareDialog.class);
        mIntent.putExtra("message", title + "\n" + msg);
        mIntent.putExtra("time", time);
        mIntent.putExtra("userId", userId);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (BaseConfiguration.isCheckBack) {
            EnContext.get().startActivity(mIntent);
            return true;
        }
        return false;
    }
}
