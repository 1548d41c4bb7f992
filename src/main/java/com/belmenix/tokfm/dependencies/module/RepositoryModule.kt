/*
 * Wires repository interfaces to their implementations in a Kodein module, so other code can ask
 * the container for an interface and get one shared object. Each binding is a singleton: its
 * lambda runs on the first retrieval, and later retrievals return that same object. Constructor
 * dependencies come back out of the container through instance(), which matches the type each
 * named parameter declares. The cache, prefs, db, api and remote config bindings are not declared
 * here, so they must be bound elsewhere in the same container. Because objects are only built when
 * first retrieved, the order of the bind blocks does not matter.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.repository.TellaDexRepository
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.FavouritesProgramsRepository
import com.belmenix.tokfm.data.repository.impl.FilteredBreakingNewsRepository
import com.belmenix.tokfm.data.repository.impl.FiltersForProgramsRepository
import com.belmenix.tokfm.data.repository.impl.FoundTagsRepository
import com.belmenix.tokfm.data.repository.impl.GuestsRepository
import com.belmenix.tokfm.data.repository.impl.InterstitialRepository
import com.belmenix.tokfm.data.repository.impl.LeadersAndGuestsRepository
import com.belmenix.tokfm.data.repository.impl.LeadersRepository
import com.belmenix.tokfm.data.repository.impl.LoadingUrlPodcastRepository
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.PlaylistRepository
import com.belmenix.tokfm.data.repository.impl.PodcastDetailsRepository
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.PodcastTagsRepository
import com.belmenix.tokfm.data.repository.impl.PopularTagsRepository
import com.belmenix.tokfm.data.repository.impl.PreloadRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.data.repository.impl.ProgramsEndpointRepository
import com.belmenix.tokfm.data.repository.impl.RadioScheduleRepository
import com.belmenix.tokfm.data.repository.impl.ScheduleSeriesRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.data.repository.impl.SubscriptionPriceRepository
import com.belmenix.tokfm.domain.player.SongUrlResolverImpl
import app.repo.AlternativeStreamRepositoryImpl
import app.repo.BackgroundImagesRepositoryImpl
import app.repo.CategoriesRepositoryImpl
import app.repo.ConfigRepositoryImpl
import app.repo.ProgramsRepositoryImpl as EndpointRepositoryImpl
import app.repo.FavouritesProgramsRepositoryImpl
import app.repo.FilteredBreakingNewsRepositoryImpl
import app.repo.FiltersForProgramsRepositoryImpl
import app.repo.FoundTagsRepositoryImpl
import app.repo.GuestsRepositoryImpl
import app.repo.InterstitialRepositoryImpl
import app.repo.LeadersAndGuestsRepositoryImpl
import app.repo.LeadersRepositoryImpl
import app.repo.NowPlayingRepositoryImpl
import app.repo.PlaylistRepositoryImpl
import app.repo.PodcastDetailsRepositoryImpl
import app.repo.PodcastMetadataRepositoryImpl
import app.repo.PodcastRepositoryImpl
import app.repo.PodcastTagsRepositoryImpl
import app.repo.PopularTagsRepositoryImpl
import app.repo.PreloadRepositoryImpl
import app.repo.ProfileRepositoryImpl
import app.repo.ProgramsRepositoryImpl
import app.repo.RadioScheduleRepositoryImpl
import app.repo.ScheduleSeriesRepositoryImpl
import app.repo.StreamStatusRepositoryImpl
import app.repo.SubscriptionPriceRepositoryImpl
import telladex.TellaDexRepositoryImpl
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import playback.PlaybackUrlProvider

/**
 * Kodein rejects a second binding for the same type unless overriding is allowed, and every bound
 * type here appears once. A new repository therefore needs its own bind block with a type not
 * already used.
 */
