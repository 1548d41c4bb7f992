/*
 * Wraps a single list of Int values under the favouriteList property.
 */
package com.belmenix.tokfm.data.migration.model

data class LegacyFavouriteListContainer(val favouriteList: List<Int>)
