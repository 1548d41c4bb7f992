/*
 * Accessibility delegate for an SdkListFragment control. On focus it asks the fragment to
 * announce, and on click it logs action 41 instead of running the default click.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class AllowAllActionDelegate(private val fragment: SdkListFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // Focus actions still fall through to super after the announcement, so the platform moves
        // focus as usual.
        if (action == AccessibilityNodeInfo.ACTION_FOCUS || action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            fragment.announceFocus()
        }

        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            with(fragment) {
                logAction(41, "SDKList - Allow All")
            }
            // Returning true skips super, so the view's own click handling does not also run for
            // this action.
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
