package app.reflect

object ThrowableMethods {
    /**
     * Null if the lookup throws, so check before invoking it.
     */
    val addSuppressed = runCatching {
        Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
    }.getOrNull()

    init {
        // Looked up without keeping the result.
        Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}
