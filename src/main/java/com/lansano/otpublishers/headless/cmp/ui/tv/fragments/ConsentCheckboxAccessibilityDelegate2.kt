/*
 * Makes a TvVendorDetailsFragment view act as a checkbox for accessibility services. Its node info
 * mirrors the fragment's consentCheckbox, and an accessibility click toggles that checkbox.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class ConsentCheckboxAccessibilityDelegate2(private val fragment: TvVendorDetailsFragment) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        // The CheckBox class name and the checkable flag let a screen reader speak the view as a
        // checkbox along with its checked state.
        info.className = "android.widget.CheckBox"
        info.isChecked = fragment.consentCheckbox.isChecked
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            with(fragment) {
                // This is set before the toggle, so anything that reacts to the check change
                // already sees it as true.
                sendUiEvents = true
                consentCheckbox.isChecked = !consentCheckbox.isChecked
            }
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
