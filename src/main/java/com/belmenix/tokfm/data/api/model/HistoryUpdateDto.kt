package com.belmenix.tokfm.data.api.model

import sf.PropertyName

/**
 * Both fields are nullable and have no defaults, so every caller must pass each one.
 */
data class HistoryUpdateDto(
    @PropertyName("type") val type: String?,
    @PropertyName("message") val message: String?
)
