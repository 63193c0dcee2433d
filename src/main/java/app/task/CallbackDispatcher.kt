/*
 * Packs many single-method callbacks into one class: each instance holds a numeric type and two
 * untyped arguments. Whichever interface method the caller invokes casts arg1 and arg2 to the
 * types it expects and forwards them, with its own parameter, to a static helper. Only
 * attachCompleter and invoke read type. The other methods assume the instance was built for them,
 * so a mismatch shows up as a ClassCastException at the cast. The fields are vals, so the same
 * instance can be invoked more than once with the same arguments.
 */
package app.task

import android.content.IntentSender

import androidx.camera.camera2.adapter.CoroutineAdaptersKt
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.impl.Config
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import androidx.window.extensions.core.util.function.Consumer

import app.position.PositionServiceUtils

import cn.com.brivotia.mobile.android.result.Result

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.crypto.tink.KeysetHandleInterface
import com.google.crypto.tink.internal.PrimitiveRegistry
import com.google.crypto.tink.internal.PrimitiveWrapper

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.videoplayer.VideoPlayer
import io.flutter.plugins.videoplayer.VideoPlayerPlugin

import kotlinx.coroutines.D_2
import kotlinx.coroutines.c0_2

// 合并的一次性lambda回调类
// type: 0=MAuth result->Flutter回调, 2/其他=CoroutineAdaptersKt, 4~14=DefaultAnalyticsCollector 事件
class CallbackDispatcher(
    val type: Int,
    val arg1: Any?,
    val arg2: Any?
) : Result.ResultListener,
    OnFailureListener,
    CallbackToFutureAdapter.Resolver<Any>,
    ListenerSet.Event<Any>,
    Consumer<Any?>,
    PrimitiveWrapper.PrimitiveFactory<Any>,
    Config.OptionMatcher,
    VideoPlayer.DisposeHandler
{
    override fun accept(obj: Any?) {
        // arg1=EmbeddingCallbackInterface, arg2=EmbeddingCompat
        val embeddingCompat = arg2 as EmbeddingCompat
        // The unchecked cast accepts any List; the element types are not checked here.
        val splitInfoList = obj as List<*>

        EmbeddingCompat.a(arg1 as EmbeddingInterfaceCompat.EmbeddingCallbackInterface, embeddingCompat, splitInfoList)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        return when (type) {
            // Type 2 casts arg1 to c0_2. Every other type, including the analytics ones, takes the
            // else branch and casts arg1 to D_2.
            2 -> CoroutineAdaptersKt.a(arg1 as c0_2, arg2, completer)
            else -> CoroutineAdaptersKt.b(arg1 as D_2, arg2, completer)
        }
    }

    // Forwards the registry, the wrapper and the keyset entry to the registry helper and returns
    // whatever it builds.
    override fun create(dataKeyPair: KeysetHandleInterface.Entry): Any {
        // arg1=PrimitiveRegistry, arg2=PrimitiveWrapper
        return PrimitiveRegistry.a(arg1 as PrimitiveRegistry, arg2 as PrimitiveWrapper<*, *>, dataKeyPair)
    }

    override fun handleResult(result: Result) {
        // MAuth result->Flutter回调: arg1=plugin, arg2=MethodChannel.Result
        val plugin = arg1 as MAuthSdkFlutterPlugin
        // Converts the SDK result with false as the second flag, the same value MAuthCallback
        // passes in its typed branches.
        val map = MAuthSdkFlutterPlugin.resultToMap(result, false)
        val channelResult = arg2 as MethodChannel.Result
        // The reply is posted to the plugin's main handler instead of being sent directly, so the
        // channel is answered on that handler's thread whatever thread the SDK calls back on;
        // ActionRunnable type 0 carries the channel result and the map.
        plugin.mainHandler.post(ActionRunnable(0, channelResult, map))
    }

    override fun invoke(listener: Any) {
        // arg1=EventTime, arg2=事件参数
        val analyticsListener = listener as AnalyticsListener
        val eventTime = arg1 as AnalyticsListener.EventTime
        // The type selects both the helper and the cast of arg2; for example, type 9 casts arg2 to
        // Tracks. Any type outside 4 to 13 takes the else branch and expects a CueGroup, so a
        // wrong type fails at the cast.
        when (type) {
            4 -> DefaultAnalyticsCollector.H(eventTime, arg2 as PlaybackParameters, analyticsListener)
            5 -> DefaultAnalyticsCollector.a(eventTime, arg2 as TrackSelectionParameters, analyticsListener)
            6 -> DefaultAnalyticsCollector.c0(eventTime, arg2 as Player.Commands, analyticsListener)
            7 -> DefaultAnalyticsCollector.g(eventTime, arg2 as AudioAttributes, analyticsListener)
            8 -> DefaultAnalyticsCollector.D(eventTime, arg2 as Metadata, analyticsListener)
            9 -> DefaultAnalyticsCollector.w(eventTime, arg2 as Tracks, analyticsListener)
            10 -> DefaultAnalyticsCollector.e0(eventTime, arg2 as KeyRequestInfo, analyticsListener)
            11 -> DefaultAnalyticsCollector.L(eventTime, arg2 as List<*>, analyticsListener)
            12 -> DefaultAnalyticsCollector.z(eventTime, arg2 as DeviceInfo, analyticsListener)
            13 -> DefaultAnalyticsCollector.p(eventTime, arg2 as VideoSize, analyticsListener)
            else -> DefaultAnalyticsCollector.j0(eventTime, arg2 as CueGroup, analyticsListener)
        }
    }

    // Passes the messenger and the string in arg2 to the plugin helper when the player is
    // disposed.
    override fun onDispose() {
        // arg1=BinaryMessenger, arg2=String
        VideoPlayerPlugin.a(arg1 as BinaryMessenger, arg2 as String)
    }

    override fun onFailure(exception: Exception) {
        // arg1=PositionServiceUtils, arg2=MethodChannel.Result
        val plugin = arg1 as PositionServiceUtils
        val result = arg2 as MethodChannel.Result
        // Only a ResolvableApiException can start a resolution; any other exception is reported as
        // an error straight away.
        if (exception is ResolvableApiException) {
            when (exception.statusCode) {
                // Launches the system resolution with request code 4097 on plugin.activity. The
                // outcome comes back through the activity-result path keyed by that code, so a
                // successful launch does not answer result here.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    // Location settings are not satisfied, but this can be fixed by showing the
                    // user a dialog.
                    exception.startResolutionForResult(plugin.activity, 4097)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // In the resolution branch, only a failure to send the resolution intent
                    // answers the channel.
                    result.error(
                        "SERVICE_STATUS_ERROR",
                        "Could not resolve location request",
                        null
                    )
                }

                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> result.error(
                    "SERVICE_STATUS_DISABLED",
                    "Failed to get location. Location services disabled",
                    null
                )
            }
        } else {
            result.error("SERVICE_STATUS_ERROR", "Unexpected error type received", null)
        }
    }

    // Hands the option, with the builder and config, to the companion helper and returns its
    // Boolean unchanged.
    override fun onOptionMatched(option: Config.Option<*>): Boolean {
        // arg1=CaptureRequestOptions.Builder, arg2=Config
        return CaptureRequestOptions.Builder.Companion.a(arg1 as CaptureRequestOptions.Builder, arg2 as Config, option)
    }
}
