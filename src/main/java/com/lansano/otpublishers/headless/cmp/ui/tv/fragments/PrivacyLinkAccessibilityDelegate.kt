/*
 * On an accessibility click, opens the privacy URL from the urls object in the fragment's
 * jsonData, labelled with the policy's linkText.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class PrivacyLinkAccessibilityDelegate(val fragment: ConsentFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // If jsonData or urls is absent, the URL passed is null. A missing privacy key
                // gives optString's default instead.
                fragment.openLink(
                    fragment.jsonData?.optJSONObject("urls")
                        ?.optString("privacy"), fragment.consentPolicy?.linkText
                )
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
