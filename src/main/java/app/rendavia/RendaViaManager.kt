package app.rendavia

import AlroVel.ZTServiceManager
import android.app.Activity
import android.content.Context
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.example.sslvpn_android_sdk.LogTool
import org.json.JSONObject
import unnamed.ZTAccount
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One process-wide state shared by all flows. authScene decides how auth callbacks are
 * interpreted.
 */
object RendaViaManager : Handler.Callback {
    var ztServiceManager: ZTServiceManager? = null
    var appContext: Context? = null
    var activityRef: WeakReference<Activity>? = null
    var stateListener: DelegatingFunction? = null
    var initialized = false
    var graphicVCode: String = ""
    var graphicVCodeId: String = ""
    var useHttpsGraphicCode = false
    val TIME_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
    var authScene: String = ""
    val initializeKey = "initialize"
    val authKey = "auth"
    val vpnPermissionKey = "vpnPermission"
    val vpnConnectKey = "vpnConnect"
    val connectTotalKey = "connectTotal"
    val changePasswordKey = "changePassword"
    val graphicCodeKey = "graphicCode"
    val smsCodeKey = "smsCode"
    val resetPasswordKey = "resetPassword"
    val tokenAuthKey = "tokenAuth"
    var smsToken: String = ""
    /**
     * Both SDK callbacks and timeout runnables run on the main looper through this handler.
     */
    val mainHandler = Handler(Looper.getMainLooper(), this)
    var phase: String = "idle"
    var message: String = "安全连接未初始化"
    var rawMessage: String = ""
    var gateWayList = arrayListOf<String>()
    var fieldList = arrayListOf<String>()
    val logs = arrayListOf<String>()
    val startTimes = linkedMapOf<String, Long>()
    val timeoutTasks = linkedMapOf<String, Runnable>()
    var lastTypeCode: Int? = null
    var lastResultCode: Int? = null
    var nextAuthentication: Int? = null
    var vpnPermissionGranted = false
    var pingHost: String = "127.0.0.1"
    var pingTimeoutMs = 2000L
    var pingCount = 2
    var tunnelCheckInterval = 5
    var sdkLogEnabled = false
    var canAutoSelectGateway = true
    var canAutoSelectField = true
    var statusLogLimit = 120
    var initializeTimeoutMs = 10_000L
    var authTimeoutMs = 30_000L
    var vpnStartTimeoutMs = 30_000L
    var maskSensitive = true
    var vpnPingEnabled = false
    var configVersion = "android_default_20260427"
    var errorCode = ""
    var errorDetail = ""
    var serverHost = "203.0.113.10"
    var serverPort = "61113"
    var changePasswordTicket: String = ""
    var tokenAuthData: String = ""
    var vpnServiceRawMessage: String = ""
    var lastSdkAction = ""

    fun getCapabilities(): Map<String, Any> {
        return mapOf(
            "platform" to "android",
            "isSupported" to true,
            "sdkVersion" to "DPtech_ZTS_Android_V2.10.3",
            "canChooseGateway" to true,
            "canChooseField" to true,
            "canUseDynamicCode" to true,
            "canChangePassword" to true,
            "canUseLoginGraphicCode" to true,
            "canUseSmsLogin" to true,
            "canUseResetPassword" to true,
            "canUseTokenAuth" to true,
            "requiresSystemVpnPermission" to true,
            "requiresExtension" to false,
            "message" to "Android 安全连接 SDK 2.10.3 已接入，支持Token认证、登录前验证码、短信登录和找回密码"
        )
    }

