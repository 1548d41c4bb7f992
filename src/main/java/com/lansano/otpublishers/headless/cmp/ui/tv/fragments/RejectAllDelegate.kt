/*
 * Routes accessibility actions on a view to VendorListFragment: focus actions notify it through
 * onAccessibilityFocus, and a click saves vendor consent with 32 and "VendorList - Reject All".
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class RejectAllDelegate(private val fragment: VendorListFragment) : View.AccessibilityDelegate() {

    @Override
    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        // Focus is only reported here; the when below still hands focus actions to the default
        // handling.
        if (action == AccessibilityNodeInfo.ACTION_FOCUS || action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            fragment.onAccessibilityFocus()
        }
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                fragment.saveVendorConsent(32, "VendorList - Reject All")
                true
            }
            else ->  super.performAccessibilityAction(host, action, arguments)
        }
    }

}
