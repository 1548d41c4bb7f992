/*
 * Resolves a playable stream url as LiveData of Resource, choosing the source from the stream
 * type. The plain radio stream comes from Triton, with the endpoint picked by the profile's
 * premium permissions. The temporary stream is read from AlternativeStreamRepository, and the
 * music stream is a paid Triton stream. The tokenized music variant chains the music url through a
 * session id from ConfigRepository and a token request to ServiceApi, then appends the token.
 * Failures along that chain come back as error resources, carrying the stream type and device id
 * from Preferences, instead of exceptions.
 */
package radio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.belmenix.tokfm.data.api.RadioApi
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.TritonApi
import com.belmenix.tokfm.data.api.model.AlternativeStreamTokenDto
import com.belmenix.tokfm.data.preferences.DefaultPreferences
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.domain.interactor.radio.GetRadioStreamInteractor
import com.belmenix.tokfm.domain.livedata.SingleEventLiveData
import app.livedata.switchMap
import app.error.CacheError
import app.error.ParseError2 as ParseError
import app.error.ServerError
import app.preferences.StreamType
import resource.Resource

class RadioStreamInteractor(
    private val radioApi: RadioApi,
    private val tritonApi: TritonApi,
    private val serviceApi: ServiceApi,
    private val defaultPrefs: DefaultPreferences,
    private val profileRepo: ProfileRepository,
    private val alternativeStreamRepository: AlternativeStreamRepository,
    private val configRepo: ConfigRepository,
    private val prefs: Preferences
) : GetRadioStreamInteractor {

    /**
     * RADIO_WITH_MUSIC and TEMPORARY have their own getters, and every other type falls back to
     * getRadio. This dispatch never yields the tokenized music url.
     */
    override fun get(streamType: StreamType): LiveData<Resource<String>> =
        when (streamType) {
            StreamType.RADIO_WITH_MUSIC -> getRadioWithMusic()
            StreamType.TEMPORARY -> getRadioTemporary()
            else -> getRadio()
        }

    /**
     * Only the token data decides the outcome. When data is present, the result is the url with
     * the token appended, e.g. stream s and token t give "s?auth=t", even if the resource also
     * carries an error. When data is null, a new ParseError replaces whatever came upstream.
     */
    private fun mapAlternativeStreamToken(
        stream: String?,
        it: Resource<AlternativeStreamTokenDto>
    ): Resource<String> {
        return if (it.data == null) {
            val streamType = prefs.streamType
            val deviceId = prefs.deviceId
            Resource(
                error = ParseError(
                    "getAlternativeStreamToken null data, stream type: $streamType, deviceId$deviceId"
                )
            )
        } else {
            Resource(
                data = "$stream?auth=${it.data!!.token}"
            )
        }
    }

    /**
     * An upstream error is passed on as it is; otherwise the stream gets its token.
     */
    private fun resolveAlternativeStream(resource: Resource<String>?): LiveData<Resource<String>> =
        resource?.error?.let { MutableLiveData(Resource<String>(error = it)) }
            ?: addTokenToAlternativeStream(resource?.data)

    /**
     * Reached only after resolveAlternativeStream finds no upstream error.
     */
    private fun addTokenToAlternativeStream(stream: String?): LiveData<Resource<String>> {
        if (stream == null) {
            // A null stream yields an error resource, never a stream url.
            return MutableLiveData(Resource(error = ParseError("Resources is null")))
        }

        // The session id is read at call time. When it is null, a ServerError is returned without
        // any token request being made.
        val sessionId = configRepo.get().sessionId
        return if (sessionId == null) {
            val streamType = prefs.streamType
            val deviceId = prefs.deviceId
            MutableLiveData(
                Resource(
                    error = ServerError("addTokenToAlternativeStream: sessionId is null, streamtype: $streamType deviceId$deviceId")
                )
            )
        } else {
            // Each token emission is mapped to the final url, so a later emission from the token
            // LiveData produces a new result.
            getAlternativeStreamToken(sessionId).map { mapAlternativeStreamToken(stream, it) }
        }
    }

    override fun getAlternativeStreamToken(sessionId: String):
            LiveData<Resource<AlternativeStreamTokenDto>> =
        serviceApi.getAlternativeStreamToken(sessionId)
            .asLiveData()

    override fun getRadio(): LiveData<Resource<String>> {
        return if (profileRepo.premiumPermissionsDenied()) {
            // Users without premium permissions get the free endpoint, which also receives the
            // ppid. Premium users get an endpoint without it. Both receive the same ads, GDPR and
            // consent values.
            tritonApi.getStreamWithAdsForFreeUsers2(
                cuppPpId = tritonPpid,
                isAdsAllowed = isAdsAllowed,
                gdpr = tritonGdpr,
                consent = tritonGdprConsent).asLiveData()
        } else {
            tritonApi.getStreamWithAdsForPremiumUsers2(
                isAdsAllowed = isAdsAllowed,
                gdpr = tritonGdpr,
                consent = tritonGdprConsent)
                .asLiveData()
        }
    }

    /**
     * May be null and is passed to the free-user request as it is.
     */
    private val tritonPpid: String? get() = defaultPrefs.getTritonPpid()

    override fun getRadioTemporary(): LiveData<Resource<String>> {
        // An empty string stands for no current stream, and the blank check below turns it into a
        // CacheError.
        val alternativeStream = alternativeStreamRepository.currentStream?.url ?: ""
        radioApi.getTemporaryStream(alternativeStream)
        // The value is set before returning, so an observer receives it as soon as it attaches,
        // without waiting for a network response.
        return SingleEventLiveData<Resource<String>>().also {
            it.value =
                if (alternativeStream.isNotBlank()) {
                    Resource(data = alternativeStreamRepository.currentStream?.url)
                } else {
                    Resource(error = CacheError("Empty temporary stream"))
                }
        }
    }

    override fun getRadioWithMusic(): LiveData<Resource<String>> =
        tritonApi.getPaidStream2(
            isAdsAllowed = isAdsAllowed,
            gdpr = tritonGdpr,
            consent = tritonGdprConsent
        ).asLiveData()

    /**
     * Always false, so every Triton request made here reports ads as not allowed.
     */
    private val isAdsAllowed get() = false

    private val tritonGdpr get() = defaultPrefs.getTritonGdpr()

    /**
     * A missing consent is sent as an empty string, while the GDPR value is passed on unchanged.
     */
    private val tritonGdprConsent get() = defaultPrefs.getTritonGdprConsent() ?: ""

    override fun getRadioWithMusicWithToken(): LiveData<Resource<String>> {
            // switchMap swaps each music stream emission for the LiveData from
            // resolveAlternativeStream, so only the latest emission's token chain feeds the
            // result. Upstream errors pass straight through.
            return getRadioWithMusic()
                .switchMap { resolveAlternativeStream(it) }
        }
}
