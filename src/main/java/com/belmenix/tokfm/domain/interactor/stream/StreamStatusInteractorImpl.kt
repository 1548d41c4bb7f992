package com.belmenix.tokfm.domain.interactor.stream

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.StreamStatusApi
import com.belmenix.tokfm.data.api.model.StreamStatusDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toStreamStatus
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.utils.ThreadHelper
import resource.Resource

class StreamStatusInteractorImpl(
    private val api: StreamStatusApi,
    private val prefs: Preferences,
    private val streamStatusRepository: StreamStatusRepository
) : StreamStatusInteractor {

    /**
     * Asks whether this device may play the locked stream. A successful answer goes to the
     * repository whether or not anyone observes the result; an error leaves it as it was.
     */
    override fun get(): LiveData<Resource<StreamStatusDto>> {
        val response = api.getStreamStatus(prefs.deviceId).asLiveData()
        ThreadHelper.runOnMainThread {
            response.observeForever { resource ->
                if (resource.error == null) streamStatusRepository.update(resource.data.toStreamStatus())
            }
        }
        return response
    }

    /** Takes the stream over for this device. */
    override fun unlock(): LiveData<Resource<Unit>> =
        api.unlockStream(prefs.deviceId).asLiveData()
}
