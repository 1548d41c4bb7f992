/*
 * Kodein type token that captures UserApi at runtime for binding lookups.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.api.UserApi
import org.kodein.di.TypeReference

val UserApiToken = object : TypeReference<UserApi>() {}
