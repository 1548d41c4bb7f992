package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.repository.TellaDexRepository
import org.kodein.di.TypeReference

/**
 * Anonymous subclass keeps TellaDexRepository as a runtime type for Kodein.
 */
val TellaDexRepositoryToken = object : TypeReference<TellaDexRepository>() {}
