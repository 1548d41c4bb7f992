/*
 * Builds the Kodein dependency module for the data layer. It holds two Room databases, two
 * SharedPreferences-backed preference stores, a file manager and a set of cache implementations,
 * each bound to its interface as a singleton. The module object is created once and handed out
 * through getDataModule. Kodein runs each singleton provider lazily, at most once per container,
 * on first retrieval. FileManager is the only binding that pulls another binding (Preferences)
 * from the container. The database and preference providers read App.getAppContext(), so that
 * context must exist before any of them is first requested.
 */
package com.belmenix.tokfm.dependencies.module

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.room.Room
import cache.AlternativeStreamCacheImpl
import cache.BackgroundImagesCacheImpl
import cache.CategoriesCacheImpl
import cache.ConfigCacheImpl
import cache.TellaDexCacheImpl
import cache.CurrentPodcastCacheImpl
import cache.DownloadMetadataCacheImpl
import cache.DownloadQueueSizeCacheImpl
import cache.FiltersProgramsCacheImpl
import cache.FoundTagsCacheImpl
import cache.GuestsCacheImpl
import cache.InterstitialConfigCacheImpl
import cache.LatestPodcastsCacheImpl
import cache.LeadersAndGuestsCacheImpl
import cache.LeadersCacheImpl
import cache.NowPlayingCacheImpl
import cache.PlayerPodcastsCacheImpl
import cache.PodcastMetadataCacheImpl
import cache.PodcastsCacheImpl
import cache.PopularPodcastsCacheImpl
import cache.PopularTagsCacheImpl
import cache.RadioScheduleCacheImpl
import cache.RecommendedPodcastsCacheImpl
import cache.ScheduleSeriesCacheImpl
import cache.SongUrlCacheImpl
import cache.StreamStatusCacheImpl
import cache.SubscriptionPriceCacheImpl
import cache.TagsCacheImpl
import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.cache.impl.AlternativeStreamCache
import com.belmenix.tokfm.data.cache.impl.BackgroundImagesCache
import com.belmenix.tokfm.data.cache.impl.CategoriesCache
import com.belmenix.tokfm.data.cache.impl.ConfigCache
import com.belmenix.tokfm.data.cache.impl.TellaDexCache
import com.belmenix.tokfm.data.cache.impl.CurrentPodcastCache
import com.belmenix.tokfm.data.cache.impl.DownloadMetadataCache
import com.belmenix.tokfm.data.cache.impl.DownloadQueueSizeCache
import com.belmenix.tokfm.data.cache.impl.FiltersProgramsCache
import com.belmenix.tokfm.data.cache.impl.FoundTagsCache
import com.belmenix.tokfm.data.cache.impl.GuestsCache
import com.belmenix.tokfm.data.cache.impl.InterstitialConfigCache
import com.belmenix.tokfm.data.cache.impl.LatestPodcastsCache
import com.belmenix.tokfm.data.cache.impl.LeadersAndGuestsCache
import com.belmenix.tokfm.data.cache.impl.LeadersCache
import com.belmenix.tokfm.data.cache.impl.NowPlayingCache
import com.belmenix.tokfm.data.cache.impl.PlayerPodcastsCache
import com.belmenix.tokfm.data.cache.impl.PodcastMetadataCache
import com.belmenix.tokfm.data.cache.impl.PodcastsCache
import com.belmenix.tokfm.data.cache.impl.PopularPodcastsCache
import com.belmenix.tokfm.data.cache.impl.PopularTagsCache
import com.belmenix.tokfm.data.cache.impl.RadioScheduleCache
import com.belmenix.tokfm.data.cache.impl.RecommendedPodcastsCache
import com.belmenix.tokfm.data.cache.impl.ScheduleSeriesCache
import com.belmenix.tokfm.data.cache.impl.SongUrlCache
import com.belmenix.tokfm.data.cache.impl.StreamStatusCache
import com.belmenix.tokfm.data.cache.impl.SubscriptionPriceCache
import com.belmenix.tokfm.data.cache.impl.TagsCache
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.file.FileManager
import com.belmenix.tokfm.data.preferences.DefaultPreferences
import com.belmenix.tokfm.data.preferences.Preferences
import app.files.FileManagerImpl
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import app.preferences.SharedPreferencesStore
import app.preferences.TritonPreferences

