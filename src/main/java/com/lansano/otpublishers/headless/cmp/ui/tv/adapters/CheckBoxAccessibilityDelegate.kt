/*
 * Makes a checkbox row report itself to accessibility services as a checkable CheckBox whose
 * checked flag copies the holder's checkbox at the moment the node is built. On TV devices it also
 * turns an accessibility click into a direct toggle of that checkbox.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils

class CheckBoxAccessibilityDelegate(
    val holder: CheckBoxAdapter.CheckBoxHolder
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.isChecked = holder.checkBox.isChecked
        info.className = "android.widget.CheckBox"
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val context: Context = holder.itemView.context
        if (AccessibilityUtils.isTvDevice(context) && action == AccessibilityNodeInfo.ACTION_CLICK) {
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            // Returning true marks the click as handled, so the default path in super is skipped
            // on TV.
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
