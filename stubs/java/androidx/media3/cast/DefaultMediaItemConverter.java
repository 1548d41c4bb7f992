// Stand-in for androidx.media3:media3-cast (not served): DefaultMediaItemConverter.
// Maps the id, URI, MIME type and the title/subtitle/artist/artwork of an item both ways.
package androidx.media3.cast;

import android.net.Uri;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;

/**
 * Maps items field by field, so on the way back anything beyond id, URI, MIME type and the four
 * metadata fields is lost, whereas media3's converter carries the whole item in the cast
 * customData.
 */
public final class DefaultMediaItemConverter implements MediaItemConverter {

    @Override
    public MediaQueueItem toMediaQueueItem(MediaItem mediaItem) {
        com.google.android.gms.cast.MediaMetadata metadata =
                new com.google.android.gms.cast.MediaMetadata(
                        com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        MediaMetadata source = mediaItem.mediaMetadata;
        if (source.title != null) {
            metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, source.title.toString());
        }
        if (source.subtitle != null) {
            metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE, source.subtitle.toString());
        }
        if (source.artist != null) {
            metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_ARTIST, source.artist.toString());
        }
        if (source.artworkUri != null) {
            metadata.addImage(new WebImage(source.artworkUri));
        }
        MediaItem.LocalConfiguration local = mediaItem.localConfiguration;
        MediaInfo.Builder info = new MediaInfo.Builder(mediaItem.mediaId)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata);
        // An item without a local configuration or MIME type is still converted here, whereas
        // media3's converter rejects it.
        if (local != null) {
            info.setContentUrl(local.uri.toString());
            if (local.mimeType != null) {
                info.setContentType(local.mimeType);
            }
        }
        return new MediaQueueItem.Builder(info.build()).build();
    }

    @Override
    public MediaItem toMediaItem(MediaQueueItem mediaQueueItem) {
        MediaInfo info = mediaQueueItem.getMedia();
        MediaItem.Builder item = new MediaItem.Builder();
        if (info == null) {
            return item.build();
        }
        String url = info.getContentUrl() != null ? info.getContentUrl() : info.getContentId();
        if (url != null) {
            item.setUri(Uri.parse(url));
        }
        if (info.getContentId() != null) {
            item.setMediaId(info.getContentId());
        }
        item.setMimeType(info.getContentType());
        MediaMetadata.Builder metadata = new MediaMetadata.Builder();
        com.google.android.gms.cast.MediaMetadata castMetadata = info.getMetadata();
        if (castMetadata != null) {
            metadata.setTitle(castMetadata.getString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE));
            metadata.setSubtitle(castMetadata.getString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE));
            metadata.setArtist(castMetadata.getString(com.google.android.gms.cast.MediaMetadata.KEY_ARTIST));
            if (castMetadata.hasImages()) {
                metadata.setArtworkUri(castMetadata.getImages().get(0).getUrl());
            }
        }
        return item.setMediaMetadata(metadata.build()).build();
    }
}
