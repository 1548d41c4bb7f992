package app.resource

import androidx.lifecycle.MutableLiveData
import app.error.CauseError
import app.error.CodedError
import app.error.IndexedError
import resource.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Retrofit callback that posts the outcome of the call into a LiveData as a Resource: the body on
 * a 2xx response, IndexedError(code) on any other status, CodedError when the connection failed
 * and CauseError for anything else (e.g. an unparsable body).
 */
class ResourceLiveData<T> : Callback<T> {

    private val liveData = MutableLiveData<Resource<T>>()

    fun getLiveData(): MutableLiveData<Resource<T>> = liveData

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            liveData.postValue(Resource(data = response.body()))
        } else {
            liveData.postValue(Resource(error = IndexedError(response.code(), response.errorBody()?.string())))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        val error = if (t is IOException) CodedError() else CauseError(t)
        liveData.postValue(Resource(error = error))
    }
}
