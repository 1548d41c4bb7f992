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
import org.kodein.di.d0_2
import org.kodein.di.h_2
import org.kodein.di.k_2
import org.kodein.di.m_2
import org.kodein.di.TypeReference as z_2

/**
 * Playlist screen with drag-to-reorder: a drag moves rows locally, and the drop sends one position
 * change to the view model.
 */
class PlaylistPodcastsFragment : PodcastListFragment() {

    override fun getViewModel(): PlaylistPodcastsViewModel = viewModelLazy.value

    /**
     * Lazy so the fragment's activity is read when the view model is first needed, not at
     * construction, when it is still null.
     */
    private val viewModelLazy = lazy { createViewModel(this) }

    private val itemTouchCallback = object : ItemTouchHelper.Callback() {

        private var dragging = false
        // Both stay -1 until a drag moves an item. fromPosition is fixed for the whole drag, while
        // toPosition changes with every move.
        private var fromPosition = -1
        private var toPosition = -1

        override fun r(): Boolean {
            return false
        }

        override fun A(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.A(viewHolder, actionState)
            // Pull-to-refresh is disabled while an item is being dragged
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                binding.swipeRefreshLayout.isRefreshing = false
                binding.swipeRefreshLayout.isEnabled = true
            } else {
                binding.swipeRefreshLayout.isRefreshing = false
                binding.swipeRefreshLayout.isEnabled = false
            }
            // A drop without any move leaves dragging false, so no position change is sent.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && dragging) {
                // A missing adapter or item gives "" instead of a null id.
                val fromId = (adapter?.l()?.get(fromPosition) as Podcast?)?.id
                    ?: ""
                val toId = (adapter?.l()?.get(toPosition) as Podcast?)?.id
                    ?: ""
                // Only the first result while dragging is set takes effect, because dragging is
                // cleared at the end of this block.
                getViewModel().changePosition(fromId, toId).k { success ->
                    if (dragging) {
                        if (!success) {
                            adapter?.notifyItemMoved(fromPosition, toPosition)
                            context?.let {
                                ToastHelper.showErrorToast(
                                    it,
                                    getString(R.string.playlist_change_podcast_position_on_playlist_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // Undoes the local move, then reloads the list so the view model's
                            // data sets the shown order.
                            adapter?.notifyItemMoved(toPosition, fromPosition)
                            getViewModel().refresh()
                            updateList(true)
                            context?.let {
                                ToastHelper.showSuccessToast(
                                    it,
                                    getString(R.string.playlist_change_podcast_position_on_playlist_success),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Cleared so the next drag records a new starting position.
                        dragging = false
                    }
                }
            }
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return ItemTouchHelper.Callback.s(2, 3)
        }

        override fun y(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Remember where the drag started; the target position follows every move
            if (!dragging) {
                dragging = true
                // Read only on the first move of a drag. Later moves keep the original start.
                fromPosition = viewHolder.o()
            }
            toPosition = target.o()
            // Uses the current positions so the row follows each step of the drag.
            adapter?.notifyItemMoved(viewHolder.o(), target.o())
            return true
        }

        override fun B(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    /**
     * Drags start only through dragListener, which the base list receives from getDragListener.
     */
    val itemTouchHelper = ItemTouchHelper(itemTouchCallback)

    private val dragListener = object : OnStartDragListener {
        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
            viewHolder?.let {
                itemTouchHelper.H(it)
            }
        }
    }

    override fun getDragListener(): OnStartDragListener {
        return dragListener
    }

    override fun onResume() {
        // Reloads the playlist every time the screen resumes.
        getViewModel().refresh()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached whenever a view is created, because the RecyclerView belongs to the view and
        // not to the fragment.
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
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
        // With no activity, the empty-state button does nothing.
        if (activity != null) {
            getViewModel().navigateToSeries(activity)
        }
    }

    /**
     * These concrete subclasses carry the type arguments used as lookup keys in createViewModel.
     */
    class FragmentActivityTypeToken : z_2<FragmentActivity>()

    class ViewModelTypeToken : z_2<PlaylistPodcastsViewModel>()

    companion object {
        /**
         * Binds the fragment's activity as its FragmentActivity, then resolves the view model from
         * the app Kodein container.
         */
        private fun createViewModel(fragment: PlaylistPodcastsFragment): PlaylistPodcastsViewModel {
            return k_2.e(appKodein)
                .d()
                .a(m_2(d0_2.c(FragmentActivityTypeToken()), fragment.activity), h_2.b_2)
                .d()
                .b(d0_2.c(ViewModelTypeToken()), null)
        }
    }
}
