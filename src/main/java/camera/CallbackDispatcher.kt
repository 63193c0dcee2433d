package camera

import app.callbacks.TokenHandler
import app.compat.DispatchRunnable
import app.rendavia.DelegatingFunction
import app.push.CaptureSize
import results.ResultHandler

import android.graphics.Bitmap
import android.media.Image
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.Range
import android.view.View

import androidx.arch.core.util.Function
import androidx.camera.camera2.adapter.PipeCameraPresenceSource
import androidx.camera.camera2.adapter.e_2
import androidx.camera.camera2.impl.FlashControl
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.ZoomState
import androidx.camera.core.impl.AdapterCameraInfo
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.internal.ScreenFlashWrapper
import androidx.camera.core.processing.g_2
import androidx.camera.lifecycle.LifecycleCameraProvider
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.common.InputImage
import com.vivo.push.ups.TokenResult
import com.vivo.push.ups.UPSRegisterCallback

import dev.renravex.mobile_scanner.ZoomWhenStopped
import dev.renravex.mobile_scanner.m
import dev.renravex.mobile_scanner.objects.DetectionSpeed
import dev.renravex.mobile_scanner.p_2
import dev.renravex.mobile_scanner.s_2

import io.flutter.util.ViewUtils

import java.lang.reflect.Constructor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.q_2

