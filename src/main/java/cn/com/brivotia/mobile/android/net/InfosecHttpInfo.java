package cn.com.brivotia.mobile.android.net;

import androidx.annotation.Keep;

/**
 * Timing and status details that the native HTTP calls may fill in for a request. Every caller
 * passes null, asking for none.
 */
@Keep
public class InfosecHttpInfo {
}
