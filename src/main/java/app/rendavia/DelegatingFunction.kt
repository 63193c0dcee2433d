/*
 * Implements one Function1 whose behaviour is chosen by type: it can post a map to the main
 * handler, hex-format a byte, render or name a KeyedEntry, or test for null. Unknown types return
 * null.
 */
package app.rendavia

import app.compat.DispatchRunnable
import kotlin.jvm.functions.Function1 as Transform1

class DelegatingFunction(val type: Int) : Transform1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val map = arg as Map<*, *>
                VpnChannelHandler2.mainHandler.post(DispatchRunnable(map, 4))
                Unit
            }
            // Yields two lowercase hex digits, and a negative byte wraps around, so 10 gives "0a"
            // and -1 gives "ff".
            1 -> String.format("%02x", arg as Byte)
            2 -> {
                val entry = arg as KeyedEntry
                "${entry.prefix}:${entry.name}:${entry.suffix}"
            }
            3 -> {
                val entry = arg as KeyedEntry
                entry.name
            }
            4 -> arg == null
            else -> null
        }
    }
}
