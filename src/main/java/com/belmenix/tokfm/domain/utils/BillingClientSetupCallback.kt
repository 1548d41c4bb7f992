/*
 * Single-method callback interface that a billing client setup step invokes through onReady.
 */
package com.belmenix.tokfm.domain.utils

interface BillingClientSetupCallback {
    fun onReady()
}
