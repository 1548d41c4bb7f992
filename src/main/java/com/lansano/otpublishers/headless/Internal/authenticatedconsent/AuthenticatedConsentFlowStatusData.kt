package com.lansano.otpublishers.headless.Internal.authenticatedconsent

/**
 * Data class to store authenticated consent flow status information
 * @param otConsentStr Raw OTConsent string
 * @param iabTcString IAB TC string
 * @param gppString GPP string
 * @param gacString GAC string
 * @param timeStamp Timestamp
 */
data class AuthenticatedConsentFlowStatusData(
    val otConsentStr: String,
    val iabTcString: String,
    val gppString: String,
    val gacString: String,
    val timeStamp: Long
)
