package app.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A coroutine scope that can be closed like any other [AutoCloseable] resource.
 */
internal class CloseableScope(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {

    /**
     * Cancels the scope's context and with it every coroutine started in this scope.
     */
    override fun close() {
        // Cancels the Job in this context, and with it every child coroutine; a context without a
        // Job is left as it is.
        coroutineContext.cancel()
    }
}
