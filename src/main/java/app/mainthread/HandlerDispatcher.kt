/*
 * Runs coroutine work by posting it to a Handler's looper, and carries out delays and timeouts as
 * delayed posts that are removed again on cancellation or disposal. The immediate form skips the
 * post when the calling thread already runs that looper. Equality and hashing depend on the
 * handler and the mode, so two dispatchers built from the same handler and mode compare equal.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on the looper of [handler]. The immediate form runs a block in place when the
 * caller is already on that looper.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class HandlerDispatcher(
    private val handler: Handler,
    private val invokeImmediately: Boolean = false
) : MainDispatcherBase() {

    /**
     * An immediate dispatcher is its own immediate form; the other mode builds one that shares its
     * handler.
     */
    override val immediate: HandlerDispatcher =
        if (invokeImmediately) this else HandlerDispatcher(handler, true)

    /**
     * The plain form always posts, while the immediate form posts only when called off the
     * handler's looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Handler.post returns false when the looper is quitting, and the block is then reported
        // rather than silently lost.
        if (!handler.post(block)) {
            throw IllegalStateException("Handler of $handler is not accepting messages")
        }
    }

    override fun scheduleResumeAfterDelay(
        timeMillis: Long,
        continuation: CancellableContinuation<Unit>
    ) {
        // The runnable already runs on the handler's thread, so the continuation resumes there
        // without a second dispatch.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // Capping at MAX_DELAY keeps the delay within Long range when it is added to the current
        // uptime.
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        // Cancelling the continuation removes the pending post, so a cancelled delay never
        // resumes.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        return DisposableHandle { handler.removeCallbacks(block) }
    }

    override fun toString(): String =
        "Main" + (if (invokeImmediately) ".immediate" else "") + "[" + handler.looper + "]"

    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler == handler && other.invokeImmediately == invokeImmediately

    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1 else 0

    private companion object {
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
