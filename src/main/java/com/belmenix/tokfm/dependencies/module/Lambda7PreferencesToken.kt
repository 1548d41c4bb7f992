/*
 * Kodein type token for Preferences, captured at runtime by its anonymous subclass.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.data.preferences.Preferences
import org.kodein.di.TypeReference

val Lambda7PreferencesToken = object : TypeReference<Preferences>() {}
