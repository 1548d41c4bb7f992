// Stand-in for androidx.media3:media3-cast (not served): CastPlayer.
// A Player for a cast device that never gets a cast session: it reports no available commands,
// so every player call is ignored, and the SessionAvailabilityListener is never called.
package androidx.media3.cast;

import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.media3.common.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends SimpleBasePlayer {

    private final CastContext castContext;
    private final MediaItemConverter mediaItemConverter;
    @Nullable private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        super(Looper.getMainLooper());
        this.castContext = castContext;
        this.mediaItemConverter = mediaItemConverter;
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        this.sessionAvailabilityListener = listener;
    }

    /** No cast session is ever available here. */
    public boolean isCastSessionAvailable() {
        return false;
    }

    @Override
    protected State getState() {
        return new State.Builder().build();
    }
}
