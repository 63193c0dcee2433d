/*
 * Wraps the skin-support library's SkinCompatManager behind a single object. init must run first,
 * with the application: it builds the manager and registers an SD-card loader strategy. It also
 * adds the caller's inflaters and then the library's own, enables status bar and window background
 * skinning, and finally loads a skin. loadSkin then maps this project's SkinStrategy values to the
 * library's integer strategy ids and relays the library's listener events to an optional
 * SkinCallBack. setDefaultSkin goes through loadSkin with an empty path and only logs the outcome.
 */
package org.sr.skin

import android.app.Application
import android.util.Log
import org.sr.skin.custom.SDCardSkinLoader
import skin.support.SkinCompatManager
import skin.support.app.SkinAppCompatViewInflater
import skin.support.app.SkinCardViewInflater
import skin.support.app.SkinLayoutInflater
import skin.support.constraint.app.SkinConstraintViewInflater
import skin.support.design.app.SkinMaterialViewInflater

object SkinManager {
    const val TAG = "SkinManager"

    @JvmStatic
    fun init(
        application: Application,
        vararg inflaters: SkinLayoutInflater
    ) {
        // The manager is created here once; loadSkin later reaches the same library singleton
        // through getInstance().
        val skinCompatManager = SkinCompatManager.withoutActivity(application)
        skinCompatManager.addStrategy(SDCardSkinLoader())
        // Caller-supplied inflaters are registered before the four built-in ones below.
        inflaters.forEach {
            skinCompatManager.addInflater(it)
        }

        skinCompatManager.addInflater(SkinAppCompatViewInflater())           // 基础控件换肤初始化
        skinCompatManager.addInflater(SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
        skinCompatManager.addInflater(SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
        skinCompatManager.addInflater(SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]

        skinCompatManager.setSkinStatusBarColorEnable(true);                 // 开启状态栏换肤
        skinCompatManager.setSkinWindowBackgroundEnable(true);               // 开启windowBackground换肤

        // Runs last, so every strategy, inflater and switch above is in place before any skin
        // loads.
        skinCompatManager.loadSkin()
    }

    @JvmStatic
    fun loadSkin(
        path: String? = "",
        skinStrategy: SkinStrategy? = SkinStrategy.SKIN_LOAD_NONE,
        callBack: SkinCallBack? = null
    ) {
        // SKIN_LOAD_NONE and a null strategy both fall to -1, so a bare loadSkin() call sends path
        // "" with strategy -1.
        val strategy = when (skinStrategy) {
            SkinStrategy.SKIN_LOAD_ASSETS -> {
                SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS
            }
            SkinStrategy.SKIN_LOAD_BUILD_IN -> {
                SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN
            }
            SkinStrategy.SKIN_LOAD_PREFIX_BUILD_IN -> {
                SkinCompatManager.SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN
            }
            SkinStrategy.SKIN_LOAD_SDCARD -> {
                // SD-card skins use Int.MAX_VALUE as their strategy id instead of a library
                // constant.
                Int.MAX_VALUE
            }
            else -> -1
        }
        // Each listener event is forwarded unchanged; with a null callBack, the events are
        // dropped.
        SkinCompatManager.getInstance().loadSkin(path, object : SkinCompatManager.SkinLoaderListener {
            override fun onSuccess() {
                callBack?.onSuccess()
            }

            override fun onFailed(errMsg: String) {
                callBack?.onFailed(errMsg)
            }

            override fun onStart() {
                callBack?.onStart()
            }
        }, strategy)
    }

    /**
     *          恢复\重置皮肤
     */
    @JvmStatic
    fun setDefaultSkin() {
        // An empty path with SKIN_LOAD_NONE becomes strategy -1 through loadSkin's mapping.
        loadSkin("", SkinStrategy.SKIN_LOAD_NONE, object : SkinCallBack {
            override fun onSuccess() {
                Log.e(TAG, "Skin恢复皮肤成功")
            }

            override fun onFailed(errMsg: String) {
                Log.e(TAG, "Skin恢复皮肤失败")
            }

            override fun onStart() {
                Log.e(TAG, "Skin开始恢复皮肤")
            }
        })
    }
}
