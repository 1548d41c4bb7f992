/*
 * Declares a migration operation that reports its outcome as LiveData of Boolean.
 */
package com.belmenix.tokfm.domain.interactor.migration

import androidx.lifecycle.LiveData

interface MigrateDataToOnlineFeature {
    fun migrate(): LiveData<Boolean>
}
