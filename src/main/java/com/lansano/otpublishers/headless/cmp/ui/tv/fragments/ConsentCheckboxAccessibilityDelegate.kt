/*
 * Makes a view look to accessibility services like a checkbox that mirrors the fragment's
 * consentCheckbox, and lets an accessibility click flip that checkbox. The node info reads the
 * live checked state each time it is built. The click path sets consentTouched before it toggles
 * the box.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils

internal class ConsentCheckboxAccessibilityDelegate(private val fragment: ConsentFragment) : View.AccessibilityDelegate() {
    
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = "android.widget.CheckBox"
        info.isChecked = fragment.consentCheckbox.isChecked
    }
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // A null fragmentContext, accessibility being off, or any action other than click each
        // fall back to the platform's default handling.
        return fragment.fragmentContext?.let {
            if (AccessibilityUtils.isAccessibilityEnabled(it) && action == AccessibilityNodeInfo.ACTION_CLICK) {
                fragment.consentTouched = true
                // For example, a checked box becomes unchecked. Returning true reports the click
                // as handled.
                fragment.consentCheckbox.isChecked = !fragment.consentCheckbox.isChecked
                true
            } else {
                super.performAccessibilityAction(host, action, args)
            }
        } ?: super.performAccessibilityAction(host, action, args)
    }
}
