package com.belmenix.tokfm.presentation.screen.main.selling

/**
 * Language of the premium benefits texts and of the prices shown on the selling screen.
 */
enum class AppLanguage { PL, EN }
