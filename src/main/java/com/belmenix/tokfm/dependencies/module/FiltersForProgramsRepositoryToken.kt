/*
 * Kodein type token that captures FiltersForProgramsRepository at runtime for binding and lookup
 * by type.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.repository.impl.FiltersForProgramsRepository
import org.kodein.di.TypeReference

val FiltersForProgramsRepositoryToken =
    object : TypeReference<FiltersForProgramsRepository>() {}
