package com.belmenix.tokfm.presentation.screen.main.selling

/**
 * Entry to the log-in screen; the origin says where the user came from.
 */
object LoginSource {

    enum class LoginOrigin { STANDARD, PAYMENT }

    fun newInstance(origin: LoginOrigin): NewLoginFragment = NewLoginFragment.newInstance(origin)
}
