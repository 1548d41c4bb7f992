/*
 * On an accessibility click, builds a VendorQrCodeDialogFragment from the vendor's policyUrl, the
 * link text and the shared uiProperty, and shows it with the tag QRCode.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class QrCodeAccessibilityDelegate(val fragment: TvVendorDetailsFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // Each click creates a new dialog instance. It is added through
                // childFragmentManager, so it belongs to the vendor details fragment.
                VendorQrCodeDialogFragment.newInstance(
                    "QRCode",
                    fragment.vendorData?.optString("policyUrl"),
                    fragment.vendorDetails?.linkText,
                    TvVendorDetailsFragment.uiProperty
                ).show(fragment.childFragmentManager, "QRCode")
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
