/*
 * Kodein type token whose anonymous subclass keeps CategoriesRepository's type argument for
 * lookups.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.repository.impl.CategoriesRepository
import org.kodein.di.TypeReference

val CategoriesRepositoryToken = object : TypeReference<CategoriesRepository>() {}
