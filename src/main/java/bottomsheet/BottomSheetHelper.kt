package bottomsheet

import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom-sheet screens (the player's playlist): the sheet opens expanded, and dragging it down
 * out of sight closes the screen by popping the back stack.
 */
object BottomSheetHelper {

    /** [sheet] must carry a BottomSheetBehavior (app:layout_behavior in its CoordinatorLayout). */
    fun setupBottomSheet(sheet: View, fragmentManager: FragmentManager) {
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.isHideable = true
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    fragmentManager.popBackStack()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
