/*
 * Satisfies the event logger contract while discarding every event, bundle and pair list.
 */
package settings

import android.os.Bundle
import com.belmenix.tokfm.presentation.screen.main.settings.FirebaseEventLogger

class EmptyFirebaseEventLogger : FirebaseEventLogger {
    override fun firebaseEvent(event: String, bundle: Bundle?, pairs: List<Pair<String, String>>?) = Unit
}
