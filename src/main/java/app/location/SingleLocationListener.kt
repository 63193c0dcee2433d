/*
 * Receives fixes for a single location request and passes the first one it accepts to the
 * callback. The done flag it shares with LocationTimeoutTask makes it ignore anything that arrives
 * after a result or a timeout.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import app.callbacks.ActionCallback
import collections.ListSlicer
import kotlin.jvm.internal.Ref

class SingleLocationListener(val done: Ref.BooleanRef, val handler: Handler, val locationManager: LocationManager, val callback: ActionCallback, val provider: Ref.ObjectRef<String?>) : LocationListener {

  override fun  onLocationChanged(location: Location) {

    // 尚未完成定位时回调
    if (!done.element) {
      deliver(location)
    }
  }

  override fun  onLocationChanged(locations: MutableList<Location?>) {
    // Empty batches are ignored; otherwise the element chosen by ListSlicer.pick is delivered.
    if (!done.element && !locations.isEmpty()) {
      deliver(ListSlicer.pick(locations) as Location?)
    }
  }

  override fun  onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    android.util.Log.d("GPS", "状态变化: " + provider + ", " + status)
  }

  override fun  onProviderEnabled(provider: String) {
    android.util.Log.d("GPS", "定位提供者启用: $provider")
  }

  override fun  onProviderDisabled(provider: String) {
    android.util.Log.d("GPS", "定位提供者被禁用: $provider")
    if (!done.element) {
      provider.equals(this.provider.element)
    }
  }

  fun deliver(location: Location?) {
    // Setting done first makes later listener calls, and any pending timeout run, do nothing.
    done.element = true

    // 定位成功日志
    android.util.Log.d("GPS", "获取到位置1-11--: $location")

    // 清除定时任务
    handler.removeCallbacksAndMessages(null)

    // 移除定位监听
    locationManager.removeUpdates(this)

    // 回调结果对象
    callback.invoke(location)
  }
}
