package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Only id has no default. firstName defaults to null, but the other text fields default to an
 * empty string, so an unset value can be either.
 */
data class LeaderDto(
    @PropertyName("leader_id") val id: String?,
    @PropertyName("first_name") val firstName: String? = null,
    @PropertyName("second_name") val secondName: String? = "",
    @PropertyName("description") val description: String? = "",
    @PropertyName("e_mail") val email: String? = "",
    @PropertyName("leaders_img") val image: String? = "",
    @PropertyName("highlight") val highlight: String? = "",
    @PropertyName("twitter") val twitter: String? = "",
    @PropertyName("leaders_rectangle_img") val rectangleImage: String? = "",
    @PropertyName("leaders_square_img") val squareImage: String? = "",
)