// Single callback object whose behaviour is selected by [kind]; [target] is the object the callback works on.
class CallbackDispatcher(val target: Any, val kind: Int) : ObjectConstructor<Any?>,
    ViewUtils.ViewVisitor, OnSuccessListener<Any?>, UPSRegisterCallback, Function<Any?, Any?>,
    CallbackToFutureAdapter.Resolver<Any?>, OnFailureListener, DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, WebViewCompat.WebViewStartUpCallback,
    BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer,
    InputConnectionCompat.OnCommitContentListener, ImageAnalysis.Analyzer, OnCompleteListener<Any?>,
    ImageCapture.ScreenFlashListener, ZoomSuggestionOptions.ZoomCallback,
    Consumer<Any?> {
    override fun construct(): Any? = when (kind) {
        // Kind 0x13 expects target to be a Constructor. Every other kind expects a Class.
        0x13 -> ConstructorConstructor.s(target as Constructor<*>)
        else -> ConstructorConstructor.e(target as Class<*>)
    }

    override fun onSuccess(p1: WebViewStartUpResult) =
        WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, p1)

    /**
     * Kinds 4, 8 and 9 each cast target to their own type. Any other kind expects a
     * DelegatingFunction.
     */
    override fun apply(p1: Any?): Any? = when (kind) {
        0x4 -> AdapterCameraInfo.b(
            target as Range<*>,
            p1 as ZoomState?
        )

        0x08 -> LifecycleCameraProvider.Companion.b(
            target as ResultHandler, p1
        )

        0x09 -> LifecycleCameraProviderImpl.e(
            target as e_2,
            p1
        )

        else -> (ProcessCameraProvider.Companion).a(target as DelegatingFunction, p1)
    }

    override fun run(view: View) = ViewUtils.b(target as Array<Class<*>>, view)

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        i: Int,
        opts: Bundle?
    ): Boolean {
        return InputConnectionCompat.a(
            target as View,
            inputContentInfo,
            i,
            opts
        )
    }

    override fun timeUsToTargetTime(timeUs: Long) =
        (target as FlacStreamMetadata).getSampleNumber(timeUs)

    /**
     * Kind 0x10 passes cues back to the SubtitleExtractor. Other kinds collect them into the list
     * builder.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            0x10 -> SubtitleExtractor.a(target as SubtitleExtractor, p1 as CuesWithTiming)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(p1 as CuesWithTiming)
        }
    }

    /**
     * Returns false only when no camera is bound, which is signalled by ZoomWhenStopped. If
     * cameraControl is null, it still returns true without setting the ratio. A null k throws
     * NullPointerException, and that exception is not caught here.
     */
    override fun setZoom(zoom: Float): Boolean {
        val plugin = target as s_2
        return try {
            val camera = plugin.k!!.i ?: throw ZoomWhenStopped()
            camera.cameraControl?.setZoomRatio(zoom)
            true
        } catch (stopped: ZoomWhenStopped) {
            false
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition) =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    override fun create(i: Int, trackGroup: TrackGroup, iArr: IntArray) = DefaultTrackSelector
        .b(target as DefaultTrackSelector.Parameters, i, trackGroup, iArr)

    override fun consume(timeUs: Long, data: ParsableByteArray) =
        FragmentedMp4Extractor.c(target as FragmentedMp4Extractor, timeUs, data)

    override fun attachCompleter(p1: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        2 -> PipeCameraPresenceSource.b(target as PipeCameraPresenceSource, p1)
        5 -> CameraRepository.b(target as CameraRepository, p1)
        else -> LiveDataObservable.c(target as LiveDataObservable, p1)
    }

    /**
     * Every exit path closes imageProxy, either directly or through m.a or the task listeners.
     * ImageAnalysis does not deliver the next frame until the current one is closed.
     */
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage: Image = imageProxy.image ?: kotlin.run {
            imageProxy.close()
            return
        }
        val owner = target as m
        val onError = owner.d
        // At NORMAL speed, frames are dropped while n is true. Other speeds never throttle here.
        if (owner.s == DetectionSpeed.NORMAL && owner.n) {
            // Skip frames while the throttle flag is set.
            imageProxy.close()
            return
        } else if (owner.s == DetectionSpeed.NORMAL) {
            // Set the throttle flag and schedule the delayed task on the main thread.
            owner.n = true

            // The runnable with code 25 runs after owner.t milliseconds on the main thread.
            Handler(Looper.getMainLooper()).postDelayed(
                    DispatchRunnable(owner, 25),
                owner.t
            )
        }

        // The same bitmap holder and flag are passed to m.a and to every task listener. This lets
        // each path see what the others did.
        val bitmap = ObjectRef<Bitmap?>()
        val isBitmapClosed = AtomicBoolean(false)

        val image: InputImage = try {
            if (owner.r) {
                val sourceBitmap = imageProxy.toBitmap()
                // The source bitmap is recycled even if transformBitmap throws. Only the
                // transformed copy reaches the scanner.
                try {
                    bitmap.element = CaptureSize.transformBitmap(sourceBitmap)
                } finally {
                    sourceBitmap.recycle()
                }

                val inputImageFromBitmap = InputImage.fromBitmap(
                    bitmap.element as Bitmap,
                    imageProxy.imageInfo.rotationDegrees
                )

                inputImageFromBitmap
            } else {
                // owner.g builds the input image directly from the media buffer and the frame
                // rotation.
                val inputImageFromBuffer = owner.g.invoke(
                    mediaImage,
                    imageProxy.imageInfo.rotationDegrees
                ) as InputImage

                inputImageFromBuffer
            }
        } catch (e: Exception) {
            // A conversion failure releases the frame before the message is reported. The scanner
            // never sees that frame.
            m.a(
                isBitmapClosed,
                bitmap,
                imageProxy
            )
            onError.invoke(e.localizedMessage ?: e.toString())

            return
        }

        val scanner = owner.l
        // With no scanner, the frame is released without reporting an error.
        if (scanner == null) {
            m.a(
                isBitmapClosed,
                bitmap,
                imageProxy
            )
            return
        }

        try {
            val task = scanner.process(image)
            val overlayF = dev.renravex.mobile_scanner.f(owner, imageProxy, image, isBitmapClosed, bitmap)

            // Once the task is submitted, the success, failure and cancel listeners all hold the
            // proxy and the bitmap. Releasing them is then left to those listeners.
            task
                .addOnSuccessListener(CallbackDispatcher(overlayF, 0x16))
                .addOnFailureListener(androidx.media3.exoplayer.trackselection.c_2(
                    owner,
                    isBitmapClosed,
                    bitmap,
                    imageProxy,
                ))
                .addOnCanceledListener(g_2(
                    isBitmapClosed,
                    4,
                    bitmap,
                    imageProxy,
                ))
        } catch (e: Exception) {
            // Only exceptions from process or from listener registration reach this block.
            m.a(isBitmapClosed, bitmap, imageProxy)
            onError.invoke(e.localizedMessage ?: e.toString())
            return
        }
    }

    /**
     * Falls back to toString when the exception has no localized message.
     */
    override fun onFailure(p1: Exception) {
        (target as p_2).invoke(p1.localizedMessage ?: p1.toString())
    }

    override fun onSuccess(p1: Any?) {
        when (kind) {
            // Kind 0x16 is the success listener built in analyze.
            0x16 -> (target as dev.renravex.mobile_scanner.f).invoke(p1)
            else -> (target as ResultHandler).invoke(p1)
        }
    }

    /**
     * The scanner is closed whatever the task outcome.
     */
    override fun onComplete(p1: Task<Any?>) = (target as BarcodeScanner).close()

    override fun onCompleted() {
        when (kind) {
            // Kind 3 expects a q_2. Other kinds expect a ScreenFlashWrapper.
            3 -> FlashControl.b(target as q_2)
            else -> ScreenFlashWrapper.a(target as ScreenFlashWrapper)
        }
    }

    override fun onResult(p1: TokenResult) {
        val tokenResult: TokenResult = p1
        // Return codes 0 and 1002 both count as success. Success sends what 0 with the token as
        // obj. Any other code sends what 1 with no obj.
        if (tokenResult.returnCode == 0 || tokenResult.returnCode == 1002) {
            Log.d("TAG", "注册成功 regID = " + tokenResult.token)
            val message: Message = Message.obtain()
            message.obj=(tokenResult.token)
            message.what=(0)
            (target as TokenHandler).sendMessage(message)
        } else {
            Log.d("TAG", "注册失败")
            val message: Message = Message.obtain()
            message.what=(1)
            (target as TokenHandler).sendMessage(message)
        }
    }
}