    /**
     * Looks in source first, then fallback. A number is true only when its integer part is 1, so 2
     * and 0.5 are false. An unrecognised string falls back to defaultValue.
     */
    fun getBooleanConfig(source: Map<*, *>, fallback: Map<*, *>, key: String, defaultValue: Boolean): Boolean {
        val value = source[key] ?: fallback[key] ?: return defaultValue
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() == 1
            is String -> when (value.trim().lowercase()) {
                "1", "true" -> true
                "0", "false" -> false
                else -> defaultValue
            }

            else -> defaultValue
        }
    }

    /**
     * Lookup order: source[key], source[fallbackKey], fallback[key], fallback[fallbackKey].
     * Fractional numbers are truncated, e.g. 1.9 becomes 1. A non-integer string such as "1.5"
     * gives defaultValue.
     */
    fun getIntConfig(source: Map<*, *>, fallback: Map<*, *>, key: String, fallbackKey: String?, defaultValue: Int): Int {
        val value = source[key] ?: fallbackKey?.let { source[it] } ?: fallback[key] ?: fallbackKey?.let { fallback[it] } ?: return defaultValue
        return when (value) {
            is Number -> value.toInt()
            is String -> value.trim().toIntOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    fun getLongConfig(source: Map<*, *>, fallback: Map<*, *>, key: String, fallbackKey: String?, defaultValue: Long): Long {
        val value = source[key] ?: fallbackKey?.let { source[it] } ?: fallback[key] ?: fallbackKey?.let { fallback[it] } ?: return defaultValue
        return when (value) {
            is Number -> value.toLong()
            is String -> value.trim().toLongOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    /**
     * Non-string values are converted with toString, e.g. the number 8443 becomes "8443". Blank
     * results give defaultValue.
     */
    fun getStringConfig(source: Map<*, *>, fallback: Map<*, *>, key: String, defaultValue: String): String {
        val value = source[key] ?: fallback[key] ?: return defaultValue
        return value.toString().trim().ifBlank { defaultValue }
    }

/**
 * Keys under "config" take precedence over the same keys at the top level. Without a "config" map,
 * both lookups read the arguments themselves.
 */
public fun applyConfig(arguments: Any?): Map<String, Any?> {
    val args = arguments as? Map<*, *> ?: emptyMap<String, Any>()
    val configMap = args["config"] as? Map<*, *> ?: args
    pingHost = getStringConfig(configMap, args, "pingHost", "127.0.0.1")
    // Out-of-range values are clamped rather than rejected. Example: pingTimeoutMs 100 becomes
    // 500, and 20000 becomes 10000.
    pingTimeoutMs = getLongConfig(configMap, args, "pingTimeoutMs", "pingTimeout", 2000L).coerceIn(500L, 10_000L)
    pingCount = getIntConfig(configMap, args, "pingCount", null, 2).coerceIn(1, 10)
    tunnelCheckInterval = getIntConfig(configMap, args, "tunnelCheckIntervalSeconds", "tunnelCheckInterval", 5).coerceIn(1, 60)
    sdkLogEnabled = getBooleanConfig(configMap, args, "isSdkLogEnabled", false)
    canAutoSelectGateway = getBooleanConfig(configMap, args, "canAutoSelectSingleGateway", true)
    canAutoSelectField = getBooleanConfig(configMap, args, "canAutoSelectSingleField", true)
    statusLogLimit = getIntConfig(configMap, args, "statusLogLimit", null, 120).coerceIn(20, 500)
    initializeTimeoutMs = getLongConfig(configMap, args, "initializeTimeoutMs", null, 10_000L).coerceIn(3_000L, 60_000L)
    authTimeoutMs = getLongConfig(configMap, args, "authTimeoutMs", null, 30_000L).coerceIn(5_000L, 120_000L)
    vpnStartTimeoutMs = getLongConfig(configMap, args, "vpnStartTimeoutMs", null, 30_000L).coerceIn(5_000L, 120_000L)
    maskSensitive = getBooleanConfig(configMap, args, "isSensitiveLogMasked", true)
    vpnPingEnabled = getBooleanConfig(configMap, args, "isVpnPingEnabled", false)
    serverHost = getStringConfig(configMap, args, "serverHost", "203.0.113.10")
    // "serverIp" overrides "serverHost" when both are present.
    serverHost = getStringConfig(configMap, args, "serverIp", serverHost)
    serverPort = getStringConfig(configMap, args, "serverPort", "61113")
    configVersion = getStringConfig(configMap, args, "configVersion", configVersion)
    markStart(initializeKey, "安全连接 SDK初始化", "探测地址=$pingHost")
    // The timeout is scheduled before the context check, so every early-exit path below has to
    // cancel it.
    scheduleTimeout(
        initializeKey,
        initializeTimeoutMs,
        "sdkInitializeTimeout",
        "安全连接初始化超时"
    )
    setPhase("initializing", "正在初始化安全连接")
    val context = activityRef?.get() ?: appContext ?: run {
        markFailed(initializeKey, "安全连接 SDK初始化", "当前页面未绑定Activity")
        cancelTimeout(initializeKey)
        setError("当前页面未绑定Activity，暂时无法初始化安全连接", "activityUnavailable")
        return buildStatusMap()
    }

    if (ztServiceManager == null) {
        ztServiceManager = ZTServiceManager.getZtServiceManager()
    }
    try {
        // Set before InitSDK so that the SDK logging flag applies during initialization.
        LogTool.flag = sdkLogEnabled
        ztServiceManager?.setLoginContext(context)
        ztServiceManager?.setLoginActivityHandler(mainHandler)
        recordSdkCall(
            "InitSDK",
            "pingHost=${maskHost(pingHost)}，pingTimeoutMs=$pingTimeoutMs，pingCount=$pingCount，tunnelCheckInterval=$tunnelCheckInterval，server=${maskHost(serverHost)}:$serverPort，isVpnPingEnabled=$vpnPingEnabled，configVersion=$configVersion"
        )
        ztServiceManager?.InitSDK(
            pingHost,
            pingTimeoutMs,
            pingCount,
            tunnelCheckInterval,
            context,
            serverHost,
            serverPort,
            vpnPingEnabled
        )
        // Reached only if InitSDK returns without throwing. A failed call leaves initialized as it
        // was, so a failed re-init does not clear an earlier success.
        initialized = true
        cancelTimeout(initializeKey)
        markDone(initializeKey, "安全连接 SDK初始化", "探测地址=$pingHost")
        setPhase("initialized", "安全连接初始化完成")
    } catch (t: Throwable) {
        logSdkError("InitSDK", "安全连接 SDK初始化失败", t)
        cancelTimeout(initializeKey)
        markFailed(initializeKey, "安全连接 SDK初始化", "错误原因=${t.message ?: "未知错误"}")
        setError(
            "安全连接初始化失败：${t.message ?: "未知错误"}",
            "sdkInitializeFailed"
        )
    }
    return buildStatusMap()
}

/**
 * Checks run in this order: arguments, initialization, Activity, busy state. A rejected call
 * therefore never touches the ongoing flow's timers.
 */
public fun passwordLogin(
    serverIp: String,
    serverPort: String,
    userName: String,
    password: String,
    verid: String,
    graphicCode: String
): Map<String, Any?> {
    val currentActivity = activityRef
        ?.get()
    if (serverIp.isBlank() || serverPort.isBlank() || userName.isBlank() || password.isBlank()) {
        setError(
            "安全连接参数不完整，请补全服务器、端口、用户名和密码",
            "invalidArgs"
        )
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    if (currentActivity == null) {
        setError("当前页面未绑定Activity，无法发起安全连接认证", "activityUnavailable")
        return buildStatusMap()
    }

    if (isBusy()) {
        appendLog("VPN当前处于处理中状态，忽略重复连接请求")
        return buildStatusMap()
    }

    // Drops the timers and timeouts left by an earlier flow, so a stale timeout cannot fail this
    // attempt.
    clearPendingOps()
    gateWayList.clear()
    fieldList.clear()
    graphicVCodeId = graphicCode.trim()
    authScene = "passwordLogin"
    lastTypeCode = null
    lastResultCode = null
    rawMessage = ""
    vpnServiceRawMessage = ""
    tokenAuthData = ""

    try {
        ztServiceManager?.setLoginContext(currentActivity)
        ztServiceManager?.setLoginActivityHandler(mainHandler)
        markStart(
            connectTotalKey,
            "安全连接流程",
            "服务器=${maskHost(serverIp)}:$serverPort，用户=${maskUserName(userName)}"
        )
        markStart(
            authKey,
            "安全连接认证",
            "服务器=${maskHost(serverIp)}:$serverPort，用户=${maskUserName(userName)}"
        )
        scheduleTimeout(authKey, authTimeoutMs, "authTimeout", "安全连接认证超时")
        setPhase("authenticating", "正在进行安全连接账号认证")
        recordSdkCall("ztsAuthLogin", "用户=${maskUserName(userName)}，图形验证码标识长度=${graphicCode.trim().length}")
        ztServiceManager?.ztsAuthLogin(userName, password, verid.trim(), graphicCode.trim())
    } catch (t: Throwable) {
        logSdkError("ztsAuthLogin", "发起VPN账号认证失败，用户=${maskUserName(userName)}", t)
        cancelTimeout(authKey)
        markFailed(authKey, "安全连接认证", "错误原因=${t.message ?: "未知错误"}")
        markFailed(connectTotalKey, "安全连接流程", "认证请求异常中断")
        setError(
            "发起安全连接认证失败：${t.message ?: "未知错误"}",
            "nativeError"
        )
    }

    return buildStatusMap()
}

public fun tokenAuthLogin(
    userName: String,
    token: String
): Map<String, Any?> {
    val currentActivity = activityRef
        ?.get()
    if (userName.isBlank() || token.isBlank()) {
        setError(
            "安全连接认证参数不完整，请重新登录",
            "invalidArgs"
        )
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    if (currentActivity == null) {
        setError("当前页面未绑定Activity，无法发起安全连接认证", "activityUnavailable")
        return buildStatusMap()
    }

    if (isBusy()) {
        appendLog("VPN当前处于处理中状态，忽略重复Token认证请求")
        return buildStatusMap()
    }

    try {
        authScene = "tokenAuth"
        tokenAuthData = ""
        vpnServiceRawMessage = ""
        changePasswordTicket = ""
        clearPendingOps()
        gateWayList.clear()
        fieldList.clear()
        lastTypeCode = null
        lastResultCode = null
        nextAuthentication = null
        rawMessage = ""

        ztServiceManager?.setLoginContext(currentActivity)
        ztServiceManager?.setLoginActivityHandler(mainHandler)
        markStart(
            connectTotalKey,
            "Token安全连接启动流程",
            "用户=${maskUserName(userName)}"
        )
        markStart(
            tokenAuthKey,
            "安全连接认证",
            "用户=${maskUserName(userName)}"
        )
        scheduleTimeout(tokenAuthKey, authTimeoutMs, "tokenAuthTimeout", "安全连接认证超时")
        setPhase("tokenAuthenticating", "正在进行安全连接认证")
        appendLog(
            "Token认证原生收参：userName=${maskUserName(userName)}，${describeToken(token)}，server=${maskHost(serverHost)}:$serverPort，isVpnPingEnabled=$vpnPingEnabled"
        )
        recordSdkCall("refreshToken", "用户=${maskUserName(userName)}，${describeToken(token.trim())}")
        Log.d(
            "RendaViaManager",
            "即将调用SDK refreshToken：userName=${maskUserName(userName.trim())}，${describeToken(token.trim())}"
        )
        Log.d(
            "RendaViaManager",
            "[VPN切网][原生] 调用 ZTServiceManager.refreshToken(userName, token)"
        )
        ztServiceManager?.refreshToken(userName.trim(), token.trim())
    } catch (t: Throwable) {
        logSdkError("refreshToken", "发起安全连接认证失败，用户=${maskUserName(userName)}", t)
        cancelTimeout(tokenAuthKey)
        markFailed(tokenAuthKey, "安全连接认证", "错误原因=${t.message ?: "未知错误"}")
        markFailed(connectTotalKey, "Token安全连接启动流程", "Token认证请求异常中断")
        setError(
            "发起安全连接认证失败：${t.message ?: "未知错误"}",
            "tokenAuthFailed"
        )
    }
    return buildStatusMap()
}

/**
 * Earlier captcha values are cleared first, so a stale image is never reported while the new one
 * is loading.
 */
public fun requestGraphicCode(useHttps: Boolean): Map<String, Any?> {
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    graphicVCode = ""
    graphicVCodeId = ""
    useHttpsGraphicCode = useHttps
    markStart(graphicCodeKey, "安全连接图形验证码", "")
    setPhase("loadingGraphicCode", "正在获取安全连接图形验证码")
    requestGraphicCaptcha(useHttps)
    return buildStatusMap()
}

/**
 * The fallback to the plain interface happens at most once. The flag is cleared before recursing,
 * and the recursive call passes false, so it cannot loop.
 */
private fun requestGraphicCaptcha(preferHttps: Boolean) {
    val apiName = if (preferHttps) {
        "getGraphicCaptchaByHttps"
    } else {
        "getGraphicCaptcha"
    }
    try {
        // A fixed 5-second timeout, independent of the configured values. The fallback call
        // reschedules it, which replaces the earlier timer.
        scheduleTimeout(graphicCodeKey, 5_000L, "graphicCodeTimeout", "获取安全连接图形验证码超时")
        recordSdkCall(apiName, if (preferHttps) "场景=登录前置图形验证码(HTTPS)" else "场景=登录前置图形验证码")
        if (preferHttps) {
            ztServiceManager?.getGraphicCaptchaByHttps()
        } else {
            ztServiceManager?.getGraphicCaptcha()
        }
    } catch (t: Throwable) {
        logSdkError(apiName, "获取图形验证码失败", t)
        // HTTPS request failed to start: fall back to the legacy interface once
        if (preferHttps && useHttpsGraphicCode) {
            useHttpsGraphicCode = false
            appendLog("HTTPS 拉图形码发起失败，降级旧接口：${t.message ?: "未知错误"}")
            requestGraphicCaptcha(false)
            return
        }
        cancelTimeout(graphicCodeKey)
        markFailed(graphicCodeKey, "安全连接图形验证码", "错误原因=${t.message ?: "未知错误"}")
        setError("获取安全连接图形验证码失败：${t.message ?: "未知错误"}", "graphicCodeFailed")
    }
}

public fun resetPassword(
    telePhone: String,
    verificationCode: String,
    newPassword: String,
    confirmPassword: String
): Map<String, Any?> {
    if (telePhone.isBlank() || verificationCode.isBlank() || newPassword.isBlank() || confirmPassword.isBlank()) {
        setError("重置密码参数不完整", "invalidArgs")
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    try {
        authScene = "resetPassword"
        markStart(resetPasswordKey, "找回密码重置", "手机号=${maskPhone(telePhone)}")
        scheduleTimeout(resetPasswordKey, authTimeoutMs, "resetPasswordTimeout", "重置密码超时")
        setPhase("resettingPassword", "正在重置密码")
        recordSdkCall("resetPwd", "手机号=${maskPhone(telePhone)}")
        // Passwords are passed untrimmed because whitespace in them is significant. Only the phone
        // number and code are trimmed.
        ztServiceManager?.resetPwd(
            telePhone.trim(),
            verificationCode.trim(),
            newPassword,
            confirmPassword
        )
    } catch (t: Throwable) {
        logSdkError("resetPwd", "重置密码失败，手机号=${maskPhone(telePhone)}", t)
        cancelTimeout(resetPasswordKey)
        markFailed(resetPasswordKey, "找回密码重置", "错误原因=${t.message ?: "未知错误"}")
        setError("重置密码失败：${t.message ?: "未知错误"}", "resetPasswordFailed")
    }
    return buildStatusMap()
}

public fun smsLogin(telePhone: String, verificationCode: String, verid: String): Map<String, Any?> {
    if (telePhone.isBlank() || verificationCode.isBlank() || verid.isBlank()) {
        setError("短信登录参数不完整，请先获取验证码后再登录", "invalidArgs")
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    if (isBusy()) {
        appendLog("VPN当前处于处理中状态，忽略重复短信登录请求")
        return buildStatusMap()
    }

    try {
        authScene = "smsLogin"
        clearPendingOps()
        gateWayList.clear()
        fieldList.clear()
        markStart(connectTotalKey, "短信安全连接登录流程", "手机号=${maskPhone(telePhone)}")
        markStart(authKey, "短信安全连接认证", "手机号=${maskPhone(telePhone)}")
        scheduleTimeout(authKey, authTimeoutMs, "smsLoginTimeout", "短信安全连接认证超时")
        setPhase("smsAuthenticating", "正在进行短信安全连接认证")
        recordSdkCall("ztsSmsLogin", "手机号=${maskPhone(telePhone)}，短信标识长度=${verid.trim().length}")
        ztServiceManager?.ztsSmsLogin(telePhone.trim(), verificationCode.trim(), verid.trim())
    } catch (t: Throwable) {
        logSdkError("ztsSmsLogin", "短信安全连接认证失败，手机号=${maskPhone(telePhone)}", t)
        cancelTimeout(authKey)
        markFailed(authKey, "短信安全连接认证", "错误原因=${t.message ?: "未知错误"}")
        markFailed(connectTotalKey, "短信安全连接登录流程", "认证请求异常中断")
        setError("发起短信安全连接认证失败：${t.message ?: "未知错误"}", "smsLoginFailed")
    }
    return buildStatusMap()
}

public fun getLoginSmsCode(telePhone: String, kaptchaCode: String, kaptcha: String): Map<String, Any?> {
    if (telePhone.isBlank() || kaptchaCode.isBlank() || kaptcha.isBlank()) {
        setError("手机号、图形验证码和验证码标识不能为空", "invalidArgs")
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    try {
        smsToken = ""
        authScene = "smsLogin"
        markStart(smsCodeKey, "登录短信验证码", "手机号=${maskPhone(telePhone)}")
        scheduleTimeout(smsCodeKey, authTimeoutMs, "smsCodeTimeout", "获取登录短信验证码超时")
        setPhase("sendingLoginSmsCode", "正在获取登录短信验证码")
        recordSdkCall("getSmsCodeForSmsAuth", "手机号=${maskPhone(telePhone)}，图形验证码标识长度=${kaptcha.trim().length}")
        ztServiceManager?.getSmsCodeForSmsAuth(
            telePhone.trim(),
            kaptchaCode.trim(),
            kaptcha.trim()
        )
    } catch (t: Throwable) {
        logSdkError("getSmsCodeForSmsAuth", "获取登录短信验证码失败，手机号=${maskPhone(telePhone)}", t)
        cancelTimeout(smsCodeKey)
        markFailed(smsCodeKey, "登录短信验证码", "错误原因=${t.message ?: "未知错误"}")
        setError("获取登录短信验证码失败：${t.message ?: "未知错误"}", "loginSmsCodeFailed")
    }
    return buildStatusMap()
}

public fun getResetPasswordSmsCode(telePhone: String, kaptchaCode: String, kaptcha: String): Map<String, Any?> {
    if (telePhone.isBlank() || kaptchaCode.isBlank() || kaptcha.isBlank()) {
        setError("手机号、图形验证码和验证码标识不能为空", "invalidArgs")
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    try {
        authScene = "resetPassword"
        markStart(smsCodeKey, "找回密码短信验证码", "手机号=${maskPhone(telePhone)}")
        scheduleTimeout(smsCodeKey, authTimeoutMs, "resetSmsCodeTimeout", "获取找回密码短信验证码超时")
        setPhase("sendingResetPasswordSmsCode", "正在获取找回密码短信验证码")
        recordSdkCall("getSmsCodeForResetPwd", "手机号=${maskPhone(telePhone)}，图形验证码标识长度=${kaptcha.trim().length}")
        ztServiceManager?.getSmsCodeForResetPwd(
            telePhone.trim(),
            kaptchaCode.trim(),
            kaptcha.trim()
        )
    } catch (t: Throwable) {
        logSdkError("getSmsCodeForResetPwd", "获取找回密码短信验证码失败，手机号=${maskPhone(telePhone)}", t)
        cancelTimeout(smsCodeKey)
        markFailed(smsCodeKey, "找回密码短信验证码", "错误原因=${t.message ?: "未知错误"}")
        setError("获取找回密码短信验证码失败：${t.message ?: "未知错误"}", "resetPasswordSmsCodeFailed")
    }
    return buildStatusMap()
}

public fun startVpnService() {
    val currentActivity = activityRef
        ?.get()
    if (currentActivity == null) {
        setError("当前页面未绑定Activity，无法申请安全连接系统授权", "activityUnavailable")
        return
    }

    try {
        recordSdkCall("VpnService.prepare", "场景=申请系统安全连接授权")
        // Returns null when permission is already held. In that case no system dialog is shown and
        // the flow continues synchronously.
        val intent = VpnService.prepare(currentActivity)
        markStart(vpnPermissionKey, "系统安全连接授权", "")
        if (intent != null) {
            vpnPermissionGranted = false
            setPhase("requestingVpnPermission", "正在申请系统安全连接授权")
            scheduleTimeout(
                vpnPermissionKey,
                vpnStartTimeoutMs,
                "vpnPermissionTimeout",
                "系统安全连接授权等待超时"
            )
            currentActivity.startActivityForResult(intent, 61113)
        } else {
            vpnPermissionGranted = true
            appendLog("系统未要求额外安全连接授权，直接启动安全连接服务")
            // 11 marks a permission that was already granted without a system dialog
            onVpnPermissionResult(61113, 11)
        }
    } catch (t: Throwable) {
        logSdkError("VpnService.prepare", "申请系统安全连接授权失败", t)
        markFailed(vpnPermissionKey, "系统安全连接授权", "申请授权异常")
        markFailed(connectTotalKey, "安全连接流程", "申请系统安全连接授权失败")
        setError("申请安全连接授权失败：${t.message ?: "未知错误"}", "vpnPermissionFailed")
    }
}

/**
 * Returns false for any other request code, so the caller can route that result elsewhere. Returns
 * true when the result was handled here.
 */
public fun onVpnPermissionResult(requestCode: Int, resultCode: Int): Boolean {
    if (requestCode != 61113) {
        return false
    }
    appendLog("收到系统安全连接授权回调，requestCode=$requestCode，resultCode=$resultCode")

    // Besides RESULT_OK, the internal code 11 from startVpnService also counts as granted.
    if (resultCode != Activity.RESULT_OK && resultCode != 11) {
        vpnPermissionGranted = false
        cancelTimeout(vpnPermissionKey)
        markFailed(vpnPermissionKey, "系统安全连接授权", "用户取消或拒绝授权")
        markFailed(connectTotalKey, if (authScene == "tokenAuth") "Token安全连接启动流程" else "安全连接流程", "用户取消或拒绝安全连接授权")
        setError("用户取消或拒绝了安全连接授权", "vpnPermissionDenied")
        return true
    }

    vpnPermissionGranted = true
    val currentActivity = activityRef?.get()
    if (currentActivity == null) {
        markFailed(vpnPermissionKey, "系统安全连接授权", "授权成功但Activity已失效")
        markFailed(connectTotalKey, if (authScene == "tokenAuth") "Token安全连接启动流程" else "安全连接流程", "授权成功后无法继续启动安全连接")
        setError("安全连接授权成功，但当前页面Activity已失效", "activityUnavailable")
        return true
    }

    try {
        cancelTimeout(vpnPermissionKey)
        markDone(vpnPermissionKey, "系统安全连接授权", "授权结果码=$resultCode")
        markStart(vpnConnectKey, "安全连接服务连接", "")
        scheduleTimeout(
            vpnConnectKey,
            vpnStartTimeoutMs,
            "vpnStartTimeout",
            "安全连接服务启动超时"
        )
        appendLog("系统安全连接授权成功，开始启动安全连接服务")
        setPhase("startingVpn", "系统安全连接授权成功，正在启动安全连接服务")
        recordSdkCall("startVPNServiceWithGateWay", "系统安全连接授权结果码=$resultCode")
        ztServiceManager?.startVPNServiceWithGateWay(currentActivity)
    } catch (t: Throwable) {
        logSdkError("startVPNServiceWithGateWay", "启动安全连接服务失败", t)
        markFailed(vpnConnectKey, "安全连接服务连接", "启动安全连接服务异常")
        markFailed(connectTotalKey, if (authScene == "tokenAuth") "Token安全连接启动流程" else "安全连接流程", "启动安全连接服务异常")
        setError("启动安全连接服务失败：${t.message ?: "未知错误"}", "vpnStartFailed")
    }
    return true
}

public fun selectGateway(gatewayName: String): Map<String, Any?> {
    if (gatewayName.isBlank()) {
        setError("网关名称不能为空", "invalidArgs")
        return buildStatusMap()
    }
    val currentActivity = activityRef?.get() ?: run {
        setError("当前页面未绑定Activity，无法选择网关", "activityUnavailable")
        return buildStatusMap()
    }

    try {
        logElapsed(authKey, "继续安全连接认证，选择网关：$gatewayName")
        setPhase("authenticating", "已选择网关，继续认证")
        scheduleTimeout(authKey, authTimeoutMs, "authTimeout", "选择网关后认证超时")
        recordSdkCall("chooseGateWayByZTS", "网关=$gatewayName")
        ztServiceManager?.chooseGateWayByZTS(currentActivity, gatewayName)
    } catch (t: Throwable) {
        logSdkError("chooseGateWayByZTS", "选择网关失败，网关=$gatewayName", t)
        markFailed(authKey, "安全连接认证", "选择网关失败")
        markFailed(connectTotalKey, "安全连接流程", "选择网关失败")
        setError("选择网关失败：${t.message ?: "未知错误"}", "nativeError")
    }
    return buildStatusMap()
}

public fun selectField(fieldName: String): Map<String, Any?> {
    if (fieldName.isBlank()) {
        setError("域名称不能为空", "invalidArgs")
        return buildStatusMap()
    }
    val currentActivity = activityRef?.get() ?: run {
        setError("当前页面未绑定Activity，无法选择域", "activityUnavailable")
        return buildStatusMap()
    }

    try {
        logElapsed(authKey, "继续安全连接认证，选择域：$fieldName")
        setPhase("authenticating", "已选择域，继续认证")
        scheduleTimeout(authKey, authTimeoutMs, "authTimeout", "选择域后认证超时")
        recordSdkCall("chooseFieldByZTS", "域=$fieldName")
        ztServiceManager?.chooseFieldByZTS(currentActivity, fieldName)
    } catch (t: Throwable) {
        logSdkError("chooseFieldByZTS", "选择域失败，域=$fieldName", t)
        markFailed(authKey, "安全连接认证", "选择域失败")
        markFailed(connectTotalKey, "安全连接流程", "选择域失败")
        setError("选择域失败：${t.message ?: "未知错误"}", "nativeError")
    }
    return buildStatusMap()
}

public fun authWithDynamicCode(dynamicCode: String): Map<String, Any?> {
    if (dynamicCode.isBlank()) {
        setError("动态验证码不能为空", "invalidArgs")
        return buildStatusMap()
    }
    val currentActivity = activityRef?.get() ?: run {
        setError("当前页面未绑定Activity，无法提交动态验证码", "activityUnavailable")
        return buildStatusMap()
    }

    try {
        logElapsed(authKey, "继续安全连接认证，提交动态验证码")
        setPhase("authenticating", "正在提交动态验证码")
        scheduleTimeout(authKey, authTimeoutMs, "authTimeout", "提交动态验证码后认证超时")
        recordSdkCall("authWithDynamicCode", "动态验证码长度=${dynamicCode.trim().length}")
        ztServiceManager?.authWithDynamicCode(currentActivity, dynamicCode)
    } catch (t: Throwable) {
        logSdkError("authWithDynamicCode", "提交动态验证码失败", t)
        markFailed(authKey, "安全连接认证", "提交动态验证码失败")
        markFailed(connectTotalKey, "安全连接流程", "动态验证码提交失败")
        setError("提交动态验证码失败：${t.message ?: "未知错误"}", "dynamicCodeFailed")
    }
    return buildStatusMap()
}

public fun forceStartVpnTunnel(): Map<String, Any?> {
    if (phase == "connected") {
        appendLog("forceStartVpnTunnel：已是 connected，跳过")
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }
    appendLog("forceStartVpnTunnel：App探活失败强制起隧道，phase=$phase，nextAuthentication=$nextAuthentication，authScene=$authScene")
    // Clears the "no VPN needed" decision so it does not override the forced start in later status
    // checks.
    if (nextAuthentication == ZTServiceManager.MSG_ZT_NO_NEED_AUTH_WITH_INTRANET_ENVIRONMENT) {
        nextAuthentication = null
    }
    setPhase("startingVpn", "内网探活失败，正在强制启动安全连接")
    startVpnService()
    return buildStatusMap()
}

/**
 * Only valid right after a successful token authentication. Code 11229 keeps the direct
 * connection, and any other value starts the VPN permission step.
 */
public fun continueAfterTokenAuth(): Map<String, Any?> {
    if (phase == "connected" || phase == "authSuccessNoVpn") {
        return buildStatusMap()
    }
    if (authScene == "tokenAuth" && phase == "tokenAuthenticated") {
        val currentActionCode = nextAuthentication
        if (currentActionCode == ZTServiceManager.MSG_ZT_NO_NEED_AUTH_WITH_INTRANET_ENVIRONMENT) {
            appendLog("Token认证成功，SDK判断无需启动安全连接，保持内网直连")
            markDone(connectTotalKey, "Token安全连接启动流程", "内网直连，不启动VPN隧道")
            setPhase("authSuccessNoVpn", "当前网络环境无需启动安全连接")
            return buildStatusMap()
        }
        appendLog("Token认证业务数据已由Flutter保存，继续启动安全连接服务")
        startVpnService()
        return buildStatusMap()
    }
    setError("安全连接认证尚未成功，不能启动安全连接服务", "tokenAuthRequired")
    return buildStatusMap()
}

public fun changePassword(oldPassword: String, newPassword: String): Map<String, Any?> {
    if (oldPassword.isBlank() || newPassword.isBlank()) {
        setError("修改密码时，旧密码和新密码都不能为空", "invalidArgs")
        return buildStatusMap()
    }
    val currentActivity = activityRef?.get() ?: run {
        setError("当前页面未绑定Activity，无法修改密码", "activityUnavailable")
        return buildStatusMap()
    }

    try {
        markStart(changePasswordKey, "安全连接密码修改", "")
        scheduleTimeout(changePasswordKey, authTimeoutMs, "changePasswordTimeout", "安全连接密码修改超时")
        setPhase("changingPassword", "正在提交密码修改请求")
        recordSdkCall("changePasswordByZTS", "场景=普通安全连接密码修改")
        ztServiceManager?.changePasswordByZTS(currentActivity, oldPassword, newPassword)
    } catch (t: Throwable) {
        logSdkError("changePasswordByZTS", "普通安全连接密码修改失败", t)
        markFailed(changePasswordKey, "安全连接密码修改", "错误原因=${t.message ?: "未知错误"}")
        setError("修改密码失败：${t.message ?: "未知错误"}", "changePasswordFailed")
    }
    return buildStatusMap()
}

public fun forceChangePassword(
    username: String,
    oldPassword: String,
    newPassword: String,
    confirmPassword: String,
    ticket: String
): Map<String, Any?> {
    if (username.isBlank() || oldPassword.isBlank() || newPassword.isBlank() || confirmPassword.isBlank() || ticket.isBlank()) {
        setError("强制修改密码参数不完整", "invalidArgs")
        return buildStatusMap()
    }
    if (!ensureInitialized()) {
        return buildStatusMap()
    }

    try {
        changePasswordTicket = ticket
        markStart(changePasswordKey, "VPN强制修改密码", "用户=${maskUserName(username)}")
        scheduleTimeout(changePasswordKey, authTimeoutMs, "forceChangePasswordTimeout", "安全连接强制修改密码超时")
        setPhase("forceChangingPassword", "正在提交安全连接强制修改密码请求")
        recordSdkCall("resetPwdForce", "用户=${maskUserName(username)}，ticket长度=${ticket.trim().length}")
        ztServiceManager?.resetPwdForce(username.trim(), oldPassword, newPassword, confirmPassword, ticket)
    } catch (t: Throwable) {
        logSdkError("resetPwdForce", "强制修改密码失败，用户=${maskUserName(username)}", t)
        cancelTimeout(changePasswordKey)
        markFailed(changePasswordKey, "VPN强制修改密码", "错误原因=${t.message ?: "未知错误"}")
        setError("安全连接强制修改密码失败：${t.message ?: "未知错误"}", "forceChangePasswordFailed")
    }
    return buildStatusMap()
}

/**
 * Logs out before stopping the service. The state is reset only after the stop call returns, so a
 * throwing stop leaves the session fields intact.
 */
public fun disconnect(): Map<String, Any?> {
    val currentContext = activityRef?.get() ?: appContext ?: run {
        setError("当前上下文不可用，无法断开安全连接", "contextUnavailable")
        return buildStatusMap()
    }

    try {
        appendLog("开始断开安全连接")
        logoutSdk()
        recordSdkCall("stopVPNServiceByZTS", "场景=主动断开安全连接")
        ztServiceManager?.stopVPNServiceByZTS(currentContext)
        cancelTimeout(authKey)
        cancelTimeout(vpnPermissionKey)
        cancelTimeout(vpnConnectKey)
        cancelTimeout(connectTotalKey)
        resetState()
        // Set after resetState so that the listener sees the cleared fields together with the new
        // phase.
        setPhase("disconnected", "安全连接已断开")
    } catch (t: Throwable) {
        logSdkError("stopVPNServiceByZTS", "断开安全连接失败", t)
        setError("断开安全连接失败：${t.message ?: "未知错误"}", "nativeError")
    }
    return buildStatusMap()
}

/**
 * The lists are copied, so receivers never share the live collections. Several keys are aliases of
 * the same value, e.g. graphicImage/graphicVCode and verid/smsToken.
 */
fun buildStatusMap(): Map<String, Any?> {
    return mapOf(
        "phase" to phase,
        "message" to message,
        "isInitialized" to initialized,
        "isConnected" to (phase == "connected" || phase == "authSuccessNoVpn"),
        "gateWayList" to ArrayList(gateWayList),
        "fieldList" to ArrayList(fieldList),
        "logs" to ArrayList(logs),
        "pingHost" to pingHost,
        "pingTimeout" to pingTimeoutMs,
        "pingTimeoutMs" to pingTimeoutMs,
        "pingCount" to pingCount,
        "tunnelCheckInterval" to tunnelCheckInterval,
        "tunnelCheckIntervalSeconds" to tunnelCheckInterval,
        "lastTypeCode" to lastTypeCode,
        "lastResultCode" to lastResultCode,
        "nextAuthentication" to nextAuthentication,
        "rawMessage" to rawMessage,
        "platform" to "android",
        "sdkVersion" to "DPtech_ZTS_Android_V2.10.3",
        "errorCode" to errorCode,
        "errorDetail" to errorDetail,
        "configVersion" to configVersion,
        "isPermissionGranted" to vpnPermissionGranted,
        "graphicVCode" to graphicVCode,
        "graphicVCodeID" to graphicVCodeId,
        "graphicImage" to graphicVCode,
        "graphicToken" to graphicVCodeId,
        "smsToken" to smsToken,
        "verid" to smsToken,
        "authScene" to authScene,
        "changePasswordTicket" to changePasswordTicket,
        "lastSdkAction" to lastSdkAction,
        "vpnServiceRawMessage" to vpnServiceRawMessage,
        "serverHost" to serverHost,
        "serverPort" to serverPort,
        "isVpnPingEnabled" to vpnPingEnabled,
        "tokenAuthData" to tokenAuthData
    )
}

fun isAuthType(type: Int): Boolean {
    return type == 119 ||
        type == ZTServiceManager.ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION ||
        type == ZTServiceManager.ZTS_TYPE_CHECK_STATE ||
        type == ZTServiceManager.ZTS_TYPE_SMS_LOGIN ||
        type == ZTServiceManager.ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION ||
        type == ZTServiceManager.ZTS_TYPE_CHOOSE_FIELD ||
        type == ZTServiceManager.ZTS_TYPE_CHOOSE_GATEWAY ||
        type == ZTServiceManager.ZTS_TYPE_CHOOSE_FIELD_AFTER_LOGIN ||
        type == ZTServiceManager.ZTS_TYPE_CHOOSE_GATEWAY_AFTER_LOGIN
}

/**
 * Only these phases block a new password, token or SMS login. "error", "initializing", the captcha
 * and SMS-code phases, and the need* phases let a new attempt through.
 */
fun isBusy(): Boolean {
    return phase == "authenticating" ||
        phase == "tokenAuthenticating" ||
        phase == "smsAuthenticating" ||
        phase == "requestingVpnPermission" ||
        phase == "startingVpn" ||
        phase == "changingPassword" ||
        phase == "forceChangingPassword" ||
        phase == "resettingPassword"
}

/**
 * Any phase change clears the error fields. Only setError sets phase to "error".
 */
fun setPhase(newPhase: String, newMessage: String) {
    phase = newPhase
    message = newMessage
    errorCode = ""
    errorDetail = ""
    notifyStateListener()
}

fun setError(
    newMessage: String,
    newErrorCode: String
) {
    appendLog(newMessage)
    phase = "error"
    message = newMessage
    errorCode = newErrorCode
    // Only errorDetail is masked; message keeps the original text.
    errorDetail = maskSensitiveText(newMessage)
    notifyStateListener()
}

/**
 * Keeps at most statusLogLimit lines and drops the oldest first. Every line notifies the listener
 * with a full status snapshot.
 */
fun appendLog(text: String) {
    val line = "[${TIME_FORMAT.format(Date())}] ${maskSensitiveText(text)}"
    logs.add(line)
    while (logs.size > statusLogLimit) {
        logs.removeAt(0)
    }
    Log.d("RendaViaManager", line)
    notifyStateListener()
}

public fun notifyStateListener() {
    stateListener?.invoke(buildStatusMap())
}

fun markStart(
    key: String,
    name: String,
    reason: String
) {
    startTimes[key] = SystemClock.elapsedRealtime()
    appendLog("${name}开始${reasonSuffix(reason)}")
}

/**
 * Removes the start time. A second call, or a call without a matching markStart, returns null and
 * logs nothing.
 */
fun markDone(
    key: String,
    name: String,
    reason: String
): Long? {
    val start = startTimes.remove(key)
    val elapsed = start?.let {
        SystemClock.elapsedRealtime() - it
    } ?: return null
    appendLog("${name}完成，耗时=${elapsed}ms${reasonSuffix(reason)}")
    return elapsed
}

fun markFailed(
    key: String,
    name: String,
    reason: String
): Long? {
    val start = startTimes.remove(key)
    val elapsed = start?.let {
        SystemClock.elapsedRealtime() - it
    } ?: return null
    appendLog("${name}失败，耗时=${elapsed}ms${reasonSuffix(reason)}")
    return elapsed
}

/**
 * Unlike markDone and markFailed, this keeps the start time, so the total elapsed time keeps
 * accumulating across steps.
 */
fun logElapsed(key: String, message: String) {
    val start = startTimes[key]
    val elapsed = start?.let {
        SystemClock.elapsedRealtime() - it
    }
    if (elapsed == null) {
        appendLog(message)
    } else {
        appendLog("${message}，距开始已耗时=${elapsed}ms")
    }
}

/**
 * At most one timer per key: scheduling replaces any pending one. A non-positive timeout only
 * cancels.
 */
fun scheduleTimeout(
    key: String,
    timeoutMs: Long,
    tag: String,
    message: String
) {
    cancelTimeout(key)
    if (timeoutMs <= 0) {
        return
    }
    val runnable = TimeoutRunnable(key, message, tag)
    timeoutTasks[key] = runnable
    mainHandler.postDelayed(runnable, timeoutMs)
}

public fun cancelTimeout(key: String) {
    val runnable = timeoutTasks.remove(key) ?: return
    mainHandler.removeCallbacks(runnable)
}

/**
 * Phase, message, logs, timers and pending timeouts are left unchanged.
 */
public fun resetState() {
    gateWayList.clear()
    fieldList.clear()
    graphicVCode = ""
    graphicVCodeId = ""
    smsToken = ""
    authScene = ""
    changePasswordTicket = ""
    tokenAuthData = ""
    vpnServiceRawMessage = ""
    lastTypeCode = null
    lastResultCode = null
    nextAuthentication = null
    vpnPermissionGranted = false
}

/**
 * Covers only the login and connect keys. The captcha, password and initialization timers are left
 * running.
 */
fun clearPendingOps() {
    startTimes.remove(authKey)
    startTimes.remove(vpnPermissionKey)
    startTimes.remove(vpnConnectKey)
    startTimes.remove(connectTotalKey)
    startTimes.remove(smsCodeKey)
    startTimes.remove(tokenAuthKey)
    cancelTimeout(authKey)
    cancelTimeout(vpnPermissionKey)
    cancelTimeout(vpnConnectKey)
    cancelTimeout(connectTotalKey)
    cancelTimeout(smsCodeKey)
    cancelTimeout(tokenAuthKey)
}

/**
 * When already initialized, the handler is re-bound, and the context too if an Activity is
 * attached, so callbacks reach this object. Otherwise it initializes lazily.
 */
fun ensureInitialized(): Boolean {
    return if (initialized) {
        ztServiceManager?.setLoginActivityHandler(mainHandler)
        activityRef
            ?.get()
            ?.let { activity ->
                ztServiceManager?.setLoginContext(activity)
            }
        true
    } else {
        // Lazy initialization passes null, so every setting returns to its default except
        // configVersion, which keeps its current value.
        applyConfig(null)
        initialized
    }
}

fun reasonSuffix(reason: String): String {
    return if (reason.isBlank()) "" else "，原因：${reason}"
}

/**
 * Masks "key=value" pairs and JSON "key":"value" pairs for the listed password and token keys. A
 * key=value match ends at a comma (ASCII or full-width), whitespace or '}'. When maskSensitive is
 * false, text passes through untouched.
 */
public fun maskSensitiveText(text: String): String {
    if (!maskSensitive) {
        return text
    }
    var result = text
    // There is no word boundary here, so "newpassword=abc" also becomes "newpassword=***": the
    // match starts at "password".
    result = Regex("(?i)(password|pwd|pass)=[^，,\\s}]+").replace(result) {
        "${it.groupValues[1]}=***"
    }
    result = Regex("(?i)\\b(refreshToken|newToken|accessToken|token)=[^，,\\s}]+").replace(result) {
        "${it.groupValues[1]}=***"
    }
    result = Regex("(?i)\"(password|pwd|pass)\"\\s*:\\s*\"[^\"]*\"").replace(result) {
        "\"${it.groupValues[1]}\":\"***\""
    }
    result = Regex("(?i)\"(refreshToken|newToken|accessToken|token)\"\\s*:\\s*\"[^\"]*\"").replace(result) {
        "\"${it.groupValues[1]}\":\"***\""
    }
    return result
}

/**
 * Example: "alice" becomes "a***e". Names of 2 or fewer characters become "***" so that nothing of
 * them is shown.
 */
fun maskUserName(userName: String): String {
    if (!maskSensitive) {
        return userName
    }
    val trimmed = userName.trim()
    if (trimmed.length <= 2) {
        return "***"
    }
    return "${trimmed.take(1)}***${trimmed.takeLast(1)}"
}

/**
 * Keeps the first 3 and last 4 characters, e.g. "12345678901" becomes "123****8901". Inputs
 * shorter than 7 become "***" so that the prefix and suffix never overlap.
 */
fun maskPhone(phone: String): String {
    if (!maskSensitive) {
        return phone
    }
    val trimmed = phone.trim()
    if (trimmed.length < 7) {
        return "***"
    }
    return "${trimmed.take(3)}****${trimmed.takeLast(4)}"
}

fun maskHost(host: String): String {
    if (!maskSensitive) {
        return host
    }
    val trimmed = host.trim()
    if (trimmed.length <= 4) {
        return "***"
    }
    return "${trimmed.take(2)}***${trimmed.takeLast(2)}"
}

/**
 * Calls the SDK logout through reflection and returns after the first successful call. If invoking
 * one name throws, the next name is tried. The final log line appears only when none succeeded.
 */
fun logoutSdk() {
    val manager = ztServiceManager ?: return
    // The SDK version may expose either logout method; invoke the first parameterless one found
    listOf("logout", "logoutByZTS").forEach { methodName ->
        try {
            val method = manager
                .javaClass
                .methods
                .firstOrNull {
                    it.name == methodName &&
                        it.parameterTypes.isEmpty()
                } ?: return@forEach
            recordSdkCall(methodName, "场景=清理安全连接认证会话")
            method.invoke(manager)
            return
        } catch (t: Throwable) {
            logSdkError(methodName, "清理安全连接认证会话失败", t)
        }
    }
    appendLog("安全连接SDK未暴露无参认证退出接口，仅清理本地会话状态")
}

fun recordSdkCall(
    apiName: String,
    detail: String
) {
    lastSdkAction = apiName
    appendLog("调用外部安全连接 SDK接口：${apiName}${if (detail.isBlank()) "" else "，${maskSensitiveText(detail)}"}")
}

fun logSdkError(apiName: String, context: String, t: Throwable) {
    val reason = t.message ?: "未知错误"
    Log.e(
        "RendaViaManager",
        "外部安全连接 SDK接口调用失败 api=$apiName，${maskSensitiveText(context)}，error=$reason",
        t
    )
    appendLog("外部安全连接 SDK接口调用失败：${apiName}，${maskSensitiveText(context)}，错误=${reason}")
}
/**
 * Receives every SDK callback on the main looper. The message object must be a non-blank JSON
 * string. The method always returns true, so the handler never passes a message on, even when
 * parsing fails.
 */
override fun handleMessage(message: Message): Boolean {
    val messageText = (message.obj as? String)?.takeIf { it.isNotBlank() } ?: run {
        appendLog("收到空的安全连接 SDK回调")
        return true
    }
    try {
        appendLog("收到安全连接 SDK回调：${maskSensitiveText(messageText)}")
        val json = JSONObject(messageText)
        val type = json.optInt("type")
        val result = json.optInt("result")
        // When the callback carries no reason, a text is derived from the result code via the SDK.
        // Without any context it falls back to a fixed placeholder.
        val reason = json.optString("reason").ifBlank {
            val context = activityRef?.get() ?: appContext
            if (context != null) {
                ZTServiceManager.makeReason(context, result)
            } else {
                "未知原因"
            }
        }
        lastTypeCode = type
        lastResultCode = result
        // Stored as -1 when the key is missing, so a stale value from an earlier callback never
        // survives.
        nextAuthentication = json.optInt("nextAuthentication", -1)
        rawMessage = messageText

        // Branch order matters. The dedicated captcha, SMS and password types are matched first.
        // Token-scene auth callbacks must be caught before the generic auth branch, and types 102
        // and 8 are checked only after isAuthType.
        when {
            type == ZTServiceManager.ZTS_TYPE_GET_GRAPHIC_CAPTCHA -> onGraphicCodeResult(result, reason, json)
            type == ZTServiceManager.ZTS_TYPE_SMS_LOGIN_GET_CODE -> onLoginSmsResult(result, reason, json)
            type == ZTServiceManager.ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD -> onResetPasswordSmsResult(result, reason)
            type == ZTServiceManager.ZTS_TYPE_RESET_PWD_REQUEST -> onResetPasswordResult(result, reason)
            type == ZTServiceManager.ZTS_TYPE_RESET_PWD_REQUEST_FORCE -> onForceChangePasswordResult(result, reason)
            authScene == "tokenAuth" && isAuthType(type) -> handleTokenAuthCallback(json, type, result, reason)
            isAuthType(type) -> onAuthCallback(json, type, result, reason)
            type == ZTServiceManager.ZTS_TYPE_CHANGE_PASSWORD -> onChangePasswordResult(result, reason)
            // An unmatched type keeps the current phase but still goes through setPhase. That
            // clears any errorCode and errorDetail.
            type == 8 -> onVpnStateChanged(result, reason, json)
            else -> setPhase(phase, "收到未单独处理的SDK消息：$reason")
        }
    } catch (t: Throwable) {
        Log.e("RendaViaManager", "handleMessage: 解析安全连接回调失败", t)
        setError(
            "解析安全连接回调失败：${t.message ?: "未知错误"}",
            "nativeCallbackParseFailed"
        )
    }
    return true
}

/**
 * Success requires both the image and its identifier. The HTTPS flag is cleared on success, so a
 * later failure does not trigger a fallback.
 */
public fun onGraphicCodeResult(result: Int, reason: String, json: JSONObject) {
    cancelTimeout(graphicCodeKey)
    if (result == 100081) {
        graphicVCode = json.optString("jpegString")
        graphicVCodeId = json.optString("kaptcha")
        if (graphicVCode.isNotBlank() && graphicVCodeId.isNotBlank()) {
            useHttpsGraphicCode = false
            markDone(graphicCodeKey, "安全连接图形验证码", "")
            setPhase("graphicCodeReady", "安全连接图形验证码已获取")
        } else {
            if (useHttpsGraphicCode) {
                useHttpsGraphicCode = false
                appendLog("HTTPS 图形验证码数据无效，降级旧接口")
                requestGraphicCaptcha(false)
                return
            }
            markFailed(graphicCodeKey, "安全连接图形验证码", "SDK返回数据为空")
            setError("安全连接图形验证码数据无效", "graphicCodeInvalid")
        }
        return
    }

    if (useHttpsGraphicCode) {
        useHttpsGraphicCode = false
        appendLog("HTTPS 拉图形码失败，降级旧接口：错误码=$result，原因=$reason")
        requestGraphicCaptcha(false)
        return
    }

    markFailed(graphicCodeKey, "安全连接图形验证码", "错误码=$result，原因=$reason")
    setError("获取安全连接图形验证码失败。错误码：$result，原因：$reason", "graphicCodeFailed")
}

public fun onLoginSmsResult(result: Int, reason: String, json: JSONObject) {
    cancelTimeout(smsCodeKey)
    if (result == 100055) {
        smsToken = json.optString("verid")
        if (smsToken.isBlank()) {
            markFailed(smsCodeKey, "登录短信验证码", "SDK未返回verid")
            setError("登录短信验证码已发送但未返回短信标识", "loginSmsCodeInvalid")
        } else {
            markDone(smsCodeKey, "登录短信验证码", "")
            setPhase("loginSmsCodeSent", "登录短信验证码已发送")
        }
    } else {
        markFailed(smsCodeKey, "登录短信验证码", "错误码=$result，原因=$reason")
        setError("获取登录短信验证码失败。错误码：$result，原因：$reason", "loginSmsCodeFailed")
    }
}

public fun onResetPasswordSmsResult(result: Int, reason: String) {
    cancelTimeout(smsCodeKey)
    if (result == 100083) {
        markDone(smsCodeKey, "找回密码短信验证码", "")
        setPhase("resetPasswordSmsCodeSent", "找回密码短信验证码已发送")
    } else {
        markFailed(smsCodeKey, "找回密码短信验证码", "错误码=$result，原因=$reason")
        setError("获取找回密码短信验证码失败。错误码：$result，原因：$reason", "resetPasswordSmsCodeFailed")
    }
}

public fun onResetPasswordResult(result: Int, reason: String) {
    cancelTimeout(resetPasswordKey)
    if (result == 100085) {
        markDone(resetPasswordKey, "找回密码重置", "")
        setPhase("passwordReset", if (reason.isNotBlank()) reason else "密码重置成功，请重新登录")
    } else {
        markFailed(resetPasswordKey, "找回密码重置", "错误码=$result，原因=$reason")
        setError("重置密码失败。错误码：$result，原因：$reason", "resetPasswordFailed")
    }
}

/**
 * Password and SMS flows accept only 100000 and 100045 as success. Token-scene callbacks are
 * redirected, so this body never runs with authScene "tokenAuth".
 */
public fun onAuthCallback(json: JSONObject, type: Int, result: Int, reason: String) {
    if (authScene == "tokenAuth") {
        handleTokenAuthCallback(json, type, result, reason)
        return
    }
    cancelTimeout(authKey)
    if (result != 100000 && result != 100045) {
        Log.w("RendaViaManager", "handleAuthCallback: 安全连接认证失败，type=$type result=$result reason=$reason")
        markFailed(authKey, "安全连接认证", "错误码=$result，原因=$reason")
        markFailed(connectTotalKey, "安全连接流程", "认证失败")
        setError("安全连接认证失败。错误码：$result，原因：$reason", "authFailed")
        return
    }

    val nextType = json.optInt("nextAuthentication", -1)
    val authData = extractAuthData(json)
    if (authData.isNotBlank()) {
        tokenAuthData = authData
    }
    // 11229: the SDK decided the current network needs no VPN tunnel
    if (nextType == ZTServiceManager.MSG_ZT_NO_NEED_AUTH_WITH_INTRANET_ENVIRONMENT) {
        appendLog("SDK判断当前网络无需启动安全连接（reason=$reason），保持内网直连")
        markDone(authKey, "安全连接认证", "认证通过（内网免VPN）")
        markDone(connectTotalKey, "安全连接流程", "内网直连，不启动VPN隧道")
        setPhase("authSuccessNoVpn", reason.ifBlank { "当前内网环境无需启动安全连接" })
        return
    }

    when (nextType) {
        110000, 110012 -> {
            logElapsed(authKey, "安全连接认证进入动态验证码阶段，等待用户输入")
            setPhase("needDynamicCode", "安全连接认证成功，请输入动态验证码")
        }
        // An empty list ends the flow with an error. Exactly one entry is chosen automatically
        // when canAutoSelectGateway allows it. Otherwise the phase waits for selectGateway.
        110003 -> {
            gateWayList = ArrayList(
                ztServiceManager?.gateWayNameList ?: emptyList()
            )
            if (gateWayList.isEmpty()) {
                markFailed(authKey, "安全连接认证", "SDK未返回网关列表")
                markFailed(connectTotalKey, "安全连接流程", "SDK未返回网关列表")
                setError("安全连接认证要求选择网关，但SDK未返回网关列表", "gatewayRequiredButEmpty")
                return
            }
            if (gateWayList.size == 1 && canAutoSelectGateway) {
                val currentActivity = activityRef?.get() ?: run {
                    markFailed(authKey, "安全连接认证", "自动选网关时Activity已失效")
                    markFailed(connectTotalKey, "安全连接流程", "自动选网关失败")
                    setError("当前页面未绑定Activity，无法自动选择唯一网关", "activityUnavailable")
                    return
                }
                logElapsed(authKey, "安全连接认证进入网关选择阶段，自动选择唯一网关：${gateWayList[0]}")
                setPhase("authenticating", "已自动选择唯一网关，继续认证")
                // The auth timeout restarts here because the SDK replies to the automatic choice
                // with a new callback.
                scheduleTimeout(authKey, authTimeoutMs, "authTimeout", "自动选择网关后认证超时")
                try {
                    recordSdkCall("chooseGateWayByZTS", "自动选择唯一网关=${gateWayList[0]}")
                    ztServiceManager?.chooseGateWayByZTS(currentActivity, gateWayList[0])
                } catch (t: Throwable) {
                    logSdkError("chooseGateWayByZTS", "自动选择唯一网关失败，网关=${gateWayList[0]}", t)
                    markFailed(authKey, "安全连接认证", "自动选择网关失败")
                    markFailed(connectTotalKey, "安全连接流程", "自动选择网关失败")
                    setError("自动选择网关失败：${t.message ?: "未知错误"}", "gatewayChooseFailed")
                }
                return
            }
            logElapsed(authKey, "安全连接认证进入网关选择阶段，等待用户选择")
            setPhase("needGateway", "安全连接认证成功，请选择网关")
        }
        110004 -> {
            fieldList = ArrayList(
                ztServiceManager?.fieldList ?: emptyList()
            )
            if (fieldList.isEmpty()) {
                markFailed(authKey, "安全连接认证", "SDK未返回域列表")
                markFailed(connectTotalKey, "安全连接流程", "SDK未返回域列表")
                setError("安全连接认证要求选择域，但SDK未返回域列表", "fieldRequiredButEmpty")
                return
            }
            if (fieldList.size == 1 && canAutoSelectField) {
                val currentActivity = activityRef?.get() ?: run {
                    markFailed(authKey, "安全连接认证", "自动选域时Activity已失效")
                    markFailed(connectTotalKey, "安全连接流程", "自动选域失败")
                    setError("当前页面未绑定Activity，无法自动选择唯一域", "activityUnavailable")
                    return
                }
                logElapsed(authKey, "安全连接认证进入域选择阶段，自动选择唯一域：${fieldList[0]}")
                setPhase("authenticating", "已自动选择唯一域，继续认证")
                scheduleTimeout(authKey, authTimeoutMs, "authTimeout", "自动选择域后认证超时")
                try {
                    recordSdkCall("chooseFieldByZTS", "自动选择唯一域=${fieldList[0]}")
                    ztServiceManager?.chooseFieldByZTS(currentActivity, fieldList[0])
                } catch (t: Throwable) {
                    logSdkError("chooseFieldByZTS", "自动选择唯一域失败，域=${fieldList[0]}", t)
                    markFailed(authKey, "安全连接认证", "自动选择域失败")
                    markFailed(connectTotalKey, "安全连接流程", "自动选择域失败")
                    setError("自动选择域失败：${t.message ?: "未知错误"}", "fieldChooseFailed")
                }
                return
            }
            logElapsed(authKey, "安全连接认证进入域选择阶段，等待用户选择")
            setPhase("needField", "安全连接认证成功，请选择域")
        }
        // In password and SMS flows this step requests VPN permission immediately. The token flow
        // instead stops at "tokenAuthenticated".
        110005 -> {
            markDone(authKey, "安全连接认证", "认证通过，准备申请系统安全连接授权")
            startVpnService()
        }
        110002 -> {
            markDone(authKey, "安全连接认证", "当前账号首次登录需修改密码")
            markDone(connectTotalKey, "安全连接流程", "当前账号需先修改密码")
            // The ticket is read from "data" parsed as a nested JSON string. A missing or
            // malformed value leaves the ticket as "".
            changePasswordTicket = try {
                JSONObject(json.optString("data")).optString("ticket")
            } catch (_: Throwable) {
                ""
            }
            setPhase("needChangePassword", "当前账号首次登录需要修改密码")
        }
        else -> {
            markDone(authKey, "安全连接认证", "认证完成，下一步类型=$nextType")
            setPhase("authenticated", "安全连接认证成功，下一步类型=$nextType，原因：$reason")
        }
    }
}

/**
 * Every type-8 callback cancels the VPN start timeout, including later disconnect notices. 2001
 * means connected, the listed codes mean closed, and any other result is a start failure.
 */
public fun onVpnStateChanged(result: Int, reason: String, json: JSONObject) {
    cancelTimeout(vpnConnectKey)
    val authForTunnel = authScene == "tokenAuth"
    val connectTargetName = if (authForTunnel) "Token安全连接启动流程" else "安全连接流程"
    when (result) {
        2001 -> {
            val authData = extractAuthData(json)
            // The full callback JSON is kept for the status map even when no auth data is
            // extracted.
            vpnServiceRawMessage = json.toString()
            if (authData.isNotBlank()) {
                tokenAuthData = authData
            }
            appendLog("安全连接服务连接成功回调：authScene=${authScene}，result=$result，dataLength=${authData.length}，tokenAuthDataLength=${tokenAuthData.length}")
            appendLog("安全连接服务连接成功原始回调完整JSON：$json")
            markDone(vpnConnectKey, "安全连接服务连接", "")
            markDone(connectTotalKey, connectTargetName, "")
            setPhase("connected", "安全连接服务连接成功")
        }
        1997,
        1999,
        2000,
        2002,
        2003 -> {
            if (startTimes.containsKey(vpnConnectKey)) {
                markFailed(vpnConnectKey, "安全连接服务连接", "连接被关闭${reasonSuffix(reason)}")
            }
            // The timers exist only while a connect is in progress. A close that arrives after
            // success changes only the phase.
            if (startTimes.containsKey(connectTotalKey)) {
                markFailed(connectTotalKey, connectTargetName, "连接被关闭${reasonSuffix(reason)}")
            }
            setPhase("disconnected", "安全连接已关闭${reasonSuffix(reason)}")
        }
        else -> {
            markFailed(vpnConnectKey, "安全连接服务连接", "错误码=$result，原因=$reason")
            markFailed(connectTotalKey, connectTargetName, "安全连接服务启动失败")
            setError("安全连接服务启动失败。错误码：$result，原因：$reason", "vpnStartFailed")
        }
    }
}

public fun onChangePasswordResult(result: Int, reason: String) {
    cancelTimeout(changePasswordKey)
    if (result == 100015) {
        markDone(changePasswordKey, "安全连接密码修改", "")
        setPhase("passwordChanged", if (reason.isNotBlank()) reason else "安全连接密码修改成功，请使用新密码重新连接")
    } else {
        markFailed(changePasswordKey, "安全连接密码修改", "错误码=$result，原因=$reason")
        setError("安全连接密码修改失败。错误码：$result，原因：$reason", "changePasswordFailed")
    }
}

public fun onForceChangePasswordResult(result: Int, reason: String) {
    cancelTimeout(changePasswordKey)
    if (result == 100085) {
        markDone(changePasswordKey, "VPN强制修改密码", "")
        setPhase("forcePasswordChanged", if (reason.isNotBlank()) reason else "密码修改成功，请重新登录")
    } else {
        markFailed(changePasswordKey, "VPN强制修改密码", "错误码=$result，原因=$reason")
        setError("安全连接强制修改密码失败。错误码：$result，原因：$reason", "forceChangePasswordFailed")
    }
}

/**
 * Token flow: 200 is accepted as success in addition to 100000 and 100045. On success, 110005 and
 * any other non-interactive next step end in "tokenAuthenticated". The VPN is not started here;
 * continueAfterTokenAuth does that.
 */
fun handleTokenAuthCallback(json: JSONObject, type: Int, result: Int, reason: String) {
    val nextType = json.optInt("nextAuthentication", -1)
    nextAuthentication = nextType
    val authData = extractAuthData(json)
    appendLog("Token认证SDK回调：type=$type，result=$result，nextAuthentication=$nextType，dataLength=${authData.length}，reason=$reason")

    val isSuccess = result == 200 || result == 100000 || result == 100045
    cancelTimeout(tokenAuthKey)
    if (!isSuccess) {
        Log.w("RendaViaManager", "handleTokenAuthCallback: Token认证失败，type=$type result=$result reason=$reason")
        markFailed(tokenAuthKey, "安全连接认证", "错误码=$result，原因=$reason")
        markFailed(connectTotalKey, "Token安全连接启动流程", "Token认证失败")
        // A 500 result whose reason mentions refresh token or login expiry is reported as
        // "tokenNeedUserAction", so the caller knows to ask the user to sign in again.
        if (result == 500) {
            val reasonLower = reason.lowercase()
            val tokenExpired = reasonLower.contains("refreshtoken") ||
                    reasonLower.contains("refresh token") ||
                    reasonLower.contains("refresh_token") ||
                    reasonLower.contains("登录过期") ||
                    reasonLower.contains("登录已过期") ||
                    reasonLower.contains("重新登录")
            if (tokenExpired) {
                setError("登录已过期，请重新登录", "tokenNeedUserAction")
                return
            }
        }
        setError("安全连接认证失败。错误码：$result，原因：$reason", "tokenAuthFailed")
        return
    }

    if (authData.isNotBlank()) {
        tokenAuthData = authData
    }

    if (nextType == 11229) {
        markDone(tokenAuthKey, "安全连接认证", "认证通过（内网免VPN），dataLength=${tokenAuthData.length}")
        markDone(connectTotalKey, "Token安全连接启动流程", "内网直连，不启动VPN隧道")
        setPhase("authSuccessNoVpn", reason.ifBlank { "当前网络环境无需启动安全连接" })
        return
    }

    when (nextType) {
        // steps that need user interaction cannot be completed by token authentication
        110000, 110002, 110007, 110012 -> {
            markFailed(tokenAuthKey, "安全连接认证", "Token认证要求额外交互，下一步类型=$nextType")
            markFailed(connectTotalKey, "Token安全连接启动流程", "Token认证无法自动完成")
            setError("登录已过期，请重新登录", "tokenNeedUserAction")
        }
        110003 -> {
            gateWayList = ArrayList(
                ztServiceManager?.gateWayNameList ?: emptyList()
            )
            if (gateWayList.isEmpty()) {
                markFailed(tokenAuthKey, "安全连接认证", "SDK未返回网关列表")
                markFailed(connectTotalKey, "Token安全连接启动流程", "SDK未返回网关列表")
                setError("安全连接认证要求选择网关，但SDK未返回网关列表", "gatewayRequiredButEmpty")
                return
            }
            if (gateWayList.size == 1 && canAutoSelectGateway) {
                val currentActivity = activityRef?.get() ?: run {
                    markFailed(tokenAuthKey, "安全连接认证", "自动选网关时Activity已失效")
                    markFailed(connectTotalKey, "Token安全连接启动流程", "自动选网关失败")
                    setError("当前页面未绑定Activity，无法自动选择唯一网关", "activityUnavailable")
                    return
                }
                logElapsed(tokenAuthKey, "Token认证进入网关选择阶段，自动选择唯一网关：${gateWayList[0]}")
                setPhase("tokenAuthenticating", "已自动选择唯一网关，继续Token认证")
                scheduleTimeout(tokenAuthKey, authTimeoutMs, "tokenAuthTimeout", "自动选择网关后Token认证超时")
                try {
                    recordSdkCall("chooseGateWayByZTS", "自动选择唯一网关=${gateWayList[0]}")
                    ztServiceManager?.chooseGateWayByZTS(currentActivity, gateWayList[0])
                } catch (t: Throwable) {
                    logSdkError("chooseGateWayByZTS", "Token认证自动选择唯一网关失败，网关=${gateWayList[0]}", t)
                    markFailed(tokenAuthKey, "安全连接认证", "自动选择网关失败")
                    markFailed(connectTotalKey, "Token安全连接启动流程", "自动选择网关失败")
                    setError("自动选择网关失败：${t.message ?: "未知错误"}", "gatewayChooseFailed")
                }
                return
            }
            logElapsed(tokenAuthKey, "Token认证进入网关选择阶段，等待用户选择")
            setPhase("needGateway", "安全连接认证成功，请选择网关")
        }
        110004 -> {
            fieldList = ArrayList(
                ztServiceManager?.fieldList ?: emptyList()
            )
            if (fieldList.isEmpty()) {
                markFailed(tokenAuthKey, "安全连接认证", "SDK未返回域列表")
                markFailed(connectTotalKey, "Token安全连接启动流程", "SDK未返回域列表")
                setError("安全连接认证要求选择域，但SDK未返回域列表", "fieldRequiredButEmpty")
                return
            }
            if (fieldList.size == 1 && canAutoSelectField) {
                val currentActivity = activityRef?.get() ?: run {
                    markFailed(tokenAuthKey, "安全连接认证", "自动选域时Activity已失效")
                    markFailed(connectTotalKey, "Token安全连接启动流程", "自动选域失败")
                    setError("当前页面未绑定Activity，无法自动选择唯一域", "activityUnavailable")
                    return
                }
                logElapsed(tokenAuthKey, "Token认证进入域选择阶段，自动选择唯一域：${fieldList[0]}")
                setPhase("tokenAuthenticating", "已自动选择唯一域，继续Token认证")
                scheduleTimeout(tokenAuthKey, authTimeoutMs, "tokenAuthTimeout", "自动选择域后Token认证超时")
                try {
                    recordSdkCall("chooseFieldByZTS", "自动选择唯一域=${fieldList[0]}")
                    ztServiceManager?.chooseFieldByZTS(currentActivity, fieldList[0])
                } catch (t: Throwable) {
                    logSdkError("chooseFieldByZTS", "Token认证自动选择唯一域失败，域=${fieldList[0]}", t)
                    markFailed(tokenAuthKey, "安全连接认证", "自动选择域失败")
                    markFailed(connectTotalKey, "Token安全连接启动流程", "自动选择域失败")
                    setError("自动选择域失败：${t.message ?: "未知错误"}", "fieldChooseFailed")
                }
                return
            }
            logElapsed(tokenAuthKey, "Token认证进入域选择阶段，等待用户选择")
            setPhase("needField", "安全连接认证成功，请选择域")
        }
        // Unlike the generic else branch, this step does not require tokenAuthData to be
        // non-blank.
        110005 -> {
            val startVpnMessage = if (reason.isBlank()) {
                "安全连接认证成功，下一步需要开启安全连接服务"
            } else {
                reason
            }
            markDone(tokenAuthKey, "安全连接认证", "下一步类型=$nextType，dataLength=${tokenAuthData.length}")
            setPhase("tokenAuthenticated", startVpnMessage)
        }
        else -> {
            val authenticatedMessage = if (reason.isBlank()) {
                "安全连接认证成功"
            } else {
                reason
            }
            // For next steps other than the listed ones, success also requires auth data. Without
            // it the flow fails as "tokenAuthDataInvalid".
            if (tokenAuthData.isBlank()) {
                markFailed(tokenAuthKey, "安全连接认证", "SDK未返回业务登录态数据")
                markFailed(connectTotalKey, "Token安全连接启动流程", "Token认证返回数据无效")
                setError("安全连接认证成功但返回数据为空，请重新登录", "tokenAuthDataInvalid")
                return
            }
            markDone(tokenAuthKey, "安全连接认证", "下一步类型=$nextType")
            setPhase("tokenAuthenticated", authenticatedMessage)
        }
    }
}

/**
 * Produces a log-safe summary of a token: raw length, a 4+4 character preview and the first 12 hex
 * digits of its SHA-256. Example: a 20-character token shows as its first four characters, "***",
 * and its last four. Tokens of 8 or fewer characters show only "***".
 */
fun describeToken(token: String): String {
    val tokenLength = token.length
    val trimmed = token.trim()
    val preview = when {
        trimmed.isEmpty() -> ""
        trimmed.length > 8 -> "${trimmed.take(4)}***${trimmed.takeLast(4)}"
        else -> "***"
    }
    // The hash covers the untrimmed token while the preview uses the trimmed one. Surrounding
    // whitespace therefore changes the hash but not the preview.
    val digest = MessageDigest.getInstance("SHA-256")
        .digest(token.toByteArray(Charsets.UTF_8))
        .joinToString(separator = "") { "%02x".format(it) }
        .take(12)
    return "tokenLength=$tokenLength，tokenPreview=$preview，tokenSha256=$digest"
}

/**
 * Takes the payload from the first non-empty source, in this order: "data", then "resultData",
 * then "result" (only if it is an object). Blank strings and the literal string "null" count as
 * absent. An embedded ticket object is returned in place of the whole payload when one is present.
 */
fun extractAuthData(json: JSONObject): String {
    val data = when (val dataValue = json.opt("data")) {
        is JSONObject -> dataValue.toString()
        is String -> dataValue.trim().takeIf { it.isNotBlank() && it != "null" }
            ?: when (val resultData = json.opt("resultData")) {
                is JSONObject -> resultData.toString()
                is String -> resultData.trim()
                    .takeIf {
                        it.isNotBlank() && it != "null"
                    }
                    ?: when (val result = json.opt("result")) {
                        is JSONObject -> result.toString()
                        else -> ""
                    }
                else -> when (val result = json.opt("result")) {
                    is JSONObject -> result.toString()
                    else -> ""
                }
            }
        else -> when (val resultData = json.opt("resultData")) {
            is JSONObject -> resultData.toString()
            is String -> resultData.trim()
                .takeIf {
                    it.isNotBlank() && it != "null"
                }
                ?: when (val result = json.opt("result")) {
                    is JSONObject -> result.toString()
                    else -> ""
                }
            else -> when (val result = json.opt("result")) {
                is JSONObject -> result.toString()
                else -> ""
            }
        }
    }
    if (data.isNotBlank()) {
        val ticketJson = findTicketJson(data)
        if (ticketJson.isNotBlank()) return ticketJson
        return data
    }

    // With no payload in this message, the previously stored tokenAuthData is returned. Callers
    // that write back only non-blank results therefore keep the earlier value.
    if (tokenAuthData.isNotBlank()) return tokenAuthData

    // Falls back to the SDK log file and then to the SDK account object only when the message and
    // the stored state both provide nothing. The first non-blank result wins.
    val recovered = recoverFromSdkLog()
    if (recovered.isNotBlank()) {
        appendLog("从SDK日志回填业务登录首包：dataLength=${recovered.length}")
        return recovered
    }

    val accountRecovered = recoverFromSdkAccount()
    if (accountRecovered.isNotBlank()) {
        appendLog("从SDK账号对象回填业务登录首包：dataLength=${accountRecovered.length}")
        return accountRecovered
    }

    return ""
}

/**
 * Looks for the SDK log in the external files directory first, then in internal storage, and reads
 * only the first one that exists, is readable and is non-empty. Any I/O error gives "".
 */
private fun recoverFromSdkLog(): String {
    val ctx = activityRef?.get() ?: appContext ?: return ""
    return try {
        val candidates = ArrayList<File>(2)
        ctx.getExternalFilesDir(null)?.let { candidates.add(File(it, "DPConnect/log/sslvpn.log")) }
        ctx.filesDir?.let { candidates.add(File(it, "DPConnect/log/sslvpn.log")) }
        val logFile = candidates.firstOrNull { it.exists() && it.canRead() && it.length() > 0L } ?: return ""
        // only the last 512 KB of the SDK log are scanned
        val maxBytes = 512 * 1024L
        // Example: for a 600 KB file, skip is 614400 - 524288 = 90112 bytes. Only the last 512 KB
        // is decoded, so the text may start in the middle of a line or of a multibyte character.
        // That is acceptable here because only marker-delimited objects are extracted.
        val skip = (logFile.length() - maxBytes).coerceAtLeast(0L)
        val tail = logFile.inputStream().use { ins ->
            if (skip > 0L) ins.skip(skip)
            ins.bufferedReader(Charsets.UTF_8).readText()
        }
        findTicketJson(tail)
    } catch (t: Throwable) {
        Log.w("RendaViaManager", "recoverTokenAuthDataFromSdkLog failed", t)
        ""
    }
}

private fun recoverFromSdkAccount(): String {
    return try {
        val account = ZTServiceManager.getZtAccount() ?: return ""
        val values = ArrayList<String>()
        try {
            account.token?.takeIf { it.isNotBlank() }?.let { values.add(it) }
        } catch (_: Throwable) {
        }
        try {
            account.token?.takeIf { it.isNotBlank() }?.let { values.add(it) }
        } catch (_: Throwable) {
        }
        // Collects every public String field of the account object by reflection. A field that
        // cannot be read is skipped and does not abort the scan.
        ZTAccount::class.java.fields.forEach { field ->
            if (field.type == String::class.java) {
                val v = runCatching { field.get(account) as? String }.getOrNull()
                if (!v.isNullOrBlank()) values.add(v)
            }
        }
        // embedded ticket JSON is preferred over wrapping a bare JWT
        values.firstNotNullOfOrNull { value ->
            findTicketJson(value).takeIf { it.isNotBlank() }
        } ?: values.firstNotNullOfOrNull { value ->
            wrapTicketJson(value).takeIf { it.isNotBlank() }
        } ?: ""
    } catch (t: Throwable) {
        Log.w("RendaViaManager", "recoverTokenAuthDataFromSdkAccount failed", t)
        ""
    }
}

/**
 * Builds a minimal envelope that isValidAuthJson accepts around a bare three-part token. Values
 * that do not start with "eyJ" or have fewer than two dots give "".
 */
private fun wrapTicketJson(value: String): String {
    val token = value.trim()
    if (!token.startsWith("eyJ") || token.count { it == '.' } < 2) return ""
    return try {
        JSONObject()
            .put("status", 200)
            .put("code", 200)
            .put("message", "登录成功")
            .put("result", JSONObject().put("ticket", token))
            .toString()
    } catch (_: Throwable) {
        ""
    }
}

/**
 * Returns the first auth JSON object that isValidAuthJson accepts, or "" if there is none. The
 * whole trimmed text is tried first, so an input that is already such an object is returned
 * unchanged.
 */
private fun findTicketJson(text: String): String {
    if (text.isBlank()) return ""
    val direct = text.trim()
    if (isValidAuthJson(direct)) return direct

    // locate a ticket marker, then try up to 24 enclosing '{' positions for a valid auth JSON object
    val marker = listOf("\"ticket\":\"eyJ", "\"ticket\": \"eyJ", "\"refreshTicket\":\"eyJ")
    // Searches for the nearest ticket marker from cursor onward. It then tries that marker's
    // enclosing '{' positions one by one, moving outward, until an object validates.
    var cursor = 0
    while (cursor < text.length) {
        val start = marker.map { text.indexOf(it, cursor) }
            .filter { it >= 0 }
            .minOrNull() ?: break
        var searchFrom = start
        var attempts = 0
        // Tries at most 24 opening braces per marker. This bounds the work on large log tails,
        // where a marker can sit deep inside unrelated text.
        while (searchFrom >= 0 && attempts < 24) {
            // Because lastIndexOf searches backward from searchFrom, the first candidate is the
            // innermost '{' before the marker. Each later attempt moves one brace further left.
            val objectStart = text.lastIndexOf('{', startIndex = searchFrom)
            if (objectStart < 0) break
            val objectEnd = findBalancedJsonEnd(text, objectStart)
            if (objectEnd > objectStart) {
                val candidate = text.substring(objectStart, objectEnd + 1)
                if (isValidAuthJson(candidate)) return candidate
            }
            searchFrom = objectStart - 1
            attempts += 1
        }
        // Moves past the current marker so the next pass finds a later one. All markers are longer
        // than 8 characters, so the loop always advances and ends.
        cursor = start + 8
    }
    return ""
}

/**
 * Finds the index of the '}' that closes the object opened at start, or -1 if the text ends first.
 * Braces inside quoted strings are skipped and backslash escapes are honoured, so for {"a":"}"}
 * with start 0 it returns 8, not 6. It does not check that the text in between is valid JSON;
 * isValidAuthJson does that afterwards.
 */
private fun findBalancedJsonEnd(text: String, start: Int): Int {
    var depth = 0
    var inString = false
    var escaping = false
    for (i in start until text.length) {
        val c = text[i]
        if (inString) {
            // A backslash escapes exactly one following character, so \" does not end the string
            // and \\ does not escape the closing quote.
            if (escaping) escaping = false
            else if (c == '\\') escaping = true
            else if (c == '"') inString = false
            continue
        }
        when (c) {
            '"' -> inString = true
            '{' -> depth += 1
            '}' -> {
                depth -= 1
                if (depth == 0) return i
            }
        }
    }
    return -1
}

/**
 * An object counts as auth data only if it has "status" or "code", plus a "result" that carries a
 * non-blank "ticket". A string result is also accepted if it starts with "eyJ" or parses as an
 * object holding a ticket. Any parse error yields false rather than an exception.
 */
private fun isValidAuthJson(value: String): Boolean {
    return try {
        val root = JSONObject(value)
        val hasStatus = root.has("status") || root.has("code")
        if (!hasStatus || !root.has("result")) return false
        val result = root.opt("result")
        when (result) {
            is JSONObject -> result.optString("ticket").isNotBlank()
            is String -> result.trim().startsWith("eyJ") || JSONObject(result.trim()).optString("ticket").isNotBlank()
            else -> false
        }
    } catch (_: Throwable) {
        false
    }
}
}
