/*
 * Provides a prefixed WorkManager log tag and extension properties on a settable worker-result
 * future. Reading isConnected or hasConnectedNetwork sets the future to failure, and reading
 * isNotMetered or hasUnmeteredNetwork sets it to retry; each returns the boolean from set.
 */
package app.belbetor

import androidx.work.Logger
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

internal val tag: String
    get() = TAG

internal val SettableFuture<ListenableWorker.Result>.isConnected: Boolean
    get() = hasConnectedNetwork

internal val SettableFuture<ListenableWorker.Result>.isNotMetered: Boolean
    get() = hasUnmeteredNetwork

internal val SettableFuture<ListenableWorker.Result>.hasConnectedNetwork: Boolean
    get() = set(ListenableWorker.Result.failure())

internal val SettableFuture<ListenableWorker.Result>.hasUnmeteredNetwork: Boolean
    get() = set(ListenableWorker.Result.retry())
