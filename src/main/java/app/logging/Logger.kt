package app.logging

import android.util.Log

/**
 * The app's plain log of push-click events, to Logcat.
 */
object Logger {
    fun log(msg: String) {
        Log.i("Logger", msg)
    }
}
