/*
 * Holds one user's login, device and subscription details; only login, userId and deviceBound must
 * be passed, others default to null, false, zero or the STANDARD offer code.
 */
package com.belmenix.tokfm.data.entity

import com.belmenix.tokfm.domain.utils.OfferType

/**
 * The var fields can change after construction and, as data class properties, still count in
 * equals and hashCode, so changing them changes equality.
 */
data class Profile(

    val login: String?,
    val userId: String?,
    val deviceBound: Boolean?,
    val subscriptionType: String? = null,
    val offerType: Int = OfferType.STANDARD.code(),
    val subscriptionEndDate: String? = null,
    val subscriptionTokStartDate: String? = null,
    val subscriptionStartDate: String? = null,
    val subscriptionExpirationDate: String? = null,
    val introductoryOfferDate: String? = null,
    val introductoryOfferTimestamp: Long = 0L,
    var productId: String? = null,
    val subscriptionLength: String? = null,
    val assignedTo: String? = null,
    val deviceUniqueId: String? = null,
    val subscriptionActive: Boolean? = false,
    var facebookId: String? = null,
    var facebookLogin: String? = null,
    var facebookEmail: String? = null,
    var facebookFirstName: String? = null,
    var purchaseToken: String? = null,
    var userEmail: String? = null,
)
