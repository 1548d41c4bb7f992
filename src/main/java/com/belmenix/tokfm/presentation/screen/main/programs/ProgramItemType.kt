package com.belmenix.tokfm.presentation.screen.main.programs

/**
 * Whether a program row shows the add-to-favourites button.
 */
enum class ProgramItemType { WITH_ADD_BUTTON, WITHOUT_ADD_BUTTON }
