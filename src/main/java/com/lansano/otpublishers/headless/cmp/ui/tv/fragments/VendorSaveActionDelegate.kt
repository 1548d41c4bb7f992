/*
 * Sends button code 11 to the TvBannerFragment's listener on an accessibility click. The ?. call
 * does nothing when no listener is set, yet the click still counts as handled.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class VendorSaveActionDelegate(private val fragment: TvBannerFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            fragment.listener?.handleButtonClick(11)
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
