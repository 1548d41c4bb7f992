/*
 * Exposes progress and state as observable LiveData, an upgradeRequired flag, and upgradeDataSet.
 */
package com.belmenix.tokfm.data.migration

import androidx.lifecycle.LiveData

interface MigrationManager {

    val progress: LiveData<MigrationProgress>

    val state: LiveData<MigrationState>

    val upgradeRequired: Boolean

    fun upgradeDataSet()

}
