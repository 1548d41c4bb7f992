/*
 * Holds one program's details, mostly as nullable strings, plus its emission hours and leaders,
 * and passes the id on to the Entity base.
 */
package com.belmenix.tokfm.data.entity

import com.belmenix.tokfm.data.entity.base.Entity

/**
 * Most optional fields default to an empty string, but name, emissionHours and leaders default to
 * null; isFavourite, contentSourceName and leaders can still change after construction.
 */
data class Program(
    override val id: String,
    val name: String? = null,
    val image: String? = "",
    val smallImage: String? = "",
    val description: String? = "",
    val status: String? = "",
    val gemiusStreamId: String? = "",
    val emailContact: String? = "",
    val standardDescription: String? = "",
    val onlyForPremium: String? = "",
    val archive: String? = "",
    val time: String? = "",
    val timestamp: String? = "",
    val url: String? = "",
    val totalPodcasts: String? = "",
    val emissionHours: List<EmissionHour>? = null,
    var isFavourite: Boolean = false,
    var contentSourceName: String? = "",
    var leaders: List<Leader>? = null
) : Entity(id)
