/*
 * Stores Config as two preference values, sessionId and deviceId, and keeps no copy of its own.
 * get builds a fresh Config from the preferences on each call, and update and delete write both
 * values back. createLiveData listens to both preference streams and rebuilds the whole Config on
 * each emission.
 */
package app.repo

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.cache.impl.ConfigCache
import com.belmenix.tokfm.data.entity.Config
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.domain.livedata.AllSourcesReadyLiveData

class ConfigRepositoryImpl(val cache: ConfigCache, private val prefs: Preferences) : ConfigRepository {

    override fun createLiveData(): LiveData<Config> {
        val result = AllSourcesReadyLiveData<Config>()
        // Reads both preferences through get(), then replaces sessionId with the value the stream
        // just emitted.
        result.addSource(prefs.sessionIdLiveData) { result.setValue(get().copy(sessionId = it)) }
        result.addSource(prefs.deviceIdLiveData) { result.setValue(get().copy(deviceId = it)) }
        return result
    }

    override fun delete() {
        // After this, get returns a Config whose two fields are both null.
        prefs.deviceId = null
        prefs.sessionId = null
    }

    override fun get(): Config {
        return Config(
                sessionId = prefs.sessionId,
                deviceId = prefs.deviceId
        )
    }

    override fun update(data: Config) {
        prefs.sessionId = data.sessionId
        prefs.deviceId = data.deviceId
    }
}
