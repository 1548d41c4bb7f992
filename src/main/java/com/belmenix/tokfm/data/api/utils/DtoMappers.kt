/*
 * Converts API response DTOs into the app's entity objects through extension functions, most of
 * them field-by-field copies. Podcast DTOs are not mapped here but passed one by one to
 * TransformToPodcastInteractor.transform. Several mappers accept a nullable receiver and then
 * still build the entity, filling its fields with nulls or defaults, so callers get an object
 * rather than null. The functions keep no shared state and can be called in any order.
 */
package com.belmenix.tokfm.data.api.utils

import app.text.formatDate
import app.text.parseDate
import com.belmenix.tokfm.data.api.interceptor.TransformToPodcastInteractor
import com.belmenix.tokfm.data.api.model.AlternativeStreamDto
import com.belmenix.tokfm.data.api.model.BackgroundImagesDto
import com.belmenix.tokfm.data.api.model.GuestDto
import com.belmenix.tokfm.data.api.model.LeaderDto
import com.belmenix.tokfm.data.api.model.NowPlayingDto
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.model.StreamStatusDto
import com.belmenix.tokfm.data.api.model.SubscriptionPriceDto
import com.belmenix.tokfm.data.api.model.TagDto
import com.belmenix.tokfm.data.api.model.getAvailableDeviceSlot
import com.belmenix.tokfm.data.entity.AlternativeStream
import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Leader
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Podcasts
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.data.entity.Tag
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.entity.WebSubscriptionInfo
import org.joda.time.format.DateTimeFormat

/**
 * Passing includeLatestPodcasts as true removes DTOs whose id is "1" before conversion, while
 * false converts every DTO; the result keeps the input order.
 */
fun List<PodcastDto>.toPodcasts(
    transformToPodcastInteractor: TransformToPodcastInteractor,
    includeLatestPodcasts: Boolean = true
): List<Podcast> =
    if (includeLatestPodcasts) {
        filter { it.id != "1" }.map { transformToPodcastInteractor.transform(it) }
    } else {
        map { transformToPodcastInteractor.transform(it) }
    }

/**
 * The result marks the device as bound only when the given deviceId appears in the order's device
 * list.
 */
fun ProfileDataDto.toProfile(deviceId: String): Profile {
    // The device counts as bound only if this deviceId appears in the device list; a null
    // orders or list means not bound.
    val device = orders?.devicesArray?.find { it?.deviceId == deviceId }
    // When no matching device is found, the unique id comes from getAvailableDeviceSlot on this
    // profile DTO instead.
    val deviceUniqueId = device?.deviceUniqueId ?: getAvailableDeviceSlot()
    // When packageId is "1", the package name and end date stay null. The web start date keeps
    // only the day of startDate, so a "yyyy-MM-dd HH:mm" value loses its time.
    return Profile(
        userId = userId,
        deviceBound = device != null,
        subscriptionType = if (orders?.packageId != "1") orders?.packageName else null,
        subscriptionEndDate = if (orders?.packageId != "1") orders?.endDateDate else null,
        subscriptionTokStartDate = orders?.startDate?.parseDate("yyyy-MM-dd HH:mm")?.formatDate("yyyy-MM-dd"),
        deviceUniqueId = deviceUniqueId,
        login = userEmail,
        userEmail = userEmail
    )
}

/**
 * Each start time is parsed by joining dateFrom, a space, hourFrom and ":00", so hourFrom must be
 * "HH:mm". Joda throws on a string that does not match the pattern. A null list gives an empty
 * list.
 */
fun List<AlternativeStreamDto>?.toAlternativeStreams(): List<AlternativeStream> =
    this?.map { dto ->
        AlternativeStream(
            id = dto.id,
            content = dto.content,
            dateFrom = DateTimeFormat
                .forPattern("yyyy-MM-dd HH:mm:ss")
                .parseDateTime("${dto.dateFrom} ${dto.hourFrom}:00"),
            typeId = dto.typeId,
            typeText = dto.typeText,
            url = dto.url
        )
    } ?: emptyList()

/**
 * A null receiver still yields a BackgroundImages object, with all three images null.
 */
fun BackgroundImagesDto?.toBackgroundImages() = BackgroundImages(
    dashboard = this?.dashboard,
    profil = this?.profil,
    premium = this?.premium
)

