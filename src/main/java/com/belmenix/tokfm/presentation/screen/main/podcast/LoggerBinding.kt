/*
 * Type token for resolving a Logger through Kodein dependency injection.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import com.belmenix.tokfm.presentation.common.logger.Logger

import org.kodein.di.TypeReference

class LoggerBinding : TypeReference<Logger>()
