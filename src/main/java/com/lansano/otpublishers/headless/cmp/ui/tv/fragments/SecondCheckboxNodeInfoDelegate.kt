/*
 * Node-info delegate for a TvGroupDetailFragment view. It reports a checkable CheckBox whose
 * checked state is the inverse of subgroupConsentOffBox, and !! throws if that box is still null.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.view.View
import androidx.core.view.a_2
import accessibility.NodeInfoWrapper

class SecondCheckboxNodeInfoDelegate(private val fragment: TvGroupDetailFragment) : a_2() {
    override fun g(host: View, info: NodeInfoWrapper) {
        super.g(host, info)
        info.setCheckable(true)
        info.setChecked(!fragment.subgroupConsentOffBox!!.isChecked)
        info.setClassName("android.widget.CheckBox")
    }
}
