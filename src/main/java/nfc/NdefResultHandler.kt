package nfc

import functions.Transform1
import replies.ReplyValue

import android.nfc.tech.Ndef
import android.os.Handler
import android.os.Looper

import androidx.window.embedding.g_2

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.nfcmanager.NfcManagerPlugin

// Hands an NDEF tech, a reply value or an error to the given result; replies are posted on the main thread.
class NdefResultHandler (val kind: Int, val result: MethodChannel.Result) : Transform1 {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> NfcManagerPlugin.s(result, p1 as Ndef)
        1 -> NfcManagerPlugin.A(result, p1 as Ndef)
        2 -> {
            // The reply is posted to the main looper, so result is used after invoke has already
            // returned Unit.
            Handler(Looper.getMainLooper()).post(
                g_2(
                    6,
                    result,
                    p1 as ReplyValue,
                )
            )
            Unit
        }

        else -> {
            // Any kind other than 0 to 2 treats p1 as an Exception. It is posted to the main
            // thread in the same way as a reply.
            Handler(Looper.getMainLooper()).post(
                g_2(
                    8,
                    p1 as Exception,
                    result,
                )
            )
            Unit
        }
    }
}
