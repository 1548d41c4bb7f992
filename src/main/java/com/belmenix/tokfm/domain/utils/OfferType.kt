package com.belmenix.tokfm.domain.utils

/**
 * Kind of subscription offer; [value] is the code stored in preferences and in the profile.
 */
enum class OfferType(val value: Int) {
    STANDARD(0),
    PROMOTIONAL(1),
    INTRODUCTORY(2);

    fun code(): Int = value
}
