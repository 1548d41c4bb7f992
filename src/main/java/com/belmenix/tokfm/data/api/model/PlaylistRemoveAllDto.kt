/*
 * Gson-mapped reply to clearing a playlist, with a nullable success flag and a message.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class PlaylistRemoveAllDto(
    @field:SerializedName("result") val result: Boolean?,
    @field:SerializedName("message") val message: String?
)
