/*
 * Holds a nullable link and implements Serializable so instances can go through Java
 * serialization.
 */
package com.belmenix.tokfm.data.entity

import java.io.Serializable

data class SongUrl(val link: String?) : Serializable
