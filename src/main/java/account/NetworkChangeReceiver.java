/*
 * Listens for connectivity-change broadcasts and, when the system reports an active network,
 * reinitializes the SDK online with a new SdkConfig built on IMSSdk's context.
 */
package account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.xlog.XLog;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("android.net.conn.CONNECTIVITY_CHANGE", intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Broadcasts that arrive while no network is active are ignored. Each qualifying
            // broadcast starts a fresh initialization.
            if (connectivityManager != null && connectivityManager.getActiveNetwork() != null) {
                XLog.d("网络恢复，重新初始化");
                Context mContext = IMSSdk.mContext;
                IMSSdk.initializationOnLine(mContext, new SdkConfig(mContext));
            }
        }
    }
}
