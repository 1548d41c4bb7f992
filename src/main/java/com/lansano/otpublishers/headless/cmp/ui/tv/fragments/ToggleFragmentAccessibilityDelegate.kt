/*
 * Presents the host as a clickable checkbox whose state follows the fragment's legIntCheckBox. It
 * turns an accessibility click into toggleSubgroupConsentOff. Both methods require a non-null
 * fragmentContext and throw without one.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils

internal class ToggleFragmentAccessibilityDelegate(val fragment: TvGroupDetailFragment) : View.AccessibilityDelegate() {
    
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = "android.widget.CheckBox"
        // When accessibility is off, the checked state is left as super set it. legIntCheckBox
        // must be non-null in the enabled case.
        if (AccessibilityUtils.isAccessibilityEnabled(fragment.fragmentContext!!)) {
            info.isChecked = fragment.legIntCheckBox!!.isChecked
        }
    }
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // The click is handled only when accessibility is enabled. Otherwise, and for any other
        // action, the default runs.
        return if (AccessibilityUtils.isAccessibilityEnabled(fragment.fragmentContext!!) && action == AccessibilityNodeInfo.ACTION_CLICK) {
            fragment.toggleSubgroupConsentOff()
            true
        } else {
            super.performAccessibilityAction(host, action, args)
        }
    }
}
