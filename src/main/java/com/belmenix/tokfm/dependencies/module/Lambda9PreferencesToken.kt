/*
 * Kodein type token for Preferences, whose anonymous subclass keeps the type argument.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.preferences.Preferences
import org.kodein.di.TypeReference

val Lambda9PreferencesToken = object : TypeReference<Preferences>() {}
