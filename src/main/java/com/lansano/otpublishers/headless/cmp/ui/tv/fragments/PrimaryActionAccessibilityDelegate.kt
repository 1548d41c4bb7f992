/*
 * Turns an accessibility click on the host into the fragment's group details dialog. Every other
 * action gets default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class PrimaryActionAccessibilityDelegate(val fragment: TvGroupDetailFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                fragment.showGroupDetailsDialog()
                // True marks the click as handled, so the host's regular click handling is not
                // invoked.
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
