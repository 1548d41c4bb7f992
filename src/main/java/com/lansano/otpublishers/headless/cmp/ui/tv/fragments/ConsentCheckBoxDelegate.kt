/*
 * Makes a view act as a checkbox for accessibility services and drives CheckBoxConsentFragment's
 * consent controls from accessibility clicks. The node reports the CheckBox class, is checkable
 * and mirrors consentCheckBox's checked state. A click either toggles consentCheckBox or selects
 * onCheckBox, depending on allSelected, and reports the new consent through onConsentChanged.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils

/**
 * Accessibility Delegate to handle the consent checkbox of [CheckBoxConsentFragment].
 * @property checkBoxFragment [CheckBoxConsentFragment] instance.
 */
internal class ConsentCheckBoxDelegate(private val checkBoxFragment: CheckBoxConsentFragment) :
    View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View, info: AccessibilityNodeInfo
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = CheckBox::class.java.name
        info.isChecked = checkBoxFragment.consentCheckBox.isChecked
    }

    /**
     * Handle accessibility action for checkbox consent.
     *
     * @param host   View hosting the delegate
     * @param action action performed on view
     * @return boolean
     */
    override fun performAccessibilityAction(
        host: View, action: Int, arguments: Bundle?
    ): Boolean {
        // With no context, or with accessibility off according to AccessibilityUtils, every
        // action, clicks included, goes straight to the default handling.
        checkBoxFragment.context?.let {
            if (AccessibilityUtils.isAccessibilityEnabled(it)) {
                val updateState = when (action) {
                    AccessibilityNodeInfo.ACTION_CLICK -> {
                        // When allSelected, a click flips consentCheckBox; for example, an
                        // unchecked box becomes checked and onConsentChanged(true) is called.
                        if (checkBoxFragment.allSelected) {
                            val isChecked = !checkBoxFragment.consentCheckBox.isChecked
                            checkBoxFragment.consentCheckBox.isChecked = !checkBoxFragment.consentCheckBox.isChecked
                            checkBoxFragment.onConsentChanged(isChecked)
                        }
                        else {
                            // Otherwise on and off act as a pair: a click checks on, clears off
                            // and records consent, but does nothing if on is already checked,
                            // though it is still reported handled.
                            if (!checkBoxFragment.onCheckBox.isChecked){
                                checkBoxFragment.onConsentChanged(true)
                                checkBoxFragment.onCheckBox.isChecked = true
                                checkBoxFragment.offCheckBox.isChecked = false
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
