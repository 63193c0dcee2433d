package camera

import android.view.View

import androidx.arch.core.util.Function
import androidx.camera.camera2.adapter.CoroutineAdaptersKt
import androidx.camera.camera2.adapter.ZslControlImpl
import androidx.camera.camera2.pipe.FrameReference
import androidx.camera.camera2.pipe.internal.FrameDistributor
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.utils.RedirectableLiveData
import androidx.camera.core.internal.utils.RingBuffer
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.audio.DefaultGainProvider
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioOutputProvider
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor

import com.google.crypto.tink.Key
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.aead.AesCtrHmacAeadKey
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters
import com.google.crypto.tink.aead.internal.AesCtrHmacAeadProtoSerialization
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.Serialization
import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.activity.QuickActionsActivity2
import com.vivo.push.ups.CodeResult
import com.vivo.push.ups.UPSTurnCallback

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.util.ViewUtils

// Stateless callback object whose behaviour is selected by [kind].
class SwitchDispatcher(val kind: Int) : UPSTurnCallback,
    MethodChannel.MethodCallHandler, Function<Any?, Any?>,
    ListenerSet.Event<Any?>, FrameDistributor.FrameStartedListener,
    RingBuffer.OnRemoveCallback<Any?>,
    ViewUtils.ViewVisitor, BundledChunkExtractor.ManifestFormatMerger,
    ParametersParser.ParametersParsingFunction<Serialization>,
    ParametersSerializer.ParametersSerializationFunction<Parameters, Serialization>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    KeyParser.KeyParsingFunction<Serialization>,
    KeySerializer.KeySerializationFunction<Key, Serialization>,
    CacheKeyFactory,
    DebugViewProvider,
    Id3Decoder.FramePredicate,
    DefaultGainProvider.FadeProvider {
    /**
     * Only reads QuickActionsActivity2.initState. result gets no reply from this handler.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        QuickActionsActivity2.initState
    }

    /**
     * The single-purpose overrides ignore kind. They always delegate to the same static helper.
     */
    override fun buildCacheKey(dataSpec: DataSpec) = CacheKeyFactory.b(dataSpec)

    /**
     * Kinds 3, 6 and 7 delegate to helpers. Any other kind builds a new DefaultSurfaceProcessor on
     * every call.
     */
    override fun apply(p1: Any?): Any? = when (kind) {
        0x3 -> CoroutineAdaptersKt.c(p1)
        0x6 -> ImageCapture.e(p1 as List<*>)
        0x7 -> RedirectableLiveData.d(p1)
        else -> DefaultSurfaceProcessor(p1 as DynamicRange)
    }

    override fun getDebugPreviewSurfaceView(i: Int, i2: Int) =
        DebugViewProvider.a(i, i2)

    override fun merge(format: Format, format2: Format) =
        BundledChunkExtractor.ManifestFormatMerger.c(format, format2)

    /**
     * The four key and parameter functions always assume the AES-CTR-HMAC AEAD type. Any other
     * key, parameters or serialization class throws ClassCastException.
     */
    override fun serializeKey(key: com.google.crypto.tink.Key, access: SecretKeyAccess?) =
        AesCtrHmacAeadProtoSerialization.c(key as AesCtrHmacAeadKey, access)

    override fun serializeParameters(parameters: Parameters) =
        AesCtrHmacAeadProtoSerialization.b(parameters as AesCtrHmacAeadParameters)

    override fun parseKey(
        serialization: Serialization,
        access: SecretKeyAccess?
    ) = AesCtrHmacAeadProtoSerialization.d(
        serialization as ProtoKeySerialization,
        access
    )

    override fun parseParameters(serialization: Serialization) =
        AesCtrHmacAeadProtoSerialization.a(serialization as ProtoParametersSerialization)

    /**
     * Kind 0x18 uses the Id3Decoder predicate. Every other kind uses the Mp3Extractor one.
     */
    override fun evaluate(
        i: Int,
        i1: Int,
        i2: Int,
        i3: Int,
        i4: Int
    ) = when (kind) {
        0x18 -> Id3Decoder.a(i, i1, i2, i3, i4)
        else -> Mp3Extractor.c(i, i1, i2, i3, i4)
    }

    /**
     * Kind 0x16 supplies one extension constructor. Every other kind supplies the other.
     */
    override fun getConstructor() = when (kind) {
        0x16 -> DefaultExtractorsFactory.b()
        else -> DefaultExtractorsFactory.c()
    }

    /**
     * Kinds 0xb to 0xd pick a specific fade curve. Any other kind uses DefaultGainProvider.a.
     */
    override fun getGainFactorAt(timeFromAdapterStartUs: Long, availableTimeUs: Long) =
        when (kind) {
            0xb -> DefaultGainProvider.d(timeFromAdapterStartUs, availableTimeUs)
            0xc -> DefaultGainProvider.c(timeFromAdapterStartUs, availableTimeUs)
            0xd -> DefaultGainProvider.b(timeFromAdapterStartUs, availableTimeUs)
            else -> DefaultGainProvider.a(timeFromAdapterStartUs, availableTimeUs)
        }

    override fun run(view: View) = ViewUtils.a(view)

    override fun onFrameStarted(frameReference: FrameReference) {
        FrameDistributor.a(frameReference)
    }

    /**
     * The result code is ignored. Only MainActivity.initState is read.
     */
    override fun onResult(p1: CodeResult) {
        MainActivity.initState
    }

    /**
     * Kind 0xa expects a Player.Listener, and kinds 0x10 to 0x13 expect an AudioOutput.Listener.
     * Any other kind casts to AudioOutputProvider.Listener, so a wrong listener type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0xa -> (p1 as Player.Listener).onRenderedFirstFrame()

            0x10 -> (p1 as AudioOutput.Listener).onUnderrun()

            0x11 -> (p1 as AudioOutput.Listener).onReleased()

            0x12 -> (p1 as AudioOutput.Listener).onOffloadDataRequest()

            0x13 -> (p1 as AudioOutput.Listener).onOffloadPresentationEnded()

            else -> (p1 as AudioOutputProvider.Listener).onFormatSupportChanged()
        }
    }

    /**
     * Each proxy removed from the ring buffer is handed to ZslControlImpl.e.
     */
    override fun onRemove(p1: Any?) = ZslControlImpl.e(p1 as ImageProxy)
}