/**
 * A non-empty title is prepended to the first name with a space, so title T and first name F give
 * "T F"; a null or empty title leaves the first name as it is.
 */
fun GuestDto.toGuest() = Guest(
    id = guestId,
    firstName = if (title?.isNotEmpty() == true) "$title $guestFirstName" else guestFirstName,
    secondName = guestSecondName
)

fun LeaderDto.toLeader() = Leader(
    id = id,
    firstName = firstName,
    secondName = secondName,
    image = image,
)

/**
 * Only current entries carry guests and leaders; next entries are built without them. A null
 * receiver or null lists give null lists, not empty ones.
 */
fun NowPlayingDto?.toNowPlaying() = NowPlaying(
    current = this?.current?.map { dto ->
        CurrentPodcast(
            startTime = dto.startTime,
            endTime = dto.endTime,
            title = dto.title,
            name = dto.name,
            seriesId = dto.seriesId,
            imageRectangle = dto.imageRectangle,
            imageSquare = dto.imageSquare,
            url = dto.url,
            guests = dto.guests?.map { dto -> dto.toGuest() }?.toMutableList(),
            leaders = dto.leaders?.map { dto -> dto.toLeader() }?.toMutableList(),
        )
    }?.toMutableList(),
    next = this?.next?.map { dto ->
        CurrentPodcast(
            startTime = dto.startTime,
            endTime = dto.endTime,
            title = dto.title,
            name = dto.name,
            seriesId = dto.seriesId,
            imageRectangle = dto.imageRectangle,
            imageSquare = dto.imageSquare,
            url = dto.url
        )
    }?.toMutableList()
)

/**
 * A missing id becomes "0". Under restricted access every program is marked favourite; otherwise
 * only an explicit isSubscribed of true counts, so null means false.
 */
fun List<SeriesDto>.toPrograms(
    restrictedAccess: Boolean,
) =
    map { dto ->
        Program(
            id = dto.id ?: "0",
            name = dto.name,
            image = dto.image,
            smallImage = dto.imageSquare,
            description = dto.description,
            isFavourite = if (restrictedAccess) true else dto.isSubscribed == true,
            contentSourceName = dto.contentSourceName,
            leaders = dto.leaderArray?.map { dto ->
                dto.toLeader()
            }?.toMutableList()
        )
    }

/**
 * A null receiver or a missing flag treats the stream as available. The Messages and Faq objects
 * are always created, even when every text in them is null.
 */
fun StreamStatusDto?.toStreamStatus() = StreamStatus(
    streamAvailable = this?.streamAvailable ?: true,
    messages = StreamStatus.Messages(
        header = this?.messages?.header,
        content = this?.messages?.content,
        header2 = this?.messages?.header2,
        content2 = this?.messages?.content2,
        faq = StreamStatus.Messages.Faq(
            text = this?.messages?.faq?.text,
            url = this?.messages?.faq?.url
        )
    )
)

/**
 * A null receiver produces an info object whose three texts are all null.
 */
fun SubscriptionPriceDto?.toWebSubscriptionInfo() = WebSubscriptionInfo(
    app_screen1_txt = this?.app_screen1_txt,
    app_screen2_txt = this?.app_screen2_txt,
    app_screen2_price = this?.app_screen2_price
)

fun List<TagDto>.toTags(): Tags {
    val tags = Tags()
    // The list is assigned after construction, replacing whatever list Tags starts with, and keeps
    // the input order.
    tags.list = map { dto ->
        Tag(
            id = dto.tag_id,
            name = dto.tag_name,
            url = dto.seo_url,
            usageCounter = dto.tag_usage_counter,
        )
    }
    return tags
}

/**
 * Unlike toPodcasts, no id is filtered out. A null receiver gives a Podcasts with a null list
 * rather than an empty one.
 */
fun List<PodcastDto>?.toPodcastsEntity(transformToPodcastInteractor: TransformToPodcastInteractor) = Podcasts(
    list = this?.map { dto -> transformToPodcastInteractor.transform(dto) }?.toMutableList()
)

/**
 * Same mapping as toPodcastsEntity, under the name the podcast-details interactor uses.
 */
fun List<PodcastDto>?.transformToPodcast(transformToPodcastInteractor: TransformToPodcastInteractor) =
    toPodcastsEntity(transformToPodcastInteractor)
