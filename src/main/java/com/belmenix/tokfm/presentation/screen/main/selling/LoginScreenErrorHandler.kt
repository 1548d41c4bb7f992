package com.belmenix.tokfm.presentation.screen.main.selling

import com.belmenix.tokfm.presentation.common.base.ErrorHandler

/**
 * Marks an ErrorHandler for the login screen and adds no members of its own.
 */
interface LoginScreenErrorHandler : ErrorHandler
