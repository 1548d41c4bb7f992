/*
 * Turns an accessibility click on a VendorListFragment control into filterAlphabet with the "G_L"
 * key and the fragment's filterAlphabetGL view. It returns true, so the default click handling is
 * skipped.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class FilterGlAccessibilityDelegate(private val fragment: VendorListFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            with(fragment) {
                filterAlphabet("G_L", filterAlphabetGL)
            }
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
