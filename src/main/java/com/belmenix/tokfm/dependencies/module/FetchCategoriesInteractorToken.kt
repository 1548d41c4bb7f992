/*
 * Kodein type token that captures FetchCategoriesInteractor at runtime for binding and retrieval
 * by type.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.domain.interactor.categories.FetchCategoriesInteractor
import org.kodein.di.TypeReference

val FetchCategoriesInteractorToken = object : TypeReference<FetchCategoriesInteractor>() {}
