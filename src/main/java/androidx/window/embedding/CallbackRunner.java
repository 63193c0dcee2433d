/*
 * Packs a kind code and two arguments into a Runnable so a callback can be run later. When run is
 * called, it switches on the kind, casts both arguments to the types that branch expects and acts
 * on them. A branch may forward to a helper, answer a platform-channel result or event sink,
 * report a print outcome, update the task scheduler's sets, unregister a permission listener or
 * apply parameters to a view. All state is fixed at construction, and run only reads it and acts
 * on the objects it refers to.
 */
package androidx.window.embedding;

import android.print.PrintJob;
import android.view.View;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import camera.CameraInfo;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import dev.renravex.mobile_scanner.AlreadyStarted;
import dev.renravex.mobile_scanner.CameraError;
import dev.renravex.mobile_scanner.NoCamera;
import dev.renravex.mobile_scanner.s_2;

import holders.WindowHolder;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camera.media.ImageStreamReader;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlinx.coroutines.k;

import network.NetworkCallbackHolder;
import permissions.PermissionResultListener;
import printing.JobCallback;
import printing.PrintSession;
import receiver.PushReceiver;
import scheduling.TaskScheduler;
import tasks.ScheduledTask;
import tasks.TaskHandle;
import tasks.TaskQueue;
import views.ViewController;

