/*
 * Presents a view as a checkbox to accessibility services, mirroring CheckBoxConsentFragment's
 * offCheckBox, and applies accessibility clicks to the fragment's on and off consent controls.
 * What a click does depends on allSelected. With no context or with accessibility off, actions get
 * only the default handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils

internal class OffCheckBoxDelegate (private val checkBoxFragment: CheckBoxConsentFragment) :
    View.AccessibilityDelegate() {

    @Override
    override fun onInitializeAccessibilityNodeInfo(
        host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.className = CheckBox::class.java.name
        info.isCheckable = true
        // The checked state is read when the node is built, so it follows offCheckBox.
        info.isChecked = checkBoxFragment.offCheckBox.isChecked
    }

    @Override
    override fun performAccessibilityAction(
        host: View,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        checkBoxFragment.context?.let {
            if (AccessibilityUtils.isAccessibilityEnabled(it)) {
                val updateState = when (action) {
                    AccessibilityNodeInfo.ACTION_CLICK -> {
                        // With allSelected, a click only flips offCheckBox; onConsentChanged is
                        // not called on this path.
                        if (checkBoxFragment.allSelected) {
                            checkBoxFragment.offCheckBox.isChecked = !checkBoxFragment.offCheckBox.isChecked
                        }
                        else {
                            // Otherwise a click on an unchecked off box records refused consent,
                            // checks off and clears on; if off is already checked nothing changes,
                            // yet true is still returned.
                            if (!checkBoxFragment.offCheckBox.isChecked) {
                                checkBoxFragment.onConsentChanged(false)
                                checkBoxFragment.onCheckBox.isChecked = false
                                checkBoxFragment.offCheckBox.isChecked = true
                            }
                        }
                        true
                    }
                    else -> super.performAccessibilityAction(host, action, arguments)
                }
                return updateState
            }
        }
        return super.performAccessibilityAction(host, action, arguments)
    }
}
