/*
 * Holds a nullable id with optional first name, second name and image, and is Serializable.
 */
package com.belmenix.tokfm.data.entity

import java.io.Serializable

data class Leader(val id: String?, val firstName: String? = null, val secondName: String? = null, val image: String? = null) : Serializable
