/*
 * Kodein type token that captures GetPodcastInteractor at runtime for binding and lookup.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import org.kodein.di.TypeReference

val GetPodcastInteractorToken = object : TypeReference<GetPodcastInteractor>() {}
