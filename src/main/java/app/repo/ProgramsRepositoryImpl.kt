/*
 * Holds one string in memory, empty at start and after delete, and mirrors it into a single shared
 * LiveData. postValue delivers asynchronously, so get() can run ahead of observers.
 */
package app.repo

import androidx.lifecycle.MutableLiveData

import com.belmenix.tokfm.data.repository.impl.ProgramsEndpointRepository

class ProgramsRepositoryImpl : ProgramsEndpointRepository {

    private var value: String = ""

    private val liveData = MutableLiveData(value)

    /**
     * Every caller receives the same instance, and callers can set it directly without changing
     * value.
     */
    override fun createLiveData(): MutableLiveData<String> = liveData

    override fun get(): String = value

    override fun update(data: String) {
        value = data
        liveData.postValue(data)
    }

    override fun delete() {
        value = ""
        liveData.postValue(value)
    }
}
