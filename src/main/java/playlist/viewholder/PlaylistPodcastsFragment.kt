/*
 * Shows the podcasts of the user's playlist and lets them be reordered by vertical drag, building
 * on the shared podcast list fragment. An ItemTouchHelper, attached to the list once the view
 * exists, records the start and end positions of a drag while only animating rows. When the drag
 * is released, the view model receives the ids of the dragged podcast and the podcast it was
 * dropped on. Its result then leads either to an error toast or to a reload with a success toast.
 * Pull-to-refresh is off for the whole drag, and the view model is resolved lazily from Kodein on
 * first use.
 */
package playlist.viewholder

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.ToastHelper
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.OnStartDragListener
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.profile.playlist.PlaylistPodcastsViewModel
import fm.tokfm.android.R
import app.livedata.observeForever
import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.on
import org.kodein.di.TypeReference

class PlaylistPodcastsFragment : PodcastListFragment() {

    /**
     * Resolved on first read through viewModelLazy, with the fragment's activity at that moment as
     * the Kodein context.
     */
    override val viewModel: PlaylistPodcastsViewModel get() = viewModelLazy.value

    private val viewModelLazy = lazy { createViewModel(this) }

    /**
     * Drag state lives in these fields: dragging is set by the first onMove of a gesture and
     * cleared only once the position change result is handled, and fromPosition and toPosition
     * stay -1 until a move happens.
     */
    private val itemTouchCallback = object : ItemTouchHelper.Callback() {

        private var dragging = false
        private var fromPosition = -1
        private var toPosition = -1

        // Drags begin only through dragListener calling startDrag, never from a long press.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Pull-to-refresh is disabled while an item is being dragged
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                binding.swipeRefresh.isRefreshing = false
                binding.swipeRefresh.isEnabled = true
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.swipeRefresh.isEnabled = false
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && dragging) {
                // Nothing here reorders the adapter's data, so the snapshot keeps the pre-drag
                // order; dragging row 2 down to row 5 fires onMove for 2 to 3, 3 to 4 and 4 to 5,
                // leaving fromPosition 2 and toPosition 5, which pick the dragged podcast and the
                // one it landed on.
                val fromId = (adapter?.snapshot()?.get(fromPosition) as Podcast?)?.id
                    ?: ""
                val toId = (adapter?.snapshot()?.get(toPosition) as Podcast?)?.id
                    ?: ""
                viewModel.changePosition(fromId, toId).observeForever { success ->
                    if (dragging) {
                        if (!success) {
                            // On failure the row is animated back from its drop position to where
                            // it started.
                            adapter?.notifyItemMoved(toPosition, fromPosition)
                            context?.let {
                                ToastHelper.showErrorToast(
                                    it,
                                    getString(R.string.playlist_change_podcast_position_on_playlist_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // On success the row is also put back before the list is invalidated
                            // and updated, so the displayed order comes from the reloaded data.
                            adapter?.notifyItemMoved(toPosition, fromPosition)
                            viewModel.refresh()
                            updateList(true)
                            context?.let {
                                ToastHelper.showSuccessToast(
                                    it,
                                    getString(R.string.playlist_change_podcast_position_on_playlist_success),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        dragging = false
                    }
                }
            }
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical drag flags are set and no swipe directions, so onSwiped is never
            // reached.
            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Remember where the drag started; the target position follows every move
            if (!dragging) {
                dragging = true
                fromPosition = viewHolder.bindingAdapterPosition
            }
            toPosition = target.bindingAdapterPosition
            // Each step only animates the row; the saved positions are what count once the item is
            // released.
            adapter?.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    val itemTouchHelper = ItemTouchHelper(itemTouchCallback)

    private val dragListener = object : OnStartDragListener {
        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
            viewHolder?.let {
                itemTouchHelper.startDrag(it)
            }
        }
    }

    override fun getDragListener(): OnStartDragListener {
        return dragListener
    }

    override fun onResume() {
        // The playlist is invalidated on every resume, before the base class runs its own resume
        // logic.
        viewModel.refresh()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, once the base class has handled the view.
        itemTouchHelper.attachToRecyclerView(binding.podcastList)
    }

    override fun showEmptyState(activity: MainActivity?) {
        showEmptyStateView(
            emptyMessage = getString(R.string.empty_list_title),
            actionMessage = getString(R.string.empty_list_subtitle),
            emptyState = PodcastState.EMPTY,
            buttonMessage = getString(R.string.navigate_to_favourites_btn),
            action = { onNavigateToSeries(activity) }
        )
    }

    private fun onNavigateToSeries(activity: MainActivity?) {
        // A null activity makes the empty state button do nothing.
        if (activity != null) {
            viewModel.navigateToSeries(activity)
        }
    }

    class FragmentActivityTypeToken : TypeReference<FragmentActivity>()

    /**
     * Subclassing TypeReference keeps the generic type available at runtime for the Kodein lookup.
     */
    class ViewModelTypeToken : TypeReference<PlaylistPodcastsViewModel>()

    companion object {
        private fun createViewModel(fragment: PlaylistPodcastsFragment): PlaylistPodcastsViewModel {
            return appKodein.direct.on(fragment.activity).Instance(TT(ViewModelTypeToken()), null)
        }
    }
}
