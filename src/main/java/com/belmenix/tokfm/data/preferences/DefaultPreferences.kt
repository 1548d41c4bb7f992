/*
 * Gives read-only access to three Triton values; nothing here sets them.
 */
package com.belmenix.tokfm.data.preferences

interface DefaultPreferences {
    fun getTritonPpid(): String?
    fun getTritonGdpr(): Int
    fun getTritonGdprConsent(): String?
}
