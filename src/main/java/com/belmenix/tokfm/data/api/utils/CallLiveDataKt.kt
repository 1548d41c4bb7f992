package com.belmenix.tokfm.data.api.utils

import androidx.lifecycle.c0_2
import app.resource.Resource
import app.resource.ResourceLiveData
import retrofit2.Call

fun <T> Call<T>.asLiveData(): c0_2<Resource<T>> {
    val result = ResourceLiveData<T>()
    // result is the Retrofit callback, so the request starts at once and the LiveData is filled
    // asynchronously.
    enqueue(result)
    return result.getLiveData()
}
