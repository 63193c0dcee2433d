/*
 * Holds process-wide mutable state: two volatile integer settings and the application context,
 * which init must store before anything reads applicationContext.
 */
package com.sr.hj.rtc.api.contant

import android.content.Context
import com.sr.hj.rtc.util.LoggerUtil

object GlobalRef {

    @Volatile
    var audioProfile = 0

    var applicationContext: Context? = null

    @Volatile
    var plugInFlag = 0

    @JvmStatic
    fun init(appContext: Context) {
        LoggerUtil.printLog("","SRRtcEngineImpl ====22222getApplicationCtx():${appContext.toString()}")
        applicationContext = appContext
    }

    fun GlobalRef() {}
}
