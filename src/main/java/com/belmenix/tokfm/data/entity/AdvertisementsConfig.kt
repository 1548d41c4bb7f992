/*
 * Immutable ad settings made of a placement name, a position and an ad unit id.
 */
package com.belmenix.tokfm.data.entity

data class AdvertisementsConfig(
        val placement: String,
        val pos: String,
        val unitId: String
)
