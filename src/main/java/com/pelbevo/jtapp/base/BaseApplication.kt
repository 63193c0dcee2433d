/*
 * Sets up process-wide services when the application starts. MultiDex is installed while the base
 * context is attached, and configuration changes are forwarded to the event bus handler. onCreate
 * initializes, in sequence, EnContext, the shared preferences used by PrefsManager, the meeting
 * SDK, the video plugin, the push client and an OCR engine. The OCR engine is published through
 * the companion object only after it has initialized and been tuned.
 */
package com.pelbevo.jtapp.base

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDex
import com.calrator.ocrlibrary.OcrEngine
import com.fenratia.srpaas.base.util.EnContext
import com.hihonor.push.sdk.HonorPushClient
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM
import common.R
import org.sr.srpaas.paasEvent.HuiJianSDKEvent
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander
import org.fenratia.huijian.hd.basemodule.plug.VideoConfiguration
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage
import app.location.PrefsManager

open class BaseApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // rest of startup.
        MultiDex.install(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventBusHander.getInstance().handMessageEvent("onConfigurationChanged", newConfig)
    }


    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var ocrEngine: OcrEngine
    }

    override fun onCreate() {
        super.onCreate()
        // The base layer reaches the application through EnContext.
        EnContext.init(this)

        //初始化prefs数据
        val prefsManager = PrefsManager.getInstance()
        val sharedPreferences = this.getSharedPreferences("jt-im-android-sp", MODE_PRIVATE)
        prefsManager.sharedPreferences = sharedPreferences
        // PrefsManager receives a single editor created here, so all of its writes go through that
        // one editor instance.
        prefsManager.editor = sharedPreferences.edit()

        HuiJianSDKEvent.getInstance().init(this)
        // These two stream sizes, 720P and 180P, become the HD and SD choices passed to
        // setSelectType.
        var selectTypeHd  :Int = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue();
        var selectTypeSd:Int = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue();
        val videoConfiguration = VideoConfiguration.VideoConfigBuilder(this)
            .notifyIcon(R.mipmap.ic_launcher)
            .notifAppName("会见")
            .setInvite(true)
            .setShowInviteToMeetingUI(true)
            .setSRLog(true)
            .setSRFileLog(false)
            .setSRMessageAlert(true)
            .setSREndMeetingDialog(true)
            .setPlatformType(false)
            .setUsbCamera(false)
            .setSRChat(true)
            .setSROnlive(true)
            .setSRRecord(true)
            .setSRShareSet(true)
            .setSelectType(selectTypeHd,selectTypeSd)
            .build()
        VideoPlugManage.getManager().init(videoConfiguration)

        HonorPushClient.getInstance().init(
            applicationContext,true
        )

        val ocrEngineTemp = OcrEngine()
        System.loadLibrary("OcrLite")
        val assets = applicationContext.assets

        // A false result from init throws, which aborts application startup instead of leaving the
        // engine unset.
        if (!ocrEngineTemp.init(assets, 4)) {
            throw IllegalArgumentException()
        }

        ocrEngineTemp.padding = 50

        ocrEngineTemp.scoreThreshold = 0.6f
        ocrEngineTemp.boxThreshold = 0.3f
        ocrEngineTemp.unclipRatio = 2.0f

        ocrEngineTemp.doAngle = true
        ocrEngineTemp.mostAngle = true

        ocrEngine = ocrEngineTemp
    }
}
