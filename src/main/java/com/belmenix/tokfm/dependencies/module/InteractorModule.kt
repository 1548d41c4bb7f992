/*
 * Registers the app's use-case layer with Kodein: each interactor, feature or helper interface is
 * bound to one implementation whose constructor arguments are looked up with instance().
 * getInteractorModule hands out the single Module, and its bindings take effect when a Kodein
 * container imports it. Most bindings are providers, so a lookup builds a new object and resolves
 * its dependencies again at that moment; two are singletons kept by the container. A dependency
 * with no binding in any imported module is reported only when the type that needs it is
 * requested, not when the container is built.
 */
package com.belmenix.tokfm.dependencies.module

import analytics.FirebaseAnalyticsInteractorImpl
import analytics.ShowPopupBlockedStreamOkInteractorImpl
import android.content.Context
import app.migration.DataMigrator
import app.paging3.PodcastMetadataFactory
import app.playlist.MediaItemMetadataMapper
import app.playlist.MediaUrlGenerator
import app.playlist.PlaylistAddInteractorImpl
import app.playlist.PlaylistPodcastsInteractorImpl
import app.playlist.PlaylistPositionInteractorImpl
import app.playlist.PlaylistSaver
import app.playlist.PlaylistWrapperInteractorImpl
import app.playlist.PodcastPlaylistRemover
import app.playlist.PodcastToMediaItemMapper
import app.playlist.PremiumStreamStopper
import app.podcasts.AddDownloadPodcastExecutor
import app.podcasts.ClearHistoryImpl
import app.podcasts.DeleteDownloadedPodcastExecutor
import app.podcasts.DeletePodcastFromHistoryImpl
import app.podcasts.FindPodcastsByQueryImpl
import app.podcasts.FindPodcastsByTagImpl
import app.podcasts.FindPodcastsWithPersonImpl
import app.podcasts.GetAllPopularPodcastsImpl
import app.podcasts.GetAlternativeStreamImpl
import app.podcasts.GetBackgroundImagesImpl
import app.podcasts.GetEndpointProgramsImpl
import app.podcasts.GetFavouritesPodcastsImpl
import app.podcasts.GetLatestPodcastsImpl
import app.podcasts.GetNowPlayingImpl
import app.podcasts.GetPodcastRepository
import app.podcasts.GetPodcastsPagedInteractor
import app.podcasts.GetRecommendedPodcastsPagedInteractor
import app.podcasts.GetShareTextForPodcastImpl
import app.podcasts.GetSongUrlImpl
import app.podcasts.SaveTrackStateImpl
import app.text.ContactSupportImpl
import auth.AddDeviceInteractorImpl
import auth.ApprovalInteractorImpl
import auth.ApprovalsFeatureImpl
import auth.ConfigurateSessionFeatureImpl
import auth.FacebookLoginInteractorImpl
import auth.FetchConfigInteractorImpl
import auth.GetDeviceIdInteractorImpl
import auth.GetProfileInteractorImpl
import auth.KeycloakInteractorImpl
import auth.LogoutFeatureImpl
import auth.PremiumCheckInteractorImpl
import auth.RegistrationInteractorImpl
import auth.SilentLoginInteractorImpl
import auth.UpdateDeviceInteractorImpl
import auth.UpdateUserProfileInteractorImpl
import com.belmenix.tokfm.App
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractorImpl
import com.belmenix.tokfm.domain.interactor.SaveMobilePurchaseHistoryInteractor
import com.belmenix.tokfm.domain.interactor.SaveMobilePurchaseHistoryInteractorImpl
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractorImpl
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.analitics.ShowPopupBlockedStreamOkInteractor
import com.belmenix.tokfm.domain.interactor.billing.AvailableSubscriptionsInteractor
import com.belmenix.tokfm.domain.interactor.billing.AvailableSubscriptionsInteractorImpl
import com.belmenix.tokfm.domain.interactor.billing.BenefitsInteractorImpl
import com.belmenix.tokfm.domain.interactor.billing.BuySubscriptionInteractor
import com.belmenix.tokfm.domain.interactor.billing.BuySubscriptionInteractorImpl
import com.belmenix.tokfm.domain.interactor.billing.CheckSubscriptionInteractor
import com.belmenix.tokfm.domain.interactor.billing.CheckSubscriptionInteractorImpl
import com.belmenix.tokfm.domain.interactor.billing.GetBenefitsInteractor
import com.belmenix.tokfm.domain.interactor.billing.GetSubscriptionOffer
import com.belmenix.tokfm.domain.interactor.billing.GetSubscriptionOfferImpl
import com.belmenix.tokfm.domain.interactor.billing.PaymentHistoryInteractor
import com.belmenix.tokfm.domain.interactor.billing.PaymentHistoryInteractorImpl
import com.belmenix.tokfm.domain.interactor.billing.PurchasesUpdatedInteractor
import com.belmenix.tokfm.domain.interactor.billing.PurchasesUpdatedInteractorImpl
import com.belmenix.tokfm.domain.interactor.billing.UpdateUserProfileFromPurchaseInteractor
import com.belmenix.tokfm.domain.interactor.billing.UpdateUserProfileInteractorImpl as UpdateUserProfileFromPurchaseInteractorImpl
import com.belmenix.tokfm.domain.interactor.categories.FetchCategoriesInteractor
import com.belmenix.tokfm.domain.interactor.categories.FetchFiltersForProgramsInteractor
import com.belmenix.tokfm.domain.interactor.categories.FetchFiltersForProgramsInteractorImpl
import com.belmenix.tokfm.domain.interactor.favourites.AddFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsWithAddDateInteractor
import com.belmenix.tokfm.domain.interactor.favourites.GetProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.RemoveFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeatureImpl
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractorImpl
import com.belmenix.tokfm.domain.interactor.history.GetHistoryPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.history.GetHistoryPodcastsInteractorImpl
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractorImpl
import com.belmenix.tokfm.domain.interactor.leader.FetchLeaderInteractor
import com.belmenix.tokfm.domain.interactor.leader.FetchLeaderInteractorImpl
import com.belmenix.tokfm.domain.interactor.leader.FetchTagsInteractor
import com.belmenix.tokfm.domain.interactor.leader.FetchTagsInteractorImpl
import com.belmenix.tokfm.domain.interactor.leader.FindLeadersAndGuestsInteractor
import com.belmenix.tokfm.domain.interactor.leader.FindLeadersAndGuestsInteractorImpl
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.news.GetBreakingNewsInteractor
import com.belmenix.tokfm.domain.interactor.news.GetBreakingNewsInteractorImpl
import com.belmenix.tokfm.domain.interactor.player.PlayPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.player.PlayPlaylistInteractorImpl
import com.belmenix.tokfm.domain.interactor.player.ReloadPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.player.ReloadPlaylistInteractorImpl
import com.belmenix.tokfm.domain.interactor.playlist.AddMetadataToMediaItemsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.ChangePositionOnPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.GenerateUrlForMediaItemInteractor
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistInteractorImpl
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PodcastToMediaItemInteractor
import com.belmenix.tokfm.domain.interactor.playlist.RemoveFromPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.SavePlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.StopPremiumStream
import com.belmenix.tokfm.domain.interactor.podcasts.AddDownloadPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.ClearHistoryInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeleteDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.DeletePodcastFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsByQueryInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsByTagInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsWithPersonInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetAllPopularPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetAlternativeStreamInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetEndpointProgramsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetFavouritesPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetLatestPodcastsInteractor3
import com.belmenix.tokfm.domain.interactor.podcasts.GetNowPlayingInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastFromApiInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastFromApiInteractorImpl
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPromotedAuditionInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPromotedAuditionInteractorImpl
import com.belmenix.tokfm.domain.interactor.podcasts.GetRecommendedPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetShareTextForPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetSongUrlInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.SaveTrackStateInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadsPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.PodcastRecoverFeature
import com.belmenix.tokfm.domain.interactor.podcasts.download.RemoveDownloadPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.schedule.FetchScheduleSeriesInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.schedule.FetchScheduleSeriesInteractorImpl
import com.belmenix.tokfm.domain.interactor.profile.AddDeviceInteractor
import com.belmenix.tokfm.domain.interactor.profile.ApprovalInteractor
import com.belmenix.tokfm.domain.interactor.profile.ApprovalsFeature
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
import com.belmenix.tokfm.domain.interactor.profile.FacebookLoginInteractor
import com.belmenix.tokfm.domain.interactor.profile.FetchConfigInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetProfileInteractor
import com.belmenix.tokfm.domain.interactor.profile.KeycloakInteractor
import com.belmenix.tokfm.domain.interactor.profile.LogoutFeature
import com.belmenix.tokfm.domain.interactor.profile.RegistrationInteractor
import com.belmenix.tokfm.domain.interactor.profile.SilentLoginInteractor
import com.belmenix.tokfm.domain.interactor.profile.UpdateDeviceInteractor
import com.belmenix.tokfm.domain.interactor.profile.UpdateUserProfileInteractor
import com.belmenix.tokfm.domain.interactor.programs.FindProgramsInteractor
import com.belmenix.tokfm.domain.interactor.programs.FindProgramsInteractorImpl
import com.belmenix.tokfm.domain.interactor.programs.GetAllProgramsInteractor
import com.belmenix.tokfm.domain.interactor.programs.GetAllProgramsInteractorImpl
import com.belmenix.tokfm.domain.interactor.programs.GetProgramFeature
import com.belmenix.tokfm.domain.interactor.programs.GetProgramFeatureImpl
import com.belmenix.tokfm.domain.interactor.radio.GetRadioStreamInteractor
import com.belmenix.tokfm.domain.interactor.service.GetPremiumStatusFeature
import com.belmenix.tokfm.domain.interactor.stream.StreamStatusInteractor
import com.belmenix.tokfm.domain.interactor.stream.StreamStatusInteractorImpl
import com.belmenix.tokfm.domain.player.FirebaseEventParamsController
import com.belmenix.tokfm.domain.player.FirebaseEventParamsControllerImpl
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.MainPlayerControllerImpl
import com.belmenix.tokfm.domain.player.PlayListController
import com.belmenix.tokfm.domain.player.PlayListControllerImpl
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.PodcastControllerImpl
import com.belmenix.tokfm.domain.player.PodcastFirebaseEventController
import com.belmenix.tokfm.domain.player.PodcastFirebaseEventControllerImpl
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.domain.player.RadioControllerImpl
import com.belmenix.tokfm.domain.player.RadioUpdateController
import com.belmenix.tokfm.domain.player.RadioUpdateControllerImpl
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.domain.utils.BillingManagerImpl
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastManager
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import domain.categories.CategoriesFetcher
import downloads.GetDownloadedPodcastInteractorImpl
import downloads.GetDownloadsPodcastsInteractorImpl
import downloads.PodcastRecoverFeatureImpl
import downloads.RemoveDownloadPodcastInteractorImpl
import favourites.AddFavouriteProgramsImpl
import favourites.GetFavouriteProgramsImpl
import favourites.GetFavouriteProgramsWithAddDateImpl
import favourites.GetProgramsImpl
import favourites.RemoveFavouriteProgramsImpl
import java.util.concurrent.Executors
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import premium.PremiumStatusProvider
import radio.RadioStreamInteractor

