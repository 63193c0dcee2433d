/*
 * Converts one input into a value picked by kind: kinds 0 to 21 pass a Tag to a NfcManagerPlugin
 * method, 22 to 24 and any unmatched kind format a Byte as two hex digits, and 25 to 28 turn a
 * regex match into a masked fragment.
 */
package nfc

import functions.Transform1

import android.nfc.Tag

import io.flutter.plugins.nfcmanager.NfcManagerPlugin

// Maps a tag, byte or regex match to its value by [kind]; the regex cases mask the captured value.
class NfcTagMapper (val kind: Int) : Transform1 {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> NfcManagerPlugin.B(p1 as Tag)
        1 -> NfcManagerPlugin.x(p1 as Tag)
        2 -> NfcManagerPlugin.w(p1 as Tag)
        3 -> NfcManagerPlugin.Q(p1 as Tag)
        4 -> NfcManagerPlugin.r(p1 as Tag)
        5 -> NfcManagerPlugin.M(p1 as Tag)
        6 -> NfcManagerPlugin.k(p1 as Tag)
        7 -> NfcManagerPlugin.z(p1 as Tag)
        8 -> NfcManagerPlugin.R(p1 as Tag)
        9 -> NfcManagerPlugin.e(p1 as Tag)
        10 -> NfcManagerPlugin.u(p1 as Tag)
        11 -> NfcManagerPlugin.p(p1 as Tag)
        12 -> NfcManagerPlugin.m(p1 as Tag)
        13 -> NfcManagerPlugin.g(p1 as Tag)
        14 -> NfcManagerPlugin.q(p1 as Tag)
        15 -> NfcManagerPlugin.S(p1 as Tag)
        16 -> NfcManagerPlugin.c(p1 as Tag)
        17 -> NfcManagerPlugin.T(p1 as Tag)
        18 -> NfcManagerPlugin.t(p1 as Tag)
        19 -> NfcManagerPlugin.H(p1 as Tag)
        20 -> NfcManagerPlugin.F(p1 as Tag)
        21 -> NfcManagerPlugin.a(p1 as Tag)
        // Upper-case and zero-padded, with a negative byte printed as unsigned, so 10 gives 0A and
        // -1 gives FF.
        22, 23, 24 -> String.format(
            "%02X",
            *arrayOf<Any?>((p1 as Byte).toByte()),
        )

        // Keeps group 1 and masks the rest, so a group of token gives token=***.
        25, 26 -> (p1 as MatchResult).groupValues[1] + "=***"

        // Quotes group 1 as a key with a masked value, so key gives "key":"***".
        27, 28 -> "\"" +
            (p1 as MatchResult).groupValues[1] + "\":\"***\""

        else -> String.format(
            "%02x",
            *arrayOf<Any?>((p1 as Byte).toByte()),
        )
    }
}
