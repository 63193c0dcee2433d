/*
 * Reads sensor details stored under fixed keys in the private "BLE" SharedPreferences file,
 * through one instance created lazily by getProvide; each getter takes a Context, reads one string
 * and returns "" when nothing is stored.
 */
package com.example.expertcollect;

import android.content.Context;
import android.content.SharedPreferences;

public class BleInformationProvide {

    private static BleInformationProvide bleInfoProvide;

    public static BleInformationProvide getProvide(){
        if(bleInfoProvide==null){
            bleInfoProvide=new BleInformationProvide();
        }
        return bleInfoProvide;
    }
    private SharedPreferences getShardBle(Context context){
        // Every getter opens this same file, so all of them read one shared store; MODE_PRIVATE
        // keeps it to this app.
        return context.getSharedPreferences("BLE",Context.MODE_PRIVATE);
    }

    public String getSensorSerial(Context context){
        SharedPreferences shard = getShardBle(context);
        String sensorSerial = shard.getString("SHARED_TAG_Ble_SENSOR_SERIAL", "");
        return sensorSerial;
    }
    public String getSensorVersion(Context context){
        SharedPreferences shard = getShardBle(context);
        String str = shard.getString("SHARED_TAG_Ble_SENSOR_VERSION", "");
        // Needed because for "" the replace below yields ".", and substring(1, 0) on it would
        // throw.
        if (str.isEmpty()) {
            return "";
        }
        //在各位数字之间插入点号，再去掉首尾的点号
        String replace = str.replace("", ".");
        // For example, a stored "123" becomes ".1.2.3." and ends as "V1.2.3". An empty stored
        // value returns "" above, like the other getters when nothing is stored.
        return "V"+replace.substring(1, replace.length() - 1);
    }
    public String getSensorType(Context context){
        SharedPreferences shard = getShardBle(context);
        String  type= shard.getString("SHARED_TAG_Ble_SENSOR_TYPE", "");
        return type;
    }
}
