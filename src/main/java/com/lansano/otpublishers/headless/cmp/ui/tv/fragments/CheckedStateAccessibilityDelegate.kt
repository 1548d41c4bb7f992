/*
 * Reports the checked flag fixed at construction by passing it to h0, after super.g runs, along
 * with true to g0 and the CheckBox class name to i0.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import b2.h_2

internal class CheckedStateAccessibilityDelegate(private val checked: Boolean) : AccessibilityDelegateCompat() {
    
    override fun g(host: View, info: h_2) {
        super.g(host, info)
        info.g0(true)
        info.h0(checked)
        info.i0("android.widget.CheckBox")
    }
}
