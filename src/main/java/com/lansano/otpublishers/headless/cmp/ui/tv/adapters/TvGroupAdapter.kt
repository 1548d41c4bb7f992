/*
 * Feeds a TV preference-center list with one row per entry of a JSON array of groups, colouring
 * each row from the banner's menu property and wiring its focus and key handling. Binding reads
 * the group at the holder's k() index. Focusing a row reports that group to the TvPcFragment
 * through onGroupFocused, either at once or, when an accessibility service is returned, after a
 * post to the row. A right-key press records focusedPosition and hands focus to the details pane,
 * and onViewAttachedToWindow later refocuses the row whose k() matches it.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.q_2
import androidx.recyclerview.widget.RecyclerView

import com.lansano.otpublishers.headless.Internal.Helper.ContextHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.Helper.dPadKeyEvent
import com.lansano.otpublishers.headless.UI.Helper.setFocusToBridgeView
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.TvCmpUtils
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvPcFragment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import resources.R

/**
 * Holds the JSON groups, the fragment to notify, and two flags: showBackButton governs
 * up-navigation from the first row and hasButtonsBelow governs down-navigation from the last.
 */
class TvGroupAdapter(
    private val context: q_2,
    private val groupMap: JSONArray,
    private val mListener: TvPcFragment,
    private val otPCUIProperty: BannerUiProperty,
    private val showBackButton: Boolean,
    private val hasButtonsBelow: Boolean,
) : RecyclerView.Adapter<TvGroupAdapter.GroupViewHolder>() {

    /**
     * Index of the row that takes focus when attached; it starts at 0, so the row whose k() is 0
     * claims focus first, and it changes on right-key presses or through setFocusedPosition.
     */
    private var focusedPosition: Int = 0
    fun setFocusedPosition(position: Int) {
        focusedPosition = position
    }

    /**
     * Re-applies default colours and text on every bind, since a reused holder may still carry
     * focused or selected colours from another row; JSON or string-index failures are logged and
     * leave the row partly bound.
     */
    fun bindGroup(holder: GroupViewHolder) {
        try {
            val menuProperty = otPCUIProperty.menuProperty
            // Lookups use holder.k() rather than the onBindViewHolder position argument, and the
            // listeners call k() again when they fire.
            val position = holder.k()
            holder.itemView.isFocusable = true
            val currentGroup = groupMap.getJSONObject(position)

            holder.groupName.setTextColor(Color.parseColor(menuProperty.getDefaultTextColor()))
            holder.groupLayout.setBackgroundColor(Color.parseColor(menuProperty.getDefaultBackgroundColor()))
            // Clears any name left from a previous row before UIHelper.setGroupName writes the new
            // one.
            holder.groupName.text = ""
            UIHelper.setGroupName(
                holder.groupLayout.context,
                holder.groupName,
                currentGroup.optString("groupName", "")
            )
            // An empty group name gets a non-empty placeholder description; otherwise it is reset
            // to null so no placeholder lingers on a reused view.
            if (currentGroup.optString("groupName", "").isEmpty()) {
                holder.itemView.contentDescription = "\u200B"
            } else {
                holder.itemView.contentDescription = null
            }

            if (ContextHelper.shouldAlignToViewStart(holder.groupLayout.context)) {
                holder.groupName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            // currentGroup is captured at bind time, while the index passed to handleGroupClick is
            // read from k() when focus arrives; losing focus restores the default colours.
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    handleGroupClick(
                        holder,
                        holder.k(),
                        currentGroup
                    )
                    holder.groupLayout.setBackgroundColor(Color.parseColor(menuProperty.focusedBackgroundColor))
                    holder.groupName.setTextColor(Color.parseColor(menuProperty.focusedTextColor))
                } else {
                    holder.groupLayout.setBackgroundColor(Color.parseColor(menuProperty.defaultBackgroundColor))
                    holder.groupName.setTextColor(Color.parseColor(menuProperty.defaultTextColor))
                }
            }

            // Each branch compares the value from dPadKeyEvent; returning true consumes the event,
            // while false leaves normal focus handling to proceed.
            holder.itemView.setOnKeyListener { _, keyCode, event ->
                when {
                    keyCode.dPadKeyEvent(event) == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Remembering the row lets onViewAttachedToWindow restore it; the selected
                        // colours set here differ from the focused colours applied on focus gain.
                        focusedPosition = holder.k()
                        mListener.moveFocusToDetails(focusedPosition)
                        holder.groupLayout.setBackgroundColor(Color.parseColor(menuProperty.selectedBackgroundColor))
                        holder.groupName.setTextColor(Color.parseColor(menuProperty.selectedTextColor))
                        true
                    }

                    // Refreshes the details adapter but returns false, so key code 24 still gets
                    // default handling.
                    keyCode.dPadKeyEvent(event) == 24 -> {
                        mListener.detailsAdapter?.notifyDataSetChanged()
                        false
                    }

                    keyCode.dPadKeyEvent(event) == KeyEvent.KEYCODE_DPAD_CENTER -> {
                        mListener.containerFragment?.handleButtonClick(KeyEvent.KEYCODE_DPAD_CENTER)
                        true
                    }

                    // on the last group, hand focus to the buttons below or keep it here
                    keyCode.dPadKeyEvent(event) == 26 -> {
                        // Only the last row consumes 26; with 5 groups, the row whose k() is 4
                        // consumes it while rows 0 to 3 return false. The fragment's focus flags
                        // are updated before focus moves to buttonLayout.
                        if (holder.k() == groupMap.length() - 1) {
                            if (hasButtonsBelow) {
                                mListener.isGroupListFocused = false
                                mListener.refreshFocusState()
                                TvCmpUtils.moveFocusTo(mListener.buttonLayout)
                                mListener.currentFocusTarget = TvPcFragment.FocusTarget.BUTTONS
                            } else {
                                holder.itemView.requestFocus()
                            }
                            true
                        } else {
                            false
                        }
                    }

                    // when the back button is not shown, keep focus on the first group
                    holder.k() == 0 && (keyCode.dPadKeyEvent(event) == 25 && !showBackButton) -> {
                        // With the back button shown, key 25 on row 0 falls through to else and
                        // returns false.
                        holder.itemView.requestFocus()
                        true
                    }

                    else -> false
                }
            }

            // Focus ids are recomputed on every bind because a reused view may move between first,
            // middle and last positions.
            setupFocusNavigation(holder)

        } catch (e: JSONException) {
            OTLogger.logError("OneTrust", "TV PC: error in rendering groups ${e.message}")
        } catch (e: StringIndexOutOfBoundsException) {
            OTLogger.logError(
                "OneTrust",
                "TV PC: error in rendering groups due to corrupted data,  $e"
            )
        }
    }

    fun handleGroupClick(
        holder: GroupViewHolder,
        position: Int,
        group: JSONObject,
    ) {
        // Without a returned accessibility service the fragment is notified synchronously; the
        // NO_POSITION guard applies only on the accessibility path.
        if (AccessibilityUtils.getEnabledAccessibilityService(context) == null) {
            mListener.onGroupFocused(group, position)
            return
        }
        if (position == RecyclerView.NO_POSITION) return

        // Posting defers the work past the current focus change, and the attached check skips
        // holders detached in the meantime.
        holder.itemView.post {
            if (holder.itemView.isAttachedToWindow)
                scrollToGroup(holder, holder.itemView.parent, position, group)
        }
    }

    fun scrollToGroup(
        holder: GroupViewHolder,
        parent: ViewParent?,
        position: Int,
        group: JSONObject,
    ) {
        // Inside a RecyclerView, B1(position) is called and onGroupFocused follows 50 ms later;
        // any other parent, including null, notifies at once.
        if (parent is RecyclerView) {
            parent.B1(position)
            // notify the listener after a short delay
            holder.itemView.postDelayed(
                {
                    mListener.onGroupFocused(group, position)
                },
                50
            )
        } else {
            mListener.onGroupFocused(group, position)
        }
    }

    override fun getItemCount(): Int {
        return groupMap.length()
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupName: TextView = itemView.findViewById(R.id.tv_grp_name)
        val groupLayout: LinearLayout = itemView.findViewById(R.id.tv_grp_layout)
    }

    fun setupFocusNavigation(holder: GroupViewHolder) {
        // With accessibility enabled, the right-side bridge view is set as this row's focus
        // bridge.
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            holder.itemView.setFocusToBridgeView(R.id.accessibility_focus_bridge_right)
        }

        // Resetting to NO_ID matters because a view that was last may later be bound to a middle
        // row.
        if (holder.k() == groupMap.length() - 1) {
            holder.itemView.nextFocusDownId = R.id.accessibility_focus_bridge_down
        } else {
            holder.itemView.nextFocusDownId = View.NO_ID
        }

        // Row 0 sends up-focus to the back button when it is shown, otherwise to the navigation
        // layer title; other rows reset to NO_ID.
        if (holder.k() == 0) {
            if (showBackButton) {
                holder.itemView.nextFocusUpId = R.id.ot_pc_tv_back
            } else {
                holder.itemView.nextFocusUpId =
                    R.id.ot_tv_pc_navigation_layer_title
            }
        } else {
            holder.itemView.nextFocusUpId = View.NO_ID
        }
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // The position argument is unused; bindGroup reads holder.k() instead.
        bindGroup(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ot_pc_list_item_tv_wcag, parent, false)
        return GroupViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: GroupViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Runs on every attach, so the remembered row regains focus whenever its view returns to
        // the window.
        if (holder.k() == focusedPosition) {
            holder.itemView.requestFocus()
        }
    }

}
