/*
 * Contract for a developer-tools screen that exposes a password and a startup action.
 */
package com.belmenix.tokfm.presentation

interface DevToolsAppViewModel {
    val password: String
    fun onStartApp()
}
