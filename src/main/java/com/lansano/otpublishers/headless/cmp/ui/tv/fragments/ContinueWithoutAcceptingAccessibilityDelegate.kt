/*
 * Turns an accessibility click on the host into a ConsentHelper tracking call named
 * VENDOR_LIST_CONTINUE_WITHOUT_ACCEPTING, using the fragment's activity, sdk, event listener and
 * uiProperty.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper

internal class ContinueWithoutAcceptingAccessibilityDelegate(val fragment: VendorListFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                ConsentHelper.trackEvent(
                    fragment.activity, fragment.sdk, fragment.eventListener,
                    "VENDOR_LIST_CONTINUE_WITHOUT_ACCEPTING", fragment.uiProperty
                )
                // Returning true skips the default handling, so the host's own click handling is
                // not run for this action. Other actions still go to the default.
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
