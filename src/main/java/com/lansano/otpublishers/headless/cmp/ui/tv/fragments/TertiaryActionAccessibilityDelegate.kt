/*
 * Turns an accessibility click on the host into the fragment's SDK list. Every other action gets
 * default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class TertiaryActionAccessibilityDelegate(val fragment: TvGroupDetailFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                fragment.showSdkList()
                // True marks the click as handled, so the regular click handling is skipped.
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
