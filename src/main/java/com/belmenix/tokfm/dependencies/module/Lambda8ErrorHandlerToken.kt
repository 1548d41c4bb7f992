/*
 * Kodein type token for ErrorHandler, captured at runtime by its anonymous subclass.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import org.kodein.di.TypeReference

val Lambda8ErrorHandlerToken = object : TypeReference<ErrorHandler>() {}
