package keystore;

import android.content.Context;
import android.text.TextUtils;

import app.util.CommonUtils2;

import cn.com.brivotia.mobile.android.result.Result;

/**
 * The device check made before a user's local certificate or token is used online: the data is
 * bound to this device's identifier, so a device without one is refused (IE1070).
 */
public class KeyStoreUtil {
    public Context context;

    public Result checkKeyStore(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return new Result("IE1013");
        }
        if (context == null || TextUtils.isEmpty(CommonUtils2.getDeviceIdentifier(context))) {
            return new Result("IE1070", "设备标识不可用");
        }
        return new Result("000000");
    }

    public Result checkDeviceKey(String userId) {
        return checkKeyStore(userId);
    }
}
