/*
 * Dispatches Flutter method-channel calls by name to RendaViaManager and replies with whatever the
 * manager returns. Most branches read each argument under two or three alternative keys and take
 * the first non-null one. A null or blank required value is rejected with INVALID_ARGS before
 * anything is forwarded. Elapsed time since entry is logged on every exit path, and describeToken
 * and maskText produce masked credentials for those logs.
 */
package app.rendavia

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.security.MessageDigest

/**
 * Routes Flutter method calls to RendaViaManager. Every branch answers `result` once: success,
 * INVALID_ARGS, notImplemented, or NATIVE_ERROR from the catch.
 */
object VpnChannelHandler2 : MethodChannel.MethodCallHandler {
    @JvmField
    var methodChannel: MethodChannel? = null
    var eventChannel: EventChannel? = null
    val mainHandler = Handler(Looper.getMainLooper())
    var monitor: NetworkMonitor? = null

    // Loggable summary of a token: its length, a short preview and a SHA-256 prefix.
    fun describeToken(token: String): String {
        val tokenLength = token.length
        // Tokens of 1 to 8 chars show only "***". Longer tokens keep their first and last four
        // chars, so a 10-char "abcdefghij" becomes "abcd***ghij". An empty token gives an empty
        // preview.
        val tokenPreview = if (token.isEmpty()) "" else if (token.length <= 8) "***" else token.substring(0, 4) + "***" + token.substring(token.length - 4)
        // The hash is taken over the UTF-8 bytes, so the same token always yields the same prefix
        // and two log lines can be matched without showing the token.
        val digest = MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so take(12) keeps the first six bytes of the
        // 32-byte digest.
        val hash = digest.joinToString("") { "%02x".format(it) }.take(12)
        return "tokenLength=$tokenLength，tokenPreview=$tokenPreview，tokenSha256=$hash"
    }

