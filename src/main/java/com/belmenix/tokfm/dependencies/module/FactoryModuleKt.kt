/*
 * Tells Kodein dependency injection how to build the app's paging source factories, the podcast
 * download manager, the player and analytics controllers, the media session and library helpers,
 * and the deep-link and billing helpers. Each block calls one constructor and fills each argument
 * with instance(), which Kodein resolves from the binding that matches the parameter's inferred
 * type anywhere in the container. Bindings declared with provider construct a new object on every
 * retrieval. Bindings declared with singleton construct once, on first retrieval, and reuse that
 * object afterwards.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.App
import com.belmenix.tokfm.auto.library.PlayMediaIdHandler as LibraryBrowser
import com.belmenix.tokfm.auto.library.MediaSessionFabric
import com.belmenix.tokfm.domain.factory.EndpointProgramsSourceFactory
import com.belmenix.tokfm.domain.factory.FindPodcastsByQuerySourceFactory
import com.belmenix.tokfm.domain.factory.ProgramsSourceFactory
import com.belmenix.tokfm.domain.factory.RecommendedPodcastsSourceFactory
import com.belmenix.tokfm.domain.player.FirebaseEventParamsControllerImpl
import com.belmenix.tokfm.domain.player.MainPlayerControllerImpl
import com.belmenix.tokfm.domain.player.PlayListControllerImpl
import com.belmenix.tokfm.domain.player.PodcastControllerImpl
import com.belmenix.tokfm.domain.player.PodcastFirebaseEventControllerImpl
import com.belmenix.tokfm.domain.player.RadioControllerImpl
import com.belmenix.tokfm.domain.player.RadioUpdateControllerImpl
import com.belmenix.tokfm.domain.utils.BillingManagerImpl
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastManager

import media.RecentPodcastsCache

import app.paging3.CategoryPodcastsSourceFactory
import app.paging3.LatestPodcastsSourceFactory
import app.paging3.PopularPodcastsSourceFactory
import app.paging3.SavedPodcastsSourceFactory
import app.paging3.PodcastMetadataFactory
import app.paging3.PodcastDataSourceFactory
import app.paging3.PlayedPodcastsSourceFactory
import app.paging3.SeriesProgramsSourceFactory

import deeplink.branch.BranchHelper

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * The module only describes construction. Nothing here runs until the module is imported into a
 * Kodein container and a bound type is retrieved, so a missing or failing dependency shows up at
 * that retrieval rather than when the module is declared.
 */
val factoryModule = Kodein.Module {
    // With provider, every injection point or retrieval gets its own ProgramsSourceFactory, so two
    // callers never share one instance through this binding.
    bind<ProgramsSourceFactory>() with provider {
        ProgramsSourceFactory(
            instance(),
            instance()
        )
    }

    /**
     * Recommended programs
     */
    bind<RecommendedPodcastsSourceFactory>() with provider {
        RecommendedPodcastsSourceFactory(
            instance(),
            instance()
        )
    }

    bind<CategoryPodcastsSourceFactory>() with provider {
        CategoryPodcastsSourceFactory(
            instance(),
            instance(),
            instance()
        )
    }

    /**
     * Recent podcasts
     */
    bind<LatestPodcastsSourceFactory>() with provider {
        LatestPodcastsSourceFactory(
            instance(),
            instance(),
            instance()
        )
    }

    /**
     * Popular podcasts
     */
    bind<PopularPodcastsSourceFactory>() with provider {
        PopularPodcastsSourceFactory(
            instance(),
            instance()
        )
    }

    /**
     * Saved
     */
    bind<SavedPodcastsSourceFactory>() with provider {
        SavedPodcastsSourceFactory(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    /**
     * FindPodcastsByQuery
     */
    bind<FindPodcastsByQuerySourceFactory>() with provider {
        // All six arguments are resolved each time a new factory is handed out. If any of their
        // types has no binding in the container, Kodein throws on that retrieval.
        FindPodcastsByQuerySourceFactory(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    /**
     * Series
     */

    bind<SeriesProgramsSourceFactory>() with provider {
        SeriesProgramsSourceFactory(
            instance(),
            instance()
        )
    }

    bind<PodcastDataSourceFactory>() with provider {
        PodcastDataSourceFactory(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    /**
     * Recently played
     */
    bind<PlayedPodcastsSourceFactory>() with provider {
        PlayedPodcastsSourceFactory(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    /**
     * Endpoint programs
     */
    bind<EndpointProgramsSourceFactory>() with provider {
        EndpointProgramsSourceFactory(
            instance(),
            instance()
        )
    }

    bind<PodcastMetadataFactory>() with provider {
        PodcastMetadataFactory(instance())
    }

    // App.appContext is read from App each time this provider runs instead of coming from the
    // container, so whatever value it holds at that moment is passed. The remaining twelve
    // arguments are resolved through Kodein.
    bind<DownloadPodcastManager>() with provider {
        DownloadPodcastManager(
            instance(),
            App.appContext,
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    // From here to the end every binding is a singleton, so all classes that inject one of these
    // controllers share one object, and its state, for the life of the container.
    bind<PodcastFirebaseEventControllerImpl>() with singleton {
        PodcastFirebaseEventControllerImpl(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<FirebaseEventParamsControllerImpl>() with singleton {
        FirebaseEventParamsControllerImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    // The binding is keyed on the concrete class MainPlayerControllerImpl. Only a request for that
    // exact type is served by it, not a request for an interface the class implements.
    bind<MainPlayerControllerImpl>() with singleton {
        MainPlayerControllerImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<RadioControllerImpl>() with singleton {
        RadioControllerImpl(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<PodcastControllerImpl>() with singleton {
        PodcastControllerImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    bind<PlayListControllerImpl>() with singleton {
        PlayListControllerImpl(
            instance(),
            instance()
        )
    }

    // One MediaSessionFabric is created lazily and reused for every later request.
    bind<MediaSessionFabric>() with singleton {
        MediaSessionFabric(instance())
    }

    bind<RadioUpdateControllerImpl>() with singleton {
        RadioUpdateControllerImpl(
            instance(),
            instance()
        )
    }

    // A single RecentPodcastsCache means every consumer sees the same cached contents rather than
    // a separate copy each.
    bind<RecentPodcastsCache>() with singleton {
        RecentPodcastsCache(
            instance()
        )
    }

    // LibraryBrowser is an import alias of PlayMediaIdHandler, so this binding is keyed on
    // PlayMediaIdHandler. Any request for that type receives this one instance, built from seven
    // container-resolved arguments.
    bind<LibraryBrowser>() with singleton {
        LibraryBrowser(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }

    // BranchHelper takes no constructor arguments, making it the only binding in this module that
    // depends on no other binding.
    bind<BranchHelper>() with singleton {
        BranchHelper()
    }

    // Billing state lives in one BillingManagerImpl that all requesters share after its first
    // creation.
    bind<BillingManagerImpl>() with singleton {
        BillingManagerImpl(instance())
    }
}
