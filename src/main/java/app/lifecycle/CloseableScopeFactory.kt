package app.lifecycle

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object CloseableScopeFactory {
    /**
     * Creates a closeable scope on the main dispatcher, falling back to an empty context
     * when no main dispatcher is available, with a supervisor job added.
     */
    fun createScope(): CloseableScope {

        // If the first context can't be obtained and either exception below is thrown, the scope
        // starts from an empty context.
        val job = try {
            Dispatchers.Main.immediate
        } catch (e: NotImplementedError) {
            EmptyCoroutineContext
        } catch (e: IllegalStateException) {
            EmptyCoroutineContext
        }
        val parent = SupervisorJob(null)

        // On the fallback path the scope's context holds only the parent element.
        return CloseableScope(job.plus(parent))
    }
}
