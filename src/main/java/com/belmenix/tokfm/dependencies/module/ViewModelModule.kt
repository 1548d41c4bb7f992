/*
 * Registers the presentation layer in a Kodein container: the view routers, the error handler and
 * the screen view models, each bound to the interface its callers ask for. The bindings use three
 * lifetimes: one instance per container (singleton), one per activity (scoped to
 * Scopes.activityScope), and a new instance for every lookup (provider). Each constructor argument
 * is an instance() lookup, resolved against the whole container when the object is first built, so
 * the types those lookups need must come from other modules imported into the same container.
 * hostActivitySource sits beside the module and answers FragmentActivity lookups made in a
 * fragment's context.
 */
package com.belmenix.tokfm.dependencies.module

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.MainViewRouter
import app.base.PlayerViewRouterImpl
import app.brivora.BrivoRaViewModelImpl
import app.player.MiniPlayerViewModelImpl
import app.podcast.ui.DefaultDownloadPodcastsViewModel
import app.presentation.history.HistoryPodcastsViewModelImpl
import app.profile.ProfileDialogViewModelImpl
import app.profile.ProfileViewModelImpl
import app.profile.approvals.ApprovalsViewModelImpl
import app.radio.RadioViewModelImpl
import app.schedule.ScheduleViewModelImpl
import app.subscription.ui.BottomPopupPodcastViewModelImpl
import app.unlock.UnlockStreamViewModelImpl
import categories.CategoriesViewModelImpl
import com.belmenix.tokfm.dependencies.scope.Scopes
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PlayerViewRouter
import com.belmenix.tokfm.presentation.common.base.ViewErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainViewModel
import com.belmenix.tokfm.presentation.screen.main.MainViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.ads.AdsAudioViewModel
import com.belmenix.tokfm.presentation.screen.main.ads.AdsAudioViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.ads.AdsVideoViewModel
import com.belmenix.tokfm.presentation.screen.main.ads.AdsVideoViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.ads.AdsViewModel
import com.belmenix.tokfm.presentation.screen.main.ads.AdsViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.categories.CategoriesViewModel
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardViewModel
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.miniplayer.MiniPlayerViewModel
import com.belmenix.tokfm.presentation.screen.main.player.PlayerBroadcastViewModel
import com.belmenix.tokfm.presentation.screen.main.player.PlayerBroadcastViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.player.PlayerViewModel
import com.belmenix.tokfm.presentation.screen.main.player.PlayerViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.player.PodcastListViewModel
import com.belmenix.tokfm.presentation.screen.main.player.PodcastPlaylistViewModel
import com.belmenix.tokfm.presentation.screen.main.podcast.details.PodcastDetailsViewModel
import com.belmenix.tokfm.presentation.screen.main.podcast.details.PodcastDetailsViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.popular.PromotedAuditionViewModel
import com.belmenix.tokfm.presentation.screen.main.popular.PromotedAuditionViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.popular.RecommendedPodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.popular.RecommendedPodcastViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.popup.BottomPopupPodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.popup.error_podcast.BrivoRaViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.ProfileDialogViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.ProfileViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.approvals.ApprovalsViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.downloads.DownloadPodcastsViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.profile.history.HistoryPodcastsViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.playlist.PlaylistPodcastsViewModel
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsViewModel
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.programs.filters.FiltersForProgramsViewModel
import com.belmenix.tokfm.presentation.screen.main.programs.program.ProgramViewModel
import com.belmenix.tokfm.presentation.screen.main.programs.program.ProgramViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.radio.RadioViewModel
import com.belmenix.tokfm.presentation.screen.main.schedule.ScheduleViewModel
import com.belmenix.tokfm.presentation.screen.main.search.FoundPodcastsByTagViewModel
import com.belmenix.tokfm.presentation.screen.main.search.FoundPodcastsByTagViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.search.FoundPodcastsWithPersonViewModel
import com.belmenix.tokfm.presentation.screen.main.search.FoundPodcastsWithPersonViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.search.SearchFoundViewModel
import com.belmenix.tokfm.presentation.screen.main.search.SearchFoundViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.search.SearchInitViewModel
import com.belmenix.tokfm.presentation.screen.main.search.SearchInitViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.selling.KeycloakViewModel
import com.belmenix.tokfm.presentation.screen.main.selling.KeycloakViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.selling.NewLoginViewModel
import com.belmenix.tokfm.presentation.screen.main.selling.NewLoginViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.selling.SellingViewModel
import com.belmenix.tokfm.presentation.screen.main.selling.SellingViewModelImpl
import com.belmenix.tokfm.presentation.screen.main.settings.AccountViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.DeviceIdViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.FilesManagementViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.SettingsViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.SoundViewModel
import com.belmenix.tokfm.presentation.screen.main.unlock_stream.UnlockStreamViewModel
import com.belmenix.tokfm.presentation.screen.onboarding.OnboardingViewModel
import com.belmenix.tokfm.presentation.screen.onboarding.OnboardingViewModelImpl
import com.belmenix.tokfm.presentation.screen.splash.SplashViewModel
import com.belmenix.tokfm.presentation.screen.splash.SplashViewModelImpl
import com.belmenix.tokfm.presentation.screen.welcomeScreen.WelcomeScreenViewModel
import org.kodein.di.Kodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.bindings.ExternalSource
import org.kodein.di.bindings.externalFactory
import org.kodein.di.generic
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton
import playlist.viewholder.PlaylistPodcastsViewModelImpl
import presentation.categories.FiltersForProgramsViewModelImpl
import settings.AccountViewModelImpl
import settings.DeviceIdViewModelImpl
import settings.FilesManagementViewModelImpl
import settings.SettingsViewModelImpl
import settings.SoundSettingsViewModel
import welcome.WelcomeViewModel

