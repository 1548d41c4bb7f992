/*
 * Turns an accessibility click on the host into the fragment's M_R alphabet filter, passing
 * filterAlphabetMR with it. Every other action gets default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class FilterMRAccessibilityDelegate(val fragment: VendorListFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                fragment.applyAlphabetFilter("M_R", fragment.filterAlphabetMR)
                // True marks the click as handled, so the default click handling is skipped.
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
