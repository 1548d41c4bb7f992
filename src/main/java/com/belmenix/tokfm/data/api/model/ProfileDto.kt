/*
 * Holds profile data under the "data" key, alongside whatever BaseDto declares.
 */
package com.belmenix.tokfm.data.api.model

import com.belmenix.tokfm.data.api.model.base.BaseDto

import com.google.gson.annotations.SerializedName

data class ProfileDto(
    @SerializedName("data")
    val data: ProfileDataDto?
) : BaseDto()
