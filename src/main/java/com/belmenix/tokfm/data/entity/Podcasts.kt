/*
 * Holds a podcast list that stays null until one is assigned.
 */
package com.belmenix.tokfm.data.entity

data class Podcasts(var list: List<Podcast>? = null)
