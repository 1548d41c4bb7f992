// Stand-in for androidx.media3:media3-cast (not served): SessionAvailabilityListener.
package androidx.media3.cast;

/** Told when a cast session becomes available or goes away. */
public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
