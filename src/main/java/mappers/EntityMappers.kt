/*
 * Converts between the cached data classes, the entity classes and the API transfer objects,
 * mostly as pairs of extension functions: toEntity turns cache data into an entity, and toModel
 * turns an entity back into cache data. Container mappers for guests, podcasts, plans and
 * now-playing lists hand each element to the matching single-item mapper, so nested guests and
 * leaders pass through the same functions at every level. Functions declared on a nullable
 * receiver never return null; a missing source gives an object whose fields are null or take fixed
 * defaults. The three DTO mappers at the end go only from API objects into entities.
 */
package mappers

import com.belmenix.tokfm.data.api.model.EmissionHourDto
import com.belmenix.tokfm.data.api.model.LeaderDto
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.EmissionHour
import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Guests
import com.belmenix.tokfm.data.entity.Leader
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.entity.PlanDay
import com.belmenix.tokfm.data.entity.PlanState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Podcasts
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.data.entity.WebSubscriptionInfo
import app.cache2.BackgroundImagesCacheData
import app.cache2.CurrentPodcastCacheData
import app.cache2.GuestCacheData
import app.cache2.GuestsCacheData
import app.cache2.LeaderCacheData
import app.cache2.LeadersCacheData
import app.cache2.NowPlayingPodcastCacheData
import app.cache2.PlanDayCacheData
import app.cache2.PlanTypeModel
import app.cache2.PodcastCacheData
import app.cache2.PodcastsCacheData
import app.cache2.ScheduleSeriesCacheData
import app.cache2.StreamStatusCacheData
import app.cache2.SubscriptionPriceCacheData

/**
 * A null receiver still yields a BackgroundImages with all three images null, so callers need no
 * null check on the result.
 */
fun BackgroundImagesCacheData?.toEntity(): BackgroundImages {
    return BackgroundImages(
        dashboard = this?.dashboard,
        profil = this?.profil,
        premium = this?.premium
    )
}

/**
 * Mirrors the mapper above, copying the three image fields one to one; a null entity gives cache
 * data with all three null.
 */
fun BackgroundImages?.toModel(): BackgroundImagesCacheData {
    return BackgroundImagesCacheData(
        dashboard = this?.dashboard,
        profil = this?.profil,
        premium = this?.premium
    )
}

/**
 * The receiver is non-null, so nullable guest lists are handled by callers with ?.map before
 * reaching this.
 */
fun GuestCacheData.toEntity(): Guest {
    return Guest(
        id = this.id,
        firstName = this.firstName,
        secondName = this.secondName
    )
}

fun Guest.toModel(): GuestCacheData {
    return GuestCacheData(
        id = this.id,
        firstName = this.firstName,
        secondName = this.secondName
    )
}

fun GuestsCacheData?.toEntity(): Guests {
    // The cache side keeps the list in guests and the entity keeps it in list; a null receiver or
    // a null list gives Guests wrapping null rather than an empty list.
    val entities = this?.guests?.map { it.toEntity() }
    return Guests(entities)
}

fun Guests?.toModel(): GuestsCacheData {
    // Reverses the mapping above, so a null list stays null and an empty list stays empty in both
    // directions.
    val models = this?.list?.map { it.toModel() }
    return GuestsCacheData(models)
}

/**
 * Unlike the DTO mapper for leaders further down, this one carries the image, so a leader keeps
 * its picture through the cache.
 */
fun LeaderCacheData.toEntity(): Leader {
    return Leader(
        id = this.id,
        firstName = this.firstName,
        secondName = this.secondName,
        image = this.image
    )
}

fun Leader.toModel(): LeaderCacheData {
    return LeaderCacheData(
        id = this.id,
        firstName = this.firstName,
        secondName = this.secondName,
        image = this.image
    )
}

/**
 * Each Leader is built inline from the cache item's four fields, the same arguments
 * LeaderCacheData.toEntity passes; a null receiver or list gives Leaders wrapping null.
 */
