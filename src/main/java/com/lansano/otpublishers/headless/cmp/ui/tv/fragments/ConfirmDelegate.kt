/*
 * Routes accessibility actions on a view to VendorListFragment: focus actions notify it, and a
 * click saves vendor consent with 33 and "VendorList - Confirm".
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class ConfirmDelegate(private val fragment: VendorListFragment) : View.AccessibilityDelegate() {

    @Override
    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        // Focus is reported but not consumed; the when below still passes it to the default
        // handling.
        if (action == AccessibilityNodeInfo.ACTION_FOCUS || action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            fragment.onAccessibilityFocus()
        }
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                fragment.saveVendorConsent(33, "VendorList - Confirm")
                true
            }
            else -> super.performAccessibilityAction(host, action, arguments)
        }
    }
}
