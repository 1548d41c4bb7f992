/*
 * Describes a category that can pass between Android components, being both Parcelable and
 * Serializable.
 */
package com.belmenix.tokfm.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Parcelize builds the parceling code from these constructor properties.
 */
@Parcelize
data class Category(
    val id: String? = null,
    val name: String? = null,
    val image: String? = "",
    val timestamp: String? = "",
    val default: Boolean? = false,
    val checked: Boolean? = false,
    val row: Int = 0,
    val absolutePositionTextInRow: Int = 0,
    val widthInPixel: Int = 0
) : Parcelable, Serializable
