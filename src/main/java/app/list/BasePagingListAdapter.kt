/*
 * A PagingDataAdapter base that maps Paging load states onto caller-supplied UI callbacks for
 * empty, loading, error and list. bindListeners registers a logging pages-updated listener and a
 * load-state listener. Each CombinedLoadStates then goes through handleLoadState. A ZeroItemLoaded
 * failure is shown as empty rather than as an error.
 */
package app.list

import android.util.Log
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import app.base.BindingViewHolder
import com.belmenix.tokfm.data.entity.base.Entity
import com.belmenix.tokfm.domain.error.pagging.ZeroItemLoaded

abstract class BasePagingListAdapter<T : Entity>(
    protected val listener: (T, PodcastAction) -> Unit
) : PagingDataAdapter<T, BindingViewHolder<T>>(Entity.diffCallback()) {
    companion object {

        fun onPagesUpdated() {
            Log.d("BasePagingListAdapter", "addOnPagesUpdatedListener!")
        }

        private fun handleLoadState(
            adapter: BasePagingListAdapter<*>,
            onEmpty: (() -> Unit)?,
            onLoading: (() -> Unit)?,
            showList: () -> Unit,
            onError: ((LoadState.Error) -> Unit)?,
            loadStates: CombinedLoadStates
        ) {
            Log.d("BasePagingListAdapter", "addLoadStateListener: $loadStates")

            // The empty case needs three things: source refresh finished, append reached its end,
            // and no items. For example, a first page returning zero rows with
            // endOfPaginationReached. This check comes before the refresh branch.
            if ((loadStates.source.refresh is LoadState.NotLoading) && (loadStates.append.endOfPaginationReached) && (adapter.itemCount < 1)) {
                onEmpty?.invoke()
            } else {
                when (loadStates.refresh) {
                    is LoadState.Loading -> {
                        onLoading?.invoke()
                    }

                    is LoadState.Error -> {

                        // This branch runs only when refresh is an Error, so the refresh fallback
                        // always matches. A prepend or append error is preferred when one is
                        // present.
                        val errorState = when {
                            loadStates.prepend is LoadState.Error -> loadStates.prepend as LoadState.Error
                            loadStates.append is LoadState.Error -> loadStates.append as LoadState.Error
                            loadStates.refresh is LoadState.Error -> loadStates.refresh as LoadState.Error
                            else -> null
                        }

                        errorState?.let {
                            if (it.error != null) {
                                Log.d("BasePagingListAdapter", "addLoadStateListener error:$it")
                                when (it.error) {
                                    is ZeroItemLoaded -> {
                                        Log.d(
                                            "BasePagingListAdapter",
                                            "addLoadStateListener ZeroItemLoaded"
                                        )
                                        onEmpty?.invoke()
                                    }

                                    else -> {
                                        onError?.invoke(it)
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        // A NotLoading refresh shows the list, even with zero items when the end
                        // has not been reached.
                        showList()
                    }
                }
            }
        }
    }

    /**
     * Each call adds another pair of listeners, so calling it twice makes every callback fire
     * twice. A null callback skips that state.
     */
    fun bindListeners(
        showList: () -> Unit,
        onLoading: (() -> Unit)?,
        onError: ((LoadState.Error) -> Unit)?,
        onEmpty: (() -> Unit)?
    ) {
        addOnPagesUpdatedListener { onPagesUpdated() }
        addLoadStateListener { loadState ->
            handleLoadState(this, onEmpty, onLoading, showList, onError, loadState)
        }
    }
}
