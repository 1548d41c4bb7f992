package media;

/**
 * One playable track as the older player code sees it. Getter-style, so Kotlin code can read
 * track.trackTitle and implement it with getTrackTitle().
 */
public interface Track {
    long getId();

    long getNumber();

    String getArtistName();

    String getAlbumTitle();

    /** May be null. */
    String getGenreTitle();

    String getAlbumImage();

    boolean isFree();

    String getTrackTitle();

    long getDurationMillis();

    String getPath();

    boolean equals(Track track);
}
