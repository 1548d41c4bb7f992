/*
 * Keeps the current podcast in one in-memory MutableLiveData. update and delete use postValue, so
 * a get made right after them may still return the old value.
 */
package app.repo

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.repository.impl.LoadingUrlPodcastRepository

class PodcastRepositoryImpl : LoadingUrlPodcastRepository {
    private val liveData = MutableLiveData<Podcast>()

    override fun createLiveData(): MutableLiveData<Podcast> = liveData

    override fun get(): Podcast? = liveData.value

    override fun update(podcast: Podcast?) {
        liveData.postValue(podcast)
    }

    override fun delete() {
        liveData.postValue(null)
    }
}
