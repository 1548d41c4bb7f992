/*
 * Pairs a product id with an offer id that defaults to null.
 */
package com.belmenix.tokfm.data.entity

data class ProductsWithOffer(val productId: String, val offerId: String? = null)
