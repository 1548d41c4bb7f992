/*
 * Builds the application's Kodein container: appKodein defers to configureAppModules, which
 * registers one external source and then imports each module, so every binding the app resolves
 * comes from here.
 */
package com.belmenix.tokfm.dependencies

import app.audio.module
import com.belmenix.tokfm.dependencies.module.apiModule
import com.belmenix.tokfm.dependencies.module.getDataModule
import com.belmenix.tokfm.dependencies.module.factoryModule
import com.belmenix.tokfm.dependencies.module.helperModule
import com.belmenix.tokfm.dependencies.module.getInteractorModule
import com.belmenix.tokfm.dependencies.module.repositoryModule
import com.belmenix.tokfm.dependencies.module.getViewModelModule
import com.belmenix.tokfm.dependencies.module.hostActivitySource
import org.kodein.di.Kodein

/**
 * Kodein.lazy defers running the builder until the container is first used.
 */
val appKodein = Kodein.lazy {
    configureAppModules()
}

private fun Kodein.MainBuilder.configureAppModules() {
    // External sources are consulted for types the imported modules do not bind; those modules
    // must not bind a type twice, since Kodein rejects duplicate bindings unless overriding is
    // allowed.
    externalSources.add(hostActivitySource)
    import(apiModule)
    import(getDataModule())
    import(helperModule)
    import(getViewModelModule())
    import(factoryModule)
    import(repositoryModule)
    import(getInteractorModule())
    import(devToolsModule)
    import(module)
}
