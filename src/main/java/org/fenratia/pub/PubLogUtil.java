/*
 * Queues log lines for file writing on a dedicated background thread, and sets up file logging and
 * crash capture once storage permissions are held. initWriteLogToFile checks the config flag and
 * write permission, then initWriteToFile configures the platform-specific file writer, optionally
 * installs the crash handler, and only then creates the HandlerThread and workHandler. writeToFile
 * packs a tag and message into one string and posts it to workHandler; handleMessage splits it
 * back apart and hands it to SRLogToWrite on the worker thread. Until that setup has run,
 * workHandler is null and writeToFile triggers setup instead of queueing.
 */
package org.fenratia.pub;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenratia.srpaas.base.contant.BaseConfigure;
import com.fenratia.srpaas.base.util.BaseUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.LogToFile;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.base.util.log.SRLogToWrite;
import com.fenratia.srpaas.common.permission.AndPermission;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PubLogUtil {
    static SRLog log = new SRLog(PubLogUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The only message type handleMessage acts on; any other what value is ignored.
     */
    private static final int WRITE_LOG_MESSAGE = 10;
    /**
     * Bound to the looper of mHT; it stays null until createWriteHandlerThread runs, and
     * writeToFile treats null as the sign that setup is still needed.
     */
    private static Handler workHandler;
    static HandlerThread mHT = null;

    /**
     * Rebuilds from scratch on each call: the old looper is quit and the old handler's queued
     * messages are dropped, so calling it again loses lines not yet written.
     */
    private static void createWriteHandlerThread() {
        if (mHT != null) {
            mHT.quit();
            mHT = null;
        }
        mHT = new HandlerThread("writeLogThread");
        mHT.start(); //创建一个HandlerThread并启动它

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        workHandler = new Handler(mHT.getLooper()) {//使用HandlerThread的looper对象创建Handler，如果使用默认的构造方法，很有可能阻塞UI线程
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WRITE_LOG_MESSAGE://这里判断消息，根据消息的不同执行不同的处理
                        String logStr = (String) msg.obj;
                        if (!StringUtil.isEmptyOrNull(logStr)) {
                            // Undoes the packing done in writeToFile: "NetTAGok" splits into tag
                            // "Net" and text "ok". String.split drops trailing empty pieces, so an
                            // empty message gives "NetTAG" → ["Net"], and the one-piece branch
                            // writes "Net" as the text under the fixed tag "PubLogUtil".
                            String[] arr = logStr.split("TAG");
                            if (arr != null && arr.length > 0) {
                                // Both storage permissions are checked again at write time because
                                // they can be revoked after the line was queued; without them the
                                // line is discarded silently.
                                boolean isFile = AndPermission.hasPermission(EnContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                boolean isReader = AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (isFile && isReader) {
                                    if (arr.length >= 2) {
                                        SRLogToWrite.writeToFile(arr[0], arr[1]);
                                    } else {
                                        String tag = "PubLogUtil";
                                        SRLogToWrite.writeToFile(tag, arr[0]);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * @param context
     * @param pathUrl 需要动态获取读写权限
     */
    public static void initWriteLogToFile(Context context, String pathUrl) {
        if (context == null) {
            return;
        }
        // Does nothing unless file logging is switched on in BaseConfiguration and write
        // permission is already held; the permission is not requested here.
        if (BaseConfiguration.isLogFile) {
            boolean isWritePermission = PermissionTool.checkWritePermission(context);
            log.I("PubLogUtil：：writeToFile....会议主界面.FILE_LOG_WRITE.isLogFile " +
                    "isWritePermission: " + isWritePermission + "   isLogFilePermission:" +
                    BaseConfigure.isLogFilePermission + " pathUrl: " + pathUrl);
            if (isWritePermission) {
                initWriteToFile(BaseConfiguration.isLogFile, true, pathUrl);
            }
        }
    }


    private static void initWriteToFile(boolean isLogFile, boolean isWritePermission, String pathUrl) {
        boolean isFile = AndPermission.hasPermission(EnContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isReader = AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isLogFilePermission = isFile && isReader;
        // Returning here also skips the crash handler and the worker thread, so writeToFile keeps
        // re-running setup until both permissions are granted.
        if (!isLogFilePermission) {
            log.I("PubLogUtil.........初始化log写文件,没有读写权限......");
            return;
        }
        log.E("PubLogUtil....获取读写权限成功.....initWriteToFile..初始化写log文件....isLogFilePermission: " + isLogFilePermission + " BaseConfigure.isLogFile:" + BaseConfigure.isLogFile + " logFilePath:" + BaseUtil.getSDPath() + pathUrl);
        if (PlatFormTypeUtil.isBox()) {
            BaseConfigure.isLogFile = isLogFile;
            BaseConfigure.isLogFilePermission = isLogFilePermission;
            if (isLogFile) {
                try {
                    // On this platform the static sdCardPath is overwritten for the rest of the
                    // process, so other readers of BaseConfiguration.sdCardPath also see
                    // "/sdcard"; pathUrl "/logs/ui" then gives "/sdcard/logs/ui".
                    if (PlatFormTypeUtil.is4cPro()) {
                        BaseConfiguration.sdCardPath = "/sdcard";
                    }
                    String path = BaseConfiguration.sdCardPath + pathUrl;
                    log.E("initWriteToFile path===" + path);
                    LogToFile.init(path);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // On non-box platforms, setting the flags and handling the path are left to
            // SRLogToWrite.
            SRLogToWrite.initWriteToFile(isLogFile, isLogFilePermission, pathUrl);
        }

        if (BaseConfiguration.isCrashLogFile) {
            try {
                // The crash handler takes its own path from BaseConfiguration, not pathUrl.
                CrashHandlerExceptionHandler crashHandler = CrashHandlerExceptionHandler.getInstance(BaseConfiguration.crashLogFilePath);
                crashHandler.init(EnContext.get());
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }

        // Created last, so workHandler becomes non-null only after the file writer has been
        // initialised.
        createWriteHandlerThread();
    }

    /**
     * @param requestCode
     * @param aryPermissions
     * @param grantResults   允许开放全局log写文件
     */
    public static boolean isWritePresion(int requestCode, @NonNull String[] aryPermissions, @NonNull int[] grantResults) {
        // Returns true only for the storage request code when the first requested permission is
        // WRITE_EXTERNAL_STORAGE and its first result is granted; only index 0 is inspected, so a
        // request of [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] returns false even when both
        // were granted.
        boolean isFileCallWrite = false;
        if (requestCode == BaseAppConfigure.permission.WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length <= 0) {
                return isFileCallWrite;
            }
            if (aryPermissions.length <= 0) {
                return isFileCallWrite;
            }
            String permission = aryPermissions[0];
            if (TextUtils.isEmpty(permission)) {
                return isFileCallWrite;
            }
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return isFileCallWrite;
    }

    public static void deadTestLog(String tag) {
    }

    /**
     * @param tag
     * @param message
     * @desc 讲log写入文件
     */
    public static void writeToFile(String tag, String message) {
        if (!BaseConfiguration.isLogFile) {
            log.I("PubLogUtil......writeToFile.....不写log文件......");
            return;
        }
        boolean isFile = AndPermission.hasPermission(EnContext.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isReader = AndPermission.hasPermission(EnContext.get(), Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isLogFilePermission = isFile && isReader;
        if (!isLogFilePermission) {
            log.I("PubLogUtil......writeToFile.....没有读写权限......");
            return;
        }
        try {
            if (workHandler != null && BaseConfiguration.isLogFile) {
                Message msg = Message.obtain();
                msg.what = WRITE_LOG_MESSAGE;
                // "TAG" is the separator that handleMessage splits on.
                msg.obj = tag + "TAG" + message;
                if (workHandler != null) {
                    workHandler.sendMessage(msg);
                }
            } else if (workHandler == null && BaseConfiguration.isLogFile) {
                log.I("PubLogUtil......重新初始化....initWriteLogToFile....");
                initWriteLogToFile(EnContext.get(), "/logs/ui");
            }
        } catch (IllegalStateException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
