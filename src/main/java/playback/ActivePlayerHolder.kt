/*
 * Shares one Media3 Player reference, volatile so threads see updates.
 */
package playback

import androidx.media3.common.Player

class ActivePlayerHolder {

    @Volatile
    var player: Player? = null
}
