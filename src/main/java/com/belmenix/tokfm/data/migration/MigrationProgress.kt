package com.belmenix.tokfm.data.migration

/**
 * How far the move of the old app version's data has got (MigrationManager.progress): done of
 * total items.
 */
data class MigrationProgress(val done: Int, val total: Int)
