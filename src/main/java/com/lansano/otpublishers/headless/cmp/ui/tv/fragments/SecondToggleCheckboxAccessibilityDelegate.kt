/*
 * After super.g, passes true to g0, the checked state of the fragment's secondToggleCheckBox to
 * h0, and the CheckBox class name to i0.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import b2.h_2

internal class SecondToggleCheckboxAccessibilityDelegate(val fragment: ToggleFragment) : AccessibilityDelegateCompat() {
    
    override fun g(host: View, info: h_2) {
        super.g(host, info)
        info.g0(true)
        // Throws if secondToggleCheckBox is still null when this runs.
        info.h0(fragment.secondToggleCheckBox!!.isChecked)
        info.i0("android.widget.CheckBox")
    }
}
