/*
 * On an accessibility click, opens the legIntClaim URL from the urls object in the fragment's
 * jsonData, labelled with the policy's legIntLinkText.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

internal class LegIntClaimLinkAccessibilityDelegate(val fragment: ConsentFragment) : View.AccessibilityDelegate() {
    
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return when (action) {
            AccessibilityNodeInfo.ACTION_CLICK -> {
                // If jsonData or urls is absent, openLink receives null as the URL. A missing
                // legIntClaim key gives optString's default instead.
                fragment.openLink(
                    fragment.jsonData?.optJSONObject("urls")
                        ?.optString("legIntClaim"), fragment.consentPolicy?.legIntLinkText
                )
                true
            }
            
            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