val repositoryModule = Kodein.Module {
    // cache = instance() asks the container for the type that the constructor's cache parameter
    // declares. Most repositories below use the same pattern, so they all receive whatever the
    // container returns for that type.
    bind<CategoriesRepository>() with singleton {
        CategoriesRepositoryImpl(cache = instance())
    }

    bind<TellaDexRepository>() with singleton {
        TellaDexRepositoryImpl(cache = instance())
    }

    bind<FiltersForProgramsRepository>() with singleton {
        FiltersForProgramsRepositoryImpl(cache = instance())
    }

    bind<PodcastDetailsRepository>() with singleton {
        PodcastDetailsRepositoryImpl(cache = instance())
    }

    bind<ScheduleSeriesRepository>() with singleton {
        ScheduleSeriesRepositoryImpl(cache = instance())
    }

    bind<PodcastMetadataRepository>() with singleton {
        PodcastMetadataRepositoryImpl(cache = instance())
    }

    // Takes no constructor arguments, so this singleton depends on no other binding and can be
    // built even if cache or prefs are unbound.
    bind<PlaylistRepository>() with singleton {
        PlaylistRepositoryImpl()
    }

    bind<FavouritesProgramsRepository>() with singleton {
        FavouritesProgramsRepositoryImpl()
    }

    bind<RadioScheduleRepository>() with singleton {
        RadioScheduleRepositoryImpl(cache = instance())
    }

    // Needs both a remote config helper and prefs. If either type is unbound, Kodein throws when
    // this singleton is first requested, not when the module is created.
    bind<PreloadRepository>() with singleton {
        PreloadRepositoryImpl(
            remoteConfigUtils = instance(),
            prefs = instance()
        )
    }

    bind<ProfileRepository>() with singleton {
        ProfileRepositoryImpl(
            prefs = instance()
        )
    }

    // Takes both cache and prefs, resolved separately by type.
    bind<ConfigRepository>() with singleton {
        ConfigRepositoryImpl(cache = instance(), prefs = instance())
    }

    bind<GuestsRepository>() with singleton {
        GuestsRepositoryImpl(cache = instance())
    }

    bind<InterstitialRepository>() with singleton {
        InterstitialRepositoryImpl(cache = instance())
    }

    // Unlike its neighbours, this repository is built from db rather than cache.
    bind<FilteredBreakingNewsRepository>() with singleton {
        FilteredBreakingNewsRepositoryImpl(db = instance())
    }

    bind<LeadersRepository>() with singleton {
        LeadersRepositoryImpl(cache = instance())
    }

    bind<LeadersAndGuestsRepository>() with singleton {
        LeadersAndGuestsRepositoryImpl(cache = instance())
    }

    bind<PopularTagsRepository>() with singleton {
        PopularTagsRepositoryImpl(cache = instance())
    }
    bind<PodcastTagsRepository>() with singleton {
        PodcastTagsRepositoryImpl(cache = instance())
    }
    bind<FoundTagsRepository>() with singleton {
        FoundTagsRepositoryImpl(cache = instance())
    }
    bind<NowPlayingRepository>() with singleton {
        NowPlayingRepositoryImpl(cache = instance())
    }
    bind<StreamStatusRepository>() with singleton {
        StreamStatusRepositoryImpl(cache = instance())
    }
    // Three dependencies are resolved by type. The profile parameter is filled from the container
    // like the others, so the type it declares needs a binding somewhere in the container.
    bind<AlternativeStreamRepository>() with singleton {
        AlternativeStreamRepositoryImpl(
            cache = instance(),
            prefs = instance(),
            profile = instance()
        )
    }
    bind<BackgroundImagesRepository>() with singleton {
        BackgroundImagesRepositoryImpl(cache = instance())
    }
    bind<SubscriptionPriceRepository>() with singleton {
        SubscriptionPriceRepositoryImpl(cache = instance())
    }
    // The key here is the concrete class under its import alias, and EndpointRepositoryImpl is
    // app.repo.ProgramsRepositoryImpl. Callers must request that class type, not an interface, to
    // receive this object.
    bind<EndpointRepositoryImpl>() with singleton {
        EndpointRepositoryImpl()
    }
    // This is the same class as the block above but under a different binding key, so Kodein keeps
    // a separate singleton. Retrieving ProgramsEndpointRepository and EndpointRepositoryImpl
    // yields two distinct objects.
    bind<ProgramsEndpointRepository>() with singleton {
        ProgramsRepositoryImpl()
    }
    // The interface and implementation names differ: LoadingUrlPodcastRepository is served by
    // PodcastRepositoryImpl.
    bind<LoadingUrlPodcastRepository>() with singleton {
        PodcastRepositoryImpl()
    }
    // PlaybackUrlProvider from the playback package is served by SongUrlResolverImpl from the
    // domain player package. It is built from the api and prefs bindings, both resolved by their
    // declared types.
    bind<PlaybackUrlProvider>() with singleton {
        SongUrlResolverImpl(
            api = instance(),
            prefs = instance()
        )
    }
}
