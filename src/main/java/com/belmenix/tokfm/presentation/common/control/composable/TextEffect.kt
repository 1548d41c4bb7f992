package com.belmenix.tokfm.presentation.common.control.composable

/**
 * Which edges of a MarqueeText fade out.
 */
enum class TextEffect {
    Start,
    Right,
    Both,
    NoEffect
}
