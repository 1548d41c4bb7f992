/*
 * Gson-mapped reply to a playlist update, holding a type string and a message.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PlaylistUpdateDto(
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("message") val message: String?
)
