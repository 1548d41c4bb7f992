package com.belmenix.tokfm.domain.player

/**
 * The playback speeds the player offers. [value] (also readable as [speed]) is the factor handed
 * to the player and kept in the preferences.
 */
enum class PlaybackSpeed(val value: Float) {
    X0_75(0.75f),
    X1(1.0f),
    X1_25(1.25f),
    X1_5(1.5f),
    X1_75(1.75f),
    X2(2.0f),
    X3(3.0f);

    val speed: Float get() = value

    companion object {
        val NORMAL: PlaybackSpeed = X1

        /** The speed with exactly this factor, or null when no listed speed has it. */
        fun fromValue(value: Float): PlaybackSpeed? = entries.firstOrNull { it.value == value }

        /** The speed with this factor, [NORMAL] when no listed speed has it. */
        fun fromFloat(value: Float): PlaybackSpeed = fromValue(value) ?: NORMAL
    }
}
