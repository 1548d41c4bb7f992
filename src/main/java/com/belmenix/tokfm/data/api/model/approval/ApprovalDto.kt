package com.belmenix.tokfm.data.api.model.approval

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * approvalType holds the raw code; compare it with ApprovalType.value, not with the enum name.
 */
data class ApprovalDto(
    @PropertyName("approval_content")
    val approvalContent: String,

    @PropertyName("approval_type")
    val approvalType: String,
)
