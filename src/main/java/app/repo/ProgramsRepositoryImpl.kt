package app.repo

import androidx.lifecycle.MutableLiveData

import com.belmenix.tokfm.data.repository.impl.ProgramsEndpointRepository

class ProgramsRepositoryImpl : ProgramsEndpointRepository {

    private var value: String = ""

    /**
     * Each call returns a new LiveData holding the current value, and later update calls never
     * reach it.
     */
    override fun createLiveData(): MutableLiveData<String> = MutableLiveData(value)

    override fun get(): String = value

    override fun update(data: String) {
        value = data
    }

    override fun delete() {
        value = ""
    }
}
