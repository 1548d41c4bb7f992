/*
 * Declares a single back-press hook that returns a Boolean to its caller.
 */
package com.belmenix.tokfm.presentation.screen.main

interface IOnBackPressed {
  fun onBackPressed(): Boolean
}
