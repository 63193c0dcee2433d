package com.pelbevo.jtapp.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.media.AudioRecord
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bluetooth.BluetoothMethodHandler
import app.callbacks.ActionCallback
import app.callbacks.ActionHandler
import app.callbacks.BooleanDispatchRunnable
import app.callbacks.MeetingEventListener
import app.callbacks.ShareReceiver
import app.callbacks.TokenHandler
import app.ids.AppForegroundState
import app.location.LocationTimeoutTask
import app.location.SingleLocationListener
import app.rendavia.DelegatingFunction
import app.rendavia.RendaViaManager
import app.rendavia.VpnChannelHandler
import app.rendavia.VpnChannelHandler2
import app.callbacks.BleConnectCallback
import app.callbacks.BleStatusListener
import app.callbacks.DeviceSearchResponse
import app.callbacks.SensorDataCallback
import app.task.ActionRunnable
import app.task.MAuthSdkFlutterPlugin
import camera.CallbackDispatcher
import camera.SwitchDispatcher
import com.example.expertcollect.ClientManager
import com.example.expertcollect.highfrequency.HighFCollectionUtil
import com.pelbevo.jtapp.data.SensorData
import com.vivo.push.ups.VUpsManager
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import java.net.URL
import kotlin.jvm.internal.Ref
import org.sr.srpaas.paasEvent.HuiJianSDKEvent
import org.sr.srpaas.third.HuiJianSdk

/**
 * The launcher: a Flutter activity that makes the app's channels and hands each to the handler
 * that serves it. The other classes of the app reach the channels through its fields.
 */
class MainActivity : FlutterActivity(), MethodChannel.MethodCallHandler {
    @JvmField
    val logTag = "MainActivity"

    @JvmField
    var context: Context = this

    @JvmField
    var downloadChannel: MethodChannel? = null

    @JvmField
    var shareFileChannel: MethodChannel? = null

    @JvmField
    var pushTokenChannel: MethodChannel? = null

    @JvmField
    var webViewChannel: MethodChannel? = null

    /** The Dart call waiting for the push token. */
    @JvmField
    var pendingResult: MethodChannel.Result? = null

    /** Sensors found by the current search. */
    @JvmField
    val pendingItems: MutableList<SensorData> = ArrayList()

    /** The running sensor collection. */
    @JvmField
    var highFrequencyUtil: HighFCollectionUtil? = null

    @JvmField
    @Volatile
    var recording = false

    @JvmField
    var audioRecord: AudioRecord? = null

    /** The shortcut being pinned: its extras, then its icon. */
    @JvmField
    var pendingTitle: String? = null

    @JvmField
    var pendingUrl: String? = null

    @JvmField
    var pendingSysId: String? = null

    @JvmField
    var pendingSysCode: String? = null

    @JvmField
    var pendingAppIcon: String? = null

    @JvmField
    var bitmap: Bitmap? = null

    /** Opens downloaded files (what 0) and pins shortcuts (what 1). */
    @JvmField
    var mainHandler: ActionHandler? = null

    private val receivers = ArrayList<ShareReceiver>()

