/*
 * Bridges a Flutter method channel to a native mobile-authentication SDK. Each Dart call is
 * dispatched by name in onMethodCall, which reads its arguments with empty-string or zero
 * defaults, checks them, and passes them to the SDK's initialization, certificate, user, QR and
 * signing managers. In the paths shown, replies go through result.success as maps with the same
 * six keys, built by the companion helpers, so Dart receives failures as data rather than as
 * channel errors; only unknown method names get notImplemented. onAttachedToEngine must run before
 * any call because it sets appContext and the channel. SDK callbacks given as lambdas are posted
 * to the main looper before replying.
 */
package app.task

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import cn.com.brivotia.mobile.android.IMSSdk
import cn.com.brivotia.mobile.android.managers.CertManager
import cn.com.brivotia.mobile.android.managers.QRManager
import cn.com.brivotia.mobile.android.managers.SignManager
import cn.com.brivotia.mobile.android.managers.UserManager
import cn.com.brivotia.mobile.android.result.Result

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MAuthSdkFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    /**
     * Set only in onAttachedToEngine; every branch that builds an SDK manager reads it, so a call
     * arriving before attachment would throw UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * Bound to the main looper so that SDK callbacks arriving on other threads deliver their
     * MethodChannel replies on the platform thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so several init calls run one after another in the order they were
     * received, never at the same time.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        // The channel name must match the one the Dart side uses, or its calls never reach this
        // handler.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "mauthsdk_flutter_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "init" -> {
                // Flutter侧传入：host、port、appID、appKey
                val host = call.argument<String>("host") ?: ""
                // A missing port becomes 0, and 0 means that no port is appended below.
                val port = call.argument<Int>("port") ?: 0
                val appId = call.argument<String>("appID") ?: ""
                val appKey = call.argument<String>("appKey") ?: ""

                // Failure code 1001 is used throughout for missing or invalid arguments and is
                // returned as a success payload with bRet false.
                if (host.isBlank()) {
                    result.success(failToMap("1001", "host不能为空"))
                    return
                }

                // 拼接最终host与端口，host已包含端口时不再拼接
                val hostWithPort = if (port > 0 && !host.contains(":")) "$host:$port" else host

                Log.d("infosec", "MAuth Flutter->Native init params: host=$host, port=$port, finalHost=$hostWithPort, appID=$appId, appKeyLen=${appKey.length}")
                
                // SDK初始化在后台线程执行
                executor.execute {
                    // 明文http初始化：host作为PlainHttpNetwork的地址
                    try {
                        // The reply is sent only from the SDK callback, so the Dart future stays
                        // pending until the SDK invokes it. Data is not included in the reply map,
                        // so only the status reaches Dart.
                        IMSSdk.initializationPlainHttp(appContext, hostWithPort, appId, appKey) { sdkResult ->
                            // 回调时切回主线程
                            mainHandler.post { result.success(resultToMap(sdkResult, false)) }
                        }
                    } catch (t: Throwable) {
                        // Covers exceptions thrown while starting initialization on the worker
                        // thread, and posts the reply back to the main thread like the normal
                        // path.
                        mainHandler.post { result.success(errorToMap(t)) }
                    }
                }
            }
            "getCertState" -> {
                // Unlike init, this and the later branches call the SDK directly on the calling
                // thread, and the catch only covers exceptions thrown synchronously.
                try {
                    val userName = call.argument<String>("userName") ?: ""
                    if (userName.isBlank()) {
                        result.success(failToMap("1001", "userName不能为空"))
                        return
                    }
                    Log.d("infosec", "MAuth Flutter->Native getCertState params: userName=$userName")
                    // MAuthCallback normalises the certificate state for Dart.
                    CertManager(appContext).getStatusOnLine(userName, MAuthCallback(this, result))
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            "signUp" -> {
                try {
                    val userName = call.argument<String>("userName") ?: ""
                    val signCode = call.argument<String>("signCode") ?: ""
                    if (userName.isBlank() || signCode.isBlank()) {
                        result.success(failToMap("1001", "userName/signCode不能为空"))
                        return
                    }
                    val userManager = UserManager(appContext)
                    // The reply is posted from the callback; includeData is false, so any
                    // resultDesc on success is dropped and only the status is returned.
                    userManager.signUp(userName, signCode) { sdkResult ->
                        mainHandler.post { result.success(resultToMap(sdkResult, false)) }
                    }
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            "requestCert" -> {
                try {
                    val userName = call.argument<String>("userName") ?: ""
                    val pin = call.argument<String>("pin") ?: ""
                    if (userName.isBlank()) {
                        result.success(failToMap("1001", "userName不能为空"))
                        return
                    }
                    Log.d("infosec", "MAuth Flutter->Native requestCert params: userName=$userName, pinLen=${pin.length}")
                    CertManager(appContext).requestCert(userName, pin, MAuthCallback(result, this, 2))
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            "qrLoginByCert" -> {
                try {
                    val userName = call.argument<String>("userName") ?: ""
                    val pin = call.argument<String>("pin") ?: ""
                    val qrData = call.argument<String>("qrData") ?: ""
                    // Fixed value passed straight to qrLoginByCert; Dart cannot override it.
                    val signType = 1
                    if (userName.isBlank() || qrData.isBlank()) {
                        result.success(failToMap("1001", "userName/qrData不能为空"))
                        return
                    }
                    
                    Log.d("infosec", "MAuth Flutter->Native qrLoginByCert 入参: userName=$userName, pinLen=${pin.length}, qrData=$qrData, signType=$signType")
                    
                    QRManager(appContext).qrLoginByCert(userName, pin, qrData, signType, MAuthCallback(result, this, 0))
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            "sign" -> {
                try {
                    val userName = call.argument<String>("userName") ?: ""
                    val pin = call.argument<String>("pin") ?: ""
                    val plain = call.argument<String>("plain") ?: ""
                    // When Dart omits signMode it defaults to attach, which maps to 1 below.
                    val signModeRaw = call.argument<String>("signMode") ?: "attach"
                    if (userName.isBlank() || pin.isBlank() || plain.isBlank()) {
                        result.success(failToMap("1001", "userName/pin/plain不能为空"))
                        return
                    }
                    // Matching ignores case, so "RAW" maps to 0 and "Detach" to 2. Any other text
                    // maps to null and is rejected with 1001.
                    val signMode = when (signModeRaw.lowercase()) {
                        "raw" -> 0
                        "attach" -> 1
                        "detach" -> 2
                        else -> null
                    }
                    if (signMode == null) {
                        result.success(failToMap("1001", "signMode参数错误，仅支持raw/attach/detach"))
                        return
                    }
                    // The plain text is encoded with Kotlin's default UTF-8. includeData is true,
                    // so on success the SDK's resultDesc is returned to Dart as data.
                    SignManager(appContext).sign(userName, pin, plain.toByteArray(), signMode) { sdkResult ->
                        mainHandler.post { result.success(resultToMap(sdkResult, true)) }
                    }
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            "getVersion" -> {
                try {
                    // Same success shape as resultToMap produces for "000000", with the SDK
                    // version string as data.
                    result.success(
                        mapOf(
                            "bRet" to true,
                            "platform" to "android",
                            "code" to "0",
                            "nativeCode" to "000000",
                            "message" to "操作成功",
                            "data" to "Android SDK: ${IMSSdk.version()}"
                        )
                    )
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            "deleteCert" -> {
                try {
                    val userName = call.argument<String>("userName") ?: ""
                    if (userName.isBlank()) {
                        result.success(failToMap("1001", "userName不能为空"))
                        return
                    }
                    val certManager = CertManager(appContext)
                    // An existence check comes first, so a missing certificate is reported as 1002
                    // and kept separate from a failed deletion, which is reported as 1003.
                    if (!certManager.isCertExist(userName)) {
                        result.success(failToMap("1002", "本地证书不存在"))
                        return
                    }
                    val ok = certManager.deleteCert(userName)
                    if (ok) {
                        result.success(
                            mapOf(
                                "bRet" to true,
                                "platform" to "android",
                                "code" to "0",
                                "nativeCode" to "000000",
                                "message" to "操作成功",
                                "data" to null
                            )
                        )
                    } else {
                        result.success(failToMap("1003", "删除证书失败"))
                    }
                } catch (e: Throwable) {
                    result.success(errorToMap(e))
                }
            }
            else -> {
                // The only path that reports through the channel's own status instead of a result
                // map.
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Detaches the handler, so later Dart calls on this channel get no handler; the executor
        // is left running.
        channel.setMethodCallHandler(null)
    }

    companion object {
        /**
         * code and nativeCode hold the same plugin-defined value, because no SDK code exists for
         * failures found before the SDK is called.
         */
        fun failToMap(code: String, message: String): Map<String, Any?> = mapOf(
            "bRet" to false,
            "platform" to "android",
            "code" to code,
            "nativeCode" to code,
            "message" to message,
            "data" to null
        )

        /**
         * Code 9999 marks an exception caught anywhere; the message falls back to toString() when
         * the throwable carries no message.
         */
        fun errorToMap(e: Throwable): Map<String, Any?> = mapOf(
            "bRet" to false,
            "platform" to "android",
            "code" to "9999",
            "nativeCode" to "9999",
            "message" to (e.message ?: e.toString()),
            "data" to null
        )

        // 接受Boolean、数字1、字符串"1"或"true"（忽略大小写）为true
        fun toBooleanLenient(value: Any?): Boolean = when (value) {
            is Boolean -> value
            is Number -> value.toInt() == 1
            is String -> {
                // Surrounding whitespace is ignored, so " TRUE " is true and "yes" is false. For
                // numbers, toInt truncates first, so 1.9 counts as true and 2 as false.
                val trimmed = value.trim()
                trimmed == "1" || trimmed.equals("true", ignoreCase = true)
            }
            else -> false
        }

        /**
         * The SDK result ID is mapped to a plugin code, and the raw ID is kept in nativeCode. For
         * example, "IE1013" gives bRet false, code "1001", message resultDesc and data null.
         * "000000" gives code "0" and message 操作成功.
         */
        fun resultToMap(r: Result, includeData: Boolean): Map<String, Any?> {
            val rid = r.resultID ?: ""
            val rdesc = r.resultDesc ?: ""
            // A null resultID becomes "", which is not "000000", so it counts as failure and falls
            // through to code 1003.
            val bRet = rid == "000000"
            // 业务码统一归并到自定义Code，nativeCode保留SDK原码
            val code = when (rid) {
                "000000" -> "0" // 成功
                "IE1015" -> "1000"
                "IE1006", "IE1013" -> "1001" // 入参错误
                "IE1001", "IE1005", "IE1022", "RS0002", "RS0003", "RS0006", "RS0042", "RS0071", "RS0083" -> "1002"
                "IE1010", "IE1044", "RS0102" -> "1004"
                // 其他错误统一为1003
                else -> "1003"
            }
            // On failure, resultDesc becomes the message. On success it is returned as data only
            // when includeData is true, otherwise data is null.
            return mapOf(
                "bRet" to bRet,
                "platform" to "android",
                "code" to code,
                "nativeCode" to rid,
                "message" to (if (bRet) "操作成功" else rdesc),
                "data" to (if (bRet && includeData) rdesc else null)
            )
        }
    }
}
