/*
 * Gson-mapped history update carrying a nullable type and message.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class HistoryUpdateDto(
    @SerializedName("type") val type: String?,
    @SerializedName("message") val message: String?
)
