/*
 * Passes broadcasts on to MainActivity's channels or closes the activity. mode is fixed when the
 * receiver is created, so each registered instance serves only one kind of broadcast.
 */
package app.callbacks

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelbevo.jtapp.activity.MainActivity

/**
 * One receiver serves three broadcasts, chosen by mode. Mode 0 forwards a push-click path and mode
 * 1 a shared file path; any other mode closes the activity. activity must be MainActivity for
 * modes 0 and 1.
 */
class ShareReceiver(val activity: Activity, mode: Int) : BroadcastReceiver() {
    val mode: Int

    init {
        this.mode = mode
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            0 -> {
                val path = intent.getStringExtra("data")
                println(path)
                // The path is forwarded as it is, including null, and nothing is sent while
                // pushTokenChannel is null.
                if ((activity as MainActivity).pushTokenChannel != null) (activity as MainActivity).pushTokenChannel!!.invokeMethod(
                    "pushJumpEvent",
                    path
                )
            }

            1 -> {
                val path = intent.getStringExtra("data")
                // After the cast in this call, Kotlin smart-casts the val activity to
                // MainActivity, so the plain activity.shareFileChannel reads below compile.
                Log.d(
                    (activity as MainActivity).logTag,
                    "weChatShareFileReceiver path=" + path + " channel=" + (activity.shareFileChannel != null)
                )
                // A null or empty path is sent as "", so the channel always receives a String and
                // never null.
                if (path != null && path.length != 0) {
                    if (activity.shareFileChannel != null) activity.shareFileChannel!!.invokeMethod(
                        "getShareFilePath",
                        path
                    )
                } else {
                    if (activity.shareFileChannel != null) activity.shareFileChannel!!.invokeMethod(
                        "getShareFilePath",
                        ""
                    )
                }
            }

            else -> {
                app.logging.Logger.log("clicked activity finish by normal.")
                // Any mode other than 0 or 1 finishes whichever activity was passed in, which does
                // not have to be MainActivity.
                activity.finish()
            }
        }
    }
}
