package com.belmenix.tokfm.data.migration.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Every field has a default, so a record missing any key still constructs; categoryDefault falls
 * back to false, the rest to null.
 */
data class LegacyCategory(

    @PropertyName("category_default")
    val categoryDefault: Boolean? = false,

    @PropertyName("category_id")
    val categoryId: Int? = null,

    @PropertyName("category_img")
    val categoryImg: String? = null,

    @PropertyName("category_name")
    val categoryName: String? = null,

    @PropertyName("category_timestamp")
    val categoryTimestamp: Long? = null
) : Serializable
