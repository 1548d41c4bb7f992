package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils

/**
 * Accessibility delegate to handle SdkListFragment close action.
 *
 * @param fragment SdkListFragment fragment
 */
internal class SdkListCloseDelegate(private val fragment: SdkListFragment) : View.AccessibilityDelegate() {
    /**
     * Add click action to node info.
     *
     * @param host The view hosting the delegate
     * @param info The node info to add action to
     */
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfo
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Advertising ACTION_CLICK lets accessibility services offer a click on this node;
        // performAccessibilityAction below handles it.
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    /**
     * Close [SdkListFragment] fragment and call back fire.
     *
     * @param host   View hosting the delegate
     * @param action action performed on view
     * @return boolean
     */
    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        // Only a click sends the "SDK_LIST_CLOSE" close event with both focus redirector views. It
        // returns true so the click is consumed, and every other action keeps its default
        // handling.
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            ConsentHelper.sendTvCloseEvent(
                fragment.activity, fragment.downButtonRedirectorView, fragment.rightFocusRedirectorView, "SDK_LIST_CLOSE", TVDataUtils.tvDataValue()
            )
            return true
        }
        return super.performAccessibilityAction(host, action, arguments)
    }
}