fun LeadersCacheData?.toEntity(): Leaders {
    // Tutaj zachowujemy także obrazek prowadzącego
    val entities = this?.leaders?.map {
        // Leader.toModel copies the image, so a leader that goes entity -> cache -> entity
        // through this mapper comes back with its image.
        Leader(
            id = it.id,
            firstName = it.firstName,
            secondName = it.secondName,
            image = it.image
        )
    }
    return Leaders(entities)
}

fun PodcastCacheData?.toEntity(): Podcast {
    // A missing podcastId, or a null receiver, falls back to the id "0", so the entity id is never
    // null; two podcasts without ids both get "0". Several names change here, for example imageUrl
    // to podcast_img, categories to catList and free to podcast_free.
    return Podcast(
        id = this?.podcastId ?: "0",
        name = this?.podcastName,
        description = this?.description,
        podcast_published_text = this?.publishedText,
        podcast_emission_text = this?.emissionText,
        podcast_img = this?.imageUrl,
        podcast_size = this?.size,
        podcast_time = this?.podcastTime,
        podcast_audio = this?.audioUrl,
        podcast_timestamp_text = this?.timestampText,
        podcast_published = this?.published,
        podcast_timestamp = this?.timestamp,
        podcast_status = this?.status,
        edited = this?.edited,
        series_name = this?.seriesName,
        podcast_square_img = this?.squareImageUrl,
        series_id = this?.seriesId,
        user_name = this?.userName,
        guests = this?.guests?.map { it.toEntity() },
        leaders = this?.leaders?.map { it.toEntity() },
        podcastSharingUrl = this?.sharingUrl,
        articleIdInUom = this?.articleIdInUom,
        category_id = this?.categoryId,
        catList = this?.categories,
        podcast_free = this?.free
    )
}

fun Podcast?.toModel(): PodcastCacheData {
    // A podcast that came from cache without an id returns with podcastId "0", not null. The
    // entity mapper above does not read breakingNews, so a cache-to-entity-to-cache round trip
    // leaves it null.
    return PodcastCacheData(
        podcastId = this?.id,
        podcastName = this?.name,
        description = this?.description,
        publishedText = this?.podcast_published_text,
        emissionText = this?.podcast_emission_text,
        imageUrl = this?.podcast_img,
        size = this?.podcast_size,
        podcastTime = this?.podcast_time,
        audioUrl = this?.podcast_audio,
        timestampText = this?.podcast_timestamp_text,
        published = this?.podcast_published,
        timestamp = this?.podcast_timestamp,
        status = this?.podcast_status,
        edited = this?.edited,
        seriesName = this?.series_name,
        squareImageUrl = this?.podcast_square_img,
        seriesId = this?.series_id,
        userName = this?.user_name,
        breakingNews = null,
        guests = this?.guests?.map { it.toModel() },
        leaders = this?.leaders?.map { it.toModel() },
        sharingUrl = this?.podcastSharingUrl,
        articleIdInUom = this?.articleIdInUom,
        categoryId = this?.category_id,
        categories = this?.catList,
        free = this?.podcast_free
    )
}

fun PodcastsCacheData?.toEntity(): Podcasts {
    // Konwertujemy listę PodcastCacheData na listę Podcast
    val entities = this?.list?.map { it.toEntity() }
    // Podcasts is built empty and its list is set afterwards with apply; a null receiver leaves
    // list null.
    return Podcasts().apply { list = entities }
}

fun Podcasts?.toModel(): PodcastsCacheData {
    val models = this?.list?.map { it.toModel() }
    // Same pattern in reverse, with each element going through Podcast?.toModel.
    return PodcastsCacheData().apply { list = models }
}

fun PlanDayCacheData.toEntity(): PlanDay {
    // Only PLAN and PODCAST map by name; CURRENTLY_PLAYING and any other cache value become
    // PlanState.CURRENTLY_PLAYING.
    val typeEnum = when (this.type) {
        PlanTypeModel.PLAN -> PlanState.PLAN
        PlanTypeModel.PODCAST -> PlanState.PODCAST
        else -> PlanState.CURRENTLY_PLAYING
    }

    // Guests and leaders become mutable lists for the entity, while the cache side keeps plain
    // lists. The podcast goes through PodcastCacheData?.toEntity, which returns a Podcast with id
    // "0" even when given null.
    return PlanDay(
        endTime = this.endTime,
        endDatetimeTimestamp = this.endDatetimeTimestamp,
        subtitle = this.subtitle,
        startTime = this.startTime,
        startDatetimeTimestamp = this.startDatetimeTimestamp,
        title = this.title,
        type = typeEnum,

        podcast = this.podcast.toEntity(),

        seriesId = this.seriesId,
        guests = this.guests?.map { it.toEntity() }?.toMutableList(),
        leaders = this.leaders?.map { it.toEntity() }?.toMutableList(),
        imageUrl = this.imageUrl
    )
}

