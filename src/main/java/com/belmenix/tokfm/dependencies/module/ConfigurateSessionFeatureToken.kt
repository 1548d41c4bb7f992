/*
 * Kodein type token that captures ConfigurateSessionFeature at runtime so bindings resolve by
 * type.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
import org.kodein.di.TypeReference

val ConfigurateSessionFeatureToken =
    object : TypeReference<ConfigurateSessionFeature>() {}
