/*
 * Shows a JSONArray of purposes as one text row per entry, with each entry's "name" used as both
 * the text and the content description. On TV devices each bind also sets up D-pad focus: the
 * row's focus id, a shared redirector, an up target for the first row and down and forward targets
 * for the last row, chosen by showConfirm and focusLastDown. Rows are marked non-recyclable, and
 * binding errors are logged, not thrown.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Id
import app.resources2.Layout
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.TvCmpUtils
import org.json.JSONArray

class VendorPurposeAdapter(
    val purposes: JSONArray,
    val textColor: String,
    val context: Context,
    val focusId: Int,
    val showConfirm: Boolean,
    val firstItemUpFocusId: Int,
    val focusLastDown: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindPurposeItem(holder: PurposeViewHolder) {
        holder.setIsRecyclable(false)

        try {
            // This reads by bindingAdapterPosition, not by the position argument. A non-object
            // entry or a missing "name" key throws JSONException, which the catch below logs, so
            // the row gets no name and its focus setup is skipped.
            val name: String = purposes.getJSONObject(holder.bindingAdapterPosition)
                .getString("name")
            holder.textView.text = name
            holder.itemView.contentDescription = name
            holder.textView.setTextColor(ColorHelper.getColor(Color.DKGRAY, textColor))
            ConsentHelper.applyTextStyle(holder.textView, textColor)
            setupFocus(holder)
        } catch (e: Exception) {
            OTLogger.log(
                "OneTrust",
                "error while rendering purpose items in Vendor detail screen ${e.message}"
            )
        }
    }

    /**
     * Does nothing on non-TV devices. For example, with 3 purposes and showConfirm true, row 0
     * gets firstItemUpFocusId as its up target if that is not -1, and row 2 points down to the
     * confirm id and forward to itself. Rows 0 and 1 keep NO_ID for down and forward.
     */
    fun setupFocus(holder: PurposeViewHolder) {
        if (AccessibilityUtils.isTvDevice(context)) {
            // When showConfirm is false, a focusId of -1 selects Id.tv_btn_vl_confirm; otherwise
            // the row registers its own view id.
            if (!showConfirm) {
                FocusHelper.setFocusId(
                    holder.itemView,
                    if (focusId == -1) Id.tv_btn_vl_confirm else focusId
                )
            } else {
                FocusHelper.setFocusId(holder.itemView, holder.itemView.id)
            }

            FocusHelper.setFocusRedirector(holder.itemView, Id.vl_focus_redirector)
            // Only the first row gets an explicit up target, and only when firstItemUpFocusId is
            // not -1; every other row is cleared to NO_ID.
            if (holder.bindingAdapterPosition == 0 && firstItemUpFocusId != -1) {
                holder.itemView.nextFocusUpId = firstItemUpFocusId
            } else {
                holder.itemView.nextFocusUpId = View.NO_ID
            }

            // A recycled row may still carry the last row's targets, so they are reset first.
            holder.itemView.nextFocusDownId = View.NO_ID
            holder.itemView.nextFocusForwardId = View.NO_ID
            // The last item either hands focus to the confirm button or keeps it on itself
            if (holder.bindingAdapterPosition == purposes.length() - 1) {
                if (showConfirm) {
                    // A result of -1 from TvCmpUtils falls back to Id.tv_btn_confirm.
                    val confirmFocusId: Int = TvCmpUtils.getConfirmFocusId()
                    holder.itemView.nextFocusDownId = if (confirmFocusId == -1)
                        Id.tv_btn_confirm
                    else
                        confirmFocusId
                } else if (focusLastDown) {
                    holder.itemView.nextFocusDownId = holder.itemView.id
                }

                // On the last row, forward points to itself whatever the two flags are.
                holder.itemView.nextFocusForwardId = holder.itemView.id
            }
        }
    }

    class PurposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(Id.tv_vd_purpose_item)
    }

    /**
     * An empty array gives zero rows, so no binding or focus setup runs.
     */
    override fun getItemCount() = purposes.length()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds PurposeViewHolder.
        bindPurposeItem(holder as PurposeViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(Layout.ot_tv_vendor_details_purpose_item, parent, false)
            .run { PurposeViewHolder(this) }
}
