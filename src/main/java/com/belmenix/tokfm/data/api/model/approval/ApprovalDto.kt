/*
 * Holds one approval's text and its type code, mapped from JSON keys by Gson.
 */
package com.belmenix.tokfm.data.api.model.approval

import com.google.gson.annotations.SerializedName

data class ApprovalDto(
    @SerializedName("approval_content")
    val approvalContent: String,

    @SerializedName("approval_type")
    val approvalType: String,
)
