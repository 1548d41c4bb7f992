/*
 * Mutable record of a user's id, email and subscription details; all fields are nullable, and only
 * id and email have no default.
 */
package com.belmenix.tokfm.data.entity.usercom

data class UserComUserData(
        var id: String?,
        var email: String?,
        var purchaseDate: String? = null,
        var expirationDate: String? = null,
        var offerLength: String? = null,
        var subscriptionName: String? = null,
        var introductoryOfferDate: String? = null
)
