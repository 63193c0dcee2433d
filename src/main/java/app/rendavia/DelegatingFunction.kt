package app.rendavia

import android.animation.Animator
import android.content.res.Resources
import androidx.activity.SystemBarStyle
import androidx.camera.camera2.adapter.CameraControlAdapter
import androidx.camera.camera2.impl.CapturePipelineImpl
import androidx.camera.camera2.impl.FlashControl
import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.pipe.FrameInfo
import androidx.camera.camera2.pipe.Result3A
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpener
import androidx.camera.camera2.pipe.core.Debug
import androidx.camera.camera2.pipe.core.ProcessingQueue
import androidx.camera.camera2.pipe.core.PruningProcessingQueue
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.UseCaseUtil
import androidx.camera.lifecycle.ProcessCameraProvider
import app.compat.DispatchRunnable
import app.coroutine.CoroutineElement
import functions.Transform1
import kotlinx.coroutines.v_2
import runtime.UnitObject

/**
 * One Transform1 per behaviour, chosen by type; each branch casts arg, so a wrong argument type
 * throws ClassCastException.
 */
class DelegatingFunction(val type: Int) : Transform1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val map = arg as Map<*, *>
                // Hands the map to the main thread and returns Unit without waiting for it.
                VpnChannelHandler2.mainHandler.post(DispatchRunnable(map, 4))
                UnitObject.INSTANCE
            }
            // Two lowercase hex digits per byte, e.g. 10 gives "0a" and -1 gives "ff".
            1 -> String.format("%02x", arg as Byte)
            2 -> {
                // Joins the three fields with colons, e.g. "a", "b", "c" gives "a:b:c".
                val entry = arg as KeyedEntry
                "${entry.prefix}:${entry.name}:${entry.suffix}"
            }
            3 -> {
                val entry = arg as KeyedEntry
                entry.name
            }
            // True only for a null argument.
            4 -> arg == null
            5 -> SystemBarStyle.Companion.b(arg as Resources)
            6 -> SystemBarStyle.Companion.c(arg as Resources)
            7 -> SystemBarStyle.Companion.a(arg as Resources)
            8 -> CameraControlAdapter.a(arg as Result3A)
            9 -> CapturePipelineImpl.c(arg as FrameInfo)
            10 -> FlashControl.a(arg as Throwable)
            11 -> FlashControl.c(arg as Throwable)
            12 -> TorchControl.b(arg as Result3A)
            13 -> PruningCamera2DeviceManager.b(arg as UnitObject)
            14 -> RetryingCameraStateOpener.a(arg as UnitObject)
            15 -> Debug.c(arg as Pair<*, *>)
            16 -> Debug.a(arg as Pair<*, *>)
            17 -> Debug.b(arg)
            18 -> ProcessingQueue.b(arg as List<*>)
            19 -> PruningProcessingQueue.b(arg as List<*>)
            20 -> PruningProcessingQueue.c(arg as List<*>)
            21 -> UseCaseUtil.a(arg as UseCase)
            22 -> ProcessCameraProvider.Companion.b(arg as Void?)
            23 -> androidx.core.animation.b(arg as Animator)
            24 -> androidx.core.animation.a(arg as Animator)
            else -> {
                // A null arg is allowed here; anything that is not a v_2 yields null.
                val element = arg as CoroutineElement?
                element as? v_2
            }
        }
    }
}
