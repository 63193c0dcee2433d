/*
 * Runs one of several deferred actions as a single Runnable: the integer kind picks the branch of
 * run(), which casts target and payload to the types that branch expects. Kinds with no branch,
 * such as 1, 5 or 6, do nothing.
 */
package app.task

import app.bluetooth.BleConnectionManager

import app.compat.DispatchRunnable

import android.content.Intent
import android.graphics.Bitmap
import android.os.Message

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.activity.ShareFileActivity

import io.flutter.plugin.common.MethodChannel

import java.io.Serializable

/** Runs one of several deferred actions, selected by [kind], on [target] with [payload]. */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Builds kind 7, which hands the serializable value to the Flutter result unless the result is
     * null.
     */
    constructor(result: MethodChannel.Result?, serializable: Serializable?) : this(7, result, serializable)

    override fun run() {
        val target = this.target
        val payload = this.payload

        when (kind) {
            0 -> (target as MethodChannel.Result).success(payload as LinkedHashMap<*, *>?)

            2 -> {
                // A null bitmap ends the action without touching the activity.
                if (target == null) return
                val activity = payload as MainActivity
                activity.bitmap = target as Bitmap
                val msg = Message.obtain()
                msg.what = 1
                activity.mainHandler?.sendMessage(msg)
            }

            3 -> {
                val activity = target as ShareFileActivity
                // The two-second pause blocks whichever thread runs this action, and the follow-up
                // step is then posted to the UI thread.
                try { Thread.sleep(2000) } catch (e: InterruptedException) { e.printStackTrace() }
                val intent = payload as Intent
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                activity.runOnUiThread(DispatchRunnable(activity, 2))
            }

            4 -> {
                val manager = target as BleConnectionManager
                // This works as a connection timeout: it acts only if either characteristic is
                // still null when it runs.
                if (manager.notifyCharacteristic == null || manager.writeCharacteristic == null) {
                    manager.operationInProgress = false
                    val callback = manager.connectCallback
                    // The callback is taken and cleared before disconnect, so anything reached
                    // from disconnect finds no callback and the failure is reported once, here.
                    manager.connectCallback = null
                    manager.disconnect(payload as MainActivity, false)
                    callback?.invoke(false, "连接超时")
                }
            }

            7 -> {
                val result = target as MethodChannel.Result?
                result?.success(payload as Serializable?)
            }
        }
    }
}
