/*
 * Base ViewModel whose router and error handler subclasses may override.
 */
package com.belmenix.tokfm.presentation.common.base

import androidx.lifecycle.ViewModel

open class RouterViewModel(
    open val viewRouter: ViewRouter,
    open val errorHandler: ErrorHandler
) : ViewModel()
