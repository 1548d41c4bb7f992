/*
 * Carries the options for opening a playlist screen, passed in a Bundle as a Parcelable or through
 * Java serialization. writeToParcel and PlaylistSettingCreator must handle the six fields in the
 * same order, since a Parcel stores no field names.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class PlaylistSetting(
    private val playlistName: Int = 0,
    val openPerMiniPlayer: Boolean = false,
    val openFromRadio: Boolean = false,
    private val program: String? = null,
    private val tag: String? = null,
    private val shouldOmitHistoricalPodcasts: Boolean = true
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as ints, 1 or 0; the two nullable strings may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(playlistName)
        dest.writeInt(if (openPerMiniPlayer) 1 else 0)
        dest.writeInt(if (openFromRadio) 1 else 0)
        dest.writeString(program)
        dest.writeString(tag)
        dest.writeInt(if (shouldOmitHistoricalPodcasts) 1 else 0)
    }

    class PlaylistSettingCreator : Parcelable.Creator<PlaylistSetting> {
        override fun createFromParcel(parcel: Parcel) = PlaylistSetting(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PlaylistSetting?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * JvmField makes CREATOR a static Java field, which is where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistSetting> = PlaylistSettingCreator()
    }

}
