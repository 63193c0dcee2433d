package app.task

import app.channel.ZtAccount

import app.bluetooth.BleConnectionManager

import app.common.BigIntUtils

import app.compat.DispatchRunnable

import app.compress.CompressHandler

import app.format.FormatRegistry

import app.logging.LogConfig

import app.rendavia.NetworkMonitor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Message
import android.view.Surface

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.impl.ComboRequestListener
import androidx.camera.camera2.impl.MeteringRepeating
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.config.ThreadConfigModule
import androidx.camera.core.CameraState
import androidx.camera.core.SessionConfig
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.lifecycle.LifecycleCamera
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.DispatchQueue
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.fluttercandies.flutter_image_compress.exception.CompressError
import com.google.common.util.concurrent.ListenableFuture
import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.activity.ShareFileActivity

import io.flutter.plugin.common.MethodChannel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

/** Runs one of several deferred actions, selected by [kind], on [target] with [payload]. */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Fixes kind 7, so run() hands serializable to result.success; a null result makes run() do
     * nothing.
     */
    constructor(result: MethodChannel.Result?, serializable: Serializable?) : this(7, result, serializable)

    /**
     * Each kind casts target and payload to its own types; a mismatch throws ClassCastException
     * here in run(), not when the runnable is built.
     */
    override fun run() {
        val target = this.target
        val payload = this.payload

        when (kind) {
            // Payload must be a LinkedHashMap or null, or the cast throws before success is
            // called.
            0 -> (target as MethodChannel.Result).success(payload as LinkedHashMap<*, *>?)

            1 -> (target as ZtAccount).result.success(payload)

            2 -> {
                // A null bitmap returns early, leaving the activity's bitmap unchanged and sending
                // no message.
                if (target == null) return
                val activity = payload as MainActivity
                activity.bitmap = target as Bitmap
                val msg = Message.obtain()
                msg.what = 1
                // With a null mainHandler the bitmap is still stored but no what = 1 message is
                // sent.
                activity.mainHandler?.sendMessage(msg)
            }

            3 -> {
                val activity = target as ShareFileActivity
                // Blocks whichever thread runs this for two seconds; on interruption the trace is
                // printed and the broadcast still goes out.
                try { Thread.sleep(2000) } catch (e: InterruptedException) { e.printStackTrace() }
                val intent = payload as Intent
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                activity.runOnUiThread(DispatchRunnable(activity, 2))
            }

            4 -> {
                val manager = target as BleConnectionManager
                // Acts only if either characteristic is still missing; once both are set this kind
                // does nothing.
                if (manager.notifyCharacteristic == null || manager.writeCharacteristic == null) {
                    manager.operationInProgress = false
                    val callback = manager.connectCallback
                    // The callback is taken and the field cleared before disconnect, so
                    // connectCallback reads null from here on and this path calls the callback
                    // once, with false.
                    manager.connectCallback = null
                    manager.disconnect(payload as MainActivity, false)
                    callback?.invoke(false, "连接超时")
                }
            }

            5 -> {
                val monitor = target as NetworkMonitor
                // When the monitor is disabled the payload is dropped.
                if (monitor.enabled) monitor.callback.invoke(payload)
            }

            6 -> {
                val ctx = payload as Context
                val callback = target as CompressHandler
                // Arguments are read by fixed position 0 to 8. These casts run before the try, so
                // a short list or a wrong type throws out of run() and sends no reply.
                val args = callback.call.arguments as List<*>

                val bytes = args[0] as ByteArray
                var targetWidth = args[1] as Int
                var targetHeight = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val autoCorrectionAngle = args[5] as Boolean
                val format = args[6] as Int
                val keepExif = args[7] as Boolean
                val inSampleSize = args[8] as Int

                // Any failure reading EXIF counts as no rotation (0).
                val exifRotate = if (autoCorrectionAngle) {
                    try {
                        val exif = ExifInterface(ByteArrayInputStream(bytes))
                        exif.rotationDegrees
                    } catch (e: Exception) { 0 }
                } else 0

                // A quarter turn swaps the target width and height
                if (exifRotate == 90 || exifRotate == 270) {
                    val tmp = targetWidth; targetWidth = targetHeight; targetHeight = tmp
                }

                // An unregistered format replies null and stops before any output is made.
                val compressor = FormatRegistry.handlers.get(format)
                if (compressor == null) {
                    BigIntUtils.logMessage("No support format.")
                    callback.reply(null as Any?)
                    return
                }

                val outputStream = ByteArrayOutputStream()
                try {
                    // Total rotation is exifRotate + rotate, not reduced mod 360. For example, 270
                    // + 180 passes 450.
                    compressor.compress(ctx, bytes, outputStream, targetWidth, targetHeight, quality, exifRotate + rotate, keepExif, inSampleSize)
                    // The reply is sent only after compress returns normally.
                    callback.reply(outputStream.toByteArray())
                } catch (e: CompressError) {
                    // A CompressError's message is always logged; other exceptions log nothing
                    // unless verbose, and both reply null.
                    BigIntUtils.logMessage(e.message)
                    if (LogConfig.verbose) e.printStackTrace()
                    callback.reply(null as Any?)
                } catch (e: Exception) {
                    if (LogConfig.verbose) e.printStackTrace()
                    callback.reply(null as Any?)
                } finally {
                    // Closing a ByteArrayOutputStream has no effect, so the bytes already replied
                    // stay valid.
                    outputStream.close()
                }
            }

            7 -> {
                val result = target as MethodChannel.Result?
                result?.success(payload as Serializable?)
            }

            // Kinds 8 to 28 pass target and payload unchanged to a static helper; any other kind,
            // negative ones included, falls to else.
            8 -> TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool, payload as Uri)
            9 -> CameraStateAdapter.a(target as Consumer<CameraState>, payload as CameraState)
            10 -> CameraCallbackMap.n(target as CameraUseCaseAdapter.CaptureCallbackContainer, payload as CameraCaptureSession)
            11 -> ComboRequestListener.d(target as Request.Listener, payload as Request)
            12 -> MeteringRepeating.b(target as Surface, payload as SurfaceTexture)
            13 -> UseCaseThreads.a(target as UseCaseThreads, payload as Runnable)
            14 -> ThreadConfigModule.e(target as Ref.ObjectRef<*>, payload as Ref.ObjectRef<*>)
            15 -> Threads.a(target as Runnable, payload as CountDownLatch)
            16 -> DualSurfaceProcessor.g(target as DualSurfaceProcessor, payload as SurfaceRequest)
            17 -> DualSurfaceProcessor.f(target as DualSurfaceProcessor, payload as SurfaceOutput)
            18 -> LifecycleCamera.a(target as ResolvedFeatureGroup, payload as SessionConfig)
            19 -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, payload as Typeface)
            20 -> DispatchQueue.a(target as DispatchQueue, payload as Runnable)
            21 -> SimpleBasePlayer.d(target as SimpleBasePlayer, payload as ListenableFuture<*>)
            22 -> AudioManagerCompat.a(target as Context, payload as ConditionVariable)
            23 -> MediaMetricsListener.d(target as MediaMetricsListener, payload as TrackChangeEvent)
            24 -> MediaMetricsListener.c(target as MediaMetricsListener, payload as NetworkEvent)
            25 -> MediaMetricsListener.a(target as MediaMetricsListener, payload as PlaybackErrorEvent)
            26 -> MediaMetricsListener.b(target as MediaMetricsListener, payload as PlaybackMetrics)
            27 -> MediaMetricsListener.e(target as MediaMetricsListener, payload as PlaybackStateEvent)
            28 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, payload as SurfaceTexture)
            else -> WebViewCompat.d(target as WebViewCompat.WebViewStartUpCallback, payload as WebViewStartUpResult)
        }
    }
}
