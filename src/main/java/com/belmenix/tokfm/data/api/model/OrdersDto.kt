package com.belmenix.tokfm.data.api.model

import sf.PropertyName

/**
 * Each of the four order lists is nullable independently of the others.
 */
data class OrdersDto(
    @PropertyName("apple") val apple: List<AppleOrderDto>?,
    @PropertyName("google") val google: List<GoogleOrderDto>?,
    @PropertyName("wyborcza") val wyborcza: List<WyborczaOrderDto>?,
    @PropertyName("tok") val tok: List<TokOrderDto>?,
)
