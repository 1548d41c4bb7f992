/*
 * Kodein type token for ErrorHandler, whose anonymous subclass keeps the type argument.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import org.kodein.di.TypeReference

val Lambda9ErrorHandlerToken = object : TypeReference<ErrorHandler>() {}
