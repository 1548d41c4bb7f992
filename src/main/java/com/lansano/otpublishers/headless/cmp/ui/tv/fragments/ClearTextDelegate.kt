/*
 * Strips spoken content from a view: window-state-change events carry no text, and the node
 * exposed to accessibility services has neither text nor content description.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Accessibility Delegate to clear text.
 */
internal class ClearTextDelegate : View.AccessibilityDelegate() {

    override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
        if (event.eventType ==
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        ) {
            // Clearing and returning true ends population here, so the default dispatch never adds
            // the host's text back.
            event.text.clear()
            return true
        }
        return super.dispatchPopulateAccessibilityEvent(host, event)
    }

    @Override
    override fun onInitializeAccessibilityNodeInfo(
        host: View, info: AccessibilityNodeInfo
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = null
        info.text = null
    }
}
