/*
 * Process-wide mutable holder for a screen-capture permission result, notification icons and text,
 * and video size values, overwritten by init and setNotification with no synchronization around
 * reads or writes.
 */
package com.sr.hj.rtc.api.impl.screen

import android.content.Intent

internal object ScreenGlobalRef{
    /* video */
    var data: Intent? = null
    /**
     * Stays -1 and data stays null until init is called.
     */
    var resultCode = -1


    /* notification */
    var smallIcon = 0
    var largeIcon = 0
    var contentText = ""
    var titleText = ""


    /* video */
    var width = 540
    var height = 960
    var resolution = 540
    var density = 2.0f

    var seconds = 1000

    @JvmStatic
    fun init(
        intentData: Intent,
        resultCode : Int,
    ){
        this.data = intentData
        this.resultCode = resultCode

    }


    @JvmStatic
    fun setNotification(
        largeIcon: Int,
        smallIcon: Int,
        mContentText: String,
        mTitleText: String
    ){
        this.largeIcon = largeIcon
        this.smallIcon = smallIcon
        this.contentText = mContentText
        this.titleText = mTitleText
    }

}
