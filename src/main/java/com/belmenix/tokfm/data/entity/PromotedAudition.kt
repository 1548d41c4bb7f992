/*
 * Describes a promoted group of programs with a title and endpoint, plus a changeable selection
 * and loading flag.
 */
package com.belmenix.tokfm.data.entity

import java.io.Serializable

/**
 * The order parameter has no default, so every construction must supply it.
 */
data class PromotedAudition(val title: String? = null,
                            val endpoint: String? = null,
                            val programs: List<Program>? = null,
                            var selectedProgram: String? = "",
                            var isLoading: Boolean = false,
                            val order: Int): Serializable
