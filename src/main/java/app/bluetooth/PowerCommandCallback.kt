/*
 * Adapts the manager's two-argument callbacks into a single reply on a Flutter
 * MethodChannel.Result. Kinds 0 and 1 read a Boolean success and an optional message. Any other
 * kind reads a nullable Int state, where null means failure. The shared completed flag is set
 * before replying, so any later invocation is ignored, and every success also resets the
 * BleConnectionManager singleton using the handler's activity.
 */
package app.bluetooth

import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref

// 开关机和状态查询的结果回调：kind 0 开机，1 关机，其他 查询状态
class PowerCommandCallback(
    private val completed: Ref.BooleanRef,
    private val result: MethodChannel.Result,
    private val handler: BluetoothMethodHandler,
    private val kind: Int
) : (Any?, Any?) -> Any {
    /**
     * Returns Unit in every branch to satisfy the function type's Any return.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                // These casts throw if the caller passes other types; the power kinds require a
                // non-null Boolean first.
                val success = p1 as Boolean
                val error = p2 as String?
                
                if (!completed.element) {
                    completed.element = true
                    if (success) {
                        result.success(mapOf("success" to true, "message" to "开机成功"))
                        BleConnectionManager.getInstance().reset(handler.activity)
                    } else {
                        result.error("POWER_ON_ERROR", "开机失败: ${error ?: "未知错误"}", null)
                    }
                }
                return Unit
            }
            1 -> {
                val success = p1 as Boolean
                val error = p2 as String?
                
                if (!completed.element) {
                    completed.element = true
                    if (success) {
                        result.success(mapOf("success" to true, "message" to "关机成功"))
                        BleConnectionManager.getInstance().reset(handler.activity)
                    } else {
                        result.error("POWER_OFF_ERROR", "关机失败: ${error ?: "未知错误"}", null)
                    }
                }
                return Unit
            }
            else -> {
                // A non-null state, such as 0 or 1 from the ab reply, counts as success; the
                // message is used only when the state is null.
                val state = p1 as Int?
                val error = p2 as String?
                
                if (!completed.element) {
                    completed.element = true
                    if (state != null) {
                        result.success(mapOf("success" to true, "state" to state))
                        BleConnectionManager.getInstance().reset(handler.activity)
                    } else {
                        result.error("QUERY_ERROR", "查询设备状态失败: ${error ?: "未知错误"}", null)
                    }
                }
                return Unit
            }
        }
    }
}
