/*
 * Relays a push registration result to target, which must be a TokenHandler, as a pooled Message:
 * what 0 carrying the token on success, what 1 with no payload on failure.
 */
package camera

import app.callbacks.TokenHandler

import android.os.Message
import android.util.Log

import com.vivo.push.ups.TokenResult
import com.vivo.push.ups.UPSRegisterCallback

// Single callback object whose behaviour is selected by [kind]; [target] is the object the callback works on.
class CallbackDispatcher(val target: Any, val kind: Int) : UPSRegisterCallback {
    override fun onResult(tokenResult: TokenResult) {
        // Return codes 0 and 1002 both count as success; any other code takes the failure branch.
        if (tokenResult.returnCode == 0 || tokenResult.returnCode == 1002) {
            Log.d("TAG", "注册成功 regID = " + tokenResult.token)
            val message: Message = Message.obtain()
            message.obj=(tokenResult.token)
            message.what=(0)
            (target as TokenHandler).sendMessage(message)
        } else {
            Log.d("TAG", "注册失败")
            val message: Message = Message.obtain()
            message.what=(1)
            (target as TokenHandler).sendMessage(message)
        }
    }
}
