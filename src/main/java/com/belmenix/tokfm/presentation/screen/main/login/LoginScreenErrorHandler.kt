/*
 * Error handler for the login screen that adds nothing to ErrorHandler.
 */
package com.belmenix.tokfm.presentation.screen.main.login

import com.belmenix.tokfm.presentation.common.base.ErrorHandler

interface LoginScreenErrorHandler : ErrorHandler
