/*
 * Groups orders into four nullable lists under the keys apple, google, wyborcza and tok, each with
 * its own DTO type.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class OrdersDto(
    @SerializedName("apple") val apple: List<AppleOrderDto>?,
    @SerializedName("google") val google: List<GoogleOrderDto>?,
    @SerializedName("wyborcza") val wyborcza: List<WyborczaOrderDto>?,
    @SerializedName("tok") val tok: List<TokOrderDto>?,
)
