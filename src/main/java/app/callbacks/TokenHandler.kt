/*
 * Passes the result of a token fetch to the pending call held by MainActivity. A message with what
 * 0 answers success with msg.obj when that is a String and with null otherwise, and any other what
 * answers an error. Nothing is sent while pendingResult is null.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.pelbevo.jtapp.activity.MainActivity
import java.io.IOException

class TokenHandler(val activity: MainActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // IOException and IllegalStateException thrown by either reply are caught and dropped,
        // while any other exception still propagates out of handleMessage.
        try {
            if (msg.what == 0) {
                val obj = msg.obj
                var token: String? = null
                if (obj is String) token = obj
                if (activity.pendingResult != null) activity.pendingResult!!.success(token)
            } else {
                if (activity.pendingResult != null) activity.pendingResult!!.error(
                    "error", "getToken fail",
                    null
                )
            }
        } catch (e: IOException) {
        } catch (e: IllegalStateException) {
        }
    }
}
