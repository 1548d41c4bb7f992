/*
 * Declares the contract for logging listening and UI events. Most methods take a
 * FirebaseEventParams, and many also take an ApiEventParams, so one call carries both parameter
 * sets. Most return LiveData<Resource<Unit>>, which lets a caller observe the outcome without a
 * payload. setUserProperties and logFirebaseEvent return nothing, so callers get no outcome to
 * observe. The interface itself imposes no call order.
 */
package com.belmenix.tokfm.domain.interactor

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import resource.Resource

interface LogTrackingEventInteractor {

    fun setUserProperties()

    fun logFirebaseEvent(name: String)

    fun logStartListeningEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    /**
     * position defaults to null, so callers without a playback offset can omit it, and
     * implementations must handle the null case.
     */
    fun logStopListeningEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        position: Long? = null,
    ): LiveData<Resource<Unit>>

    /**
     * isDestroy has no default, so every caller must state it explicitly.
     */
    fun logListeningCompletionEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        isDestroy: Boolean,
    ): LiveData<Resource<Unit>>

    fun logSeekingEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    /**
     * Unlike the other stream events, this one takes a streamId in addition to the two parameter
     * objects.
     */
    fun logLockStreamEvent(
        streamId: String,
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    fun logSharePodcastClickEvent(firebaseEventParams: FirebaseEventParams): LiveData<Resource<Unit>>

    fun logDownloadPodcastClickEvent(firebaseEventParams: FirebaseEventParams): LiveData<Resource<Unit>>

    fun logShowPopupBlockedStreamTakeOver(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    fun logShowPopupBlockedStreamTakeOverYes(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    fun logShowPopupBlockedStreamTakeOverNo(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    fun logShowPopupBlockedStreamTakeOverLink(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
    ): LiveData<Resource<Unit>>

    fun logShowPopupBlockedStreamOK(firebaseEventParams: FirebaseEventParams): LiveData<Resource<Unit>>

    fun logBlockedListening(firebaseEventParams: FirebaseEventParams): LiveData<Resource<Unit>>

    fun logPodcastErrorEvent(firebaseEventParams: FirebaseEventParams): LiveData<Resource<Unit>>

    /**
     * The Android Auto methods take no parameter objects, and this one is identified only by
     * streamId.
     */
    fun logAndroidAutoPlayStreamEvent(streamId: String): LiveData<Resource<Unit>>

    fun logAndroidAutoModeEvent(): LiveData<Resource<Unit>>
}
