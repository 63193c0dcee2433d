/*
 * Static helpers, exposed to Java through @JvmStatic, that build strings with StringBuilder, log
 * through java.util.logging and XLog, wrap text in Result objects, fill small HashMaps and send
 * messages through ZTServiceManager. Many helpers append to a StringBuilder owned by the caller
 * and return its whole text, so the builder carries state from call to call, and the order of
 * calls sets the order of the parts. The one-line helpers at the end delegate to the earlier ones,
 * and the nullable ones first turn each argument into text with toString().
 */
package app.task

import app.literal.TextLiteral

import AlroVel.ZTServiceManager

import app.util2.AndroidUtils

import android.content.Context
import android.preference.PreferenceManager

import cn.com.brivotia.mobile.android.result.Result
import cn.com.brivotia.mobile.android.xlog.XLog

import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass

import org.json.JSONException

import app.push.PushReceiver

import unnamed.ZTAccount

object TaskHelpers {
    /**
     * The logger gets prefix plus message at the given level, while the XLog debug line joins the
     * same prefix with suffix, so the two outputs can carry different text.
     */
    @JvmStatic
    fun logAndDebug(prefix: String, message: String, logger: Logger, level: Level, suffix: String) {
        logger.log(level, prefix + message)
        XLog.d(prefix + suffix)
    }

