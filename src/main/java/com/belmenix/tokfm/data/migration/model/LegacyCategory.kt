/*
 * Gson model of a category that maps each snake_case key to a nullable field, and implements
 * Serializable so it can be written whole.
 */
package com.belmenix.tokfm.data.migration.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class LegacyCategory(

    @SerializedName("category_default")
    val categoryDefault: Boolean? = false,

    @SerializedName("category_id")
    val categoryId: Int? = null,

    @SerializedName("category_img")
    val categoryImg: String? = null,

    @SerializedName("category_name")
    val categoryName: String? = null,

    @SerializedName("category_timestamp")
    val categoryTimestamp: Long? = null
) : Serializable
