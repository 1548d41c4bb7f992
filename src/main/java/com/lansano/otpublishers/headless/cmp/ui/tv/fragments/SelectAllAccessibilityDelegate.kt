/*
 * Turns an accessibility click on the host into a fetchPcData(true) request on the fragment's
 * listener. Every other action gets default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class SelectAllAccessibilityDelegate(val fragment: TvBannerFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // With a null listener nothing is called, yet the click is still reported as
                // handled.
                fragment.listener?.fetchPcData(true)
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
