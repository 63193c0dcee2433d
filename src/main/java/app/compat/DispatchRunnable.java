package app.compat;

import android.bluetooth.BluetoothAdapter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl;
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache;
import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.camera.camera2.pipe.internal.CameraBackendsImpl;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.webkit.WebViewCompat;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.google.common.util.concurrent.ListenableFuture;
import com.pelbevo.jtapp.activity.ShareFileActivity;

import dev.renravex.mobile_scanner.m;

import app.bluetooth.BleConnectionManager;
import app.rendavia.VpnChannelHandler2;
import connectivity.NetworkCallbackHolder;
import font.ttf.NetworkInfoMapper;
import job.JobHolder;
import queue.TaskQueue;
import task.QueuedTask;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * One Runnable serving many callbacks. methodId picks the action, and receiver is cast to the type
 * that case expects. A mismatched pair throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
  public final Object receiver;

  public final int methodId;

  public DispatchRunnable(Object receiver, int methodId) {
    this.methodId = methodId;
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    // Any id not listed here falls to default, which treats receiver as a TaskQueue.
    switch (methodId) {
      case 27:
        PlatformViewsController.b((PlatformViewsController) receiver);
        return;
      case 24:
        ((dev.renravex.mobile_scanner.e_2) receiver).a();
        return;
      case 25:
        ((m) receiver).n = false;
        return;
      case 26:
        JobHolder jobHolder = (JobHolder) receiver;
        try {
          // A one-element array is handed to each posted action so it can be changed from the main
          // thread. The loop ends when element 0 becomes false.
          boolean[] jobMonitoring = new boolean[]{true};
          // Up to 3000 polls 200 ms apart, about 10 minutes, before the timeout is thrown and
          // reported on the main thread.
          int i = 3000;
          while(jobMonitoring[0]) {

            new Handler(Looper.getMainLooper())
                .post(new androidx.window.embedding.g_2(10, jobHolder, jobMonitoring));
            i--;
            if (i <= 0)
              throw new Exception("Timeout waiting for the job to finish");

            if (jobMonitoring[0] == true) {
              // Sleeps only while still monitoring, so a finished job exits without one more wait.
              Thread.sleep(200);
            }
          }
        } catch (Exception e) {
          new Handler(Looper.getMainLooper())
              .post(new androidx.window.embedding.g_2(11, jobHolder, e));
        }
        // Runs after both normal completion and a timeout or interrupt, so task is always cleared.
        jobHolder.task = null;
        return;
      case 28:
        NetworkCallbackHolder networkCallbackHolder = (NetworkCallbackHolder) receiver;

        // Capabilities are read from the network active at this moment.
        networkCallbackHolder.eventSink.success(NetworkInfoMapper.mapCapabilities(
            ((ConnectivityManager)networkCallbackHolder.connectivity.connectivityManager).getNetworkCapabilities(
                ((ConnectivityManager)networkCallbackHolder.connectivity.connectivityManager).getActiveNetwork())
                ));
        return;
      case 20:
        WindowAreaControllerImpl.b((WindowAreaPresentationSessionCallback) receiver);
        return;
      case 21:
        WindowAreaControllerImpl.a((WindowAreaSessionCallback) receiver);
        return;
      case 22:
        WindowAreaControllerImpl.RearDisplaySessionConsumer.b((WindowAreaControllerImpl.RearDisplaySessionConsumer) receiver);
        return;
      case 23:
        ExtensionWindowBackendApi0.a((Consumer) receiver);
        return;
      case 12:
        Futures.g((CallbackToFutureAdapter.Completer) receiver);
        return;
      case 13:
        DualSurfaceProcessor.d((DualSurfaceProcessor) receiver);
        return;
      case 14:
        DualSurfaceProcessorNode.a((DualSurfaceProcessorNode) receiver);
        return;
      case 15:
        LifecycleCameraProviderImpl.b((LifecycleCameraProviderImpl) receiver);
        return;
      case 16:
        DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) receiver);
        return;
      case 17:
        SsMediaSource.a((SsMediaSource) receiver);
        return;
      case 18:
        AdsMediaSource.d((AdsMediaSource) receiver);
        return;
      case 19:
        WebViewCompat.a((WebViewCompat.WebViewStartUpCallback) receiver);
        return;
      case 6:
        Camera2DeviceCache.a((Camera2DeviceCache) receiver);
        return;
      case 7:
        ThreadConfigModule.c((HandlerThread) receiver);
        return;
      case 8:
        ThreadConfigModule.d((ArrayList) receiver);
        return;
      case 9:
        ThreadConfigModule.h((ExecutorService) receiver);
        return;
      case 10:
        CameraBackendsImpl.a((CameraBackendsImpl) receiver);
        return;
      case 11:
        DeferrableSurfaces.b((ListenableFuture) receiver);
        return;
      case 5:
        AudioRestrictionControllerImpl.a((AudioRestrictionControllerImpl) receiver);
        return;
      case 3: {
        BleConnectionManager manager = (BleConnectionManager) receiver;
        BluetoothAdapter adapter = manager.bluetoothAdapter;
        // scanner becomes null when there is no Bluetooth adapter.
        manager.scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        return;
      }
      case 4: {
        // The static channel is read once into a local, so a concurrent reset cannot null it
        // between the check and the call.
        MethodChannel channel = VpnChannelHandler2.channel;
        if (channel != null) {
          channel.invokeMethod("onStatusChanged", (Map) receiver);
        }
        return;
      }
      case 0:
        // Nothing is shown when no toast has been stored.
        Toast toast = ((ToastHolder) receiver).toast;
        if (toast != null)
          toast.show();
        return;
      case 1:
        ((MethodChannel.Result)receiver).notImplemented();
        return;
      case 2:
        ((ShareFileActivity) receiver).finish();
        return;
      default:
        // run queued tasks until the queue is empty or a task is current
        while (true) {
          TaskQueue taskQueue = (TaskQueue) receiver;
          ArrayList pending = taskQueue.pending;
          // Stops while a task is current, so queued runnables never start over the current one.
          if (pending.isEmpty() || taskQueue.current != null) {
            return;
          }
          ((QueuedTask) pending.get(0)).runnable.run();
          // The head is removed only after it runs. If it throws, it stays queued.
          pending.remove(0);
        }
      }
    }
  }
