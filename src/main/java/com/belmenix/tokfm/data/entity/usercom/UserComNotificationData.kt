/*
 * Carries a notification's title, body, message id and target screen between Android components as
 * a Parcelable with hand-written serialization.
 */
package com.belmenix.tokfm.data.entity.usercom

import android.os.Parcel
import android.os.Parcelable

data class UserComNotificationData(
    val notificationTitle: String?,
    val notificationBody: String?,
    val messageId: String?,
    var screen: String? = "",
) : Parcelable {
    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back by position. Reordering
     * either side would swap values silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(notificationTitle)
        dest.writeString(notificationBody)
        dest.writeString(messageId)
        dest.writeString(screen)
    }

    class Creator : Parcelable.Creator<UserComNotificationData> {
        override fun createFromParcel(src: Parcel) = UserComNotificationData(
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
        )

        override fun newArray(size: Int): Array<UserComNotificationData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserComNotificationData> = Creator()
    }
}
