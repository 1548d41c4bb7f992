/*
 * On an accessibility click, calls ConsentHelper.continueWithoutAccepting with the
 * SdkListFragment's activity, SDK instance and configuration, a fixed source tag and TVDataUtils'
 * config. Any other action gets the default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils

class ContinueWithoutAcceptingDelegate(private val fragment: SdkListFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            with(fragment) {
                ConsentHelper.continueWithoutAccepting(
                    activity,
                    otPublishersSdk,
                    otConfiguration,
                    "SDK_LIST_CONTINUE_WITHOUT_ACCEPTING",
                    TVDataUtils.getConfig())
            }
            // Returning true skips super, so the view's own click handling does not also run.
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
