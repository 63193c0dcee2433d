package camera.capture

import app.task.TaskHelpers

import securestorage.MigrationCallback
import securestorage.SecureStorage

import callbacks.Callback2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

import app.push.CaptureConfig
import app.push.CaptureSize
import app.push.PushUtils

import camera2.CameraCallback
import camera2.CameraCapture
import camera2.CameraHub
import camera2.OrientationState

import com.google.crypto.tink.aead.d_2
import com.it_nomads.fluttersecurestorage.ciphers.h
import com.srpaas.capture.constant.CameraEntry
import com.fenratia.srpaas.base.util.log.SRLog

import handlers.CallbackHandler

import io.flutter.embedding.engine.FlutterJNI

import threading.ThreadFactory2

import java.io.File
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.FunctionReferenceImpl

import nativeloader.LibraryLoader

import support.CameraSupport

import prefs.PrefsSources

import xhttp3.Call

/**
 * The four fields hold different types depending on which constructor built the instance. Each
 * method casts them to the types its constructor stored, so a method used on an instance from
 * another constructor fails with ClassCastException.
 */
class CameraVideoCapture : FrameListener, CameraCallback, MigrationCallback, h {
    @JvmField
    var mCameraCapture: Any? = null

    @JvmField
    var mCameraVideoCapture: Any? = null

    @JvmField
    var logger: Any? = null

    @JvmField
    var mOnCaptureListener: Any? = null

    constructor(context: Context?) {
        logger = SRLog(CameraVideoCapture::class.java.name, 0)
        // The capture backend is fixed by camera2Enabled at construction. Later changes to that
        // flag do not switch an existing instance.
        if (CaptureConfig.camera2Enabled) {
            if (mCameraVideoCapture == null) {
                mCameraVideoCapture = camera2.CameraVideoCapture(context)
            }
        } else {
            if (mCameraCapture == null) {
                mCameraCapture = CameraCapture(context)
            }
        }
        // Registers this instance on the shared CameraHub so camera callbacks arrive here.
        CameraHub.getInstance().captureCallback = this
    }