/**
 * Interactors, features, controllers and managers. Built once when this file is first loaded, so
 * every call to getInteractorModule returns the same Module instance.
 */
private val interactorModule = Kodein.Module(name = "interactorModule") { createInteractorModule() }

/**
 * The Module only carries the builder block below; these types exist in a container only after
 * that container imports the module, so a lookup in a container that never imported it finds none
 * of them.
 */
fun getInteractorModule(): Kodein.Module = interactorModule

/**
 * Interactors are providers: every consumer gets its own instance, so the paging factories they
 * wrap (providers in factoryModule) are not shared between screens. Nothing here is scoped, so
 * these types can be retrieved in any context (activity, fragment, service, application or none).
 */
private fun Kodein.Builder.createInteractorModule() {
    // The application context; implementations that take a Context get this one.
    bind<Context>() with provider { App.appContext }

    // The controller and manager interfaces (MainPlayerController, PodcastController, BillingManager,
    // DownloadPodcastInterface...) are served by factoryModule's bindings of their concrete classes:
    // Kodein finds a binding whose type is a subtype, and a second binding here would make every
    // lookup made with a context ambiguous.

    bind<UserComInteractor>() with singleton { UserComInteractorImpl(instance(), instance()) }

    // Providers build their object at each retrieval, not at import, and resolve the constructor
    // argument at that moment too; FirebaseAnalyticsInteractorImpl gets whatever binding matches
    // its one parameter type.
    bind<FirebaseAnalyticsInteractor>() with provider {
        FirebaseAnalyticsInteractorImpl(instance())
    }
    // Each instance() call infers its type from the constructor parameter it fills, so the
    // parameter order can change freely as long as every parameter type still has a binding.
    bind<GetShareTextForPodcastInteractor>() with provider {
        GetShareTextForPodcastImpl(instance())
    }
    // Five lookups per retrieval; each retrieval gets its own object and, for dependencies that
    // are providers too, its own copies of those.
    bind<LogTrackingEventInteractor>() with provider {
        LogTrackingEventInteractorImpl(instance(), instance(), instance(), instance(), instance())
    }
    // The interface is CheckIfUserIsPremiumInteractor while the class is
    // PremiumCheckInteractorImpl from the auth package, so searching for a matching Impl name does
    // not find it.
    bind<CheckIfUserIsPremiumInteractor>() with provider { PremiumCheckInteractorImpl(instance()) }
    // DeletePodcastFromHistoryInteractor, served by DeletePodcastFromHistoryImpl, and
    // ClearHistoryInteractor, served by ClearHistoryImpl further down, are separate from the
    // history interactors in domain.interactor.history; each takes one dependency.
    bind<DeletePodcastFromHistoryInteractor>() with provider {
        DeletePodcastFromHistoryImpl(instance())
    }
    // Six constructor arguments, all resolved by type at retrieval; adding a parameter to
    // PurchasesUpdatedInteractorImpl needs another instance() here.
    bind<PurchasesUpdatedInteractor>() with provider {
        PurchasesUpdatedInteractorImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // GetHistoryPodcastsInteractorImpl and RemoveFromHistoryInteractorImpl below are objects
    // separate from AddToHistoryInteractorImpl; nothing in this module makes them share state, so
    // any shared state has to come through an injected dependency.
    bind<GetHistoryPodcastsInteractor>() with provider {
        GetHistoryPodcastsInteractorImpl(instance())
    }
    bind<PlaylistWrapperInteractor>() with provider {
        PlaylistWrapperInteractorImpl(instance(), instance(), instance())
    }
    // The class is DeleteDownloadedPodcastExecutor, not an Impl, and it is a provider, unlike
    // AddDownloadPodcastExecutor further down, which is a singleton with its own thread.
    bind<DeleteDownloadedPodcastInteractor>() with provider {
        DeleteDownloadedPodcastExecutor(instance(), instance())
    }
    // Nine lookups run on every retrieval, and any of them that are providers build new objects in
    // turn, so retrieving this interactor again repeats that whole graph.
    bind<AddToHistoryInteractor>() with provider {
        AddToHistoryInteractorImpl(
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
    // GetFavouritesPodcastsInteractor is served by GetFavouritesPodcastsImpl from app.podcasts,
    // while the favourite-programs bindings that follow use classes from the favourites package.
    bind<GetFavouritesPodcastsInteractor>() with provider { GetFavouritesPodcastsImpl(instance()) }
    bind<GetProgramFeature>() with provider { GetProgramFeatureImpl(instance(), instance()) }
    // Eight constructor arguments; if two parameters share a type, both receive whatever that one
    // binding gives, a separate new object each when it is a provider binding.
    bind<UpdateFavouriteProgramsFeature>() with provider {
        UpdateFavouriteProgramsFeatureImpl(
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
    bind<GetProgramsInteractor>() with provider { GetProgramsImpl(instance()) }
    bind<GetFavouriteProgramsWithAddDateInteractor>() with provider {
        GetFavouriteProgramsWithAddDateImpl(instance(), instance(), instance())
    }
    // ApprovalsFeature and ApprovalInteractor, bound near the end, are distinct types with
    // distinct classes, ApprovalsFeatureImpl and ApprovalInteractorImpl.
    bind<ApprovalsFeature>() with provider { ApprovalsFeatureImpl(instance()) }
    bind<RegistrationInteractor>() with provider { RegistrationInteractorImpl(instance()) }
    // This is auth.UpdateUserProfileInteractorImpl; the billing class of the same simple name is
    // imported under the alias UpdateUserProfileFromPurchaseInteractorImpl and bound further down,
    // so keep the two apart when editing imports.
    bind<UpdateUserProfileInteractor>() with provider {
        UpdateUserProfileInteractorImpl(instance())
    }
    // Five dependencies resolved by type; none of them is named here, so their bindings come from
    // this module or the other modules the container imports.
    bind<FacebookLoginInteractor>() with provider {
        FacebookLoginInteractorImpl(instance(), instance(), instance(), instance(), instance())
    }
    bind<GetDownloadsPodcastsInteractor>() with provider {
        GetDownloadsPodcastsInteractorImpl(instance())
    }
    // StreamStatusInteractorImpl and FetchScheduleSeriesInteractorImpl below each take three
    // dependencies, resolved whenever a consumer asks for them.
    bind<StreamStatusInteractor>() with provider {
        StreamStatusInteractorImpl(instance(), instance(), instance())
    }
    bind<FetchScheduleSeriesInteractor>() with provider {
        FetchScheduleSeriesInteractorImpl(instance(), instance(), instance())
    }
    // GetPodcastInteractor is served by GetPodcastRepository from app.podcasts; the class name
    // carries no Impl suffix.
    bind<GetPodcastInteractor>() with provider {
        GetPodcastRepository(instance(), instance(), instance())
    }
    // GetPlaylistInteractor is served by GetPlaylistInteractorImpl, which sits in the same
    // package, domain.interactor.playlist, as its interface.
    bind<GetPlaylistInteractor>() with provider { GetPlaylistInteractorImpl(instance()) }
    // AddMetadataToMediaItemsInteractor is served by MediaItemMetadataMapper, another binding
    // whose class name does not follow the interface name.
    bind<AddMetadataToMediaItemsInteractor>() with provider { MediaItemMetadataMapper(instance()) }
    bind<GetFavouriteProgramsInteractor>() with provider {
        GetFavouriteProgramsImpl(instance(), instance(), instance())
    }
    // ContactSupport is bound here although its interface lives in the presentation package; it is
    // a provider like the interactors.
    bind<ContactSupport>() with provider { ContactSupportImpl(instance(), instance(), instance()) }
    bind<RemoveFromHistoryInteractor>() with provider {
        RemoveFromHistoryInteractorImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<SaveTrackStateInteractor>() with provider { SaveTrackStateImpl(instance()) }
    // FetchCategoriesInteractor is served by CategoriesFetcher from the domain.categories package,
    // with three dependencies.
    bind<FetchCategoriesInteractor>() with provider {
        CategoriesFetcher(instance(), instance(), instance())
    }
    bind<GetDownloadedPodcastInteractor>() with provider {
        GetDownloadedPodcastInteractorImpl(instance())
    }
    bind<RemoveDownloadPodcastInteractor>() with provider {
        RemoveDownloadPodcastInteractorImpl(instance(), instance())
    }
    // Four dependencies for SaveMobilePurchaseHistoryInteractorImpl; the other purchase bindings
    // (PurchasesUpdated, CheckSubscription, BuySubscription) are separate providers.
    bind<SaveMobilePurchaseHistoryInteractor>() with provider {
        SaveMobilePurchaseHistoryInteractorImpl(instance(), instance(), instance(), instance())
    }
    bind<ClearHistoryInteractor>() with provider { ClearHistoryImpl(instance()) }
    // ReloadPlaylistInteractor and PlayPlaylistInteractor both come from domain.interactor.player,
    // and each implementation takes one dependency.
    bind<ReloadPlaylistInteractor>() with provider { ReloadPlaylistInteractorImpl(instance()) }
    bind<AddDeviceInteractor>() with provider {
        AddDeviceInteractorImpl(instance(), instance(), instance())
    }
    bind<GetProfileInteractor>() with provider {
        GetProfileInteractorImpl(instance(), instance(), instance(), instance())
    }
    // Ten lookups, the most in this module; a constructor change in LogoutFeatureImpl must keep
    // the number of instance() calls equal to its parameter count, or the file fails to compile.
    bind<LogoutFeature>() with provider {
        LogoutFeatureImpl(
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
    // GetDeviceIdInteractorImpl takes one dependency; AddDeviceInteractorImpl and
    // UpdateDeviceInteractorImpl are bound separately, with three and four.
    bind<GetDeviceIdInteractor>() with provider { GetDeviceIdInteractorImpl(instance()) }
    // Served by GetPodcastsPagedInteractor; being a provider, each retrieval gets its own, so any
    // state held inside it is not shared between consumers.
    bind<GetPodcastsInteractor>() with provider {
        GetPodcastsPagedInteractor(instance(), instance())
    }
    bind<GetAllProgramsInteractor>() with provider { GetAllProgramsInteractorImpl(instance()) }
    bind<GetPromotedAuditionInteractor>() with provider {
        GetPromotedAuditionInteractorImpl(instance())
    }
    bind<FetchFiltersForProgramsInteractor>() with provider {
        FetchFiltersForProgramsInteractorImpl(instance(), instance())
    }
    // ConfigurateSessionFeature is served by ConfigurateSessionFeatureImpl from the auth package,
    // with three dependencies resolved at retrieval.
    bind<ConfigurateSessionFeature>() with provider {
        ConfigurateSessionFeatureImpl(instance(), instance(), instance())
    }
    bind<GetNowPlayingInteractor>() with provider { GetNowPlayingImpl(instance(), instance()) }
    bind<PaymentHistoryInteractor>() with provider { PaymentHistoryInteractorImpl(instance()) }
    // GetSubscriptionOffer has no Interactor suffix; GetSubscriptionOfferImpl takes three
    // dependencies.
    bind<GetSubscriptionOffer>() with provider {
        GetSubscriptionOfferImpl(instance(), instance(), instance())
    }
    bind<CheckSubscriptionInteractor>() with provider {
        CheckSubscriptionInteractorImpl(instance(), instance(), instance(), instance())
    }
    bind<StopPremiumStream>() with provider {
        PremiumStreamStopper(instance(), instance(), instance())
    }
    // PodcastRecoverFeature is served by PodcastRecoverFeatureImpl from the downloads package,
    // with three dependencies.
    bind<PodcastRecoverFeature>() with provider {
        PodcastRecoverFeatureImpl(instance(), instance(), instance())
    }
    bind<GetEndpointProgramsInteractor>() with provider { GetEndpointProgramsImpl(instance()) }
    bind<GetRecommendedPodcastsInteractor>() with provider {
        GetRecommendedPodcastsPagedInteractor(instance(), instance())
    }
    bind<FetchLeaderInteractor>() with provider {
        FetchLeaderInteractorImpl(instance(), instance())
    }
    bind<FetchTagsInteractor>() with provider {
        FetchTagsInteractorImpl(instance(), instance(), instance(), instance())
    }
    bind<GetAllPopularPodcastsInteractor>() with provider { GetAllPopularPodcastsImpl(instance()) }
    bind<FindPodcastsWithPersonInteractor>() with provider {
        FindPodcastsWithPersonImpl(instance(), instance(), instance(), instance(), instance())
    }
    bind<FindPodcastsByTagInteractor>() with provider {
        FindPodcastsByTagImpl(instance(), instance(), instance(), instance(), instance())
    }
    bind<FindLeadersAndGuestsInteractor>() with provider {
        FindLeadersAndGuestsInteractorImpl(instance(), instance())
    }
    bind<FindProgramsInteractor>() with provider { FindProgramsInteractorImpl(instance()) }
    bind<FindPodcastsByQueryInteractor>() with provider {
        FindPodcastsByQueryImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // Seven lookups; KeycloakInteractorImpl is built anew on each retrieval, so anything it must
    // keep between calls has to be held by an injected dependency rather than by itself.
    bind<KeycloakInteractor>() with provider {
        KeycloakInteractorImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<GetBackgroundImagesInteractor>() with provider {
        GetBackgroundImagesImpl(instance(), instance())
    }
    bind<AvailableSubscriptionsInteractor>() with provider {
        AvailableSubscriptionsInteractorImpl(instance(), instance())
    }
    // GetBenefitsInteractor is served by BenefitsInteractorImpl, whose name drops the Get prefix
    // of the interface.
    bind<GetBenefitsInteractor>() with provider {
        BenefitsInteractorImpl(instance(), instance(), instance())
    }
    bind<BuySubscriptionInteractor>() with provider {
        BuySubscriptionInteractorImpl(instance(), instance())
    }
    bind<GetBreakingNewsInteractor>() with provider {
        GetBreakingNewsInteractorImpl(instance(), instance())
    }
    bind<GetAlternativeStreamInteractor>() with provider {
        GetAlternativeStreamImpl(instance(), instance(), instance())
    }
    // The interface name GetLatestPodcastsInteractor3 is used as it stands; GetLatestPodcastsImpl
    // takes one dependency.
    bind<GetLatestPodcastsInteractor3>() with provider { GetLatestPodcastsImpl(instance()) }
    bind<GetPodcastFromApiInteractor>() with provider {
        GetPodcastFromApiInteractorImpl(instance(), instance(), instance())
    }
    // The playlist bindings from here to SavePlaylistInteractor each build new objects per
    // retrieval; any playlist state they share must come from a dependency that is itself kept as
    // one instance.
    bind<AddToPlaylistInteractor>() with provider {
        PlaylistAddInteractorImpl(instance(), instance(), instance(), instance(), instance())
    }
    // RemoveFromPlaylistInteractor is served by PodcastPlaylistRemover, and
    // AddToPlaylistInteractor above by PlaylistAddInteractorImpl; neither name mirrors its
    // interface.
    bind<RemoveFromPlaylistInteractor>() with provider {
        PodcastPlaylistRemover(instance(), instance(), instance(), instance())
    }
    bind<PlayPlaylistInteractor>() with provider { PlayPlaylistInteractorImpl(instance()) }
    bind<GetPlaylistPodcastsInteractor>() with provider {
        PlaylistPodcastsInteractorImpl(instance())
    }
    bind<ChangePositionOnPlaylistInteractor>() with provider {
        PlaylistPositionInteractorImpl(instance(), instance(), instance())
    }
    // ShowPopupBlockedStreamOkInteractorImpl comes from the analytics package, like
    // FirebaseAnalyticsInteractorImpl near the top.
    bind<ShowPopupBlockedStreamOkInteractor>() with provider {
        ShowPopupBlockedStreamOkInteractorImpl(instance(), instance())
    }
    // PodcastToMediaItemInteractor is served by PodcastToMediaItemMapper, with four dependencies.
    bind<PodcastToMediaItemInteractor>() with provider {
        PodcastToMediaItemMapper(instance(), instance(), instance(), instance())
    }
    bind<SavePlaylistInteractor>() with provider { PlaylistSaver(instance()) }
    // A singleton, so all downloads are written to the database by one background thread.
    bind<AddDownloadPodcastInteractor>() with singleton {
        // The executor is created inside the singleton block, so the container holds one executor
        // and one AddDownloadPodcastExecutor, both made on first retrieval; tasks submitted to
        // that executor run one after another in submission order.
        AddDownloadPodcastExecutor(instance(), Executors.newSingleThreadExecutor())
    }
    bind<GetSongUrlInteractor>() with provider { GetSongUrlImpl(instance(), instance()) }
    bind<UpdateUserProfileFromPurchaseInteractor>() with provider {
        // The aliased billing class, UpdateUserProfileInteractorImpl from
        // domain.interactor.billing, bound to UpdateUserProfileFromPurchaseInteractor with one
        // dependency.
        UpdateUserProfileFromPurchaseInteractorImpl(instance())
    }
    bind<AddFavouriteProgramsInteractor>() with provider {
        AddFavouriteProgramsImpl(instance(), instance(), instance(), instance())
    }
    // AddFavouriteProgramsImpl and RemoveFavouriteProgramsImpl take four dependencies each,
    // resolved separately per retrieval, so a consumer holding both gets two independent sets of
    // provider-bound dependencies.
    bind<RemoveFavouriteProgramsInteractor>() with provider {
        RemoveFavouriteProgramsImpl(instance(), instance(), instance(), instance())
    }
    bind<ApprovalInteractor>() with provider { ApprovalInteractorImpl(instance()) }
    // MigrateDataToOnlineFeature is served by DataMigrator from app.migration, with six
    // dependencies.
    bind<MigrateDataToOnlineFeature>() with provider {
        DataMigrator(instance(), instance(), instance(), instance(), instance(), instance())
    }
    // GetRadioStreamInteractor is served by RadioStreamInteractor from the radio package, with
    // eight dependencies, all looked up on each retrieval.
    bind<GetRadioStreamInteractor>() with provider {
        RadioStreamInteractor(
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
    // UpdateDeviceInteractorImpl takes four dependencies and FetchConfigInteractorImpl below takes
    // two; both come from the auth package.
    bind<UpdateDeviceInteractor>() with provider {
        UpdateDeviceInteractorImpl(instance(), instance(), instance(), instance())
    }
    bind<FetchConfigInteractor>() with provider {
        FetchConfigInteractorImpl(instance(), instance())
    }
    // GetPremiumStatusFeature is served by PremiumStatusProvider from the premium package;
    // CheckIfUserIsPremiumInteractor near the top is a separate binding with its own class.
    bind<GetPremiumStatusFeature>() with provider {
        PremiumStatusProvider(instance(), instance(), instance(), instance(), instance())
    }
    // MediaUrlGenerator takes no dependencies, yet as a provider it is still constructed anew on
    // each retrieval.
    bind<GenerateUrlForMediaItemInteractor>() with provider { MediaUrlGenerator() }
    // Four dependencies; the position of a binding in this block does not matter, since Kodein
    // resolves by type when the type is requested, not by the order of binding.
    bind<SilentLoginInteractor>() with provider {
        SilentLoginInteractorImpl(instance(), instance(), instance(), instance())
    }
}
