/*
 * Declares how a stream is obtained as a String in LiveData of Resource, by a fixed variant or
 * chosen by StreamType, and how an AlternativeStreamTokenDto is fetched for a token.
 */
package com.belmenix.tokfm.domain.interactor.radio

import androidx.lifecycle.LiveData
import app.preferences.StreamType
import com.belmenix.tokfm.data.api.model.AlternativeStreamTokenDto
import resource.Resource

interface GetRadioStreamInteractor {

    fun getRadio(): LiveData<Resource<String>>

    fun getRadioTemporary(): LiveData<Resource<String>>

    fun getRadioWithMusic(): LiveData<Resource<String>>

    fun getRadioWithMusicWithToken(): LiveData<Resource<String>>

    fun get(streamType: StreamType): LiveData<Resource<String>>

    fun getAlternativeStreamToken(token: String): LiveData<Resource<AlternativeStreamTokenDto>>
}