/**
 * View models, routers and the error handler. Built once when this file is first loaded, so every
 * call to getViewModelModule returns the same Module instance.
 */
private val viewModelModule = Kodein.Module(name = "viewModelModule") { createViewModelModule() }

/**
 * Kodein.Module only stores the lambda, so createViewModelModule runs again each time a container
 * imports this module, and each container builds its own singleton instances.
 */
fun getViewModelModule(): Kodein.Module = viewModelModule

/**
 * The host activity of a fragment retrieved with on(fragment). It is served from outside the
 * bindings: a FragmentActivity binding would also match every Context lookup made for a fragment.
 */
val hostActivitySource = object : ExternalSource {
    // Kodein asks an external source only for keys that no binding answers. Returning null leaves
    // the key unanswered here, and the lookup then fails unless another source answers it.
    override fun getFactory(kodein: BindingKodein<*>, key: Kodein.Key<*, *, *>): ((Any?) -> Any)? {
        // The context is the object passed to on(...). For lookups made with an activity, with the
        // application or with no context, this cast yields null.
        val fragment = kodein.context as? Fragment
        // Only the exact type FragmentActivity matches. For on(fragment), a FragmentActivity
        // lookup gets fragment.requireActivity(), while a lookup for Activity, or for a subclass
        // of FragmentActivity, gets null. The activity is read when the factory runs, so
        // requireActivity throws IllegalStateException if the fragment is detached at that moment.
        // The factory's argument is ignored.
        return if (fragment != null && key.type == generic<FragmentActivity>()) externalFactory { fragment.requireActivity() } else null
    }
}

/**
 * Each instance() below is called inside a binding's lambda, so it resolves when that object is
 * first created, not when the module is imported. The order of the bindings therefore does not
 * matter, but binding one type twice makes Kodein reject the container unless overriding is
 * allowed.
 */
