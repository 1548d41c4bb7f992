/*
 * Wraps a single list of Int values under the heardList property.
 */
package com.belmenix.tokfm.data.migration.model

data class LegacyPlayedListContainer(val heardList: List<Int>)