/**
 * The lambda only runs createDataModule when a Kodein container imports this module. Keeping it in
 * a val means every importer receives the same Module object.
 */
private val dataModule = Kodein.Module { createDataModule() }

/**
 * Returns the shared module on every call rather than building a new one.
 */
fun getDataModule(): Kodein.Module = dataModule

/**
 * Opens the app's default preference file; provideDefaultPreferences wraps this store in
 * TritonPreferences.
 */
fun Context.getDefaultSharedPreferences(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(this)

/**
 * MODE_PRIVATE keeps the file readable only by this app, and passing the same name again yields
 * the same underlying store.
 */
fun Context.getNamedSharedPreferences(name: String): SharedPreferences =
    getSharedPreferences(name, Context.MODE_PRIVATE)

/**
 * Each bind registers one interface type, and Kodein rejects a second binding for the same type
 * unless overriding is allowed, so a new cache needs its own interface. Because singletons resolve
 * on retrieval, the order of these lines does not matter: FileManager could be bound before
 * Preferences and still find it.
 */
private fun Kodein.Builder.createDataModule() {
    bind<AppDatabase>() with singleton { provideAppDatabase() }
    bind<AppDatabaseAudio>() with singleton { provideAppDatabaseAudio() }
    bind<Preferences>() with singleton { provideGeneralPreferences() }
    bind<DefaultPreferences>() with singleton { provideDefaultPreferences() }
    bind<CategoriesCache>() with singleton { provideCategoriesCache() }
    bind<TellaDexCache>() with singleton { provideTellaDexCache() }
    bind<FiltersProgramsCache>() with singleton { provideFiltersProgramsCache() }
    bind<PodcastsCache>() with singleton { providePodcastsCache() }
    bind<PlayerPodcastsCache>() with singleton { providePlayerPodcastsCache() }
    bind<LatestPodcastsCache>() with singleton { provideLatestPodcastsCache() }
    bind<PopularPodcastsCache>() with singleton { providePopularPodcastsCache() }
    bind<ScheduleSeriesCache>() with singleton { provideScheduleSeriesCache() }
    bind<RadioScheduleCache>() with singleton { provideRadioScheduleCache() }
    bind<RecommendedPodcastsCache>() with singleton {
        provideRecommendedPodcastsCache()
    }
    bind<SongUrlCache>() with singleton { provideSongUrlCache() }
    bind<GuestsCache>() with singleton { provideGuestsCache() }
    bind<InterstitialConfigCache>() with singleton {
        provideInterstitialConfigCache()
    }
    bind<LeadersCache>() with singleton { provideLeadersCache() }
    bind<TagsCache>() with singleton { provideTagsCache() }
    bind<FoundTagsCache>() with singleton { provideFoundTagsCache() }
    bind<LeadersAndGuestsCache>() with singleton {
        provideLeadersAndGuestsCache()
    }
    bind<PopularTagsCache>() with singleton { providePopularTagsCache() }
    bind<CurrentPodcastCache>() with singleton { provideCurrentPodcastCache() }
    bind<NowPlayingCache>() with singleton { provideNowPlayingCache() }
    bind<StreamStatusCache>() with singleton { provideStreamStatusCache() }
    bind<AlternativeStreamCache>() with singleton { provideAlternativeStreamCache() }
    bind<BackgroundImagesCache>() with singleton { provideBackgroundImagesCache() }
    // instance() resolves the Preferences binding from this same container, so FileManager shares
    // the SharedPreferencesStore over "general_preferences". If that binding were removed,
    // retrieving FileManager would fail at runtime rather than at build time.
    bind<FileManager>() with singleton { provideFileManager(instance()) }
    bind<ConfigCache>() with singleton { provideConfigCache() }
    bind<PodcastMetadataCache>() with singleton { providePodcastMetadataCache() }
    bind<DownloadMetadataCache>() with singleton { provideDownloadMetadataCache() }
    bind<SubscriptionPriceCache>() with singleton { provideSubscriptionPriceCache() }
    bind<DownloadQueueSizeCache>() with singleton { provideDownloadQueueSizeCache() }
}

/**
 * allowMainThreadQueries stops Room from throwing when a DAO call runs on the UI thread.
 * fallbackToDestructiveMigration means that raising the schema version without a matching
 * Migration drops and recreates all tables, and the stored rows are lost.
 */
private fun provideAppDatabase(): AppDatabase = App.getAppContext().let {
    Room
        .databaseBuilder(it, AppDatabase::class.java, "AppDatabase.db")
        .allowMainThreadQueries()
        .fallbackToDestructiveMigration()
        .build()
}

/**
 * Uses its own database file, separate from AppDatabase. The two schemas therefore migrate, or get
 * wiped under the same destructive fallback, independently of each other.
 */
private fun provideAppDatabaseAudio(): AppDatabaseAudio = App.getAppContext().let {
    Room
        .databaseBuilder(it, AppDatabaseAudio::class.java, "AudioDatabase.db")
        .allowMainThreadQueries()
        .fallbackToDestructiveMigration()
        .build()
}

/**
 * The named file "general_preferences" is distinct from the default preference file used for
 * DefaultPreferences, so a key written through Preferences cannot collide with one written through
 * DefaultPreferences.
 */
private fun provideGeneralPreferences() = App.getAppContext().run {
    SharedPreferencesStore(getNamedSharedPreferences("general_preferences"))
}

/**
 * Backs DefaultPreferences with the default preference file, the file PreferenceManager-based
 * settings screens also use.
 */
private fun provideDefaultPreferences() = App.getAppContext().run {
    TritonPreferences(getDefaultSharedPreferences())
}

/**
 * Cache implementations take no constructor arguments. Because each is bound as a singleton, one
 * instance lives as long as the container, and whatever it holds is seen by every class that
 * injects that cache.
 */
private fun provideDownloadMetadataCache() = DownloadMetadataCacheImpl()

private fun provideCategoriesCache() = CategoriesCacheImpl()

private fun provideTellaDexCache() = TellaDexCacheImpl()

private fun provideFiltersProgramsCache() = FiltersProgramsCacheImpl()

private fun providePodcastsCache() = PodcastsCacheImpl()

private fun providePlayerPodcastsCache() = PlayerPodcastsCacheImpl()

private fun provideLatestPodcastsCache() = LatestPodcastsCacheImpl()

private fun providePopularPodcastsCache() = PopularPodcastsCacheImpl()

private fun provideScheduleSeriesCache() = ScheduleSeriesCacheImpl()

private fun provideRadioScheduleCache() = RadioScheduleCacheImpl()

private fun provideRecommendedPodcastsCache() = RecommendedPodcastsCacheImpl()

private fun provideSongUrlCache() = SongUrlCacheImpl()

private fun provideGuestsCache() = GuestsCacheImpl()

private fun provideInterstitialConfigCache() = InterstitialConfigCacheImpl()

private fun provideLeadersCache() = LeadersCacheImpl()

private fun provideTagsCache() = TagsCacheImpl()

private fun provideFoundTagsCache() = FoundTagsCacheImpl()

private fun provideLeadersAndGuestsCache() = LeadersAndGuestsCacheImpl()

private fun providePopularTagsCache() = PopularTagsCacheImpl()

private fun provideCurrentPodcastCache() = CurrentPodcastCacheImpl()

private fun provideNowPlayingCache() = NowPlayingCacheImpl()

private fun provideStreamStatusCache() = StreamStatusCacheImpl()

private fun provideAlternativeStreamCache() = AlternativeStreamCacheImpl()

private fun provideBackgroundImagesCache() = BackgroundImagesCacheImpl()

/**
 * Receives the Preferences instance resolved at its binding instead of looking it up itself, which
 * keeps FileManagerImpl unaware of the container.
 */
private fun provideFileManager(preferences: Preferences) = FileManagerImpl(preferences)

private fun provideConfigCache() = ConfigCacheImpl()

private fun providePodcastMetadataCache() = PodcastMetadataCacheImpl()

private fun provideSubscriptionPriceCache() = SubscriptionPriceCacheImpl()

/**
 * Like the other cache providers, this one is only called through its singleton binding, so a
 * second FileManager or cache instance is never created by this module.
 */
private fun provideDownloadQueueSizeCache() = DownloadQueueSizeCacheImpl()