fun ScheduleSeriesCacheData?.toEntity(): Plan {
    // Inside apply, this is the new Plan, so the source is reached as this@toEntity; a null source
    // leaves date and list null.
    return Plan().apply {
        this.date = this@toEntity?.date
        this.list = this@toEntity?.list?.map { it.toEntity() }?.toMutableList()
    }
}

/**
 * Copies one schedule entry field by field; the guest and leader lists are mapped element by
 * element and stay null if absent.
 */
fun CurrentPodcastCacheData.toEntity(): CurrentPodcast {
    return CurrentPodcast(
        startTime = this.startTime,
        endTime = this.endTime,
        title = this.title,
        name = this.name,
        seriesId = this.seriesId,
        imageRectangle = this.imageRectangle,
        imageSquare = this.imageSquare,
        url = this.url,

        guests = this.guests?.map { it.toEntity() },
        leaders = this.leaders?.map { it.toEntity() }
    )
}
fun PlanDay.toModel(): PlanDayCacheData {
    // Mirrors the cache-to-entity switch, so PLAN, PODCAST and CURRENTLY_PLAYING survive a round
    // trip unchanged.
    val typeModel = when (this.type) {
        PlanState.PLAN -> PlanTypeModel.PLAN
        PlanState.PODCAST -> PlanTypeModel.PODCAST
        else -> PlanTypeModel.CURRENTLY_PLAYING
    }

    // The mutable entity lists become plain lists here, and the podcast passes through
    // Podcast?.toModel, which sets breakingNews to null.
    return PlanDayCacheData(
        endTime = this.endTime,
        endDatetimeTimestamp = this.endDatetimeTimestamp,
        subtitle = this.subtitle,
        startTime = this.startTime,
        startDatetimeTimestamp = this.startDatetimeTimestamp,
        title = this.title,
        type = typeModel,

        podcast = this.podcast.toModel(),

        seriesId = this.seriesId,
        guests = this.guests?.map { it.toModel() },
        leaders = this.leaders?.map { it.toModel() },
        imageUrl = this.imageUrl
    )
}

fun Plan?.toModel(): ScheduleSeriesCacheData {
    // A null plan gives schedule cache data with null date and list; each day goes through
    // PlanDay.toModel.
    return ScheduleSeriesCacheData().apply {
        this.date = this@toModel?.date
        this.list = this@toModel?.list?.map { it.toModel() }
    }
}

/**
 * Copies back the same ten fields that the cache-to-entity mapper reads.
 */
fun CurrentPodcast.toModel(): CurrentPodcastCacheData {
    return CurrentPodcastCacheData(
        startTime = this.startTime,
        endTime = this.endTime,
        title = this.title,
        name = this.name,
        seriesId = this.seriesId,
        imageRectangle = this.imageRectangle,
        imageSquare = this.imageSquare,
        url = this.url,
        guests = this.guests?.map { it.toModel() },
        leaders = this.leaders?.map { it.toModel() }
    )
}

// Mapowanie NowPlaying
fun NowPlayingPodcastCacheData?.toEntity(): NowPlaying {
    // Tworzymy obiekt encji
    return NowPlaying(
        // Mapujemy listę funkcją .toEntity()
        current = this?.current?.map { it.toEntity() },
        next = this?.next?.map { it.toEntity() }
    )
}
/**
 * A null receiver gives cache data with both lists null.
 */
fun NowPlaying?.toModel(): NowPlayingPodcastCacheData {
    // current and next are mapped separately, so one can be null while the other is present.
    return NowPlayingPodcastCacheData(
        current = this?.current?.map { it.toModel() },
        next = this?.next?.map { it.toModel() }
    )
}

