/*
 * Turns an accessibility click on the host view into SdkListFragment's alphabet filter, passing
 * the key "M_R" and the fragment's filterAlphabetMR; every other action goes to the default
 * delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Accessibility Delegate to handle alphabet M_R filter action.
 * @property fragment SdkListFragment
 */
internal class FilterAlphabetMRDelegate(private val fragment: SdkListFragment) :
    View.AccessibilityDelegate() {

    @Override
    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // The click is reported as handled whatever the filter call does.
                fragment.onFilterAlphabetSelected("M_R",fragment.filterAlphabetMR)
                true
            }
            else ->  super.performAccessibilityAction(host, action, arguments)
        }
    }
}
