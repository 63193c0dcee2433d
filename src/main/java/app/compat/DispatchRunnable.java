/*
 * Runs one of five fixed actions against receiver, chosen by methodId, so one Runnable type can be
 * posted for several jobs. Each id must be paired with a receiver of the type its case casts to; a
 * mismatch throws ClassCastException when run, and an id outside 0 to 4 does nothing.
 */
package app.compat;

import android.bluetooth.BluetoothAdapter;
import android.widget.Toast;

import com.pelbevo.jtapp.activity.ShareFileActivity;

import app.bluetooth.BleConnectionManager;
import app.rendavia.VpnChannelHandler2;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class DispatchRunnable implements Runnable {
  public final Object receiver;

  public final int methodId;

  public DispatchRunnable(Object receiver, int methodId) {
    this.methodId = methodId;
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    switch (methodId) {
      case 3: {
        BleConnectionManager manager = (BleConnectionManager) receiver;
        BluetoothAdapter adapter = manager.getAdapter();
        // A null adapter leaves the manager with a null scanner rather than failing.
        manager.setScanner(adapter != null ? adapter.getBluetoothLeScanner() : null);
        return;
      }
      case 4: {
        MethodChannel channel = VpnChannelHandler2.methodChannel;
        // The channel is a shared static; while it is unset the status map is dropped.
        if (channel != null) {
          channel.invokeMethod("onStatusChanged", (Map) receiver);
        }
        return;
      }
      case 0:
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
      }
    }
  }
