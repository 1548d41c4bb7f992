/*
 * Handles errors given as a code with optional data, an AppError or a BaseError; errorClose emits
 * close events.
 */
package com.belmenix.tokfm.presentation.common.base

import androidx.lifecycle.LiveData
import app.error.AppError
import app.error.BaseError

interface ErrorHandler {
    fun handle(code: Int, data: Any? = null)
    fun handle(appError: AppError)
    fun handle(error: BaseError)
    val errorClose: LiveData<Unit>
}
