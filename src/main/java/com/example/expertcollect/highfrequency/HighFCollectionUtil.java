/*
 * Runs repeated BLE measurement cycles against the saved sensor and hands each result to an
 * InformDataInf. startCheck reads the device address and write prefix from the "BLE" shared
 * preferences and re-subscribes to the read characteristic; the subscription's success callback
 * triggers the first bleClientWrite. Each write sends one command from Constant and arms a
 * 60-second timeout. Each notification either completes a reading, which is delivered and followed
 * at once by the next write, or is appended to a waveform still being built. isCollecting,
 * mosaicBytes and collectErrTag are shared by the notify callback, the timeout runnable and
 * stopCheckout, which ends the loop.
 */
package com.example.expertcollect.highfrequency;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.example.expertcollect.BleDataResultGat;
import com.example.expertcollect.ClientManager;
import com.example.expertcollect.InformDataInf;
import com.example.expertcollect.Utils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

import java.util.UUID;

import static com.example.expertcollect.highfrequency.Constant.*;

public class HighFCollectionUtil {
    /**
     * shared_prefs 文件名
     **/
    public static final String BLE_SHARED_NAME = "BLE";
    /**
     * shared_prefs 存储连接成功设备名字 type
     **/
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    /**
     * shared_prefs 存储连接成功设备地址 type
     **/
    public static final String DEVICE_SAVE_TAG = "DEVICE_SAVE_TAG";
    /**
     * shared_prefs 存储连接成功写特性地址 type
     **/
    public static final String DEVICE_WRITE_TITLE_TAG = "DEVICE_SAVE_TITLE_TAG";
    private Context context;
    private String collectionType;
    private String emissivity;
    /**
     * The setters store these as ints; bleClientWrite turns them back into strings for Constant's
     * lookups, and collectPoint also fixes the expected waveform length.
     */
    private int collectFrequency;
    private int collectPoint;
    private BluetoothClient bleClient;
    private String macAddress;
    private String characteristicAddress;
    /**
     * True from the first write until stopCheckout; notifications and timeouts do nothing while it
     * is false.
     */
    private boolean isCollecting;
    private InformDataInf tmpInterface;
    //拼接的波形数据
    private byte[] mosaicBytes = null;
    /**
     * Counts timeouts since the last notification; every notification received while collecting
     * resets it to 0, and when it reaches 2 the abnormal-collection callback fires.
     */
    private int collectErrTag = 0;

    /**
     * The collectionType given here is replaced by the type passed to startCheck.
     */
    public HighFCollectionUtil(Context context, String collectionType, InformDataInf tmpInterface) {
        this.context = context;
        this.collectionType = collectionType;
        this.tmpInterface = tmpInterface;

    }

    /**
     * Throws NumberFormatException for non-numeric text; returning this lets setCollectPoint be
     * chained.
     */
    public HighFCollectionUtil setCollectFrequency(String collectFrequency) {
        this.collectFrequency = Integer.parseInt(collectFrequency);
        return this;
    }

    public HighFCollectionUtil setCollectPoint(String collectPoint) {
        this.collectPoint = Integer.parseInt(collectPoint);
        return this;
    }

