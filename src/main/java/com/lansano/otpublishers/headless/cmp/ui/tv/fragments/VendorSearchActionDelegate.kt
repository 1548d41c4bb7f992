/*
 * Opens the VendorListFragment's search on an accessibility click and reports the action handled.
 * Other actions fall through to the default View.AccessibilityDelegate handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class VendorSearchActionDelegate(private val fragment: VendorListFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            fragment.openSearch()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