    override fun onCreate(savedInstanceState: Bundle?) {
        mainHandler = ActionHandler(Looper.getMainLooper()).also {
            it.activityRef = WeakReference(this)
            it.logTag = logTag
        }
        super.onCreate(savedInstanceState)
        register(ShareReceiver(this, 0), PUSH_JUMP_EVENT)
        register(ShareReceiver(this, 1), SHARE_FILE_EVENT)
        VUpsManager.getInstance().turnOnPush(this, SwitchDispatcher(0))
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(MAuthSdkFlutterPlugin())
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        downloadChannel = MethodChannel(messenger, DOWNLOAD_CHANNEL).also { it.setMethodCallHandler(this) }
        shareFileChannel = MethodChannel(messenger, SHARE_FILE_CHANNEL)
        pushTokenChannel = MethodChannel(messenger, PUSH_TOKEN_CHANNEL).also { it.setMethodCallHandler(this) }
        webViewChannel = MethodChannel(messenger, WEB_VIEW_CHANNEL)
        MethodChannel(messenger, BLE_CHANNEL).setMethodCallHandler(BluetoothMethodHandler(this))
        VpnChannelHandler2.methodChannel = MethodChannel(messenger, VPN_CHANNEL).also { it.setMethodCallHandler(VpnChannelHandler2) }
        VpnChannelHandler2.eventChannel = EventChannel(messenger, VPN_EVENT_CHANNEL).also { it.setStreamHandler(VpnChannelHandler(this)) }
        RendaViaManager.activityRef = WeakReference(this)
        RendaViaManager.appContext = applicationContext
        RendaViaManager.stateListener = DelegatingFunction(0)
        HuiJianSDKEvent.getInstance().addMeetingListener(MeetingEventListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RendaViaManager.onVpnPermissionResult(requestCode, resultCode)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "androidGetLocation" -> getLocation(result)
            "openFile" -> {
                val msg = Message.obtain()
                msg.what = 0
                msg.data = Bundle().also {
                    it.putString("filePath", call.argument<String>("filePath"))
                    it.putInt("statusCode", 1)
                }
                mainHandler?.sendMessage(msg)
                result.success(null)
            }
            "addShortcut" -> {
                pendingUrl = call.argument("url")
                pendingTitle = call.argument("title")
                pendingSysCode = call.argument("sysCode")
                pendingSysId = call.argument("sysId")
                pendingAppIcon = call.argument("appIcon")
                val icon = pendingAppIcon
                Thread {
                    val image = try {
                        URL(icon).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        null
                    }
                    runOnUiThread(ActionRunnable(2, image, this))
                }.start()
                result.success(null)
            }
            "getToken" -> {
                pendingResult = result
                VUpsManager.getInstance().registerToken(this, CallbackDispatcher(TokenHandler(this, Looper.getMainLooper()), 0))
            }
            "native2sensorSearch" -> {
                pendingItems.clear()
                ClientManager.getClient(this).search(SENSOR_SEARCH_MILLIS, DeviceSearchResponse(this))
                result.success(null)
            }
            "native2sensorConnect" -> {
                val mac = call.argument<String>("mac")
                if (mac == null) {
                    result.error("INVALID_ARGS", "mac", null)
                    return
                }
                ClientManager.getClient(this).registerConnectStatusListener(mac, BleStatusListener(this))
                ClientManager.getClientManager().connect(this, mac, BleConnectCallback(this, mac))
                result.success(null)
            }
            "native2sensorDataAcquisition" -> {
                val type = call.argument<String>("type") ?: ""
                highFrequencyUtil?.stopCheckout()
                highFrequencyUtil = HighFCollectionUtil(this, type, SensorDataCallback(this, type))
                    .setCollectFrequency(call.argument<String>("frequency") ?: "5120")
                    .setCollectPoint(call.argument<String>("point") ?: "1024")
                    .also {
                        it.setEmissivity(call.argument<String>("emissivity") ?: "0.95")
                        it.startCheck(type)
                    }
                result.success(null)
            }
            "native2sensorDataStopAcquisition" -> {
                highFrequencyUtil?.stopCheckout()
                result.success(null)
            }
            "native2joinMeeting", "native2startMeeting" -> {
                // The meeting's states reach Dart, and the VPN guard stays on, until it ends.
                HuiJianSDKEvent.getInstance().addMeetingListener(MeetingEventListener(this))
                notifyMeetingVpnGuard(true)
                val arg = { name: String -> call.argument<String>(name) }
                if (call.method == "native2joinMeeting") {
                    HuiJianSdk.getInstance().joinMeeting(this, arg("appId"), arg("secretKey"), arg("doMain"), arg("accSuid"),
                        arg("accToken"), arg("nickname"), arg("suidOrConfId"), arg("password"),
                        call.argument<Boolean>("isOpenMic") ?: true, call.argument<Boolean>("isOpenVideo") ?: true)
                } else {
                    HuiJianSdk.getInstance().startMeeting(this, arg("appId"), arg("secretKey"), arg("doMain"), arg("accSuid"),
                        arg("accToken"), arg("nickname"), arg("subject"), arg("password"), call.argument<Boolean>("isAnonymousConfig") ?: false)
                }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** One fix by GPS, or by the network provider after 5 s; the callback answers Dart. */
    private fun getLocation(result: MethodChannel.Result) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val done = Ref.BooleanRef()
        val provider = Ref.ObjectRef<String?>()
        provider.element = if (locationManager.isProviderEnabled("gps")) "gps" else "network"
        val handler = Handler(Looper.getMainLooper())
        val callback = ActionCallback(0, this, result)
        val listener = SingleLocationListener(done, handler, locationManager, callback, provider)
        try {
            locationManager.requestLocationUpdates(provider.element!!, 0L, 0.0f, listener)
        } catch (e: Exception) {
            callback.invoke(null)
            return
        }
        handler.postDelayed(LocationTimeoutTask(done, provider, locationManager, handler, listener, callback), 5000L)
    }

    fun notifyMeetingVpnGuard(active: Boolean) {
        runOnUiThread(BooleanDispatchRunnable(0, this, active))
    }

    private fun register(receiver: ShareReceiver, action: String) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(action))
        receivers.add(receiver)
    }

    override fun onResume() {
        super.onResume()
        AppForegroundState.getInstance().isForeground = true
    }

    override fun onPause() {
        super.onPause()
        AppForegroundState.getInstance().isForeground = false
    }

    override fun onDestroy() {
        receivers.forEach { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        super.onDestroy()
    }

    companion object {
        const val DOWNLOAD_CHANNEL = "jtapp/download"
        const val SHARE_FILE_CHANNEL = "jtapp/share_file"
        const val PUSH_TOKEN_CHANNEL = "jtapp/push_token"
        const val WEB_VIEW_CHANNEL = "jtapp/web_view"
        const val BLE_CHANNEL = "jtapp/ble"
        const val VPN_CHANNEL = "jtapp/vpn"
        const val VPN_EVENT_CHANNEL = "jtapp/vpn_events"
        const val SHARE_FILE_EVENT = "wechat-share-file-event"
        const val PUSH_JUMP_EVENT = "push-jump-event"

        const val SENSOR_SEARCH_MILLIS = 5000L

        var initState = 0
    }
}
