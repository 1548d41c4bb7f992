/*
 * Groups the mandatory and the optional approval into a single value.
 */
package com.belmenix.tokfm.data.api.model.approval

data class Approvals(
    val mandatoryApproval: ApprovalDto,
    val optionalApproval: ApprovalDto,
)
