/*
 * Kodein type token for ViewRouter, captured at runtime by its anonymous subclass.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.presentation.common.base.ViewRouter
import org.kodein.di.TypeReference

val Lambda8ViewRouterToken = object : TypeReference<ViewRouter>() {}
