/*
 * Kodein module that binds two dev-tools view model types, a settings store and a Firebase event
 * logger as singletons, each built by a private provider function in this file.
 */
package com.belmenix.tokfm.dependencies

import com.belmenix.tokfm.presentation.DevToolsAppViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.DevToolsViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.FirebaseEventLogger
import presentation.devtools.EmptyDevToolsAppViewModel
import presentation.devtools.NoOpDevToolsViewModel
import settings.EmptyFirebaseEventLogger
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import settings.DevToolsSettingsStore

val devToolsModule = Kodein.Module {
    // A singleton is created on first retrieval and the same instance is reused for the
    // container's lifetime.
    bind<DevToolsViewModel>() with singleton {
        provideDevToolsController()
    }

    bind<DevToolsSettingsStore>() with singleton {
        provideDevToolsSettingsStore()
    }

    bind<FirebaseEventLogger>() with singleton {
        provideFirebaseEventLogger()
    }

    bind<DevToolsAppViewModel>() with singleton {
        provideDevToolsAppState()
    }
}

/**
 * Callers receive this NoOpDevToolsViewModel only through the DevToolsViewModel type bound above.
 */
private fun provideDevToolsController(): DevToolsViewModel = NoOpDevToolsViewModel()

/**
 * Built with no arguments, so the store takes nothing from the container.
 */
private fun provideDevToolsSettingsStore(): DevToolsSettingsStore = DevToolsSettingsStore()

private fun provideFirebaseEventLogger(): FirebaseEventLogger = EmptyFirebaseEventLogger()

private fun provideDevToolsAppState(): DevToolsAppViewModel = EmptyDevToolsAppViewModel()