    public void setEmissivity(String emissivity) {
        this.emissivity = emissivity;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so startCheck must run on a thread that
     * has one, and before bleClientWrite or stopCheckout use this handler.
     */
    private Handler checkHandler;

    /**
     * 波形数据除采集点之外的字节数
     */
    private int titleNum = 13;

    /**
     * 开始采集
     */
    public void startCheck(String type) {
        // REV collection goes ahead only with an EWG01P sensor; otherwise a toast is shown and
        // nothing is subscribed or written.
        this.collectionType = type;
        checkHandler = new Handler();
        if (collectionType.equals(Constant.COLLECTION_TYPE_REV)) {
            if (!ClientManager.getClientManager().isEWGO1P()) {
                Toast.makeText(context,"请使用EWG01P传感器",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 获取当前电池是否为EWGO1P
        if (ClientManager.getClientManager().isEWGO1P()){
            titleNum = 16;
        }else{
            titleNum = 13;
        }
        // An empty string is used when no device address or write prefix has been saved.
        SharedPreferences setting = context.getSharedPreferences(BLE_SHARED_NAME, 0);
        macAddress = setting.getString(DEVICE_SAVE_TAG, "");
        characteristicAddress = setting.getString(DEVICE_WRITE_TITLE_TAG, "");
        bleClient = ClientManager.getClient(context);
        // Discards any partly stitched waveform from an earlier run.
        if (Constant.isHighFWave(collectionType)) {
            mosaicBytes = null;
        }
        // The unnotify result only reaches the log; the notify result decides whether collection
        // starts (see onResponse below).
        bleClient.unnotify(macAddress, ClientManager.CONSTANT_SERVICE_UUID, ClientManager.CONSTANT_READ_GATT_UUID, new HighFUnnotifyResponse());
        bleClient.notify(macAddress, ClientManager.CONSTANT_SERVICE_UUID, ClientManager.CONSTANT_READ_GATT_UUID, notifyResponse);
    }

    /**
     * 终止写入数据
     */
    public void stopCheckout() {
        // Clearing the flag first makes any later notification or pending timeout do nothing.
        isCollecting = false;
        try {
            if (bleClient != null) {
                mosaicBytes = null;
                checkHandler.removeCallbacks(mCheckTimeOutRunnable);
                bleClient.clearRequest(macAddress, 4);
                bleClient.clearRequest(macAddress, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each write cancels the previous timeout and clears mosaicBytes before sending, so each
     * reading starts from an empty buffer and at most one timeout is pending.
     */
    private void bleClientWrite() {
        isCollecting = true;
        checkHandler.removeCallbacks(mCheckTimeOutRunnable);
        mosaicBytes = null;
        String order = "";
        if (collectionType.equals(Constant.COLLECTION_TYPE_TMP)) {
            order = Constant.getTmpOrder(characteristicAddress, ClientManager.getClientManager().getCurrentSensorType(), emissivity);
        } else {
            order = Constant.getHighFOrder(characteristicAddress, collectionType, String.valueOf(collectFrequency), String.valueOf(collectPoint));
        }
        Log.e("BLE", "特性写入" + order);
        // The order must be even-length hex; the address prefix from preferences is part of both
        // the frame and its checksum.
        byte[] bOrder = Utils.str2Byte(order);
        bleClient.write(macAddress, ClientManager.CONSTANT_SERVICE_UUID, ClientManager.CONSTANT_WRITE_GATT_UUID, bOrder, writeResponse);
        // If no reply arrives within 60 s, mCheckTimeOutRunnable retries or reports failure.
        checkHandler.postDelayed(mCheckTimeOutRunnable, 60000);
    }

    private BleWriteResponse writeResponse = new HighFWriteResponse();
    private Runnable mCheckTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // A first timeout with connect status 2 resends the order, which re-arms the timer;
            // any other status, or a second consecutive timeout that reports the error, schedules
            // nothing further.
            if (isCollecting){
                collectErrTag++;
                if (collectErrTag == 2){
                    tmpInterface.onCollectAbnormal("采集异常，请检查传感器连接状态或重新采集");
                }else {
                    int connectStatus = bleClient.getConnectStatus(macAddress);
                    // 设备仍处于连接状态时重新发送指令
                    if (connectStatus == 2) {
                        bleClientWrite();
                    }
                }
            }
        }
    };

    /**
     * Returns a new array holding mosaicData followed by data; neither input is changed.
     */
    private byte[] mosaicWaveDataForBytes(byte[] mosaicData, byte[] data) {
        byte[] result_data = new byte[mosaicData.length + data.length];
        System.arraycopy(mosaicData, 0, result_data, 0, mosaicData.length);
        System.arraycopy(data, 0, result_data, mosaicData.length, data.length);
        return result_data;
    }

    /**
     * 读数据通知
     */
    private BleNotifyResponse notifyResponse = new BleNotifyResponse() {
        /**
         * 本次特性通知回调
         * @param service        特性所属服务的UUID
         * @param character      特性的UUID
         * @param value          特性的值
         */
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            //此时是采集状态 表明成功接收到数据 清空标识
            if (isCollecting) {
                collectErrTag = 0;
                if (Constant.isHighFWave(collectionType)) {
                    //#-----第一次接收数据的时候 还没有拼接数据 判断第一笔数据是否确实属于这种方式-----#
                    if ((mosaicBytes == null || mosaicBytes.length == 0) && value[2] == getCommandCode()) {
                        mosaicBytes = value;
                    } else {
                        //#-----不是第一次接收数据 确认是否需要拼接 拼接之后校验是否采集完整------#
                        if (mosaicBytes != null) {
                            // Later frames are appended without checking their command byte.
                            mosaicBytes = mosaicWaveDataForBytes(mosaicBytes, value);
                            // Delivery happens only when the stitched length equals 2 *
                            // collectPoint + titleNum exactly, e.g. 2 * 512 + 13 = 1037 bytes;
                            // bleClientWrite then clears the buffer and requests the next
                            // waveform.
                            if (mosaicBytes.length == 2 * collectPoint + titleNum) {
                                byte[] bytes = mosaicBytes;
                                tmpInterface.informData(bytes, "");
                                bleClientWrite();
                            }
                        }
                    }
                } else {
                    if (COLLECTION_TYPE_TMP.equals(collectionType)) {
                        // Temperature replies must be longer than 5 bytes and carry code 0x61 in
                        // the third byte; any other frame is ignored and the timeout keeps
                        // running.
                        if (value.length > 5) {
                            if (value[2] == getCommandCode()) {
                                // The next order goes out before the current reading is handed on.
                                bleClientWrite();
                                // The int from BleDataResultGat.getEleWhenCollect is passed as
                                // text along with the raw frame.
                                int t = BleDataResultGat.getEleWhenCollect(value);
                                String tmp = String.valueOf(t);
                                tmpInterface.informData(value, tmp);
                            }
                        }
                    } else {
                        //#----非波形数据 就只接收一笔数据 不需要进行拼接校验 直接返回------#
                        bleClientWrite();
                        int t = BleDataResultGat.getEleWhenCollect(value);
                        String tmp = String.valueOf(t);
                        tmpInterface.informData(value, tmp);
                    }
                }
            }
        }
        @Override
        public void onResponse(int code) {
            // Only a successful subscription (code 0) starts writing; any other code leaves the
            // object idle with no timeout armed.
            if (code == 0) {
                bleClientWrite();
            }
        }
    };

    /**
     * Each code equals the byte after 80 in the order Constant builds for the same type (speed 21,
     * temperature 61, the three _ALL types 44); an unknown type gives 0.
     */
    private byte getCommandCode() {
        byte b = 0x00;
        if (collectionType.equals(COLLECTION_TYPE_TMP)) {
            b = (byte) 0x61;
        } else if (collectionType.equals(COLLECTION_TYPE_SPEED)) {
            b = (byte) 0x21;
        } else if (collectionType.equals(COLLECTION_TYPE_ACCELERATION)) {
            b = (byte) 0x11;
        } else if (collectionType.equals(COLLECTION_TYPE_DISPLACEMENT)) {
            b = (byte) 0x31;
        } else if (collectionType.equals(COLLECTION_TYPE_SPEED_WAVE)) {
            b = (byte) 0x24;
        } else if (collectionType.equals(COLLECTION_TYPE_ACCELERATION_WAVE)) {
            b = (byte) 0x14;
        } else if (collectionType.equals(COLLECTION_TYPE_DISPLACEMENT_WAVE)) {
            b = (byte) 0x34;
        } else if (collectionType.equals(COLLECTION_TYPE_REV)) {
            b = (byte) 0x71;
        } else if (collectionType.equals(COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL)
                || collectionType.equals(COLLECTION_TYPE_ACCELERATION_WAVE_ALL)
                || collectionType.equals(COLLECTION_TYPE_SPEED_WAVE_ALL)) {
            b = 0x44;
        }
        return b;
    }

    /**
     * Tests the same six types as Constant.isHighFWave, through the constants instead of literals.
     */
    public boolean isWaveType(String cType) {
        return cType.equals(COLLECTION_TYPE_ACCELERATION_WAVE) || cType.equals(COLLECTION_TYPE_DISPLACEMENT_WAVE) || cType.equals(COLLECTION_TYPE_SPEED_WAVE) ||
                cType.equals(COLLECTION_TYPE_SPEED_WAVE_ALL) || cType.equals(COLLECTION_TYPE_ACCELERATION_WAVE_ALL) || cType.equals(COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL);
    }

    /**
     * Reached through HighFWriteResponse and ignores the status; whether a write worked shows up
     * only as a reply or a timeout.
     */
    public static void onWriteResult(int paramInt) {
    }

    /**
     * Reached through HighFUnnotifyResponse; every status, success or not, is only logged.
     */
    public static void onUnnotifyResult(int paramInt) {
        Log.d("CollectionUtil", "停止采集");
    }
}