    // Kind 5 sets up the call queues; any other kind sets up the native library loading state.
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                mOnCaptureListener = ArrayDeque<Call>()
                mCameraCapture = ArrayDeque<Call>()
                mCameraVideoCapture = ArrayDeque<Call>()
            }
            else -> {
                val loader = LibraryLoader(14)
                val installer = LibraryLoader(13)
                logger = HashSet<Any>()
                mOnCaptureListener = loader
                mCameraCapture = installer
            }
        }
    }

    /**
     * A non-null callback that is not a FunctionReferenceImpl fails the cast here.
     */
    constructor(source: Any?, first: Callback2?, second: Callback2?, handler: CallbackHandler?) {
        logger = source
        mOnCaptureListener = first as FunctionReferenceImpl?
        mCameraCapture = second as FunctionReferenceImpl?
        mCameraVideoCapture = handler
    }

    constructor()

    companion object {
        // Rotation correction for devices of the "rk3399-RuggedHandM62" brand.
        @JvmStatic
        fun correctRotation(rotation: Int): Int {
            if (Build.BRAND == "rk3399-RuggedHandM62") {
                if (rotation == 0) {
                    return 180
                }
                if (rotation == 90) {
                    return 270
                }
                if (rotation == 180) {
                    return 0
                }
                if (rotation == 270) {
                    return 90
                }
            }
            return rotation
        }
    }

    override fun onPreviewFrame(
        data: ByteArray?, width: Int, height: Int,
        cameraId: Int, orientation: Int
    ) {
        if (data == null) {
            return
        }
        if (CaptureConfig.screenShareType == 1) {
            onPreviewCallback(data, width, height, false, 0, false)
        } else {
            if (CameraSupport.isMobileHDSDK()) {
                if (cameraId == CameraEntry.Type.Camera_02.value) {
                    onPreviewCallback(data, width, height, false, 0, false)
                } else {
                    onPreviewCallback(data, width, height, false, 0, false)
                }
                return
            }
            // Only orientations 0 to 3 are handled. Any other value drops the frame without a
            // callback.
            if (orientation == 0) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, true, correctRotation(270), false)
                } else {
                    onPreviewCallback(data, width, height, true, 90, false)
                }
            } else if (orientation == 1) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, false, correctRotation(0), true)
                } else {
                    onPreviewCallback(data, width, height, false, 0, false)
                }
            } else if (orientation == 2) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, true, correctRotation(90), true)
                } else {
                    onPreviewCallback(data, width, height, true, 270, true)
                }
            } else if (orientation == 3) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, true, correctRotation(180), true)
                } else {
                    onPreviewCallback(data, width, height, true, 180, false)
                }
            }
        }
    }

    override fun b(context: Context) {
        // logger holds the preferences file name here. apply writes the removal asynchronously.
        context.getSharedPreferences(logger as String?, 0).edit()
            .remove("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK").apply()
    }

    /**
     * The pool is built lazily and only once under the lock. A SynchronousQueue with no core
     * threads and no upper bound hands each task straight to an idle or new thread, and idle
     * threads exit after 60 seconds. Concurrency is bounded only by the 64-call limit in
     * promoteCalls.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        if (logger == null) {
            val unit = TimeUnit.SECONDS
            val queue = SynchronousQueue<Runnable>()
            val threadFactory = ThreadFactory2(1, "OkHttp Dispatcher", false)
            logger = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
        }
        return logger as ThreadPoolExecutor
    }

    /**
     * A call absent from calls means it was finished twice or never started, and this throws
     * AssertionError.
     */
    fun finished(calls: ArrayDeque<Any?>, call: Any?, promote: Boolean) {
        synchronized(this) {
            if (!calls.remove(call)) {
                throw AssertionError("Call wasn't in-flight!")
            }
            if (promote) {
                promoteCalls()
            }
            synchronized(this) {
                (mCameraCapture as ArrayDeque<*>).size
                (mCameraVideoCapture as ArrayDeque<*>).size
            }
        }
    }

    // Input layout: 12-byte IV followed by the GCM ciphertext.
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        BadPaddingException::class, IllegalBlockSizeException::class
    )
    /**
     * Input must be at least 12 bytes or the IV copy throws IndexOutOfBoundsException. A wrong key
     * or altered bytes fail the 128-bit tag check, and doFinal throws AEADBadTagException, a
     * BadPaddingException.
     */
    override fun decrypt(input: ByteArray): ByteArray {
        val iv = ByteArray(12)
        System.arraycopy(input, 0, iv, 0, 12)
        val length = input.size - 12
        val payload = ByteArray(length)
        System.arraycopy(input, 12, payload, 0, length)
        val spec = GCMParameterSpec(128, iv)
        val cipher = mOnCaptureListener as Cipher
        cipher.init(Cipher.DECRYPT_MODE, mCameraVideoCapture as SecretKeySpec?, spec)
        return cipher.doFinal(payload)
    }

    // Output layout: random 12-byte IV followed by the GCM ciphertext.
    @Throws(
        InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        BadPaddingException::class, IllegalBlockSizeException::class
    )
    /**
     * A fresh random IV is drawn on every call because GCM must never reuse an IV under the same
     * key. Output is IV plus ciphertext plus 16-byte tag, so a 10-byte input gives 12 + 10 + 16 =
     * 38 bytes.
     */
    override fun encrypt(input: ByteArray): ByteArray {
        val iv = ByteArray(12)
        (mCameraCapture as SecureRandom).nextBytes(iv)
        val spec = GCMParameterSpec(128, iv)
        val cipher = mOnCaptureListener as Cipher
        cipher.init(Cipher.ENCRYPT_MODE, mCameraVideoCapture as SecretKeySpec?, spec)
        val encrypted = cipher.doFinal(input)
        val output = ByteArray(encrypted.size + 12)
        System.arraycopy(iv, 0, output, 0, 12)
        System.arraycopy(encrypted, 0, output, 12, encrypted.size)
        return output
    }

    /**
     * With resetOnError, all stored data is deleted and migration is marked complete, so it is not
     * retried. Otherwise callback must be non-null or the !! throws NullPointerException.
     * mCameraCapture supplies the text shown inside the parentheses.
     */
    override fun onFailure(e: Exception) {
        Log.e("FlutterSecureStorage", "Data migration failed: " + e.message, e)
        val storage = mCameraVideoCapture as SecureStorage
        val resetOnError = storage.options.resetOnError
        val callback = mOnCaptureListener as MigrationCallback?
        if (resetOnError) {
            Log.w("FlutterSecureStorage", "resetOnError is enabled. Deleting all data as fallback...")
            val source = logger as PrefsSources?
            storage.deleteAll(source, callback)
            SecureStorage.completeMigration(source)
            return
        }
        Log.e("FlutterSecureStorage", "Set resetOnError=true to automatically delete data after migration failure.")
        val message = TaskHelpers.buildMessage(
            StringBuilder("Migration failed after algorithm change ("), mCameraCapture as String?,
            "). Enable resetOnError=true or call deleteAll()."
        )
        callback!!.onFailure(Exception(message, e))
    }

    fun getLibraryFile(context: Context): File {
        // On Android this maps to "libflutter.so". getDir with mode 0 (MODE_PRIVATE) creates the
        // directory if it is absent.
        val name = System.mapLibraryName("flutter")
        return File(context.getDir("lib", 0), name)
    }

    fun log(format: String, vararg args: Any?) {
        // Locale.US keeps number formatting independent of the device locale. The message is
        // formatted even when it is not forwarded.
        val message = String.format(Locale.US, format, *args)
        if (mCameraVideoCapture != null) {
            FlutterJNI.a(message)
        }
    }

    fun onPreviewCallback(
        data: ByteArray?, width: Int, height: Int, isFlip: Boolean,
        rotation: Int, isBox: Boolean
    ) {
        // With no listener attached, frames are dropped.
        if (mOnCaptureListener != null) {
            (mOnCaptureListener as CaptureListener).onPreviewCallback(
                data, width, height, isFlip, rotation,
                isBox
            )
        }
    }

    // Moves ready calls to the running queue: at most 64 running in total and 5 per host.
    fun promoteCalls() {
        val running = mCameraCapture as ArrayDeque<Call>
        // The loop is a do-while, so the 64 limit is checked here before the first promotion.
        if (running.size < 64) {
            val ready = mOnCaptureListener as ArrayDeque<Call>
            if (!ready.isEmpty()) {
                val iterator = ready.iterator()
                do {
                    if (!iterator.hasNext()) {
                        return
                    }
                    val call = iterator.next()
                    if (runningCallsForHost(call) < 5) {
                        iterator.remove()
                        running.add(call)
                        executorService().execute(call)
                    }
                } while (running.size < 64)
            }
        }
    }

    fun runningCallsForHost(call: Call): Int {
        var count = 0
        for (running in mCameraCapture as ArrayDeque<Call>) {
            if (running.owner.request.url.host == call.owner.request.url.host) {
                count++
            }
        }
        return count
    }

    fun setCaptureSize(width: Int, height: Int) {
        val message = androidx.collection.a.i(width, height, "setCaptureSize===width\uff1a", " height\uff1a ")
        (logger as SRLog).E(message)
        // CaptureSize is shared static state, so this affects every instance.
        CaptureSize.width = width
        CaptureSize.height = height
    }

    fun setMirror(context: Context?, isMirror: Boolean) {
        val current = PushUtils.context
        // Only the first non-null context is kept. Later calls reuse it for the preferences write.
        if (current == null) {
            PushUtils.context = context
        }
        val message = "VideoCapture::setMirror...isMirror:$isMirror"
        (logger as SRLog).E(message)
        val editor: SharedPreferences.Editor =
            PushUtils.context.getSharedPreferences("share_preferences_capture_data", 0).edit()
        editor.putBoolean("isCameraMirror", isMirror)
        editor.apply()
    }

    fun startCapture(cameraId: Int, isBox: Boolean) {
        val useCamera2 = CaptureConfig.camera2Enabled
        val log = logger as SRLog?
        var openStatus = false
        if (useCamera2) {
            val videoCapture = mCameraVideoCapture as camera2.CameraVideoCapture?
            if (videoCapture != null) {
                val sdkInt = Build.VERSION.SDK_INT
                openStatus = videoCapture.startCapture(cameraId, isBox)
                d_2.u(
                    StringBuilder("CameraVideoCapture....打开相机camera.camera2...mCameraType:")
                        .append(cameraId).append(" openStatus:").append(openStatus).append("=="), sdkInt, log
                )
            }
        } else {
            val capture = mCameraCapture as CameraCapture?
            openStatus =
                if (capture != null) capture.startCapture(cameraId, isBox) else false
            d_2.t("VideoCapture....打开相机....openStatus:", openStatus, log)
            if (openStatus) {
                capture!!.resumeRendering()
                // The orientation sensor runs only for the back camera. For any other camera it is
                // unregistered and marked inactive.
                if (OrientationState.getInstance().cameraType == CameraEntry.Type.BACK_CAMERA.value) {
                    val cameraManager = capture.cameraManager
                    if (cameraManager != null) {
                        cameraManager.register()
                    }
                } else {
                    val cameraManager = capture.cameraManager
                    if (cameraManager != null) {
                        if (cameraManager.isRegistered) {
                            cameraManager.sensorManager.unregisterListener(cameraManager, cameraManager.sensor)
                            cameraManager.isRegistered = false
                        }
                        cameraManager.isActive = false
                    }
                }
            }
        }
        // The listener is told the result even when no capture object exists, in which case
        // openStatus stays false.
        if (mOnCaptureListener != null) {
            (mOnCaptureListener as CaptureListener).onStartCaptureListener(openStatus)
        }
    }

    fun stopCapture() {
        var closeStatus = false
        if (CaptureConfig.isCamera2Enabled()) {
            val videoCapture = mCameraVideoCapture as camera2.CameraVideoCapture?
            if (videoCapture != null) {
                // Only a release that returns without throwing counts as closed. Exceptions are
                // printed and reported as false.
                try {
                    videoCapture.release(false)
                    closeStatus = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val capture = mCameraCapture as CameraCapture?
            if (capture != null) {
                closeStatus = capture.stopCapture()
                val cameraManager = capture.cameraManager
                if (cameraManager != null) {
                    if (cameraManager.isRegistered) {
                        cameraManager.sensorManager.unregisterListener(cameraManager, cameraManager.sensor)
                        cameraManager.isRegistered = false
                    }
                    cameraManager.isActive = false
                }
            }
        }
        if (mOnCaptureListener != null) {
            (mOnCaptureListener as CaptureListener).onStopCaptureListener(closeStatus)
        }
    }

    override fun onSuccess(result: Any?) {
        Log.i("FlutterSecureStorage", "Data migration completed successfully!")
        val source = logger as PrefsSources?
        SecureStorage.completeMigration(source)
        (mOnCaptureListener as MigrationCallback).onSuccess(null)
    }

    override fun onSwitchCamera() {
        if (mOnCaptureListener != null) {
            (mOnCaptureListener as CaptureListener).onSwitchCamera()
        }
    }

    fun switchCameraType(cameraId: Int, isBox: Boolean) {
        if (CaptureConfig.isCamera2Enabled()) {
            val videoCapture = mCameraVideoCapture as camera2.CameraVideoCapture?
            if (videoCapture != null) {
                videoCapture.cameraId = cameraId
                videoCapture.logger.E("20210601====switchCamera: " + videoCapture.cameraId)
                CaptureConfig.switchCamera = true
                OrientationState.getInstance().switchCameraType = true
                videoCapture.release(true)
                val currentOrientation = OrientationState.getInstance().orientation
                OrientationState.getInstance().orientation = currentOrientation
                videoCapture.startCapture(cameraId, isBox)
            }
        } else {
            val capture = mCameraCapture as CameraCapture?
            if (capture != null) {
                val cameraManager = capture.cameraManager
                capture.log("VideoCapture.....开始切换:cameraType$cameraId  isBox:$isBox")
                try {
                    // focusCount starts at 1, so it ends at 0 after a switch to the front camera
                    // and 2 after a switch to the back camera.
                    cameraManager.focusCount = 1
                    CaptureConfig.switchCamera = true
                    OrientationState.getInstance().switchCameraType = true
                    capture.pauseRendering()
                    capture.stopCapture()
                    val currentOrientation = OrientationState.getInstance().orientation
                    OrientationState.getInstance().orientation = currentOrientation
                    capture.startCapture(cameraId, isBox)
                    capture.resumeRendering()
                    if (OrientationState.getInstance().cameraType == CameraEntry.Type.FRONT_CAMERA.value) {
                        if (cameraManager.isRegistered) {
                            cameraManager.sensorManager.unregisterListener(cameraManager, cameraManager.sensor)
                            cameraManager.isRegistered = false
                        }
                        cameraManager.isActive = false
                        cameraManager.isFocusLocked = true
                        cameraManager.focusCount--
                        cameraManager.logger.E("VideoCapture..........lockFocus")
                    } else {
                        cameraManager.register()
                        cameraManager.isFocusLocked = false
                        cameraManager.focusCount++
                        cameraManager.logger.E("VideoCapture.........unlockFocus")
                    }
                    val rotation = capture.rotation
                    // Only rotations 7 and 5 report a start to the capture's own listener here.
                    // Any exception in this block is only printed, leaving the switchCamera flags
                    // set.
                    if (rotation == 7 || rotation == 5) {
                        val listener = capture.captureListener
                        if (listener != null) {
                            listener.onStartCaptureListener(true)
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
