/*
 * Holds one podcast episode's metadata and moves it between Android components as a Parcel, with
 * Java serialization as a second route. The parcel constructor and writeToParcel form a pair:
 * writeToParcel writes the fields in declaration order and the constructor reads them back in that
 * same order, so any field added, removed or reordered must change both together. Nullable
 * numbers, Booleans and lists are preceded by an int flag, 0 for null and 1 for present. A list
 * also carries its size before its elements.
 */
package com.belmenix.tokfm.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.belmenix.tokfm.data.entity.base.Entity
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

/**
 * Most fields are optional so that a partly filled response still builds. Only downloadPath,
 * recommended and contentSource can be reassigned after construction.
 */
data class Podcast(
    override val id: String,
    val name: String? = null,
    val description: String? = null,
    val podcast_published_text: String? = null,
    val podcast_emission_text: String? = null,
    val podcast_img: String? = null,
    val podcast_size: String? = null,
    val podcast_time: Long? = null,
    val podcast_audio: String? = "",
    val podcast_timestamp_text: String? = null,
    val podcast_published: String? = "",
    val podcast_timestamp: String? = "",
    val podcast_status: String? = null,
    val edited: String? = null,
    val series_name: String? = "",
    val podcast_square_img: String? = "",
    val series_id: String? = "",
    val user_name: String? = "",
    val guests: List<Guest>? = null,
    val leaders: List<Leader>? = null,
    val podcastSharingUrl: String? = null,
    val articleIdInUom: String? = null,
    var downloadPath: String? = null,
    val userPlaylistId: String? = null,
    val userPodcastsPlayedId: String? = null,
    val userPodcastsPlayedLitenedTime: String? = null,
    var recommended: Boolean? = null,
    val category_id: String? = null,
    val catList: List<Category>? = null,
    val podcast_free: String? = null,
    var contentSource: String?=""
) : Entity(id), Serializable, Parcelable {
    /**
     * The constructor reads values in exactly the order writeToParcel writes them. The id read
     * uses !! because writeToParcel always writes the non-null id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Guest>().apply {
            // The int read here is the element count that writeToParcel wrote right after the
            // presence flag. For a flag of 1 and a count of 2, this loop reads two serialized
            // Guest objects.
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as Guest)
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<Leader>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readSerializable() as Leader)
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Category>().apply {
            repeat(parcel.readInt()) {
                // Categories are not stored as Serializable. Each one is rebuilt through its
                // Parcelable creator, matching the writeToParcel call on every Category.
                add(parcelableCreator<Category>().createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString()
    )

    /** @return FREE or PAID from a response containing 0 or 1, otherwise the raw value */
    val type: String get() {
        // For example, a podcast_free value of "0" gives PAID and "1" gives FREE.
        return if (podcast_free == "0") {
            "PAID"
        } else if (podcast_free == "1") {
            "FREE"
        } else {
            // A null podcast_free reaches this branch and yields the text "null", not a Kotlin
            // null.
            podcast_free.toString()

        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(description)
            writeString(podcast_published_text)
            writeString(podcast_emission_text)
            writeString(podcast_img)
            writeString(podcast_size)
            // The flag tells the reader whether a long follows, since a Parcel has no null long.
            if (podcast_time == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(podcast_time)
            }
            writeString(podcast_audio)
            writeString(podcast_timestamp_text)
            writeString(podcast_published)
            writeString(podcast_timestamp)
            writeString(podcast_status)
            writeString(edited)
            writeString(series_name)
            writeString(podcast_square_img)
            writeString(series_id)
            writeString(user_name)
            // The layout is flag, then size, then each Guest written through Java serialization.
            // Leaders below use the same layout.
            if (guests == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(guests.size)
                guests.forEach { writeSerializable(it) }
            }
            if (leaders == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(leaders.size)
                leaders.forEach { writeSerializable(it) }
            }
            writeString(podcastSharingUrl)
            writeString(articleIdInUom)
            writeString(downloadPath)
            writeString(userPlaylistId)
            writeString(userPodcastsPlayedId)
            writeString(userPodcastsPlayedLitenedTime)
            // A Boolean takes two ints here: the presence flag and then 1 for true or 0 for false.
            // For example, false is written as 1, 0 and null as a single 0.
            if (recommended == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (recommended == true) 1 else 0)
            }
            writeString(category_id)
            if (catList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(catList.size)
                catList.forEach {
                    // Each Category writes itself into the same Parcel and receives the same
                    // flags.
                    it.writeToParcel(this, flags)
                }
            }
            writeString(podcast_free)
            writeString(contentSource)
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator through the static CREATOR field and uses it to rebuild a Podcast
     * through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Podcast> {
        override fun createFromParcel(parcel: Parcel): Podcast {
            return Podcast(parcel)
        }

        /**
         * The returned array has the requested size, with every slot null until the caller fills
         * it.
         */
        override fun newArray(size: Int): Array<Podcast?> {
            return arrayOfNulls(size)
        }
    }


}
