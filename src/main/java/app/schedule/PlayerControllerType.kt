/*
 * Captures MainPlayerController as a generic type token for Kodein lookups.
 */
package app.schedule

import com.belmenix.tokfm.domain.player.MainPlayerController
import org.kodein.di.TypeReference

internal class PlayerControllerType : TypeReference<MainPlayerController>()
