/*
 * Serves as the SDK's static entry point. The class loads native libraries and a security provider
 * once per process. Each public initialization overload ends in one of the two overloads that take
 * a NetworkInterface. Those store the context, app id and key in static fields, run native
 * initialization, set up the loggers and the xlog console and file printers, start background log
 * upload and call initializationOnLine, which registers the device with the server and may then
 * verify the app id. Afterwards the feature getters read integer flags from preferences through
 * mContext, so they rely on an initialization having set it; all state is static and shared by
 * every caller.
 */
package cn.com.brivotia.mobile.android;

import app.task.TaskHelpers;
import app.util.CommonUtils2;

import account.BackgroundWorker;
import account.LogUploadCallback;
import account.NetworkChangeReceiver;
import account.SdkConfig;
import account.NetworkImpl;
import account.PlainHttpNetwork;
import account.LogWriter;

import logging.LogFormatter;
import logging.LogHandler;
import printer.FilePrinterConfig;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.LogConfiguration;
import cn.com.brivotia.mobile.android.xlog.XLog;
import cn.com.brivotia.mobile.android.xlog.LogConfigurationBuilder;
import cn.com.brivotia.mobile.android.xlog.flattener.ClassicFlattener;
import cn.com.brivotia.mobile.android.xlog.interceptor.BlacklistTagsFilterInterceptor;
import cn.com.brivotia.mobile.android.xlog.internal.DefaultsFactory;
import cn.com.brivotia.mobile.android.xlog.internal.printer.file.backup.BackupStrategyWrapper;
import cn.com.brivotia.mobile.android.xlog.internal.printer.file.backup.BackupUtil;
import cn.com.brivotia.mobile.android.xlog.printer.AndroidPrinter;
import cn.com.brivotia.mobile.android.xlog.printer.Printer;
import cn.com.brivotia.mobile.android.xlog.printer.file.FilePrinter;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.BackupStrategy2;
import cn.com.brivotia.mobile.android.xlog.printer.file.backup.FileSizeBackupStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import cn.com.brivotia.mobile.android.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Android移动安全中间件sdk对外接口
 */
@Keep
public class IMSSdk {
    public static final String BACKUP_LOG_FILE_NAME = "IMSSDK_LOG_REMAINING.txt";
    public static final String IMSSDK_LOG_NAME = "IMSSDK_LOG";
    /**
     * Starts null; the NetworkInterface initialization overloads call addHandler on it, so it must
     * be assigned before that point.
     */
    public static Logger mLogger = null;
    /**
     * Set from the appId argument of the NetworkInterface overloads, which do not check it for
     * emptiness.
     */
    public static String appIDentifier;
    public static String appSecretKey;
    /**
     * Assigned during initialization and used for every server call in this class (registration,
     * app id checks and log upload), so it must be set before transferLogRecord or
     * initializationOnLine runs.
     */
    public static NetworkInterface networkInterface;
    public static boolean enableLogRequestTime;
    public static boolean enableDebugLog = false;

    public static boolean enablePhoneCopy = false;  //是否使用端侧拷贝逻辑
    /**
     * Stays 0 until setNetworkTimeout is called.
     */
    public static int timeoutMillSeconds;
    public static String appIndex = "";
    public static String appSep = "";
    /**
     * Leading path segment of every endpoint built here, as in "/" + APP_NAME +
     * "/mobile/register"; because it is public and not final, changing it moves all of those
     * requests.
     */
    public static String APP_NAME = "MAuthServer";
    /**
     * Folder name under the external cache directory, shared by getLogPath, deleteLog and the xlog
     * file printer.
     */
    private static final String LOG_FILE_NAME = "infosec_log";
    // 日志在磁盘最多保存7天，超过7天的日志记录文件会自动删除
    private static final long LOG_MAX_TIME = 1000 * 60 * 60 * 24 * 7;
    // 日志文件超过100M时备份
    private static final long LOG_MAX_SIZE = 1024 * 1024 * 100;
    /**
     * Created lazily and registered by initializationOnLine only after a failed registration, and
     * only while monitoringNetworkState is false.
     */
    private static NetworkChangeReceiver networkStateReceiver;
    private static boolean monitoringNetworkState;
    /**
     * Set to true by both initializationWithAppIndex overloads and never reset in this class; it
     * selects the registerNew and testAppId endpoints instead of register and verifyAppId.
     */
    public static boolean isAppIndex = false;
    /**
     * Replaced with a fresh FilePrinter on every initXlog call.
     */
    public static Printer globalFilePrinter = null;

