/*
 * Playback analytics stages, from start through seeking and percent marks to completion.
 */
package com.belmenix.tokfm.data.entity

enum class AnalyticAction { Start, Play, Seeking, Percent, Complete }
