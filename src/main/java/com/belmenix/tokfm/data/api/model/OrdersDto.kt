package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as PropertyName

/**
 * Each of the four order lists is nullable independently of the others.
 */
data class OrdersDto(
    @PropertyName("apple") val apple: List<AppleOrderDto>?,
    @PropertyName("google") val google: List<GoogleOrderDto>?,
    @PropertyName("wyborcza") val wyborcza: List<WyborczaOrderDto>?,
    @PropertyName("tok") val tok: List<TokOrderDto>?,
)
