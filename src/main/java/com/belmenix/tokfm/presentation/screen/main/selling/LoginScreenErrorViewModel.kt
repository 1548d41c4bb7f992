/*
 * Handles errors for the login screen. Validation errors are shown as a long error toast with
 * their message, and every other error is passed to the base ViewErrorHandler. errorClose returns
 * errorCloseEvent, the same LiveData instance.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.error.AppError
import app.error.ValidationError
import com.belmenix.tokfm.presentation.common.base.ViewErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import app.ui.ToastHelper

class LoginScreenErrorViewModel(private val context: Context, viewRouter: ViewRouter) : ViewErrorHandler(context, viewRouter),
    LoginScreenErrorHandler {

    val errorCloseEvent = MutableLiveData<Unit>()
    override val errorClose: MutableLiveData<Unit>
        get() = errorCloseEvent

    fun showRawError(error: ValidationError) {
        // toString() turns a null message into the text "null" rather than throwing.
        ToastHelper.showErrorToast(context, error.message.toString(), Toast.LENGTH_LONG).show()
    }

    override fun handle(error: AppError) {
        when (error) {
            is ValidationError -> showRawError(error)
            else -> super.handle(error)
        }
    }
}
