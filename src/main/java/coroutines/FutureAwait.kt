package coroutines

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the future completes. Cancelling the coroutine cancels the future, and a
 * cancelled future cancels the coroutine.
 */
suspend fun <T> ListenableFuture<T>.await(): T {
    return suspendCancellableCoroutine { cont ->
        // cancel future if continuation was cancelled
        cont.invokeOnCancellation {
            cancel(true)
        }

        // Guava runs the listener at once if the future is already done. Otherwise it runs on
        // whichever thread completes the future, because DirectExecutor does not dispatch.
        addListener(Runnable {
            try {
                // if future was cancelled it will throw CancellationException
                cont.resume(get())
            } catch (e: CancellationException) {
                cont.cancel(e) // just cancel in this case
            } catch (e: Exception) {
                // get() wraps the future's own failure in ExecutionException, so the caller
                // receives that wrapper and must read its cause.
                cont.resumeWithException(e)
            }
        }, DirectExecutor)
    }
}

// simple executor that does not dispatch
private object DirectExecutor : Executor {
    /**
     * Runs the task inline on the calling thread.
     */
    override fun execute(runnable: Runnable) {
        runnable.run()
    }
}
