/*
 * Kodein type token for ViewRouter, whose anonymous subclass keeps the type argument.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.presentation.common.base.ViewRouter
import org.kodein.di.TypeReference

val Lambda9ViewRouterToken = object : TypeReference<ViewRouter>() {}
