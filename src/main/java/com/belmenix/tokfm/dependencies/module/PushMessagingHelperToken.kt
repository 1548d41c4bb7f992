/*
 * Kodein type token that captures PushMessagingHelper at runtime for binding lookups.
 */
package com.belmenix.tokfm.dependencies.module

import com.belmenix.tokfm.domain.utils.PushMessagingHelper
import org.kodein.di.TypeReference

val PushMessagingHelperToken =
    object : TypeReference<PushMessagingHelper>() {}
