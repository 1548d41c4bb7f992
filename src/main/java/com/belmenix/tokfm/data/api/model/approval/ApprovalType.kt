/*
 * Pairs each approval kind with the string code the API sends for it.
 */
package com.belmenix.tokfm.data.api.model.approval

enum class ApprovalType(val value: String) {
    MANDATORY("1"),
    OPTIONAL("2")
}
