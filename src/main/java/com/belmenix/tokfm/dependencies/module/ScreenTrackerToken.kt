/*
 * Kodein type token that captures ScreenTracker at runtime for binding lookups.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.TypeReference

val ScreenTrackerToken = object : TypeReference<ScreenTracker>() {}
