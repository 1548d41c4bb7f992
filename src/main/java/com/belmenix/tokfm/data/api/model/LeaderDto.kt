/*
 * Maps one leader record from JSON through Gson, using the snake_case keys named in each
 * SerializedName annotation, such as leader_id, e_mail and leaders_img.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only id has no default; when built from Kotlin code, firstName defaults to null and every other
 * field to an empty string.
 */
data class LeaderDto(
    @SerializedName("leader_id") val id: String?,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("second_name") val secondName: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("e_mail") val email: String? = "",
    @SerializedName("leaders_img") val image: String? = "",
    @SerializedName("highlight") val highlight: String? = "",
    @SerializedName("twitter") val twitter: String? = "",
    @SerializedName("leaders_rectangle_img") val rectangleImage: String? = "",
    @SerializedName("leaders_square_img") val squareImage: String? = "",
)
