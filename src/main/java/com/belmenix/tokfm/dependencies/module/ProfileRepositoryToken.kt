/*
 * Kodein type token that captures ProfileRepository at runtime for binding lookups.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import org.kodein.di.TypeReference

val ProfileRepositoryToken = object : TypeReference<ProfileRepository>() {}