    /**
     * Logs all the text the builder holds, not only the part appended here: a builder holding "a"
     * plus "b" logs "ab".
     */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, text: String) {
        builder.append(text)
        XLog.d(builder.toString())
    }

    @JvmStatic
    fun appendFour(builder: StringBuilder, part1: String, part2: String, part3: String, part4: String) {
        builder.append(part1)
        builder.append(part2)
        builder.append(part3)
        builder.append(part4)
    }

    /**
     * Compares the KClass with the Kotlin view of the Java class, so String::class against
     * String::class.java gives true.
     */
    @JvmStatic
    fun isSameType(type: KClass<*>, name: String, clazz: Class<*>): Boolean {
        return type == clazz.kotlin
    }

    /**
     * Worked example: value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    @JvmStatic
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return (value - origin) * scale + offset
    }

    @JvmStatic
    fun sumInts(first: Int, second: Int, third: Int, fourth: Int): Int {
        return first + second + third + fourth
    }

    /**
     * Reads the app's default SharedPreferences and returns defaultValue when the key is absent; a
     * non-int value stored under the key makes getInt throw ClassCastException.
     */
    @JvmStatic
    fun getPreferenceInt(context: Context, key: String, defaultValue: Int): Int {
        val map = HashMap<String, Any>()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getInt(key, defaultValue)
    }

    @JvmStatic
    fun createJPair(first: String, second: String): TextLiteral {
        val first = TextLiteral(first, true)
        return TextLiteral(second, true)
    }

    @JvmStatic
    fun createJTriple(first: String, second: String, third: String): TextLiteral {
        val first = TextLiteral(first, true)
        TextLiteral(second, true)
        return TextLiteral(third, true)
    }

    /**
     * Prints the stack trace of error, but the Result is built from message and cause, which need
     * not be the same exception.
     */
    @JvmStatic
    fun exceptionResult(error: Exception, message: String, cause: Exception): Result {
        error.printStackTrace()
        return Result(message, cause)
    }

    /**
     * The text the builder holds is logged, but the returned Result holds only resultText.
     */
    @JvmStatic
    fun logToResult(builder: StringBuilder, text: String, resultText: String): Result {
        builder.append(text)
        XLog.d(builder.toString())
        return Result(resultText)
    }

    /**
     * The prefix comes first, whatever the argument order: value 7 with prefix "id=" gives "id=7".
     */
    @JvmStatic
    fun concatIntString(value: Int, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun concatStrings(first: String, second: String): String {
        return StringBuilder(first).append(second).toString()
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String {
        return StringBuilder(first).append(second).append(third).toString()
    }

    /**
     * The output of aesEncryptBase64(first, second) is appended to the builder, then the builder's
     * whole text is passed to aesEncryptBase64 with third, and that result is returned; the
     * builder keeps the text from the first step.
     */
    @JvmStatic
    fun combineWithBuilder(first: String, second: String, third: String, builder: StringBuilder): String {
        builder.append(AndroidUtils.aesEncryptBase64(first, second))
        return AndroidUtils.aesEncryptBase64(builder.toString(), third)
    }

    /**
     * Appends the six-digit code from AndroidUtils and then the current account's
     * encodeSecurityCode output, and returns the builder's whole text.
     */
    @JvmStatic
    fun appendAccountInfo(builder: StringBuilder): String {
        builder.append(AndroidUtils.randomSixDigitCode())
        builder.append(ZTServiceManager.getZtAccount().encodeSecurityCode())
        return builder.toString()
    }

    @JvmStatic
    fun appendLongString(builder: StringBuilder, value: Long, text: String): String {
        builder.append(value).append(text)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwo(builder: StringBuilder, first: String, second: String): String {
        builder.append(first).append(second)
        return builder.toString()
    }

    @JvmStatic
    fun appendBoolString(builder: StringBuilder, flag: Boolean, text: String): String {
        builder.append(flag).append(text)
        return builder.toString()
    }

    @JvmStatic
    fun newBuilderWith(text: String): StringBuilder {
        return StringBuilder().append(text)
    }

    /**
     * The order is text, first, middle, second, tail: ("w=", 3, 4, ",h=", "") gives "w=3,h=4".
     */
    @JvmStatic
    fun buildFormatted(text: String, first: Int, second: Int, middle: String, tail: String): StringBuilder {
        return StringBuilder(text).append(first).append(middle).append(second).append(tail)
    }

    @JvmStatic
    fun concatBuilder(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    /**
     * Logs text at the given level with the exception attached and returns a new builder that
     * starts with tail; tail is not logged.
     */
    @JvmStatic
    fun logJsonException(logger: Logger, level: Level, text: String, error: JSONException, tail: String): StringBuilder {
        logger.log(level, text, error)
        return StringBuilder(tail)
    }

    @JvmStatic
    fun newSingleMap(key: String, value: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap.put(key, value)
        return hashMap
    }

    @JvmStatic
    fun newPairMap(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap.put(key1, value1)
        hashMap.put(key2, value2)
        return hashMap
    }

    /**
     * The type's code is appended to the builder before the current account is fetched and
     * returned.
     */
    @JvmStatic
    fun appendAndGetAccount(type: ZTServiceManager.SpaMessageType, builder: StringBuilder): ZTAccount {
        builder.append(type.code)
        return ZTServiceManager.getZtAccount()
    }

    @JvmStatic
    fun wrapString(text: String): PushReceiver {
        return PushReceiver(text).prepare()
    }

    /**
     * The reason is built from context and reasonCode first, then wrapped with the type, status
     * and argument into a ZTS message, which is sent at once.
     */
    @JvmStatic
    fun sendZtsMessage(context: Context, reasonCode: Int, ztsType: Int, ztsStatus: Int, ztsArg: Int) {
        ZTServiceManager.sendMessage(
            ZTServiceManager.makeMessageWithZTS(
                ztsType,
                ztsStatus,
                ztsArg,
                ZTServiceManager.makeReason(context, reasonCode)
            )
        )
    }

    /**
     * The listener is called at once, on the calling thread, with a Result that holds text.
     */
    @JvmStatic
    fun deliverResult(text: String, listener: Result.ResultListener) {
        listener.handleResult(Result(text))
    }

    @JvmStatic
    fun logConcat(first: String, second: String) {
        XLog.d(StringBuilder(first).append(second).toString())
    }

    /**
     * A null argument becomes the text "null" through toString(): concat(null, "x") gives "nullx".
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = concatStrings(first.toString(), second.toString())

    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String =
        concatThree(first.toString(), second.toString(), third.toString())

    @JvmStatic
    fun concatInt(value: Int, prefix: String): String = concatIntString(value, prefix)

    /**
     * Only second may be null, and a null second is written as "null".
     */
    @JvmStatic
    fun concatToBuilder(first: String, second: String?, third: String): StringBuilder =
        concatBuilder(first, second.toString(), third)

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = newBuilderWith(text.toString())

    /**
     * buildString and buildMessage do the same thing: each appends text, or "null", and then tail
     * to the builder and returns the builder's whole text.
     */
    @JvmStatic
    fun buildString(builder: StringBuilder, text: String?, tail: String): String = appendTwo(builder, text.toString(), tail)

    @JvmStatic
    fun buildMessage(builder: StringBuilder, text: String?, tail: String): String = appendTwo(builder, text.toString(), tail)

    @JvmStatic
    fun logWithPrefix(prefix: String, text: String?) = logConcat(prefix, text.toString())

    @JvmStatic
    fun debugLog(builder: StringBuilder, text: String) = appendAndLog(builder, text)

    @JvmStatic
    fun logFailure(prefix: String, message: String, logger: Logger, level: Level, suffix: String) =
        logAndDebug(prefix, message, logger, level, suffix)

    @JvmStatic
    fun errorResult(builder: StringBuilder, text: String, resultText: String): Result = logToResult(builder, text, resultText)

    @JvmStatic
    fun logAndStartMessage(logger: Logger, level: Level, text: String, error: JSONException, tail: String): StringBuilder =
        logJsonException(logger, level, text, error, tail)

    /**
     * appendKeyTag and appendCode both forward their arguments unchanged to appendAndGetAccount.
     */
    @JvmStatic
    fun appendKeyTag(type: ZTServiceManager.SpaMessageType, builder: StringBuilder): ZTAccount = appendAndGetAccount(type, builder)

    @JvmStatic
    fun appendCode(type: ZTServiceManager.SpaMessageType, builder: StringBuilder): ZTAccount = appendAndGetAccount(type, builder)

    /**
     * buildSecurePacket and appendAndEncrypt both forward to combineWithBuilder, so the same
     * builder passed twice builds up the text from both calls.
     */
    @JvmStatic
    fun buildSecurePacket(first: String, second: String, third: String, builder: StringBuilder): String =
        combineWithBuilder(first, second, third, builder)

    @JvmStatic
    fun appendAndEncrypt(first: String, second: String, third: String, builder: StringBuilder): String =
        combineWithBuilder(first, second, third, builder)

    /**
     * Each call appends another code and security string to the builder, so a reused builder grows
     * with every call.
     */
    @JvmStatic
    fun buildSecurityPrefix(builder: StringBuilder): String = appendAccountInfo(builder)
}
