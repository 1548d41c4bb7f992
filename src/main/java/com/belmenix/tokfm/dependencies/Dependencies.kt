package com.belmenix.tokfm.dependencies

import audio.getModule
import com.belmenix.tokfm.dependencies.module.getApiModule
import com.belmenix.tokfm.dependencies.module.getDataModule
import com.belmenix.tokfm.dependencies.module.getFactoryModule
import com.belmenix.tokfm.dependencies.module.getHelperModule
import com.belmenix.tokfm.dependencies.module.getInteractorModule
import com.belmenix.tokfm.dependencies.module.getRepositoryModule
import com.belmenix.tokfm.dependencies.module.getViewModelModule
import org.kodein.di.Kodein

/**
 * Kodein.lazy defers building the container until first access, so modules load on first
 * retrieval.
 */
val appKodein = Kodein.lazy {
    configureAppModules()
}

/**
 * Kodein rejects duplicate bindings unless overriding is allowed, so bind each type in one module
 * only.
 */
private fun Kodein.MainBuilder.configureAppModules() {
    import(getApiModule())
    import(getDataModule())
    import(getHelperModule())
    import(getViewModelModule())
    import(getFactoryModule())
    import(getRepositoryModule())
    import(getInteractorModule())
    import(devToolsModule)
    import(getModule())
}
