/*
 * Turns an accessibility click on an SdkListFragment control into the fragment's goBack and
 * reports it handled. Every other action gets the default View.AccessibilityDelegate handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class BackActionDelegate(private val fragment: SdkListFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            with(fragment) {
                goBack()
            }
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
