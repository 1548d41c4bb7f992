package com.belmenix.tokfm.data.preferences

/**
 * tritonGdpr is a non-null Int; the other two values may be null.
 */
interface DefaultPreferences {
    val tritonPpid: String?
    val tritonGdpr: Int
    val tritonGdprConsent: String?
}