fun StreamStatusCacheData?.toEntity(): StreamStatus {
    // When the receiver or its flag is null, the stream counts as available; messages stay null
    // unless the source has them.
    return StreamStatus(
        streamAvailable = this?.streamAvailable ?: true, // Domyślnie strumień dostępny
        messages = this?.messages?.let {
            // A Faq is always created inside Messages, so a null source faq comes back as a Faq
            // with null text and url rather than as null.
            StreamStatus.Messages(
                header = it.header,
                content = it.content,
                header2 = it.header2,
                content2 = it.content2,
                // Mapowanie zagnieżdżonego FAQ
                faq = StreamStatus.Messages.Faq(
                    text = it.faq?.text,
                    url = it.faq?.url
                )
            )
        }
    )
}

fun StreamStatus?.toModel(): StreamStatusCacheData {
    // Same default as the entity mapper: a missing status or a missing flag means the stream is
    // available.
    return StreamStatusCacheData(
        streamAvailable = this?.streamAvailable ?: true,
        messages = this?.messages?.let {
            // As in the other direction, a null faq becomes a Faq with null text and url.
            StreamStatusCacheData.Messages(
                header = it.header,
                content = it.content,
                header2 = it.header2,
                content2 = it.content2,
                faq = StreamStatusCacheData.Messages.Faq(
                    text = it.faq?.text,
                    url = it.faq?.url
                )
            )
        }
    )
}

fun SeriesDto?.toEntity(): Program {
    // A missing DTO or id gives the id "-1", and a missing isSubscribed gives isFavourite false.
    // imageSquare fills smallImage, and each leader goes through LeaderDto.toEntity, which passes
    // no image.
    return Program(
        id = this?.id ?: "-1", // Mapowanie id z DTO na id w Entity
        name = this?.name,
        image = this?.image,
        smallImage = this?.imageSquare,
        description = this?.description,
        status = this?.status,
        gemiusStreamId = this?.gemiusStreamId,
        emailContact = this?.emailContact,
        standardDescription = this?.standardDescription,
        onlyForPremium = this?.onlyForPremium,

        archive = this?.archive,
        time = this?.time,
        timestamp = this?.timestamp,
        url = this?.url,

        totalPodcasts = this?.totalPodcasts,
        emissionHours = this?.emissionHours?.map { it.toEntity() },
        isFavourite = this?.isSubscribed ?: false, // Mapowanie isSubscribed z DTO na isFavourite w Entity
        contentSourceName = this?.contentSourceName,
        leaders = this?.leaderArray?.map { it.toEntity() } // Mapowanie leaderArray z DTO na leaders
    )
}

/**
 * Copies the five emission-hour fields one to one; the receiver is non-null, so the series mapper
 * calls it through ?.map.
 */
fun EmissionHourDto.toEntity(): EmissionHour {
    return EmissionHour(
        id = this.id,
        start = this.start,
        end = this.end,
        weekDay = this.weekDay,
        extraTime = this.extraTime
    )
}

// Mapowanie DTO -> Entity dla Lidera
fun LeaderDto.toEntity(): Leader {
    // Sets only the id and the two name parts, so leaders from the API get whatever image default
    // Leader declares.
    return Leader(
        id = this.id,
        firstName = this.firstName,
        secondName = this.secondName
    )
}

/**
 * A null receiver gives an info object with all three texts null; the field names are the same on
 * both sides.
 */
fun SubscriptionPriceCacheData?.toEntity(): WebSubscriptionInfo {
    return WebSubscriptionInfo(
        app_screen1_txt = this?.app_screen1_txt,
        app_screen2_txt = this?.app_screen2_txt,
        app_screen2_price = this?.app_screen2_price
    )
}

/**
 * Reverse of the mapper above, with the same null handling.
 */
fun WebSubscriptionInfo?.toModel(): SubscriptionPriceCacheData {
    return SubscriptionPriceCacheData(
        app_screen1_txt = this?.app_screen1_txt,
        app_screen2_txt = this?.app_screen2_txt,
        app_screen2_price = this?.app_screen2_price
    )
}
