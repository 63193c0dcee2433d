/*
 * Listens for connectivity broadcasts and acts only when the transport type from SRNetworkUtils
 * differs from the last one seen. It registers itself for those broadcasts when it is constructed.
 * When the new type is Wi-Fi or mobile and the channel has been marked joined through
 * setChannelJoinState, it pushes user set parameters for the current net type to the native layer.
 * It then tells the native side the network changed, unless the previous such pass was within 100
 * ms. Every type change goes to the observer given to setNetworkChangeObserver, and
 * unregisterReceiver undoes the registration.
 */
package com.sr.hj.rtc.base.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.SystemClock

import com.sr.hj.rtc.api.model.room.SRUserSetParam
import com.sr.hj.rtc.sdk.RTCNetworkNative.INSTANCE as RTCNetworkNative
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.SRRtcUtil
import com.fenratia.srpaas.base.util.receiver.NetUtils

import com.google.gson.Gson

class SRNetworkChangeReceiver(context: Context): BroadcastReceiver() {

    var tag: String = "NetworkChangeReceiver"

    private var mObserver: SRNetworkChangeObserver? = null
    private val mContext: Context = context
    /**
     * Last transport type seen, seeded in init, so repeated broadcasts for the same type are
     * ignored.
     */
    private var mNetworkType: SRNetworkUtils.SRNetworkType
    private var networkUtils = SRNetworkUtils()
    //网络
    private var isNetConnect = false
    //会议
    private var mChannelJoined = false
    /**
     * Elapsed-realtime time of the last joined-channel pass; starting at 0 lets the first pass
     * clear the 100 ms check.
     */
    private var duringTime = 0L

    init {

        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.priority = 100
        // Registration happens in the constructor, so the instance keeps receiving broadcasts
        // until unregisterReceiver is called.
        context.registerReceiver(this, filter)
        mNetworkType = networkUtils.getConnectivityStatus(context)
        LoggerUtil.printLog(tag,  "$mNetworkType" +"NNNNN....Network init  mNetworkType==> " )
    }

    override fun onReceive(context: Context, intent: Intent) {

        val status = networkUtils.getConnectivityStatus(context)
        val statusStr: String = networkUtils.getConnectivityStatusString(status).toString()
        LoggerUtil.printLog(tag,  "NNNNN....Network onReceive changed status==> $statusStr" +"  mNetworkType==>$mNetworkType" )

        // Example: going from WIFI to MOBILE passes this check, but a second MOBILE broadcast does
        // not, so nothing below runs.
        if (status != mNetworkType) {
            mNetworkType = status
            if (status == SRNetworkUtils.SRNetworkType.WIFI || status == SRNetworkUtils.SRNetworkType.MOBILE)
            {
                ///网络连接成功
                isNetConnect = true
                LoggerUtil.printLog(tag, "$mChannelJoined" +"NNNNN....Network onReceive 网络连接成功......mChannelJoined=")
                if(isNetConnect && mChannelJoined){
                    ///网络发生变化
                    val srUserSetParam = SRRtcUtil.getSRUserSetParam(NetUtils.getNetType(context) )
                    val toJson = Gson().toJson(srUserSetParam.network_param)
                    LoggerUtil.printLog(tag, "NNNNN....Network onReceive 网络连接成功......has_network_param=" + srUserSetParam.has_network_param
                            +"  network_param:$toJson")
                    RTCNetworkNative.SetUsrNotify(srUserSetParam)

                    LoggerUtil.printLog(tag, "NNNNN....Network onReceive changed 切换网络..........." )
                    // If the last joined-channel pass was within 100 ms, the parameters are still
                    // sent but NotifyNetworkChanged is skipped; for example, passes at 5000 and
                    // 5050 ms notify only once.
                    if (SystemClock.elapsedRealtime() - duringTime > 100 && mChannelJoined) {
                        LoggerUtil.printLog(tag, "NNNNN....Network onReceive changed 切换网络.通知SDK.........." )
                        RTCNetworkNative.NotifyNetworkChanged()
                    }
                    // This is updated on every joined-channel pass, including skipped ones, so
                    // each change less than 100 ms after the previous one is not notified.
                    duringTime = SystemClock.elapsedRealtime()
                }
            }else{
                // Ethernet, VPN, Bluetooth and no connection all count as disconnected here.
                isNetConnect = false
            }

            // The observer hears every type change, including changes to disconnected states,
            // whether or not a channel is joined.
            mObserver?.onNetworkChanged(status)
        }
    }
    /**
     * This must be true for any native parameter push or change notification to happen.
     */
    fun setChannelJoinState(mChannelJoined: Boolean) {
        this.mChannelJoined = mChannelJoined
    }


    fun setNetworkChangeObserver(observer: SRNetworkChangeObserver) {
        mObserver = observer
    }

    fun unregisterReceiver() {
        if (mContext != null) {
            mContext!!.unregisterReceiver(this)
            LoggerUtil.printLog(tag, "NNNNN....Network  unregisterReceiver")
        }
    }

}
