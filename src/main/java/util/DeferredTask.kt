package util

/** Runs the block once, on a worker thread of its own, as soon as the task is made. */
class DeferredTask(block: () -> Unit) {
    init {
        Thread(block, "deferred-task").apply { isDaemon = true }.start()
    }
}
