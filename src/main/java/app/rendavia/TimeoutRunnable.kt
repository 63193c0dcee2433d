package app.rendavia

/**
 * Fires when a step scheduled by RendaViaManager.scheduleTimeout has not finished in time: the
 * step is marked failed and the state turns to the error named by tag.
 */
class TimeoutRunnable(val key: String, val message: String, val tag: String) : Runnable {
    override fun run() {
        if (RendaViaManager.timeoutTasks[key] !== this) return
        RendaViaManager.timeoutTasks.remove(key)
        RendaViaManager.markFailed(key, message, tag)
        RendaViaManager.setError(message, tag)
    }
}