private fun Kodein.Builder.createViewModelModule() {
    // Routers and the error handler are app-wide singletons: interactors and managers that are
    // retrieved without an activity (services, receivers, view holders) depend on them too.
    // MainViewRouter hands player navigation to its PlayerViewRouterImpl, and PlayerViewRouter lookups
    // get this binding: Kodein matches a binding of a subtype, so a second one would be ambiguous.
    bind<ViewRouter>() with singleton {
        // The PlayerViewRouterImpl is built inline rather than looked up, so it exists only inside
        // this MainViewRouter. It gets its eight arguments once, when the router singleton is
        // first retrieved. MainViewRouter takes it as its second argument; its other three
        // arguments are container lookups by parameter type.
        MainViewRouter(instance(), PlayerViewRouterImpl(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            ), instance(), instance())
    }
    // Built on first retrieval and then reused for the container's lifetime, so every view model
    // that asks for ErrorHandler shares this one ViewErrorHandler.
    bind<ErrorHandler>() with singleton { ViewErrorHandler(instance(), instance()) }

    // Retrieved with on(activity) or on(fragment): one instance per activity (a fragment resolves
    // to its activity's registry, see Scopes.activityScope), so the fragments of one activity and
    // the activity itself share it. Such a lookup must happen while the fragment is attached.
    bind<HistoryPodcastsViewModel>() with scoped(Scopes.activityScope).singleton {
        HistoryPodcastsViewModelImpl(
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
    // Eleven lookups fill FavouritesViewModelImpl's parameters in order. Each instance() takes its
    // type from the parameter it fills, so two parameters of the same type are served by the same
    // binding.
    bind<FavouritesViewModel>() with scoped(Scopes.activityScope).singleton {
        FavouritesViewModelImpl(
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
    // Adding a parameter to ApprovalsViewModelImpl needs a matching instance() here and a binding
    // for its type somewhere in the container. A missing binding shows up only when this view
    // model is first retrieved, as a Kodein NotFoundException.
    bind<ApprovalsViewModel>() with scoped(Scopes.activityScope).singleton {
        ApprovalsViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // It has only two dependencies but is still activity-scoped. ProfileViewModel and
    // ProfileDialogViewModel below are separate objects, each kept in the activity's registry.
    bind<ProfileViewModel>() with scoped(Scopes.activityScope).singleton {
        ProfileViewModelImpl(instance(), instance())
    }
    // The dialog's view model is kept per activity, not per dialog, so reopening the dialog in the
    // same activity returns the same instance and whatever it holds.
    bind<ProfileDialogViewModel>() with scoped(Scopes.activityScope).singleton {
        ProfileDialogViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // Callers receive DefaultDownloadPodcastsViewModel typed as DownloadPodcastsViewModel; only
    // the interface is bound here.
    bind<DownloadPodcastsViewModel>() with scoped(Scopes.activityScope).singleton {
        DefaultDownloadPodcastsViewModel(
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
    bind<ScheduleViewModel>() with scoped(Scopes.activityScope).singleton {
        ScheduleViewModelImpl(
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
    // Seventeen lookups. Because the instance is per activity, the mini player and any other
    // screen of that activity that retrieves MiniPlayerViewModel see the same state.
    bind<MiniPlayerViewModel>() with scoped(Scopes.activityScope).singleton {
        MiniPlayerViewModelImpl(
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
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // Eighteen lookups, all resolved when the first screen of an activity retrieves
    // RadioViewModel. That first retrieval also creates any dependency singletons that have not
    // been built yet.
    bind<RadioViewModel>() with scoped(Scopes.activityScope).singleton {
        RadioViewModelImpl(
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
    // The implementation comes from app.brivora, but the key is the interface in the error_podcast
    // popup package, so callers must request BrivoRaViewModel.
    bind<BrivoRaViewModel>() with scoped(Scopes.activityScope).singleton {
        BrivoRaViewModelImpl(instance(), instance(), instance(), instance())
    }
    bind<BottomPopupPodcastViewModel>() with scoped(Scopes.activityScope).singleton {
        BottomPopupPodcastViewModelImpl(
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
    bind<CategoriesViewModel>() with scoped(Scopes.activityScope).singleton {
        CategoriesViewModelImpl(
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
    bind<FilesManagementViewModel>() with scoped(Scopes.activityScope).singleton {
        FilesManagementViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<SettingsViewModel>() with scoped(Scopes.activityScope).singleton {
        SettingsViewModelImpl(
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
    bind<AccountViewModel>() with scoped(Scopes.activityScope).singleton {
        AccountViewModelImpl(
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
    // SoundSettingsViewModel is the implementation despite its name. The binding key is
    // SoundViewModel, and that is the type to request.
    bind<SoundViewModel>() with scoped(Scopes.activityScope).singleton {
        SoundSettingsViewModel(instance(), instance(), instance())
    }
    bind<DeviceIdViewModel>() with scoped(Scopes.activityScope).singleton {
        DeviceIdViewModelImpl(instance(), instance(), instance(), instance())
    }
    bind<SplashViewModel>() with scoped(Scopes.activityScope).singleton {
        SplashViewModelImpl(instance(), instance(), instance())
    }
    bind<ProgramViewModel>() with scoped(Scopes.activityScope).singleton {
        ProgramViewModelImpl(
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
            instance(),
            instance()
        )
    }
    bind<ProgramsViewModel>() with scoped(Scopes.activityScope).singleton {
        ProgramsViewModelImpl(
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
    bind<FiltersForProgramsViewModel>() with scoped(Scopes.activityScope).singleton {
        FiltersForProgramsViewModelImpl(instance(), instance(), instance(), instance())
    }
    // MainViewModelImpl takes twenty-three lookups. Each one needs a binding in the container
    // before an activity can retrieve MainViewModel; otherwise that first retrieval fails.
    bind<MainViewModel>() with scoped(Scopes.activityScope).singleton {
        MainViewModelImpl(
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
            instance(),
            instance(),
            instance()
        )
    }
    bind<RecommendedPodcastViewModel>() with scoped(Scopes.activityScope).singleton {
        RecommendedPodcastViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // SearchInitViewModel and SearchFoundViewModel below are separate per-activity instances with
    // thirteen lookups each; neither is passed to the other here.
    bind<SearchInitViewModel>() with scoped(Scopes.activityScope).singleton {
        SearchInitViewModelImpl(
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
            instance(),
            instance(),
            instance()
        )
    }
    bind<FoundPodcastsWithPersonViewModel>() with scoped(Scopes.activityScope).singleton {
        FoundPodcastsWithPersonViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<FoundPodcastsByTagViewModel>() with scoped(Scopes.activityScope).singleton {
        FoundPodcastsByTagViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<SearchFoundViewModel>() with scoped(Scopes.activityScope).singleton {
        SearchFoundViewModelImpl(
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
            instance(),
            instance(),
            instance()
        )
    }
    bind<PodcastDetailsViewModel>() with scoped(Scopes.activityScope).singleton {
        PodcastDetailsViewModelImpl(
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
    bind<KeycloakViewModel>() with scoped(Scopes.activityScope).singleton {
        KeycloakViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<NewLoginViewModel>() with scoped(Scopes.activityScope).singleton {
        NewLoginViewModelImpl(instance(), instance(), instance())
    }
    bind<SellingViewModel>() with scoped(Scopes.activityScope).singleton {
        SellingViewModelImpl(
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
    // DashboardViewModelImpl takes twenty-nine lookups, the most of any binding here. Its first
    // retrieval in an activity therefore also constructs each of those dependencies that is not
    // yet built.
    bind<DashboardViewModel>() with scoped(Scopes.activityScope).singleton {
        DashboardViewModelImpl(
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
    // The key is PodcastListViewModel and the implementation is PodcastPlaylistViewModel. Callers
    // request the key's type.
    bind<PodcastListViewModel>() with scoped(Scopes.activityScope).singleton {
        PodcastPlaylistViewModel(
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
            instance(),
            instance()
        )
    }
    // PlayerViewModel is per activity, while PlayerBroadcastViewModel below is one per container.
    // Two activities each get their own PlayerViewModel, but both receive the same
    // PlayerBroadcastViewModel.
    bind<PlayerViewModel>() with scoped(Scopes.activityScope).singleton {
        PlayerViewModelImpl(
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
            instance(),
            instance()
        )
    }
    bind<AdsViewModel>() with scoped(Scopes.activityScope).singleton {
        AdsViewModelImpl(instance(), instance(), instance(), instance())
    }
    // It has no dependencies yet is still kept per activity, so the screens of one activity share
    // it and a different activity gets a new one.
    bind<AdsVideoViewModel>() with scoped(Scopes.activityScope).singleton {
        AdsVideoViewModelImpl()
    }
    bind<AdsAudioViewModel>() with scoped(Scopes.activityScope).singleton {
        AdsAudioViewModelImpl(instance())
    }
    // WelcomeViewModel from the welcome package is what callers receive when they ask for
    // WelcomeScreenViewModel.
    bind<WelcomeScreenViewModel>() with scoped(Scopes.activityScope).singleton {
        WelcomeViewModel(instance(), instance(), instance())
    }
    bind<OnboardingViewModel>() with scoped(Scopes.activityScope).singleton {
        OnboardingViewModelImpl(instance(), instance(), instance())
    }
    bind<PlaylistPodcastsViewModel>() with scoped(Scopes.activityScope).singleton {
        PlaylistPodcastsViewModelImpl(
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

    // Also retrieved without an activity context (MainActivity, PromotedAuditionFragment) or with
    // the application context (broadcast receivers), so these are not activity-scoped. The unlock
    // view model is one instance, shared by MainActivity and UnlockStreamDialog.
    bind<UnlockStreamViewModel>() with singleton {
        // Container-wide, so any state one holder of UnlockStreamViewModel sets is seen by every
        // other holder, and the instance outlives the activities that retrieved it.
        UnlockStreamViewModelImpl(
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
            instance(),
            instance(),
            instance()
        )
    }
    // A provider builds a new PromotedAuditionViewModelImpl on every retrieval, so callers never
    // share it and its six dependencies are looked up again each time. Singletons among those
    // dependencies still return their one instance.
    bind<PromotedAuditionViewModel>() with provider {
        PromotedAuditionViewModelImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // Created on the first retrieval from any context and then reused for the container's
    // lifetime, so every holder shares one PlayerBroadcastViewModel and the thirteen dependencies
    // captured when it was built.
    bind<PlayerBroadcastViewModel>() with singleton {
        PlayerBroadcastViewModelImpl(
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
            instance(),
            instance(),
            instance()
        )
    }
}
