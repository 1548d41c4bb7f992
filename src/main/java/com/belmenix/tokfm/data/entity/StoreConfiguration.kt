/*
 * Bundles a MediaItemStore list with an Int index as one immutable value.
 */
package com.belmenix.tokfm.data.entity

data class StoreConfiguration(val list: List<MediaItemStore>, val index: Int)
