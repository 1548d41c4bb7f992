/*
 * Keeps FavouritesProgramsData only in memory: a field for get and a MutableLiveData, starting at
 * null, for observers. update and delete always set both together.
 */
package app.repo

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.FavouritesProgramsData
import com.belmenix.tokfm.data.repository.impl.FavouritesProgramsRepository

class FavouritesProgramsRepositoryImpl : FavouritesProgramsRepository {

    private val liveData = MutableLiveData<FavouritesProgramsData?>(null)

    private var data: FavouritesProgramsData? = null

    /**
     * Every call returns the same instance, so all observers share one stream.
     */
    override fun createLiveData(): MutableLiveData<FavouritesProgramsData?> = liveData

    override fun get(): FavouritesProgramsData? = data

    override fun delete() {
        data = null
        liveData.postValue(null)
    }

    override fun update(data: FavouritesProgramsData?) {
        this.data = data
        // postValue hands the value to the main thread, so observers see it later than get does.
        liveData.postValue(data)
    }
}
