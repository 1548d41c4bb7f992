// Stand-in for androidx.media3:media3-cast (not served): MediaItemConverter.
package androidx.media3.cast;

import androidx.media3.common.MediaItem;
import com.google.android.gms.cast.MediaQueueItem;

/** Converts between media3 MediaItems and cast MediaQueueItems. */
public interface MediaItemConverter {
    MediaQueueItem toMediaQueueItem(MediaItem mediaItem);

    MediaItem toMediaItem(MediaQueueItem mediaQueueItem);
}
