/*
 * Groups permission checks and requests. Static helpers test audio, camera, storage and
 * install-from-unknown-sources permissions. When one is missing, they either start a runtime
 * request through the AndPermission overloads of continueCheckPermission or open a system settings
 * page. The storage checks return false as soon as they start a request, so callers learn the
 * outcome later through permission or activity-result callbacks keyed by the request codes.
 * hasRootPerssion probes for root by running "su" and reading its exit code. An instance holds
 * only the application context and answers whether any of a set of permissions is denied.
 */
package org.fenratia.huijian.hd.basemodule.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;
import com.fenratia.srpaas.common.permission.Rationale;
import com.fenratia.srpaas.common.permission.RationaleListener;

import java.io.PrintWriter;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

public class PermissionTool {
    /**
     * Static logger shared by the static helpers.
     */
    private static SRLog log=new SRLog(PermissionTool.class.getName(), BaseAppConfigure.LOG_LEVE);
    private final Context mContext;

    public PermissionTool(Context context) {
        // Keeps the application context rather than the one passed in, so an instance does not
        // hold on to the caller's Activity.
        mContext = context.getApplicationContext();
    }

    public static boolean checkAudioPermission(){
        return SystemPermissionUtils.checkAudioPermission(EnContext.get());
    }
    public static  boolean checkCameraPermission(){
        return SystemPermissionUtils.checkCameraPermission(EnContext.get());
    }
    /**
     * Below API 26 this returns true without checking. On 26 and above, when installs cannot be
     * requested, it shows a dialog offering the settings page and returns false at once; the
     * user's choice does not change the returned value. The context is cast to Activity when
     * building the dialog.
     */
    public static boolean checkInstallPermission(final Context context,String msgContent,String okClick,String cancelClick){

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            boolean packageInstalls = context.getPackageManager().canRequestPackageInstalls();
            if(!packageInstalls){
                AlertDialog.Builder builder=new AlertDialog.Builder((Activity)context);
                builder.setTitle("");
                builder.setMessage(msgContent);
                builder.setPositiveButton(okClick, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        // Repeats the version test so the API 26 settings method is reached only
                        // where it exists.
                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                            PermissionTool.startInstallPermissionSettingActivity(context);
                        }
                    }

                });

                builder.setNegativeButton(cancelClick, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel only dismisses the dialog.
                        return;

                    }

                });
                // Unwraps the builder's context to its Activity and skips showing the dialog when
                // that Activity is finishing.
                if(!getActivity(builder.getContext()).isFinishing()){
                    builder.create().show();
                }
            }
            return packageInstalls;
        }
        return true;
    }
    //跳转到允许安装未知来源应用的设置页
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        // Opens the app's unknown-sources settings page; the result comes back to the Activity
        // with request code 10086. Any exception, including a failed cast for a non-Activity
        // context, is only printed.
        if(context!=null){
            try {
                Uri packageURI = Uri.parse("package:"+context.getPackageName());
                log.E("startInstallPermissionSettingActivity...........packageURI:"+packageURI+"  context:"+context);
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
                ((Activity)context).startActivityForResult(intent,10086);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity is found; returns
     * null when the chain ends without one.
     */
    private static Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }


    //判断否有root权限
    public static boolean hasRootPerssion(int platFormType){
        log.E("hasRootPerssion():::platFormType:"+platFormType);
        // On 3c, mobile or TV-only platforms this reports no root without starting a process.
        if(PlatFormTypeUtil.is3c(platFormType)||PlatFormTypeUtil.isMobile(platFormType)||PlatFormTypeUtil.isOnlyTV()){
            return false;
        }
        //获取root权限
        Process process = null;
        PrintWriter dos=null;
        try {
            // Nothing is written to su's input. Closing that input ends it, and waitFor then
            // blocks until su exits and yields its exit code.
            process=Runtime.getRuntime().exec("su");

            dos = new PrintWriter(process.getOutputStream());
            dos.flush();
            dos.close();
           int read = process.waitFor();
            PubLogUtil.writeToFile("","hasRootPerssion "+read);
            // Exit code 0 gives true; any other code gives false.
            return returnResult(read);
        } catch (Exception e) {
            // Any failure, such as su not being found, falls through to return false.
            e.printStackTrace();
        } finally{
            if(process!=null) {
                // Runs in finally, so the su process is destroyed on both the success path and the
                // error path.
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Only 0 maps to true; 1 and every other value map to false.
     */
    public static boolean returnResult(int value) {
        // 代表成功
        if (value == 0) {
            return true;
        } else if (value == 1) { // 失败
            return false;
        } else { // 未知情况
            return false;
        }
    }

    /**
     * 判断是否有读取的权限
     *
     * @param context
     * @return true 有权限 ，false 无权限
     */
    public static boolean checkReadPermission(Context context) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }
        if (!AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // A request with code 100 is started only for an Activity context, but false is
            // returned either way.
            if (context instanceof Activity) {
                continueCheckPermission((Activity)context, 100, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            return false;
        }
        return true;
    }



    /**
     * 判断是否有读写的权限
     *
     * @param context
     * @return true 有权限 ，false 无权限
     */
    public static boolean checkReadWritePermission(Activity context) {
        log.E("checkReadWritePermission========BaseActivity==setContentView ");
        // Both read and write storage must be granted. If not, both are requested together under
        // READ_WRITE_STORAGE.
        if (!AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            continueCheckPermission(context, BaseAppConfigure.permission.READ_WRITE_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }else{
            // On Android 11 and above, when also compiled against 11 or above, all-files access is
            // required too. Without it, the settings page is opened and its result returns under
            // ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SystemUtils.getCompileSdkVersion() >= Build.VERSION_CODES.R) {
                if ( !Environment.isExternalStorageManager() ) {
                    log.E("PermissionTool...ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION..");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivityForResult(intent, BaseAppConfigure.permission.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    return false;
                }
            }
        }


        return true;
    }

    /**
     * 判断是否有写入的权限
     *
     * @param context
     * @return true 有权限 ，false 无权限
     */
    public static boolean checkWritePermission(Context context) {
        if (context == null) {
            return false;
        }
        // Same flow as checkReadPermission, but for write access, using the configured
        // WRITE_EXTERNAL_STORAGE request code.
        if (!AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (context instanceof Activity) {
                continueCheckPermission((Activity)context, BaseAppConfigure.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return false;
        }
        return true;
    }



    /**
     * 申请权限
     *
     * @param activity
     * @param requestCode
     * @param permissions
     */
    public static void continueCheckPermission(Activity activity, int requestCode, @NonNull String... permissions) {
        // The rationale callback resumes straight away, so the request continues without showing
        // the user an explanation. The result is reported against requestCode.
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        if (rationale != null) {
                            rationale.resume();
                        }
                    }
                })
                .send();
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param requestCode
     * @param permissions
     */
    public static void continueCheckPermission(Fragment activity, int requestCode, @NonNull String... permissions) {
        // Same request flow as the Activity overload, for a platform Fragment.
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        if (rationale != null) {
                            rationale.resume();
                        }
                    }
                })
                .send();
    }

    /**
     * 判断是否缺少权限
     */
    private boolean lacksPermission(String permission) {
        // Only PERMISSION_DENIED counts as lacking.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {

                return true;
            }
        }
        return false;
    }

    /**
     * 申请权限
     *
     * @param fragment
     * @param requestCode
     * @param permissions
     */
    public static void continueCheckPermission(androidx.fragment.app.Fragment fragment, int requestCode, @NonNull String... permissions) {
        // Same request flow as the Activity overload, for an androidx Fragment.
        AndPermission.with(fragment)
                .requestCode(requestCode)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        if (rationale != null) {
                            rationale.resume();
                        }
                    }
                })
                .send();
    }
}
