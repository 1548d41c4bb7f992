/*
 * Records two flags about past subscription use; both are false unless set.
 */
package com.belmenix.tokfm.data.entity

data class SubscriptionHistoryInfo(
    val subscriptionUsedEarlier: Boolean = false,
    val wasIntroductoryOnly: Boolean = false,
)