/* Runs one of several deferred callbacks, chosen by kind, with two captured arguments. */
public final class CallbackRunner implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 19 have their own cases, and any other value,
     * including a negative one, goes to the view-parameter branch.
     */
    public final int kind;
    /**
     * The runtime types of first and second depend on kind. If they don't match the casts of the
     * chosen branch, the code fails with ClassCastException when run is called, not at
     * construction.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the arguments without checking them; nothing is validated until run.
     */
    public CallbackRunner(int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        s_2 scannerSession;
        int i2;
        switch (this.kind) {
            // Branches 0, 1, 3 and 12 to 15 only pass both arguments on to static helpers, so
            // their behaviour lives in those helpers.
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.first, (ArrayList) this.second);
                return;
            case 1:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.first, (WindowLayoutInfo) this.second);
                return;
            case 2:
                ((k) this.first).B((WindowHolder) this.second);
                return;
            case 3:
                RemovalListeners.a((RemovalListener) this.first, (RemovalNotification) this.second);
                return;
            case 4:
                EventChannel.EventSink eventSink2 = ((dev.renravex.mobile_scanner.a) this.first).a;
                // If no event sink is attached, the value is dropped silently rather than queued.
                if (eventSink2 != null) {
                    eventSink2.success(this.second);
                    return;
                }
                return;
            case 5:
                EventChannel.EventSink eventSink3 = ((dev.renravex.mobile_scanner.a) this.first).a;
                if (eventSink3 != null) {
                    // The second argument becomes the error message, and no details object is
                    // sent.
                    eventSink3.error("MOBILE_SCANNER_BARCODE_ERROR", (String) this.second, null);
                    return;
                }
                return;
            case 6:
                MethodChannel.Result cameraResult = (MethodChannel.Result) this.first;
                CameraInfo cameraInfo = (CameraInfo) this.second;
                // Builds a nested map for the channel reply, with width and height in an inner map
                // under "size". For example, a 1280 by 720 camera gives size {width: 1280, height:
                // 720} next to the other top-level entries.
                cameraResult.success(kotlin.collections.a.i0(new Pair("textureId", cameraInfo.textureId), new Pair("size", kotlin.collections.a.i0(new Pair("width", cameraInfo.width), new Pair("height", cameraInfo.height))), new Pair("naturalDeviceOrientation", cameraInfo.naturalDeviceOrientation), new Pair("handlesCropAndRotation", cameraInfo.handlesCropAndRotation), new Pair("sensorOrientation", cameraInfo.sensorOrientation), new Pair("currentTorchState", cameraInfo.currentTorchState), new Pair("numberOfCameras", cameraInfo.numberOfCameras), new Pair("cameraDirection", cameraInfo.cameraDirection)));
                return;
            case 7:
                scannerSession = (s_2) this.first;
                List<Map<String, Object>> list = (List) this.second;
                // The stored result answers a single request and may already be null if an earlier
                // barcode or error used it.
                MethodChannel.Result result = scannerSession.h;
                if (result != null) {
                    result.success(kotlin.collections.a.i0(new Pair("name", "barcode"), new Pair("data", list)));
                }
                // Clearing the result after the reply means a second callback for the same request
                // sends nothing instead of answering twice.
                scannerSession.h = null;
                return;
            case 8:
                Exception exc = (Exception) this.first;
                MethodChannel.Result result2 = (MethodChannel.Result) this.second;
                // The checks run in order. A null exception matches none of them, so, like any
                // unlisted type, it gets the generic error.
                if (exc instanceof AlreadyStarted) {
                    result2.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                } else if (exc instanceof CameraError) {
                    result2.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exc instanceof NoCamera) {
                    result2.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    result2.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
            case 9:
                scannerSession = (s_2) this.first;
                String str = (String) this.second;
                MethodChannel.Result result3 = scannerSession.h;
                // Uses the same single-use handling as the barcode branch, but the reply is an
                // error that carries the message.
                if (result3 != null) {
                    result3.error("MOBILE_SCANNER_BARCODE_ERROR", str, null);
                }
                scannerSession.h = null;
                return;
            case 10:
                PrintSession printSession = (PrintSession) this.first;
                PrintJob printJob = printSession.printJob;
                // With no print job, the state is taken as 6, so the branch reports "Unable to
                // print".
                if (printJob == null) {
                    i2 = 6;
                } else {
                    i2 = printJob.getInfo().getState();
                }
                // The caller's one-element array acts as a flag, and it is cleared only on the
                // three outcomes below.
                boolean[] waitToStart = (boolean[]) this.second;
                JobCallback callback = printSession.callback;
                if (i2 == 5) {
                    callback.onResult(printSession, true, null);
                    waitToStart[0] = false;
                    return;
                } else if (i2 == 7) {
                    callback.onResult(printSession, false, null);
                    waitToStart[0] = false;
                    return;
                } else if (i2 == 6) {
                    callback.onResult(printSession, false, "Unable to print");
                    waitToStart[0] = false;
                    return;
                } else {
                    // Any other state reports nothing and leaves the flag set, so the job is still
                    // awaited.
                    return;
                }
            case 11:
                PrintSession printSession2 = (PrintSession) this.first;
                boolean completed = false;
                PrintJob printJob2 = printSession2.printJob;
                // Success is reported only when a job exists and says it is completed. The
                // exception's message, which may be null, is passed on either way.
                if (printJob2 != null && printJob2.isCompleted()) {
                    completed = true;
                }
                printSession2.callback.onResult(printSession2, completed, ((Exception) this.second).getMessage());
                return;
            case 12:
                ImageStreamReader.a((EventChannel.EventSink) this.first, (IllegalStateException) this.second);
                return;
            case 13:
                JavaScriptChannel.a((JavaScriptChannel) this.first, (String) this.second);
                return;
            case 14:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.first, (Violation) this.second);
                return;
            case 15:
                FragmentStrictMode.a((String) this.first, (Violation) this.second);
                return;
            case 16:
                ((NetworkCallbackHolder) this.first).result.success((ArrayList) this.second);
                return;
            case 17:
                TaskHandle taskHandle = (TaskHandle) this.second;
                ScheduledTask task = (ScheduledTask) this.first;
                // Order matters here: the starter runs first, then the handle is stored on the
                // task, and only then does the finisher run.
                taskHandle.starter.run();
                task.handle = taskHandle;
                task.finisher.run();
                return;
            case 18:
                TaskScheduler taskScheduler = (TaskScheduler) this.first;
                ScheduledTask scheduledTask = (ScheduledTask) this.second;
                // Holding the scheduler's lock stops the set updates and rescheduling below from
                // interleaving with other code that locks the same scheduler.
                synchronized (taskScheduler) {
                    // Snapshot of the tasks that were active before this one joined them.
                    HashSet activeBefore = new HashSet<>((HashSet) taskScheduler.active);
                    ((HashSet) taskScheduler.pending).remove(scheduledTask);
                    ((HashSet) taskScheduler.active).add(scheduledTask);
                    TaskHandle handle = scheduledTask.handle;
                    PushReceiver pushReceiver;
                    // The handle's key is dropped from the map when the task has no handle, the
                    // handle has no receiver, or the receiver's queue is not running. A null key
                    // is never used for removal.
                    if (handle == null || (pushReceiver = handle.receiver) == null || !((TaskQueue) pushReceiver.queue).isRunning()) {
                        TaskHandle currentHandle = scheduledTask.handle;
                        if ((currentHandle != null ? currentHandle.getKey() : null) != null) {
                            TaskHandle keyHandle = scheduledTask.handle;
                            ((HashMap) taskScheduler.handles).remove(keyHandle != null ? keyHandle.getKey() : null);
                        }
                    }
                    // The new task is scheduled first, and then each task that was active before
                    // it is scheduled again. Because the loop uses the snapshot, it never
                    // reschedules the new task.
                    taskScheduler.schedule(scheduledTask);
                    for (ScheduledTask other : (HashSet<ScheduledTask>) activeBefore) {
                        taskScheduler.schedule(other);
                    }
                }
                return;
            case 19:
                ((ActivityPluginBinding) this.first).removeRequestPermissionsResultListener((PermissionResultListener) this.second);
                return;
            // Handles kind 20 and any value with no case of its own.
            default:
                ViewController viewController = (ViewController) this.first;
                Map map = (Map) this.second;
                // Parameters are applied only when the controller is neither disposed nor paused
                // and has a view with positive width and height. Otherwise the map is discarded
                // and this branch does not retry.
                if (!viewController.disposed) {
                    View view = viewController.view;
                    if (view != null && !viewController.paused && view.getWidth() > 0 && viewController.view.getHeight() > 0) {
                        viewController.applyParams(map);
                        // 0 is View.VISIBLE, so the view becomes visible only after the parameters
                        // are applied.
                        viewController.view.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
