/*
 * Pairs a request status with an optional WrappedError. SUCCESS and RUNNING are shared instances
 * with no error, and failed builds a failure state.
 */
package com.belmenix.tokfm.data.api.utils

import app.error.WrappedError

data class NetworkState(
    val status: Status,
    val error: WrappedError? = null
) {

    companion object {
        val SUCCESS = NetworkState(Status.SUCCESS, null)
        val RUNNING = NetworkState(Status.RUNNING, null)

        fun failed(error: WrappedError?) = NetworkState(Status.FAILED, error)
    }
}
