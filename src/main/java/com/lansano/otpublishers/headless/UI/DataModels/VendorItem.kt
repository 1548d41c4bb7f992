/*
 * Holds one vendor row; consentState is a var, so it can change in place after creation.
 */
package com.lansano.otpublishers.headless.UI.DataModels

data class VendorItem(
    val id: String,
    val name: String,
    var consentState: VendorConsentState
)
