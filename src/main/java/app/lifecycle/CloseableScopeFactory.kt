package app.lifecycle

import cn.k_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.w2_2

internal object CloseableScopeFactory {
    /**
     * Creates a closeable scope on the main dispatcher, falling back to an empty context
     * when no main dispatcher is available, with a supervisor job added.
     */
    fun createScope(): CloseableScope {

        // If the first context can't be obtained and either exception below is thrown, the scope
        // starts from an empty context.
        val job = try {
            c1_2.c().x0()
        } catch (e: k_2) {
            EmptyCoroutineContext
        } catch (e: IllegalStateException) {
            EmptyCoroutineContext
        }
        val parent = w2_2.b(null)

        // On the fallback path the scope's context holds only the parent element.
        return CloseableScope(job.plus(parent))
    }
}
