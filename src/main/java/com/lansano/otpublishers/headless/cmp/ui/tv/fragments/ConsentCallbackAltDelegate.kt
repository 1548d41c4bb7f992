/*
 * Turns an accessibility click on the host view into handleButtonClick(16) on the banner
 * fragment's listener; other actions fall through to the default delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Accessibility Delegate to handle TVbannerFragment actions.
 * @property fragment TVBannerFragment
 */
internal class ConsentCallbackAltDelegate(private val fragment: TvBannerFragment) :
    View.AccessibilityDelegate() {

    @Override
    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // If the listener is null nothing is sent, yet the click is still reported as
                // handled.
                fragment.listener?.handleButtonClick(16)
                true
            }
            else ->  super.performAccessibilityAction(host, action, arguments)
        }
    }
}
