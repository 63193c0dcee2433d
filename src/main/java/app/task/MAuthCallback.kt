/*
 * Answers a Flutter MethodChannel.Result once the native SDK reports back, shaping the reply by
 * the operation type fixed at construction. handleResult turns the SDK Result into a map through
 * MAuthSdkFlutterPlugin.resultToMap. The certificate-state branch also rewrites the JSON in
 * resultDesc into a fixed set of keys. onSendFinish forwards the send outcome as a boolean. Each
 * instance holds a single channel result, and a MethodChannel.Result takes one reply, so an
 * instance should receive only one callback.
 */
package app.task

import android.util.Log

import cn.com.brivotia.mobile.android.result.Result

import com.tencent.mm.opensdk.openapi.SendReqCallback

import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

/**
 * MAuth原生操作回调实现
 */
class MAuthCallback : Result.ResultListener, SendReqCallback {
    /**
     * This is the reply target; every branch of both callbacks ends by calling success on it.
     */
    val mChannelResult: MethodChannel.Result

    /**
     * Selects the branch in handleResult. Values other than 0, 1, 2 and 3 take the else branch,
     * which calls resultToMap with true instead of false.
     */
    val mType: Int

    companion object {
        //扫码登录
        private const val TYPE_QRLOGIN_BY_CERT = 0

        //证书申请
        private const val TYPE_REQUEST_CERT = 2

        //获取证书状态
        private const val TYPE_GET_CERT_STATE = 3

        // 微信请求发送回调
        const val TYPE_WXAPI_AUTHLOGIN = 5
    }

    constructor(type: Int, result: MethodChannel.Result) {
        mType = type
        mChannelResult = result
    }

    constructor(result: MethodChannel.Result, plugin: MAuthSdkFlutterPlugin, type: Int) {
        mChannelResult = result
        mType = type
    }

    /**
     * 获取证书状态回调
     */
    constructor(plugin: MAuthSdkFlutterPlugin, result: MethodChannel.Result) {
        // This constructor always sets the certificate-state type, so callers do not pass one.
        mChannelResult = result
        mType = TYPE_GET_CERT_STATE
    }

    override fun handleResult(result: Result) {
        when (mType) {
            TYPE_QRLOGIN_BY_CERT -> {
                Log.d("infosec", "MAuth qrLoginByCert native result: resultID=${result.resultID}, resultDesc=${result.resultDesc}")
                mChannelResult.success(MAuthSdkFlutterPlugin.resultToMap(result, false))
            }

            1 -> {
                mChannelResult.success(MAuthSdkFlutterPlugin.resultToMap(result, false))
            }

            TYPE_REQUEST_CERT -> {
                Log.d("infosec", "MAuth requestCert native result: resultID=${result.resultID}, resultDesc=${result.resultDesc}")
                mChannelResult.success(MAuthSdkFlutterPlugin.resultToMap(result, false))
            }

            TYPE_GET_CERT_STATE -> {
                Log.d("infosec", "MAuth getCertState native result: resultID=${result.resultID}, resultDesc=${result.resultDesc}")
                // Copied into a mutable map so that the data entry can be replaced below.
                val callbackResult = MAuthSdkFlutterPlugin.resultToMap(result, false).toMutableMap()
                // Normalisation runs only when resultID equals "000000" and resultDesc is not
                // blank; otherwise the map from resultToMap is sent as it is.
                if (result.resultID == "000000") {
                    val rawResultDesc = result.resultDesc
                    if (!rawResultDesc.isNullOrBlank()) {
                        // Any JSON parse or put failure inside runCatching falls back to the raw
                        // resultDesc, so malformed text is passed through instead of thrown.
                        val normalizedResultDesc = runCatching {
                            val json = JSONObject(rawResultDesc)
                            val normalized = JSONObject()
                            normalized.put(
                                "localCertExist",
                                MAuthSdkFlutterPlugin.toBooleanLenient(json.opt("localCertExist"))
                            )
                            // Accepts both the camelCase and the all-lowercase key, and the
                            // camelCase one wins when both exist; the same rule holds for
                            // certNotAfter, isExpired and isSame.
                            val certState = if (json.has("certState")) {
                                json.opt("certState")
                            } else if (json.has("certstate")) {
                                json.opt("certstate")
                            } else {
                                null
                            }
                            // certState is coerced to Int. A number is truncated, so 2.7 becomes
                            // 2; a string such as " 3 " becomes 3; a missing or non-numeric value
                            // becomes -1.
                            normalized.put(
                                "certState",
                                when (certState) {
                                    is Number -> certState.toInt()
                                    is String -> certState.trim().toIntOrNull() ?: -1
                                    else -> -1
                                }
                            )
                            normalized.put(
                                "certNotAfter",
                                when {
                                    json.has("certNotAfter") -> json.optString("certNotAfter")
                                    json.has("certnotafter") -> json.optString("certnotafter")
                                    else -> ""
                                }
                            )
                            // Missing isExpired and isSame default to false before
                            // toBooleanLenient sees them.
                            val isExpired = when {
                                json.has("isExpired") -> json.opt("isExpired")
                                json.has("isexpired") -> json.opt("isexpired")
                                else -> false
                            }
                            normalized.put("isExpired", MAuthSdkFlutterPlugin.toBooleanLenient(isExpired))
                            // sn has no lowercase alternative and falls back to an empty string.
                            normalized.put("sn", json.optString("sn", ""))
                            val isSame = when {
                                json.has("isSame") -> json.opt("isSame")
                                json.has("issame") -> json.opt("issame")
                                else -> false
                            }
                            normalized.put("isSame", MAuthSdkFlutterPlugin.toBooleanLenient(isSame))
                            // The rebuilt string replaces data, so Flutter receives the same six
                            // keys whenever parsing succeeds.
                            normalized.toString()
                        }.getOrDefault(rawResultDesc)
                        callbackResult["data"] = normalizedResultDesc
                    }
                }
                mChannelResult.success(callbackResult)
            }

            else -> {
                mChannelResult.success(MAuthSdkFlutterPlugin.resultToMap(result, true))
            }
        }
    }

    override fun onSendFinish(success: Boolean) {
        // The send outcome goes back to Flutter unchanged, whatever the type.
        when (mType) {
            TYPE_WXAPI_AUTHLOGIN -> {
                mChannelResult.success(success)
            }

            else -> {
                mChannelResult.success(success)
            }
        }
    }

}
