/*
 * Gson-mapped success flag and message, both null unless set.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class ListenedRemovalDto(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
