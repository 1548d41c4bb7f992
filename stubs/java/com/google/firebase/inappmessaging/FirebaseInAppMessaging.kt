// Stand-in for firebase-inappmessaging (not served by the registry): the in-app messaging entry
// point and its `Firebase.inAppMessaging` extension. No messages are ever shown; the flag is kept.
package com.google.firebase.inappmessaging

import com.google.firebase.Firebase

class FirebaseInAppMessaging private constructor() {

    /**
     * True while in-app messages must not be displayed.
     */
    var areMessagesSuppressed: Boolean = false
        private set

    fun setMessagesSuppressed(suppressed: Boolean) {
        areMessagesSuppressed = suppressed
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}

val Firebase.inAppMessaging: FirebaseInAppMessaging
    get() = FirebaseInAppMessaging.getInstance()
