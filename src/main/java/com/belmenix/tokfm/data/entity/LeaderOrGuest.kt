/*
 * Pairs a nullable id with optional first and second names, without image or Serializable.
 */
package com.belmenix.tokfm.data.entity

data class LeaderOrGuest(val id: String?, val firstName: String? = null, val secondName: String? = null)