    static {
        // Runs once when the class initializes, before any of its static methods can run, so the
        // native methods declared here have their libraries loaded by the time they are called.
        System.loadLibrary("sm9");
        System.loadLibrary("InfosecMSSL");
        // insertProviderAt uses position 99, or appends at the end of the list when fewer
        // providers are installed; if the provider is already installed, nothing changes.
        Security.insertProviderAt(new InfosecProvider(), 99);
    }

    @Keep
    public static int errCode;
    @Keep
    public static String errMessage;
    /**
     * Set by every initialization overload (the NetworkInterface ones replace it with
     * sdkConfig.context) and read by the preference getters, the log path methods and
     * deviceIdentifier.
     */
    public static Context mContext;

    /**
     * Boolean flag getters like this one return true only when the stored int is exactly 1: a
     * missing key reads as 0 and gives false, and a stored 2 also gives false.
     */
    public static boolean clientRegistEnable() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "CLIENT_REGISTER_ENABLE", 0);
    }

    // 本地方法声明，在Android端是JNI方法

    @Keep
    public static native String getVersionNative();

    /**
     * Called by the NetworkInterface overloads with the identifier from
     * CommonUtils2.getDeviceIdentifier.
     */
    @Keep
    public static native boolean initializationNative(Context context, String androidId);

    @Keep
    public static native void enableOutputNative(boolean isEnabled);

    @Keep
    public static native String getDeviceIdNative(Context context);

    /**
     * Integer getters return the stored value as is, so 0 stands both for an absent key and for a
     * stored 0.
     */
    public static int getSignAndTokenMode() {
        return TaskHelpers.getPreferenceInt(mContext, "SIGN_WITH_TOKEN_MODE", 0);
    }

    public static int getQRCodeExpireMillSeconds() {
        return TaskHelpers.getPreferenceInt(mContext, "QR_CODE_EXPIRE_MILLSECONDS", 0);
    }

    public static int getSignCodeExpireMillSeconds() {
        return TaskHelpers.getPreferenceInt(mContext, "SIGN_CODE_EXPIRE_MILLSECONDS", 0);
    }

    public static int genP10Model() {
        return TaskHelpers.getPreferenceInt(mContext, "GEN_P10_BY_SERVER", 0);
    }

    public static boolean isAppForceUpdate() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "APP_FORCE_UPDATE", 0);
    }

    public static int getOTPLength() {
        return TaskHelpers.getPreferenceInt(mContext, "OTP_LENGTH", 0);
    }

    public static int getSealerImageSize() {
        return TaskHelpers.getPreferenceInt(mContext, "NETSEAL_IMAGE_SIZE", 0);
    }

    public static boolean isServerPDFMode() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "PDF_SIGN_MODE", 0);
    }

    public static int getQRLoginPriority() {
        return TaskHelpers.getPreferenceInt(mContext, "QR_CERT_FIRST", 0);
    }

    public static boolean isSignAvailable() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "DIGITAL_SIGN_AVAILABLE", 0);
    }

    public static boolean isTokenAvailable() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "OTP_AVAILABLE", 0);
    }

    public static boolean isCertAvailable() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "DIGITAL_CERT_AVAILABLE", 0);
    }

    public static boolean isPDFAvailable() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "PDF_AVAILABLE", 0);
    }

    public static boolean isCollaborative() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "IS_COLLABORATIVE", 0);
    }

    public static boolean isInfosecCollaborative() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "COLLABORATIVE_MODE", 0);
    }

    public static boolean isPairedCert() {
        return 1 == TaskHelpers.getPreferenceInt(mContext, "IS_PAIRED_CERT", 0);
    }

    public static void enableLogRequestTime(boolean enable) {
        enableLogRequestTime = enable;
    }

    public static void enableDebugLog(boolean enable) {
        enableDebugLog = enable;
    }

    public static void enablePhoneCopy(boolean enable) {
        enablePhoneCopy = enable;
    }

    @Keep
    public static void setNetworkTimeout(int timeOutMillSeconds){
        timeoutMillSeconds = timeOutMillSeconds;
    }

    /**
     * The app's external cache directory is the root under which the log folder lives.
     */
    @Keep
    private static File getLogFile() {

        return mContext.getExternalCacheDir();
    }

    /**
     * For example, a cache directory of /x/cache yields /x/cache/infosec_log, the folder that
     * initXlog hands to the file printer.
     */
    @Keep
    public static String getLogPath() {
        String path = new File(getLogFile().getPath(), LOG_FILE_NAME) .getPath();
        return path;
    }

    /**
     * Returns false when the log path does not exist; otherwise it returns whatever
     * CommonUtils2.deleteFile reports.
     */
    @Keep
    public static boolean deleteLog() {
        File file = new File(getLogFile().getPath(), LOG_FILE_NAME);
        if (file.exists()) {
            return CommonUtils2.deleteFile(file);
        }
        return false;
    }

    /**
     * Builds the global xlog setup. Entries tagged infosec pass a tag blacklist interceptor and go
     * to both the Android printer and a date-named file printer under getLogPath, with size-based
     * backup and age-based cleanup. Each call rebuilds the configuration and reinitializes XLog,
     * and one initialization path can call it more than once.
     */
    private static void initXlog(){
        /* 配置 xlog */
        LogConfigurationBuilder builder = new LogConfigurationBuilder();
        builder.tag = "infosec";  //配置全局 tag
        String[] blacklistTags = {"blacklist1", "blacklist2", "blacklist3"};
        //add tags blacklist interceptor
        BlacklistTagsFilterInterceptor blacklistTagsFilterInterceptor = new BlacklistTagsFilterInterceptor(blacklistTags);
        // A fresh builder may not have an interceptor list yet, so the list is created before the
        // blacklist interceptor is added.
        if (builder.interceptors == null) {
            builder.interceptors = new ArrayList<>();
        }
        builder.interceptors.add(blacklistTagsFilterInterceptor);
        LogConfiguration logConfiguration = builder.build();

        AndroidPrinter androidPrinter = new AndroidPrinter(true);
        String folder = IMSSdk.getLogPath();
        FilePrinterConfig filePrinterConfig = new FilePrinterConfig();
        filePrinterConfig.folderPath = folder;  //log 文件夹路径
        filePrinterConfig.fileNameGenerator = new DateFileNameGenerator();  //log 文件名生成器
        // LOG_MAX_SIZE works out to 1024 * 1024 * 100 = 104,857,600 bytes.
        final BackupStrategy strategy = new FileSizeBackupStrategy(LOG_MAX_SIZE); // log文件超过100M时备份
        // The strategy is wrapped only when it does not already implement BackupStrategy2, so the
        // config field always ends up holding a BackupStrategy2.
        filePrinterConfig.backupStrategy = (BackupStrategy2) (strategy instanceof BackupStrategy2 ? strategy : new BackupStrategyWrapper(strategy));
        BackupUtil.verifyBackupStrategy(filePrinterConfig.backupStrategy);
        // LOG_MAX_TIME is computed in int before widening to long: 7 days gives 604,800,000 ms.
        // Raising the day count to 24 (2,073,600,000) still fits, but 25 (2,160,000,000) passes
        // Integer.MAX_VALUE, so a longer period needs a long literal.
        filePrinterConfig.cleanStrategy = new FileLastModifiedCleanStrategy(LOG_MAX_TIME); // log文件保存7天,超过时会自动删除过期日志
        filePrinterConfig.flattener = new ClassicFlattener();  //文件打印时的信息格式化
        filePrinterConfig.writer = new LogWriter();
        // 未设置的项使用默认值
        if (filePrinterConfig.fileNameGenerator == null) {
            filePrinterConfig.fileNameGenerator = DefaultsFactory.createFileNameGenerator();
        }
        if (filePrinterConfig.backupStrategy == null) {
            filePrinterConfig.backupStrategy = DefaultsFactory.createBackupStrategy();
        }
        if (filePrinterConfig.cleanStrategy == null) {
            filePrinterConfig.cleanStrategy = DefaultsFactory.createCleanStrategy();
        }
        if (filePrinterConfig.flattener == null) {
            filePrinterConfig.flattener = DefaultsFactory.createFlattener2();
        }
        if (filePrinterConfig.writer == null) {
            filePrinterConfig.writer = DefaultsFactory.createWriter();
        }
        // This local variable shadows the static field, which is why the final line stores it
        // through the IMSSdk prefix.
        FilePrinter globalFilePrinter = new FilePrinter(filePrinterConfig); //文件打印
        // Because XLog is given both printers, each entry goes to logcat and to the log file.
        XLog.init(logConfiguration, new Printer[]{androidPrinter, globalFilePrinter});
        IMSSdk.globalFilePrinter = globalFilePrinter;
    }

    /**
     * Called from the NetworkInterface overloads only after networkInterface has been assigned.
     */
    private static void uploadRemainingLogs() {
        BackgroundWorker backgroundWorker = new BackgroundWorker();
        backgroundWorker.start();
    }

    /**
     * Sends the record as a single "data" field to /APP_NAME/log/uploadLog; this httpPost form
     * reports through a LogUploadCallback built with the same record.
     */
    public static void transferLogRecord(String logRecord) {
        HashMap<String, String> map = TaskHelpers.newSingleMap("data", logRecord);
        networkInterface.httpPost("/".concat(APP_NAME).concat("/log/uploadLog"), map, new LogUploadCallback(logRecord));
    }

    /**
     * Rejects a null context or an empty appId by delivering IE1013 to the listener. Otherwise it
     * builds a NetworkImpl from appId and serverCert and delegates.
     */
    public static void initialization(Context context, String appId, String serverCert, String appSign, String appServer, Result.ResultListener resultListener) {
        if (context == null) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        IMSSdk.mContext = context;
        initXlog();
        initialization(context, new NetworkImpl(context, appId, serverCert), appSign, appServer, resultListener);
    }

    /**
     * Runs the same checks as the callback form, but IE1013 is returned as a Result instead of
     * being delivered.
     */
    public static Result initialization(Context context, String appId, String serverCert, String appSign, String appServer) {
        if (context == null) {
            return new Result("IE1013");
        }
        if (TextUtils.isEmpty(appId)) {
            return new Result("IE1013");
        }
        IMSSdk.mContext = context;
        initXlog();
        return initialization(context, new NetworkImpl(context, appId, serverCert), appSign, appServer);
    }

    /**
     * 使用appIndex初始化sdk
     * @param context app Context
     * @param resultListener 回调函数
     */
    public static void initializationWithAppIndex(Context context, String appId, String serverCert, String appSign, String appServerTLSCert, @NonNull Result.ResultListener resultListener) {
        // Differs from the plain callback overload only in setting isAppIndex before delegating,
        // which switches initializationOnLine to the app-index endpoints.
        if (context == null) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        IMSSdk.mContext = context;
        initXlog();
        isAppIndex = true;
        initialization(context, new NetworkImpl(context, appId, serverCert), appSign, appServerTLSCert, resultListener);
    }

    /**
     * 使用appIndex和自定义的网络方式初始化sdk
     * @param context Android应用程序App的Context
     * @param networkInterface  网络方式实现类
     * @param appId 应用程序ID
     * @param appSign   应用程序密钥
     * @param resultListener    回调接口
     */
    public static void initializationWithAppIndex(Context context, @NonNull NetworkInterface networkInterface, String appId, String appSign, @NonNull Result.ResultListener resultListener) {
        // Unlike the other app-index overload, this one does not check appId; isAppIndex is set
        // before delegating, so registration uses registerNew.
        if (context == null) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        IMSSdk.mContext = context;
        isAppIndex = true;
        initXlog();
        initialization(context, networkInterface, appId, appSign, resultListener);
    }

    /**
     * 使用自定义的网络方式初始化sdk
     * @param context Android应用程序App的Context
     * @param networkInterface  网络方式实现类
     * @param appId 应用程序ID
     * @param appSign   应用程序密钥
     * @param resultListener    回调接口
     */
    public static void initialization(Context context, NetworkInterface networkInterface, String appId, String appSign, @NonNull Result.ResultListener resultListener){
        // Runs synchronously: native init, logger setup, the start of log upload and the online
        // registration all finish before resultListener.handleResult is called on the calling
        // thread.
        if (context == null) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        IMSSdk.mContext = context;
        IMSSdk.appIDentifier = appId;
        IMSSdk.appSecretKey = appSign;
        SdkConfig sdkConfig = new SdkConfig(context);
        String deviceID = CommonUtils2.getDeviceIdentifier(context);
        // mContext is overwritten with sdkConfig.context in the same expression that passes it to
        // native initialization.
        initializationNative(IMSSdk.mContext = sdkConfig.context, deviceID);
        sdkConfig.initLogger();
        // xlog is set up again here because callers such as initializationPlainHttp reach this
        // overload without calling initXlog first.
        initXlog();
        // Must be assigned before uploadRemainingLogs and initializationOnLine, both of which come
        // later in this sequence.
        IMSSdk.networkInterface = networkInterface;

        LogHandler logHandler = new LogHandler();
        LogFormatter formatter = new LogFormatter();
        logHandler.setFormatter(formatter);
        // mLogger is declared null, so it has to be assigned by this point or addHandler throws.
        mLogger.addHandler(logHandler);
        uploadRemainingLogs();
        Result result = initializationOnLine(context, sdkConfig);
        resultListener.handleResult(result);
    }

    /**
     *
     * @param context   application的Context
     * @param networkInterface  自定义网络访问方式实现类
     * @param appId 应用程序ID
     * @param appSign   应用程序密钥
     * @return  返回sdk初始化的结果
     */
    public static Result initialization(Context context, NetworkInterface networkInterface, String appId, String appSign){
        // Returning counterpart of the callback overload: the same steps in the same order, with
        // the Result returned instead of delivered.
        if (context == null) {
            return new Result("IE1013");
        }
        IMSSdk.mContext = context;
        IMSSdk.appIDentifier = appId;
        IMSSdk.appSecretKey = appSign;
        SdkConfig sdkConfig = new SdkConfig(context);
        String deviceID = CommonUtils2.getDeviceIdentifier(context);
        initializationNative(IMSSdk.mContext = sdkConfig.context, deviceID);
        sdkConfig.initLogger();
        initXlog();
        IMSSdk.networkInterface = networkInterface;
        LogHandler logHandler = new LogHandler();
        LogFormatter formatter = new LogFormatter();
        logHandler.setFormatter(formatter);
        mLogger.addHandler(logHandler);
        uploadRemainingLogs();
        Result result = initializationOnLine(context, sdkConfig);
        return result;
    }

    /**
     * 明文http版本sdk初始化入口
     * @param context Android应用程序App的Context
     * @param appIndex app的appIndex
     * @param appId   应用程序ID
     * @param appSign    应用程序密钥
     * @param resultListener    回调接口
     */
    public static void initializationPlainHttp(Context context, String appIndex, String appId, String appSign, Result.ResultListener resultListener) {
        // Requires a non-empty appIndex for PlainHttpNetwork. It does not set isAppIndex, so
        // registration goes to register and verifyAppId.
        if (context == null) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        if (TextUtils.isEmpty(appIndex)) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        initialization(context, new PlainHttpNetwork(context, appIndex), appId, appSign, resultListener);
    }

    /**
     * Synchronized on the class, so concurrent initializations register one at a time. It posts
     * device info to register, or to registerNew in app-index mode; a null response resets
     * API_CHECK_TYPE to 0 and returns IE1015. Otherwise saveOnlineConfig turns the response into
     * the result. Any exception is caught and returned as IE1015 carrying that exception.
     */
    public static synchronized Result initializationOnLine(@NonNull final Context context, SdkConfig sdkConfig) {
        try {
            Result result;
            HashMap<String, String> map = sdkConfig.buildDeviceInfo();
            JSONObject response;
            if (isAppIndex) {
                response = networkInterface.httpPost("/".concat(APP_NAME).concat("/mobile/registerNew"), map);
            } else {
                response = networkInterface.httpPost("/".concat(APP_NAME).concat("/mobile/register"), map);
            }
            if (response == null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(sdkConfig.context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("API_CHECK_TYPE", 0);
                editor.apply();
                XLog.d("SDK初始化失败");
                return new Result(
                        "IE1015",
                        "初始化失败，responseData == null"
                );

            }
            result = sdkConfig.saveOnlineConfig(response);
            // Any result ID other than "000000" resets API_CHECK_TYPE and starts listening for
            // connectivity changes.
            if (!TextUtils.equals("000000", result.getResultID())) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(sdkConfig.context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("API_CHECK_TYPE", 0);
                editor.apply();
                // The receiver is created once and then reused across failed attempts.
                if (networkStateReceiver == null) {
                    networkStateReceiver = new NetworkChangeReceiver();
                }
                if (!monitoringNetworkState) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    Intent stickyIntent = context.registerReceiver(networkStateReceiver, filter);
                    // registerReceiver returns the current sticky broadcast or null, so the flag
                    // becomes true only when a sticky intent came back.
                    monitoringNetworkState = stickyIntent != null;
                }

            }
            // The value is read after saveOnlineConfig and after the reset above. apply updates
            // the in-memory preferences at once, so a failed save always reads 0 here and skips
            // the check below.
            int apiCheckType = PreferenceManager.getDefaultSharedPreferences(sdkConfig.context).getInt("API_CHECK_TYPE", 0);

            // Types 2 and 3 trigger a second request that checks the app id, and its parsed result
            // replaces the registration result. For example, type 3 in app-index mode posts the
            // device identifier as "imei" to testAppId.
            if (apiCheckType == 2 || apiCheckType == 3) {
                if (isAppIndex) {
                    HashMap<String, String> testBody = new HashMap<>();
                    testBody.put("imei", CommonUtils2.getDeviceIdentifier(mContext));
                    response = networkInterface.httpPost("/".concat(APP_NAME).concat("/config/testAppId"), testBody);
                } else {
                    HashMap<String, String> request = SdkConfig.buildSignParams();
                    response = networkInterface.httpPost("/".concat(APP_NAME).concat("/config/verifyAppId"), request);
                }
                result = SdkConfig.parseResultSafely(response);
            }
            // Logs whichever response came last: the registration response, or the app id check
            // response when that ran.
            XLog.d("SDK初始化结果：" + response);
            return result;
        } catch (Exception e) {
            XLog.d("SDK初始化失败：" + e);
            return new Result(
                    "IE1015",
                    e
            );
        }
    }

    public static String version() {
        return "移动安全中间件主线3.0.14.2_Android_build20260611".concat(":").concat(getVersionNative());
    }

    /**
     * Reads through mContext, so an initialization must have run first.
     */
    public static String deviceIdentifier() {
        return CommonUtils2.getDeviceIdentifier(mContext);
    }
}
