/*
 * Lists the four states an ad player can report, from loading to paused.
 */
package com.belmenix.tokfm.domain.ads

enum class AdsPlayerState {LOADING, LOADED, PLAYING, PAUSED}
