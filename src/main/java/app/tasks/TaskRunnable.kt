/*
 * Packs one deferred action into a Runnable. The constructor stores an integer selector plus an
 * untyped target and argument, and run() casts both to the types that selector's branch expects
 * before acting. The branches reply to Flutter method-channel results, hand a bitmap to the main
 * activity's handler, time out a Bluetooth connection attempt, compress an image from method-call
 * arguments and report print-job outcomes. The remaining branches forward the pair to static
 * helpers of several libraries. Callers must pair each selector with matching target and argument
 * types, because a mismatch only fails when run() executes, as a ClassCastException on whatever
 * thread runs it.
 */
package app.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Message
import android.print.PrintJobInfo

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.camera.core.impl.utils.Threads
import androidx.core.content.res.ResourcesCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import bluetooth.BluetoothManager

import printing.PrintJobHolder

import com.fluttercandies.flutter_image_compress.exception.CompressError
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.pelbevo.jtapp.activity.MainActivity

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camera.media.ImageStreamReader
import io.flutter.plugins.webviewflutter.JavaScriptChannel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.a

import results.PendingResult
import functions.ResultConsumer
import gating.GatedCallback
import compress.MethodCall
import settings.Config
import formats.FormatTable
import compressors.CompressFormat
import blocks.SuspendBlock
import logging.LogUtils

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on [target] with [argument].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Dispatches on kind, and each branch trusts its casts. Any selector not matched by 0 through
     * 28 falls through to the final branch, so an unexpected kind is treated as that branch's
     * String target.
     */
    override fun run() {
        when (kind) {
            // Replies success with the map. The nullable cast lets a null argument through, and it
            // is sent as the result value.
            0 -> (target as MethodChannel.Result).success(argument as LinkedHashMap<*, *>?)
            // The pending result's stored channel result receives the argument as is, with no
            // cast.
            1 -> (target as PendingResult).result.success(argument)
            2 -> {
                // A null bitmap makes this branch do nothing, so no message is sent.
                val bitmap = target as Bitmap?
                if (bitmap != null) {
                    val activity = argument as MainActivity
                    // The bitmap is stored before the message is queued, so it is already set when
                    // the what = 1 message goes out. If the activity's handler is null, the bitmap
                    // is still stored but no message is sent.
                    activity.pendingBitmap = bitmap
                    val msg = Message.obtain()
                    msg.what = 1
                    activity.handler?.sendMessage(msg)
                }
            }
            3 -> {
                val manager = target as BluetoothManager
                // Acts only if the socket or output stream is still missing when this runs, which
                // is treated as the attempt not finishing in time. Otherwise this branch does
                // nothing.
                if (manager.socket == null || manager.outputStream == null) {
                    manager.connecting = false
                    val onConnectionCallback = manager.onConnectionResult
                    // The callback is saved and the field cleared before disconnect, so disconnect
                    // sees no callback. The saved copy is then invoked once with false and a fixed
                    // message.
                    manager.onConnectionResult = null
                    manager.disconnect(argument as MainActivity, false)
                    onConnectionCallback?.invoke(false, "连接超时")
                }
            }
            4 -> {
                val gatedCallback = target as GatedCallback
                // The callback fires only while the gate is active, so deactivating it before this
                // runs drops the value.
                if (gatedCallback.active) {
                    (gatedCallback.callback as ResultConsumer).invoke(argument)
                }
            }
            5 -> {
                val context = argument as Context
                val methodCall = target as MethodCall
                var degrees: Int
                // Arguments arrive as a positional list of nine entries in a fixed order: bytes,
                // width, height, quality, rotation, auto-correct flag, format code, keep-EXIF flag
                // and sample size. A shorter list or a wrong element type throws here, before any
                // try block.
                val arguments = methodCall.call.arguments
                arguments as List<*>
                val sourceImage = arguments[0] as ByteArray
                val srcImageWidth = arguments[1] as Int
                val srcImageHeight = arguments[2] as Int
                val quality = arguments[3] as Int
                val rotate = arguments[4] as Int
                val autoCorrectionAngle = arguments[5] as Boolean
                val format = arguments[6] as Int
                val keepExif = arguments[7] as Boolean
                val inSampleSize = arguments[8] as Int
                // EXIF rotation is read only when auto-correction is requested. Any exception
                // while parsing falls back to 0 degrees instead of failing the call.
                try {
                    degrees = if (autoCorrectionAngle) {
                        ByteArrayInputStream(sourceImage).use {
                            ExifInterface(it).rotationDegrees
                        }
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    degrees = 0
                }
                // A quarter-turn rotation swaps width and height
                val (imageWidth, imageHeight) = if (degrees == 90 || degrees == 270)
                    (srcImageHeight to srcImageWidth)
                else
                    (srcImageWidth to srcImageHeight)

                // The format code indexes a handler table. An unknown code logs an error, replies
                // null and returns before any compression.
                val f = FormatTable.handlers[format] as CompressFormat?
                if (f == null) {
                    LogUtils.logError("No support format.")
                    methodCall.reply(null)
                    return
                }
                // Example: a 4000x3000 source whose EXIF says 90 is passed on as 3000x4000, and a
                // requested rotate of 90 makes the total 180. The sum is passed on without being
                // reduced modulo 360.
                val targetRotation = rotate + degrees
                // The handler writes into an in-memory stream, and its bytes become the reply only
                // if handle returns normally.
                ByteArrayOutputStream().use {
                    try {
                        f.handle(context, sourceImage, it,
                            imageWidth, imageHeight, quality,
                            targetRotation,
                            keepExif, inSampleSize)
                        methodCall.reply(it.toByteArray())
                    } catch (e: CompressError) {
                        LogUtils.logError(e.message)
                        if (Config.showLog) {
                            e.printStackTrace()
                        }
                        methodCall.reply(null)
                    } catch (e: Exception) {
                        if (Config.showLog) {
                            e.printStackTrace()
                        }
                        methodCall.reply(null)
                    }
                }
            }
            // A null target means nothing is sent. This is the selector the secondary constructor
            // uses.
            6 -> {
                (target as MethodChannel.Result?)?.success(argument as Serializable?)
            }
            7 -> {
                (target as a).B(argument as SuspendBlock)
            }
            // This and the following forwarding branches hand both values, cast to nullable types,
            // to a static helper of the named class. Nothing else happens in them.
            8 -> {
                TrustedWebActivityServiceConnectionPool.a(
                    target as TrustedWebActivityServiceConnectionPool?, argument as Uri?)
            }
            9 -> {
                Threads.a(target as Runnable?, argument as CountDownLatch?)
            }
            10 -> {
                ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback?, argument as Typeface?)
            }
            11 -> {
                DispatchQueue.a(target as DispatchQueue?, argument as Runnable?)
            }
            12 -> {
                SimpleBasePlayer.d(target as SimpleBasePlayer?, argument as ListenableFuture<*>?)
            }
            13 -> {
                AudioManagerCompat.a(target as Context?, argument as ConditionVariable?)
            }
            14 -> {
                MediaMetricsListener.d(target as MediaMetricsListener?, argument as TrackChangeEvent?)
            }
            15 -> {
                MediaMetricsListener.c(target as MediaMetricsListener?, argument as NetworkEvent?)
            }
            16 -> {
                MediaMetricsListener.a(target as MediaMetricsListener?, argument as PlaybackErrorEvent?)
            }
            17 -> {
                MediaMetricsListener.b(target as MediaMetricsListener?, argument as PlaybackMetrics?)
            }
            18 -> {
                MediaMetricsListener.e(target as MediaMetricsListener?, argument as PlaybackStateEvent?)
            }
            19 -> {
                SphericalGLSurfaceView.b(target as SphericalGLSurfaceView?, argument as SurfaceTexture?)
            }
            20 -> {
                WebViewCompat.d(target as WebViewCompat.WebViewStartUpCallback?, argument as WebViewStartUpResult?)
            }
            21 -> {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                    target as ExtensionEmbeddingBackend.SplitListenerWrapper?, argument as ArrayList<*>?)
            }
            22 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper?, argument as WindowLayoutInfo?)
            }
            23 -> {
                with(target as PrintJobHolder) {
                    val job = printJob
                    // A missing print job is reported as failed. Otherwise the job's current state
                    // decides the outcome.
                    val resultCode =
                        if (job == null) PrintJobInfo.STATE_FAILED else job.info.state
                    val pending = argument as BooleanArray?
                    val printCallback = callback
                    // Completed, canceled and failed each report to the callback and clear the
                    // first flag of the pending array. Any other state reports nothing and leaves
                    // the flag unchanged.
                    if (resultCode == PrintJobInfo.STATE_COMPLETED) {
                        printCallback.onResult(this, true, null)
                        pending!![0] = false
                    } else if (resultCode == PrintJobInfo.STATE_CANCELED) {
                        printCallback.onResult(this, false, null)
                        pending!![0] = false
                    } else if (resultCode == PrintJobInfo.STATE_FAILED) {
                        printCallback.onResult(this, false, "Unable to print")
                        pending!![0] = false
                    }
                }
            }
            24 -> {
                with(target as PrintJobHolder) {
                    // Success here means the job exists and reports completion. The exception
                    // message is passed along in both cases, and the non-null cast requires an
                    // Exception argument.
                    val completed = printJob?.isCompleted == true
                    callback.onResult(this, completed, (argument as Exception).message)
                }
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                RemovalListeners.a(
                    target as RemovalListener<Any?, Any?>?, argument as RemovalNotification<Any?, Any?>?)
            }
            26 -> {
                ImageStreamReader.a(target as EventChannel.EventSink?, argument as IllegalStateException?)
            }
            27 -> {
                JavaScriptChannel.a(target as JavaScriptChannel?, argument as String?)
            }
            28 -> {
                FragmentStrictMode.b(target as FragmentStrictMode.Policy?, argument as Violation?)
            }
            else -> {
                // Every kind outside 0 to 28 lands here, including negative values.
                FragmentStrictMode.a(target as String?, argument as Violation?)
            }
        }
    }

    /**
     * Shortcut for selector 6, replying with a serializable value through a result that may be
     * null.
     */
    constructor(result: MethodChannel.Result?, serializable: Serializable?) : this(6, result, serializable)
}
