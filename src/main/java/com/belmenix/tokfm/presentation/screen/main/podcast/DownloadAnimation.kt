/*
 * Builds an endlessly repeating animator that pulses an image button's color filter between the
 * download and downloading colors, reversing direction after each 400 ms pass.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.ImageButton

import androidx.core.content.ContextCompat

import fm.tokfm.android.R

fun ImageButton.createDownloadingAnimator(): ObjectAnimator =
    ObjectAnimator.ofInt(
        this,
        "colorFilter",
        ContextCompat.getColor(context, R.color.vh_list_download),
        ContextCompat.getColor(context, R.color.vh_list_downloading)
    ).apply {
        duration = 400L
        // ArgbEvaluator blends the two ints channel by channel as colors instead of counting
        // between them as plain numbers.
        setEvaluator(ArgbEvaluator())
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }
