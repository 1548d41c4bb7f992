/*
 * Turns a Retrofit Call into LiveData: asLiveData enqueues the call with a ResourceLiveData as its
 * callback and returns that object's LiveData of Resource, and toBasicResponse maps that stream
 * into BasicResponse values.
 */
package com.belmenix.tokfm.data.api.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.resource.ResourceLiveData
import network.BasicResponse
import resource.Resource
import retrofit2.Call

fun <T> Call<T>.asLiveData(): MutableLiveData<Resource<T>> {
    val result = ResourceLiveData<T>()
    // The request starts here, and a Retrofit Call can be enqueued only once, so asLiveData works
    // once per Call.
    enqueue(result)
    return result.getLiveData()
}

/**
 * Like asLiveData, with the outcome as a BasicResponse: the body, or the error's text.
 */
fun <T> Call<T>.toBasicResponse(): LiveData<BasicResponse<T>> {
    val result = MediatorLiveData<BasicResponse<T>>()
    // An error with no message falls back to its toString text.
    result.addSource(asLiveData()) { resource ->
        result.value = BasicResponse(data = resource.data, error = resource.error?.let { it.message ?: it.toString() })
    }
    return result
}
