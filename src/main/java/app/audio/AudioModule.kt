/*
 * Bundles the audio bindings into a named Kodein module that makes one shared PlayerFactory, which
 * gets its playback URL provider from the container.
 */
package app.audio

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import playback.PlayerFactory

val module = Kodein.Module(
  name = "audioModule",
  init = Kodein.Builder::bindAudio
)

fun Kodein.Builder.bindAudio() {
  bind<PlayerFactory>() with singleton { PlayerFactory(playbackUrlProvider = instance()) }
}