    /**
     * Keeps the first character. Texts over two chars also keep the last character and the length,
     * so "alice" gives "a***e(length=5)". Both "a" and "ab" give "a*", and empty stays empty.
     */
    fun maskText(text: String): String {
        return if (text.isEmpty()) {
            ""
        } else if (text.length <= 2) {
            text.substring(0, 1) + "*"
        } else {
            text.substring(0, 1) + "***" + text.substring(text.length - 1) + "(length=${text.length})"
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the measured cost.
        // Every log below reports the difference from this value.
        val startUptime = SystemClock.elapsedRealtime()
        Log.d("VpnChannel", "收到Flutter调用 method=${call.method}")
        try {
            // Branches that take no arguments forward straight to RendaViaManager. An unlisted
            // name falls to notImplemented, which still reaches the completion log.
            when (call.method) {
                "getStatus" -> result.success(RendaViaManager.buildStatusMap())

                "initialize" -> result.success(RendaViaManager.applyConfig(call.arguments))

                "connect" -> {
                    // serverIp is read only when serverHost is absent or null. A present but blank
                    // serverHost is not replaced and fails the check below.
                    val host =
                        call.argument<String>("serverHost") ?: call.argument<String>("serverIp")
                    val port = call.argument<String>("serverPort")
                    val username = call.argument<String>("userName")
                    val password = call.argument<String>("password")
                    // All four values must be non-null and contain a non-whitespace character; if
                    // any fails, passwordLogin is not called.
                    if (host.isNullOrBlank() || port.isNullOrBlank() || username.isNullOrBlank() || password.isNullOrBlank()) {
                        Log.w("VpnChannel", "connect 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "安全连接参数不完整", null)
                    } else {
                        // Captcha values are optional for password login. The first present key of
                        // the three wins, and absence becomes an empty string, so passwordLogin
                        // always gets non-null text.
                        val graphicCode = call.argument<String>("graphicVCode")
                            ?: call.argument<String>("graphicCode")
                            ?: call.argument<String>("kaptchaCode")
                            ?: ""
                        // The captcha identifier follows the same rule: graphicVCodeID, then
                        // graphicCodeId, then kaptcha, else empty.
                        val kaptcha = call.argument<String>("graphicVCodeID")
                            ?: call.argument<String>("graphicCodeId")
                            ?: call.argument<String>("kaptcha") ?: ""
                        // The reply is sent only after passwordLogin returns, and its return value
                        // goes to Flutter unchanged.
                        result.success(
                            RendaViaManager.passwordLogin(
                                host,
                                port,
                                username,
                                password,
                                graphicCode,
                                kaptcha
                            )
                        )
                    }
                }

                "requestGraphicVerificationCode" -> result.success(
                    RendaViaManager.requestGraphicCode(
                        call.argument<Boolean>("useHttpsGraphicCaptcha") == true
                    )
                )

                "requestLoginSmsCode", "requestResetPasswordSmsCode" -> {
                    // This branch serves two methods that differ only in the manager call. The
                    // phone number comes from telePhone, then phone.
                    val phoneNum =
                        call.argument<String>("telePhone") ?: call.argument<String>("phone")
                    // Here kaptchaCode outranks graphicCode, while connect checks it last. A call
                    // carrying both keys with different values therefore picks different codes in
                    // the two paths.
                    val graphicCode = call.argument<String>("kaptchaCode")
                        ?: call.argument<String>("graphicCode")
                    // Likewise, kaptcha is tried before graphicCodeId here but after both other
                    // identifier keys in connect.
                    val kaptcha = call.argument<String>("kaptcha")
                        ?: call.argument<String>("graphicCodeId")
                    // Unlike connect, the captcha code and its identifier are required here, with
                    // no empty-string default.
                    if (phoneNum.isNullOrBlank() || graphicCode.isNullOrBlank() || kaptcha.isNullOrBlank()) {
                        Log.w("VpnChannel", "${call.method} 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "手机号、图形验证码和验证码标识不能为空", null)
                    } else {
                        // The when case admits only these two names, so any method other than
                        // requestLoginSmsCode here is requestResetPasswordSmsCode.
                        result.success(
                            if (call.method == "requestLoginSmsCode") {
                                RendaViaManager.getLoginSmsCode(phoneNum, graphicCode, kaptcha)
                            } else {
                                RendaViaManager.getResetPasswordSmsCode(
                                    phoneNum,
                                    graphicCode,
                                    kaptcha
                                )
                            }
                        )
                    }
                }

                "loginWithSmsCode" -> {
                    val phoneNum =
                        call.argument<String>("telePhone") ?: call.argument<String>("phone")
                    val smsCode = call.argument<String>("verificationCode")
                        ?: call.argument<String>("smsCode")
                    // verId comes from verid, then smsToken. All three values must be non-blank
                    // before smsLogin runs.
                    val verId =
                        call.argument<String>("verid") ?: call.argument<String>("smsToken")
                    if (phoneNum.isNullOrBlank() || smsCode.isNullOrBlank() || verId.isNullOrBlank()) {
                        Log.w("VpnChannel", "loginWithSmsCode 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "手机号、短信验证码和短信标识不能为空", null)
                    } else {
                        result.success(RendaViaManager.smsLogin(phoneNum, smsCode, verId))
                    }
                }

                "resetPasswordBySmsCode" -> {
                    val phoneNum =
                        call.argument<String>("telePhone") ?: call.argument<String>("phone")
                    val smsCode = call.argument<String>("verificationCode")
                        ?: call.argument<String>("smsCode")
                    val newPassword = call.argument<String>("newPassword")
                    val confirmPassword = call.argument<String>("confirmPassword")
                    // Only non-blankness is checked here. This handler does not compare
                    // newPassword with confirmPassword; both go to resetPassword as received.
                    if (phoneNum.isNullOrBlank() || smsCode.isNullOrBlank() || newPassword.isNullOrBlank() || confirmPassword.isNullOrBlank()) {
                        Log.w(
                            "VpnChannel",
                            "resetPasswordBySmsCode 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms"
                        )
                        result.error("INVALID_ARGS", "手机号、短信验证码、新密码和确认密码不能为空", null)
                    } else {
                        result.success(
                            RendaViaManager.resetPassword(
                                phoneNum,
                                smsCode,
                                newPassword,
                                confirmPassword
                            )
                        )
                    }
                }

                "changePassword" -> {
                    // No confirmation field is read for this method; only the old and new
                    // passwords are required.
                    val oldPassword = call.argument<String>("oldPassword")
                    val newPassword = call.argument<String>("newPassword")
                    if (oldPassword.isNullOrBlank() || newPassword.isNullOrBlank()) {
                        Log.w("VpnChannel", "changePassword 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "旧密码和新密码不能为空", null)
                    } else {
                        result.success(RendaViaManager.changePassword(oldPassword, newPassword))
                    }
                }

                "authenticateByToken" -> {
                    // userName is preferred over username here, while forceChangePasswordByTicket
                    // below prefers username.
                    val username =
                        call.argument<String>("userName") ?: call.argument<String>("username")
                    val refreshToken = call.argument<String>("token")
                        ?: call.argument<String>("refreshToken")
                    if (username.isNullOrBlank() || refreshToken.isNullOrBlank()) {
                        Log.w("VpnChannel", "authenticateByToken 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "用户名和Token不能为空", null)
                    } else {
                        // Only masked forms reach the log. For userName "alice" it shows
                        // "a***e(length=5)", and the token appears as the length, preview and hash
                        // prefix from describeToken.
                        Log.d(
                            "VpnChannel",
                            "authenticateByToken 收到Flutter参数：userName=${maskText(username)}，${describeToken(refreshToken)}，字段=userName/username/token/refreshToken"
                        )
                        result.success(RendaViaManager.tokenAuthLogin(username, refreshToken))
                    }
                }

                "forceChangePasswordByTicket" -> {
                    val username =
                        call.argument<String>("username") ?: call.argument<String>("userName")
                    val oldPassword = call.argument<String>("oldPassword")
                    val newPassword = call.argument<String>("newPassword")
                    val confirmPassword = call.argument<String>("confirmPassword")
                    val ticket = call.argument<String>("ticket")
                    // All five values, including the ticket, must be non-blank before
                    // forceChangePassword is called.
                    if (username.isNullOrBlank() || oldPassword.isNullOrBlank() || newPassword.isNullOrBlank() || confirmPassword.isNullOrBlank() || ticket.isNullOrBlank()) {
                        Log.w(
                            "VpnChannel",
                            "forceChangePasswordByTicket 参数不完整，耗时=${SystemClock.elapsedRealtime() - startUptime}ms"
                        )
                        result.error("INVALID_ARGS", "账号、旧密码、新密码、确认密码和ticket不能为空", null)
                    } else {
                        result.success(
                            RendaViaManager.forceChangePassword(
                                username,
                                oldPassword,
                                newPassword,
                                confirmPassword,
                                ticket
                            )
                        )
                    }
                }

                "chooseGateway" -> {
                    // Gateway and field selection each need one non-blank name and pass it on
                    // unchanged.
                    val gateway = call.argument<String>("gatewayName")
                    if (gateway.isNullOrBlank()) {
                        Log.w("VpnChannel", "chooseGateway 参数为空，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "网关名称不能为空", null)
                    } else {
                        result.success(RendaViaManager.selectGateway(gateway))
                    }
                }

                "chooseField" -> {
                    val field = call.argument<String>("fieldName")
                    if (field.isNullOrBlank()) {
                        Log.w("VpnChannel", "chooseField 参数为空，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "域名称不能为空", null)
                    } else {
                        result.success(RendaViaManager.selectField(field))
                    }
                }

                "startVpnAfterTokenAuth" -> result.success(RendaViaManager.continueAfterTokenAuth())

                "submitDynamicCode" -> {
                    // The dynamic code is passed on as received; only a null or blank value is
                    // rejected.
                    val code = call.argument<String>("dynamicCode")
                    if (code.isNullOrBlank()) {
                        Log.w("VpnChannel", "submitDynamicCode 参数为空，耗时=${SystemClock.elapsedRealtime() - startUptime}ms")
                        result.error("INVALID_ARGS", "动态验证码不能为空", null)
                    } else {
                        result.success(RendaViaManager.authWithDynamicCode(code))
                    }
                }

                "forceStartVpnTunnel" -> result.success(RendaViaManager.forceStartVpnTunnel())

                "disconnect" -> result.success(RendaViaManager.disconnect())

                "clearLogs" -> {
                    // Clearing runs before appendLog, so the confirmation entry is added to the
                    // emptied logs. The status map is built after both steps.
                    RendaViaManager.logs.clear()
                    RendaViaManager.appendLog("已清空安全连接日志")
                    result.success(RendaViaManager.buildStatusMap())
                }

                "getPlatformCapabilities" -> result.success(RendaViaManager.getCapabilities())

                else -> result.notImplemented()
            }
            // This point is reached after any branch that did not throw, including INVALID_ARGS
            // and notImplemented replies, so the completion log also follows rejected calls.
            val costMs = SystemClock.elapsedRealtime() - startUptime
            Log.d("VpnChannel", "Flutter调用处理完成 method=${call.method}，耗时=${costMs}ms")
        } catch (throwable: Throwable) {
            // Catching Throwable turns any exception or error from argument reading or a manager
            // call into a NATIVE_ERROR reply, instead of letting it escape the handler.
            val costMs = SystemClock.elapsedRealtime() - startUptime
            Log.e("VpnChannel", "Flutter调用处理异常 method=${call.method}，耗时=${costMs}ms", throwable)
            // When the throwable has no message, a fixed fallback text is sent; the details
            // argument is always null.
            result.error("NATIVE_ERROR", throwable.message ?: "安全连接原生处理异常", null)
        }
    }
}
