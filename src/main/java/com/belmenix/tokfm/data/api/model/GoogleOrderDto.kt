/*
 * Reads the single introductory_exist value from a Google order reply, kept as a nullable string.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class GoogleOrderDto(
    @SerializedName("introductory_exist") val introductoryExist: String?
)
