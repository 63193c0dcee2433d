package com.pelbevo.jtapp.activity

import android.content.Context
import android.content.Intent
import app.rendavia.DelegatingFunction
import app.rendavia.RendaViaManager
import app.rendavia.VpnChannelHandler
import app.rendavia.VpnChannelHandler2
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

/**
 * The launcher: a Flutter activity that makes the app's channels and hands each to the handler
 * that serves it. The other classes of the app reach the channels through its fields.
 */
class MainActivity : FlutterActivity() {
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

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        downloadChannel = MethodChannel(messenger, DOWNLOAD_CHANNEL)
        shareFileChannel = MethodChannel(messenger, SHARE_FILE_CHANNEL)
        pushTokenChannel = MethodChannel(messenger, PUSH_TOKEN_CHANNEL)
        webViewChannel = MethodChannel(messenger, WEB_VIEW_CHANNEL)
        VpnChannelHandler2.methodChannel = MethodChannel(messenger, VPN_CHANNEL).also { it.setMethodCallHandler(VpnChannelHandler2) }
        VpnChannelHandler2.eventChannel = EventChannel(messenger, VPN_EVENT_CHANNEL).also { it.setStreamHandler(VpnChannelHandler(this)) }
        RendaViaManager.activityRef = WeakReference(this)
        RendaViaManager.appContext = applicationContext
        RendaViaManager.stateListener = DelegatingFunction(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RendaViaManager.onVpnPermissionResult(requestCode, resultCode)
    }

    companion object {
        const val DOWNLOAD_CHANNEL = "jtapp/download"
        const val SHARE_FILE_CHANNEL = "jtapp/share_file"
        const val PUSH_TOKEN_CHANNEL = "jtapp/push_token"
        const val WEB_VIEW_CHANNEL = "jtapp/web_view"
        const val BLE_CHANNEL = "jtapp/ble"
        const val VPN_CHANNEL = "jtapp/vpn"
        const val VPN_EVENT_CHANNEL = "jtapp/vpn_events"
    }
}
