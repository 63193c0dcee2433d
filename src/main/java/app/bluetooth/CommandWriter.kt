/*
 * Runs on the manager's main handler after a delay and writes one command to the stored write
 * characteristic of the connected GATT. Mode 0 sends the power command, whose second byte follows
 * operationType. Any other mode first completes and clears the pending connect callback. It then
 * sends either a one-byte state query, when a writeCallback is set, or a seven-byte verification
 * built from targetMac. Each write is skipped without error when writeCharacteristic is null.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.util.Log

// 延迟执行的BLE指令写入：mode 0 电源控制，其他 状态查询或验证
class CommandWriter(
    private val manager: BleConnectionManager,
    private val gatt: android.bluetooth.BluetoothGatt,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The second byte is 0x01 when operationType is 1 and 0x00 otherwise, giving AA 01
                // or AA 00.
                val cmd = byteArrayOf(0xAA.toByte(), (if (manager.operationType == 1) 0x01 else 0x00).toByte())
                manager.writeCharacteristic?.let {
                    // The value is attached to the characteristic object before the write call
                    // that sends it.
                    it.value = cmd
                    gatt.writeCharacteristic(it)
                    Log.d("BluetoothManager", "发送电源控制指令: ${cmd.joinToString(" ") { b -> "%02x".format(b) }}")
                }
            }
            else -> {
                val connectCallback = manager.connectCallback
                // The field is cleared before invoking, so the connect callback fires only once
                // even if this path runs again.
                manager.connectCallback = null
                connectCallback?.invoke(true, null)

                // A set writeCallback marks a query started by queryState; otherwise the
                // connection is for a power operation and is verified first.
                if (manager.writeCallback != null) {
                    val queryCmd = byteArrayOf(0xAB.toByte())
                    manager.writeCharacteristic?.let {
                        it.value = queryCmd
                        gatt.writeCharacteristic(it)
                        Log.d("BluetoothManager", "发送状态查询指令: ${queryCmd.joinToString(" ") { b -> "%02x".format(b) }}")
                    }
                } else {
                    // Expects twelve hex digits. The loop takes them two characters at a time,
                    // giving six entries indexed 0 to 5; an odd length would make substring throw.
                    val normalizedMac = manager.targetMac.replace(":", "")
                    val macBytes = mutableListOf<String>()
                    for (i in 0 until normalizedMac.length step 2) {
                        macBytes.add(normalizedMac.substring(i, i + 2))
                    }
                    val encrypted = IntArray(6)
                    val header = "AXH".toByteArray()
                    val footer = "JXT".toByteArray()
                    // Infix or binds looser than minus, so the footer-minus-header difference is
                    // combined with a MAC pair from entries 3 to 5. The lower entry then adds a
                    // MAC pair taken in reverse from entries 2 down to 0, reduced modulo the
                    // footer byte.
                    for (i in 0 until 3) {
                        encrypted[i + 3] = (footer[i] - header[i] or macBytes[i + 3].toInt(16)) and 0xFF
                        encrypted[i] = (macBytes[2 - i].toInt(16) + encrypted[i + 3]) % footer[i]
                    }

                    // The layout is 0xF1 followed by the six computed values, each truncated to a
                    // byte.
                    val verifyCmd = ByteArray(7)
                    verifyCmd[0] = 0xF1.toByte()
                    for (i in 0 until 6) {
                        verifyCmd[i + 1] = encrypted[i].toByte()
                    }

                    manager.writeCharacteristic?.let {
                        it.value = verifyCmd
                        gatt.writeCharacteristic(it)
                        Log.d("BluetoothManager", "发送验证指令: ${verifyCmd.joinToString(" ") { b -> "%02x".format(b) }}")
                    }
                }
            }
        }
    }
}
