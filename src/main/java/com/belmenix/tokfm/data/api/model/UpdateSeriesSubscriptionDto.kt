/*
 * Holds a response's type and message strings, either of which may be null.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class UpdateSeriesSubscriptionDto(
    @SerializedName("type") val type: String?,
    @SerializedName("message") val message: String?,
)
