/*
 * Reads and writes high-quality flags for radio and podcasts, synchronously.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

interface SoundViewModel {
    fun getRadioHq(): Boolean
    fun setRadioHq(isHq: Boolean)
    fun getPodcastHq(): Boolean
    fun setPodcastHq(isHQ: Boolean)
}
