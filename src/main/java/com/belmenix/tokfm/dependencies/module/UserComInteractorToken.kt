/*
 * Kodein type token that captures UserComInteractor at runtime for binding lookups.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.domain.interactor.UserComInteractor
import org.kodein.di.TypeReference

val UserComInteractorToken = object : TypeReference<UserComInteractor>() {}
