/*
 * Declares a single initialization entry point for radio now-playing updates.
 */
package com.belmenix.tokfm.domain.player

interface RadioUpdateController {

    fun initialization()
}
