package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Id
import app.resources2.Layout
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PurposeUIProperty
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import org.json.JSONArray
import org.json.JSONObject

internal class VendorPurposeAdapter(
    private val purposes: JSONArray,
    private val textColor: String,
    private val purposeStyle: PurposeUIProperty?,
    private val otConfig: OTConfiguration?,
    private val vendorCounts: JSONObject?,
    private val countSuffix: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val vendorMode = "iab"

    companion object {
        private const val DEFAULT_INDEX = 0
    }


    override fun getItemCount(): Int {
        return purposes.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(Layout.ot_vendor_details_purpose_item, parent, false)
        return PurposeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only because onCreateViewHolder creates nothing but PurposeViewHolder.
        val vendorHolder = holder as PurposeViewHolder
        vendorHolder.bindPurposeItem()
    }

    internal class PurposeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(Id.vd_purpose_item)

        fun getTextView(): TextView = textView
    }

    private fun PurposeViewHolder.bindPurposeItem() {
        // This holder is never returned to the pool, so every bind works on a freshly inflated
        // row.
        this.setIsRecyclable(false)
        try {
            // vendorMode is always "iab", so the lowercase "name" key is always used.
            val nameKey = if ("general".equals(vendorMode, ignoreCase = true)) {
                    "Name"
                } else {
                    "name"
            }

            this.getTextView().text = getItemText(nameKey)
            this.getTextView().setTextColor(ColorHelper.getColorOrDefault(Color.DKGRAY, textColor))
            // The compound drawables get the same color as the text, with the same dark gray
            // fallback.
            ColorFilterHelper.applyTint(this.getTextView(), textColor)

            purposeStyle?.let {
                this.applyTextStyle()
            }
        } catch (e: Exception) {
            OTLogger.logError("OneTrust",
                "error while rendering purpose items in Vendor detail screen ${e.message}")
        }
    }

    private fun PurposeViewHolder.applyTextStyle() {
        // Apply Font Size
        purposeStyle?.textProperty?.fontProperty?.fontSize?.let { size ->
            if (!CommonUtils.isEmpty(size)) {
                // The size is taken in sp. A non-numeric size throws and is caught by the caller.
                this.getTextView().textSize = size.toFloat()
            }
        }

        // Apply Font Family
        purposeStyle?.textProperty?.fontFamily?.let { family ->
            if (!CommonUtils.isEmpty(family)) {
                UIHelper.applyFontFamily(this.getTextView(), family)
            }
        }

        // Apply Typeface style
        purposeStyle?.textProperty?.fontProperty?.let { fontProperty ->
            val textView = this.getTextView()
            var appliedStyle = false
            // First try the typeface registered in the OTConfiguration
            if (!CommonUtils.isEmpty(fontProperty.otFontFamily) && otConfig != null) {
                // A typeface registered in otConfig wins, and fontStyle and typefaceName are then
                // ignored.
                val typeface = otConfig.getOtTypeFaceMap(fontProperty.otFontFamily)
                if (typeface != null) {
                    textView.typeface = typeface
                    appliedStyle = true
                }
            }
            // Otherwise fall back to a system typeface
            if (!appliedStyle) {
                // This is reached when no otFontFamily is set, when otConfig is null, or when the
                // map has no typeface for the name.
                val style = FontProperty.resolveStyle(textView, fontProperty.fontStyle)
                if (!CommonUtils.isEmpty(fontProperty.typefaceName)) {
                    textView.typeface = Typeface.create(fontProperty.typefaceName, style)
                } else {
                    TypefaceHelper.applyStyle(textView, style)
                }
            }
        }
    }

    /**
     * Retrieves item based on [key] and optionally appends a count.
     *
     * Logic:
     * 1. Fetch base item text from [purposes] at [adapterPosition] using the provided [key].
     * 2. If [vendorCounts] is not null:
     *    a. Get "id" from the item at [adapterPosition] in [purposes].
     *    b. Look up count in [vendorCounts] using the "id".
     *    c. If count is present and >= 0, append it with [countSuffix] in parentheses.
     * 3. Return final formatted string.
     */
    private fun PurposeViewHolder.getItemText(key: String): String {
        // getString throws if the key is missing, and so does a holder without a valid adapter
        // position. Either way the caught exception leaves the row without its text.
        var finalText = purposes.getJSONObject(this.adapterPosition).getString(key)

        if (vendorCounts != null) {
            val id = purposes.getJSONObject(this.adapterPosition).getString("id")
            // optString returns "" for an unknown id; takeIf turns that into null so no count is
            // appended.
            val actualCount = vendorCounts.optString(id).takeIf { !CommonUtils.isEmpty(it) }

            // A non-numeric count makes toInt() throw, and the catch in bindPurposeItem skips the
            // rest of the row's styling. Zero passes the check, so a count of "0" is still shown.
            // For example, name "Storage", count "3" and suffix "vendors" give "Storage (3
            // vendors)".
            if (actualCount?.toInt() != null && actualCount.toInt() >= DEFAULT_INDEX) {
                finalText = "$finalText ($actualCount $countSuffix)"
            }
        }

        return finalText
    }

    /**
     * Applies color tint to the compound drawables of a TextView.
     * Uses SRC_IN to replace drawable colors with specified color.
     */
    internal object ColorFilterHelper {

        /**
         * Applies [textColor] tint to all compound drawables of [view].
         * Null drawables are safely ignored.
         *
         * @param view Target TextView with compound drawables
         * @param textColor Color string, dark gray is used when it can't be applied
         */
        fun applyTint(view: TextView, textColor: String) {
            view.compoundDrawablesRelative.forEach { drawable ->
                if (drawable != null) {
                    drawable.colorFilter = PorterDuffColorFilter(
                        ColorHelper.getColorOrDefault(
                            Color.DKGRAY,
                            textColor
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }
}
