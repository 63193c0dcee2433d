/*
 * Implements (Any?) -> Any?, so one class can be passed wherever a single-argument lambda is
 * expected. The kind is fixed at construction and selects a branch on every call. Each branch
 * casts the argument to the type it needs, so a value of the wrong type, or null in a branch that
 * is not nullable, throws.
 */
package bluetooth

import android.animation.Animator
import android.content.res.Resources
import android.nfc.Tag
import androidx.activity.SystemBarStyle
import androidx.core.animation.AnimatorKt
import dispatch.DeviceInfo
import dispatch.MainDispatcher
import io.flutter.plugins.nfcmanager.NfcManagerPlugin
import status.StatusPoster
import wrappers.ResultWrapper

/**
 * One-argument function whose behaviour is chosen by [kind]: hex formatting of bytes,
 * masking of matched secret values, posting status maps, describing devices and
 * reading NFC tags.
 */
class MappedFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0 to 2 give two uppercase hex digits, with negative bytes as unsigned, so -1 gives
        // "FF".
        0 -> String.format("%02X", (value as Byte))
        1 -> String.format("%02X", (value as Byte))
        2 -> String.format("%02X", (value as Byte))
        // The regex must have a capture group, or groupValues[1] throws. A match whose first group
        // is "key" gives "key=***".
        3 -> (value as MatchResult).groupValues[1] + "=***"
        4 -> (value as MatchResult).groupValues[1] + "=***"
        // Gives a JSON-style pair with the value masked. First group "key" gives "key":"***".
        5 -> "\"" + (value as MatchResult).groupValues[1] + "\":\"***\""
        6 -> "\"" + (value as MatchResult).groupValues[1] + "\":\"***\""
        // Kinds 7 and 9 give lowercase hex digits, so -1 gives "ff".
        7 -> String.format("%02x", (value as Byte))
        8 -> {
            val statusMap = value as Map<*, *>
            // The status map is handed to a StatusPoster on the main handler, and Unit is
            // returned. The caller gets no result from the posted work.
            MainDispatcher.mainHandler.post(StatusPoster(statusMap, 3))
            Unit
        }
        9 -> String.format("%02x", (value as Byte))
        10 -> {
            val d = value as DeviceInfo
            // Returns name, address and RSSI joined by colons.
            d.name + ":" + d.address + ":" + d.rssi
        }
        11 -> {
            val d = value as DeviceInfo
            d.address
        }
        // Returns true only for null.
        12 -> value == null
        // The safe cast gives null for any value that is not a ResultWrapper.
        13 -> value as? ResultWrapper
        14 -> SystemBarStyle.b(value as Resources)
        15 -> SystemBarStyle.c(value as Resources)
        16 -> SystemBarStyle.a(value as Resources)
        17 -> AnimatorKt.b(value as Animator)
        18 -> AnimatorKt.a(value as Animator)
        19 -> NfcManagerPlugin.B(value as Tag)
        20 -> NfcManagerPlugin.x(value as Tag)
        21 -> NfcManagerPlugin.w(value as Tag)
        22 -> NfcManagerPlugin.Q(value as Tag)
        23 -> NfcManagerPlugin.r(value as Tag)
        24 -> NfcManagerPlugin.M(value as Tag)
        25 -> NfcManagerPlugin.k(value as Tag)
        26 -> NfcManagerPlugin.z(value as Tag)
        27 -> NfcManagerPlugin.R(value as Tag)
        28 -> NfcManagerPlugin.e(value as Tag)
        else -> NfcManagerPlugin.u(value as Tag)
    }
}
