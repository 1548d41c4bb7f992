/*
 * Declares two forms of the same save, observable LiveData or suspending Result, each with an
 * optional purchaseId defaulting to null.
 */
package com.belmenix.tokfm.domain.interactor

import androidx.lifecycle.LiveData
import resource.Resource

interface SaveMobilePurchaseHistoryInteractor {

    fun saveMobilePurchaseHistory(purchaseId: String? = null): LiveData<Resource<Unit>>

    suspend fun saveMobilePurchaseHistorySuspend(purchaseId: String? = null): Result<Unit>
}
