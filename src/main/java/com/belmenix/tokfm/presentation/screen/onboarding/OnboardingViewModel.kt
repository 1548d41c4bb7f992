/*
 * Describes what the onboarding screen uses: an observable migration state, a call that starts the
 * upgrade, and navigation to a browser or into the app.
 */
package com.belmenix.tokfm.presentation.screen.onboarding

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.migration.MigrationState

interface OnboardingViewModel {
    val migrationState: LiveData<MigrationState>
    fun upgradeDataSet()
    fun navigateToBrowser(url: String, activity: Activity)
    fun navigateToApp(context: Context)
}
