/*
 * Makes the host advertise a click action and turns that click into a VENDOR_LIST_CLOSE tracking
 * call through ConsentHelper.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper

internal class VendorListCloseAccessibilityDelegate(val fragment: VendorListFragment) : View.AccessibilityDelegate() {
    
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Adding ACTION_CLICK explicitly lists click among the node's actions whatever the host's
        // own clickable setting is.
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
    }
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // Reports the event with the fragment's activity, sdk, event listener and
                // uiProperty. Returning true then skips the host's default click handling.
                ConsentHelper.trackEvent(
                    fragment.activity,
                    fragment.sdk,
                    fragment.eventListener,
                    "VENDOR_LIST_CLOSE",
                    fragment.uiProperty
                )
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
