/*
 * Runs as a delayed Handler task that limits how long a single location request may take. If no
 * fix has arrived, a GPS attempt switches to the network provider and gets a fresh 5000 ms window,
 * while a network attempt is ended. It shares the done flag and the provider holder with
 * SingleLocationListener, so whichever of the two acts first settles the request.
 */
package app.location

import android.location.LocationManager
import android.os.Handler
import app.callbacks.ActionCallback
import kotlin.jvm.internal.Ref

class LocationTimeoutTask(val done: Ref.BooleanRef, val provider: Ref.ObjectRef<String?>, val locationManager: LocationManager, val handler: Handler, val listener: SingleLocationListener, val callback: ActionCallback) : Runnable {

  override fun run() {
    if (!done.element) {
      if (provider.element == "gps") {
        // With no enabled network provider there is nothing to fall back to, so the request ends
        // with null.
        if (!locationManager.isProviderEnabled("network")) {
          onTimeout()
          return
        }
        android.util.Log.d("GPS", "GPS超时，尝试网络定位")

        // 切换为网络定位
        provider.element = "network"
        done.element = false
        handler.removeCallbacks(this)
        locationManager.removeUpdates(listener)
        try {
          android.util.Log.d("GPS", "请求network 定位更新")
          // Zero minimum time and zero minimum distance make the first network fix be reported as
          // soon as it is available.
          locationManager.requestLocationUpdates("network", 0L, 0.0f, listener)
        } catch (e: Exception) {
          android.util.Log.e("GPS", "切换定位提供者失败", e)
          onTimeout()
        }
        handler.postDelayed(this, 5000L)
        return
      }
      if (provider.element == "network") {

        // 网络定位也超时,结束定位
        onTimeout()
        return
      }
      return
    }
  }

  fun onTimeout() {
    // Setting done before removing updates makes any fix that arrives late be ignored by the
    // listener.
    done.element = true
    locationManager.removeUpdates(listener)
    android.util.Log.d("GPS", "最终获取位置超时")
    callback.invoke(null)
  }
}
