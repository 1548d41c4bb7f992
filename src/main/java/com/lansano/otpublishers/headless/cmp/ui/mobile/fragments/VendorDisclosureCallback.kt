/*
 * Fills a VendorDetailsFragment's disclosure and domain sections from fetched disclosure JSON,
 * reading and writing the fragment's views and style fields directly, so those views must already
 * be bound. Nothing changes when the data or the fragment's illustrationsUIProperty is null. The
 * disclosure list appears only for a non-empty "disclosures" array, and the domain title and list
 * appear only for a non-empty "domains" array. Otherwise the domain title is hidden.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.DisclosureAdapter
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.DomainUsedAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Fills the disclosure and domain sections of the vendor details once the disclosure data is fetched.
 */
class VendorDisclosureCallback constructor(
    private val fragment: VendorDetailsFragment,
    private val vendorData: JSONObject
) {

    fun onDisclosureFetched(data: JSONObject?) {
        OTLogger.d("VendorDetail", "onDisclosureFetched: $data")
        // A null result, or a fragment with no illustration style, returns here and leaves every
        // view as it was.
        data ?: return
        val illustrationsUIProperty = fragment.illustrationsUIProperty ?: return
        // The adapter is created before the contents are checked, and it is attached only if
        // disclosures exist.
        val disclosureAdapter = DisclosureAdapter(
            disclosureData = data,
            purposeUIProperty = illustrationsUIProperty,
            parentVendorData = vendorData,
            purposeSummaryTextColor = fragment.summaryTextColor,
            pcData = fragment.pcData
        )

        try {
            // Only an empty object hides the whole section. Data with keys but no entries leaves
            // disclosureLyt as it was unless domains reveal it.
            if (JsonUtils.isEmptyObject(data)) {
                fragment.disclosureLyt.visibility = View.GONE
            }
            // getJSONArray throws JSONException when "disclosures" is not an array; the catch
            // below logs it and skips the domain steps too.
            if (!JsonUtils.isEmptyObject(data) && data.has("disclosures") && data.getJSONArray("disclosures").length() > 0) {
                fragment.disclosureLyt.visibility = View.VISIBLE
                fragment.disclosureLabel.visibility = View.VISIBLE
                fragment.disclosureRv.layoutManager =
                    LinearLayoutManager(fragment.context)
                fragment.disclosureRv.adapter = disclosureAdapter
            }

            // A missing "domains" key becomes an empty array, which takes the else branch below.
            val domainList = (if (data.has("domains")) data.getJSONArray("domains") else JSONArray())

            // For example, {"disclosures":[],"domains":[d]} skips the disclosure list but still
            // shows the layout through this branch.
            if (domainList != null && domainList.length() > 0) {
                fragment.disclosureLyt.visibility = View.VISIBLE
                fragment.domainUsedTitle.visibility = View.VISIBLE
                fragment.domainUsedTitle.text = fragment.pcData?.title
                ViewCompat.setAccessibilityHeading(fragment.domainUsedTitle, true)
                fragment.domainUsedRv.layoutManager =
                    LinearLayoutManager(fragment.context)
                // The adapter is null when the fragment has no PC data, so the title can show
                // above an empty list.
                fragment.domainUsedRv.adapter = fragment.pcData?.let {
                    DomainUsedAdapter(
                        domains = domainList,
                        pcData = it,
                        purposeUIProperty = illustrationsUIProperty,
                        purposeSummaryTextColor = fragment.summaryTextColor
                    )
                }
            } else {
                // Only the title is hidden; the layout's and the list's visibility stay as earlier
                // steps left them.
                fragment.domainUsedTitle.visibility = View.GONE
                OTLogger.d("VendorDetail", "empty domains for vendor id ${fragment.vendorId}")
            }
        } catch (jsonException: JSONException) {
            OTLogger.h("VendorDetail", "showVendorDisclosureDetails: $jsonException")
        }
    }
}
