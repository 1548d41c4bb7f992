package com.belmenix.tokfm.presentation.screen.onboarding

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.migration.MigrationManager
import com.belmenix.tokfm.data.migration.MigrationState
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter

/**
 * Moves the data of the old app version over while the walkthrough page is shown.
 */
class OnboardingViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val migrationManager: MigrationManager
) : RouterViewModel(viewRouter, errorHandler), OnboardingViewModel {

    override val migrationState: LiveData<MigrationState>
        get() = migrationManager.state

    override fun upgradeDataSet() = migrationManager.upgradeDataSet()

    override fun navigateToBrowser(url: String, activity: Activity) = viewRouter.openBrowser(url, activity)

    override fun navigateToApp(context: Context) = viewRouter.navigateToMain(context)
}
